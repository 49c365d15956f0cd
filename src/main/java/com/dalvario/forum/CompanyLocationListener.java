/*
 * Baidu location listener bound to CompanyListActivity. Its onReceiveLocation does nothing, so
 * fixes that arrive here leave the screen unchanged.
 */
package com.dalvario.forum;

import com.baidu.location.BDLocation;

final class CompanyLocationListener implements
		com.baidu.location.BDLocationListener {
	final com.dalvario.forum.CompanyListActivity activity;

	CompanyLocationListener(
			com.dalvario.forum.CompanyListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {

	}
}
