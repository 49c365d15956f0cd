/*
 * Forwards a row click to ChatAllHistoryAdapter.openConversation, passing the adapter and the
 * conversation captured at construction, so each row opens its own conversation.
 */
package com.dalvario.dgq.easemob.hxchat.adapter;

import android.view.View;

import com.easemob.chat.EMConversation;

final class ConversationClickListener implements View.OnClickListener{
	final ChatAllHistoryAdapter owner;
	final EMConversation conversation;

	ConversationClickListener(ChatAllHistoryAdapter owner, EMConversation conversation){
		this.owner = owner;
		this.conversation = conversation;
	}
	
	@Override
	public void onClick(View v) {
		ChatAllHistoryAdapter.openConversation(owner, conversation);
	}
}
