package com.dalvario.dgq.base;

/**
 * 需要登录的页面
 */
public abstract class BaseNeedLoginActivity extends BaseActivity {

	/** 登录后刷新数据 */
	protected abstract void refreshAfterLogin();
}
