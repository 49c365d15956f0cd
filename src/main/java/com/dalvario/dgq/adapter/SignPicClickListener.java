/*
 * Opens WebviewActivity for one row of SystemMessageListAdapter, reading the row's url and title
 * from the adapter's fields at click time; on a "signpic" page a fixed title replaces the row
 * title.
 */
package com.dalvario.dgq.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dalvario.forum.WebviewActivity;
import com.dalvario.dgq.entity.SystemMessage;

final class SignPicClickListener implements View.OnClickListener 
{
	/**
	 * Index fixed when the row is bound; onClick reads adapter.messages at this index, so the list
	 * must still hold it when the user taps.
	 */
	final int position ;
	final SystemMessageListAdapter adapter;
	SignPicClickListener(SystemMessageListAdapter adapter,int position){
    	this.adapter = adapter;
    	this.position = position;
    }
	
	public final void onClick(View v) 
	{
		String title = "";
		if(!adapter.pageType.equals("signpic")){
			title = adapter.messages.get(position).title;
		}else
			title = "小助手帮助";
		Uri uri = Uri.parse(adapter.messages.get(position).url);
    	Intent intent = new Intent();
		intent.setClass(adapter.context, WebviewActivity.class);
		intent.putExtra("loadurl", adapter.messages.get(position).url);
		intent.putExtra("webView_title", title);
		intent.putExtra("from_where", "signpics");
		adapter.context.startActivity(intent);
	}
}
