/*
 * Lists system messages as single-title rows, with a grey background when pageType is "signpic"
 * and a white one otherwise. Title taps go to SignPicClickListener, which reads messages, pageType
 * and context from this adapter.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.dgq.entity.SystemMessage;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;

import java.util.List;

public final class SystemMessageListAdapter extends BaseAdapter
{
	/**
	 * Package-private so that SignPicClickListener, in the same package, can read them at click
	 * time.
	 */
	List<SystemMessage> messages;
	String pageType;
	Context context;
	com.dalvario.dgq.net.NetClient dataHelper;
	String key;
	
	public SystemMessageListAdapter(Context context,List<SystemMessage> messages,String pageType){
		this.context  = context;
		this.messages = messages;
		this.pageType = pageType;
		key = BaseApp.userSession.sessionId;
		dataHelper = new com.dalvario.dgq.net.NetClient();
	}
	
	public final int getCount()
	{
		return messages.size();
	}
	
	public final Object getItem(int position)
	{
		return messages.get(position);
	}

	public final long getItemId(int position)
	{
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder viewHolder = null;
		if(convertView==null)
		{
			viewHolder = new ViewHolder();
			// Inflated with a null parent, so the layout params of the item root in the XML are
			// not applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.dgq_sign_pics_list_item, null);	
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.title= (TextView) convertView.findViewById(R.id.tv_sign_pics_title);
		viewHolder.layout = (LinearLayout) convertView.findViewById(R.id.ll_sign_pics_title);
		final SystemMessage message = messages.get(position);
		viewHolder.title.setText(message.title);
		// A null pageType makes equals throw NullPointerException here.
		if(pageType.equals("signpic"))
		{
			viewHolder.layout.setBackgroundColor(Color.parseColor("#ebebeb"));
		}
		else
		{
			viewHolder.layout.setBackgroundColor(Color.WHITE);
		}
		// The listener keeps this adapter and the position, not the message, so it looks the
		// message up again when tapped.
		viewHolder.title.setOnClickListener(new SignPicClickListener(this, position));
		return convertView;
	}


	final class ViewHolder
	{
		TextView title;
		LinearLayout layout;
	}
}
