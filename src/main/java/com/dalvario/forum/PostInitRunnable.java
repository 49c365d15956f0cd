/*
 * When run, restores the post draft with the true flag and then hides the music mode, in that
 * order.
 */
package com.dalvario.forum;

/**
 * 帖子发布页初始化任务，加载草稿和音乐状态
 */
final class PostInitRunnable implements Runnable {
	final PostActivity activity;
	
	PostInitRunnable(PostActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		activity.restoreDraft(true);
		activity.hideMusicMode();
	}
}
