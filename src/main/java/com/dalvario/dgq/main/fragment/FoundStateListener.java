package com.dalvario.dgq.main.fragment;

import com.dalvario.dgq.entity.enums.I1007Show;
import com.dalvario.dgq.main.MainFragmentActivity;

/**
 * 主界面通知推荐页：重新载入推荐列表
 */
final class FoundStateListener implements MainFragmentActivity.OnMessageListener {

	final FoundFragment fragment;

	FoundStateListener(FoundFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onMessageAction(int action) {
		FoundFragment.reloadAdapter(fragment, I1007Show.search);
	}
}
