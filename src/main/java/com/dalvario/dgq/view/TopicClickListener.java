/*
 * Opens a screen for the tapped slide-show topic. The topic is taken from the view's topics list
 * by currentIndex, and the click is logged. The topic's type picks the target: 0 opens a web view
 * for its URL, 1 opens a topic status screen, and 2 opens a comments screen with the thread's
 * details in a bundle. Any other type does nothing after logging.
 */
package com.dalvario.dgq.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dalvario.forum.CommentsActivity;
import com.dalvario.forum.TopicStatusAcivity;
import com.dalvario.forum.WebviewActivity;
import com.dalvario.dgq.entity.TopicDetail;
import com.dalvario.dgq.entity.enums.OpType;

final class TopicClickListener implements MyViewPage.PageClickListener {
	
	/**
	 * 上下文
	 */
	final Context context;
	
	/**
	 * SlideShowView
	 */
	final SlideShowView slideShowView;
	
	/**
	 * 构造函数
	 */
	TopicClickListener(SlideShowView slideShowView,Context context){
		this.slideShowView=slideShowView;
		this.context=context;
	}
	
	/**
	 * 图片点击事件
	 */
	@Override
	public void onPageClick() {
		TopicDetail topic=null;
		Intent intent = new Intent();
		// A positive index is shifted down by one, so indexes 0 and 1 both give topics.get(0) and
		// index 3 gives topics.get(2).
		if (slideShowView.currentIndex > 0) {
			topic=slideShowView.topics.get(slideShowView.currentIndex-1);
		} else {
			topic=slideShowView.topics.get(slideShowView.currentIndex);
		}
		// Logging happens before the type switch, so clicks on unhandled types are still recorded.
		this.slideShowView.statistics.logOperation("179", OpType.onClick);
		
		//分类处理类型
		switch (topic.type) {
		case 0:
			//http外链跳转
			try {
				// A null URL opens nothing. Any exception while starting the web view is printed
				// and does not propagate.
				if (null != topic.url) {
					intent.setClass(this.context, WebviewActivity.class);
					intent.putExtra("loadurl", topic.url);
					intent.putExtra("webView_title", topic.towntalk);
					context.startActivity(intent);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 1:
			//话题跳转
			intent.setClass(this.context, TopicStatusAcivity.class);
			intent.putExtra("tid", topic.tid);
			intent.putExtra("towntalk", topic.towntalk);
			intent.putExtra("color", topic.color);
			context.startActivity(intent);
			break;
		case 2:
			//帖子详情
			intent.setClass(this.context, CommentsActivity.class);
			Bundle threadBundle = new Bundle();
			// adid and sort are turned into strings by concatenation, so the receiver must read
			// them with getString.
			threadBundle.putString("adid", topic.adid + "");
			threadBundle.putString("url", topic.image);
			// tid comes from the nested thread while thid comes from the topic itself. A null
			// topic.thread makes this line throw.
			threadBundle.putInt("tid", topic.thread.tid);
			threadBundle.putInt("thid", topic.thid);
			threadBundle.putInt("type", topic.type);
			threadBundle.putString("image", topic.thread.image);
			threadBundle.putString("message", topic.thread.message);
			threadBundle.putString("author", topic.thread.author);
			threadBundle.putString("datetime", topic.thread.datetime);
			threadBundle.putString("avatar", topic.thread.avatar);
			threadBundle.putInt("sex", topic.thread.sex);
			threadBundle.putString("sort", topic.sort + "");
			threadBundle.putString("color", topic.color);
			threadBundle.putString("desc", topic.desc);
			threadBundle.putInt("displays", topic.thread.displays);
			intent.putExtra("thread", threadBundle);
			context.startActivity(intent);
			break;
		default:
			break;
		}
	}
}
