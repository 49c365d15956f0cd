/*
 * On any message, smoothly moves the slide show's pager to the view's currentIndex; the message
 * content is ignored.
 */
package com.dalvario.dgq.view;

import android.os.Handler;
import android.os.Message;

final class SlideShowHandler extends Handler {
	
	/**
	 * SlideShowView
	 */
	final SlideShowView slideShowView;
	
	/**
     * constructor
     */
	SlideShowHandler(SlideShowView slideShowView){
		this.slideShowView=slideShowView;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		this.slideShowView.pager.setCurrentItem(this.slideShowView.currentIndex, true); 
	}
}
