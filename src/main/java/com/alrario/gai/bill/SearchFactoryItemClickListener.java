/*
 * On a tap on a company row, reads the name and cid from the row, posts a position request built
 * from the current latitude, longitude, cityCode, name and cid, then passes the company, city code
 * and title text to returnResult.
 */
package com.alrario.gai.bill;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alrario.activity.R;

final class SearchFactoryItemClickListener implements
		AdapterView.OnItemClickListener {
	final SearchFactoryActivity activity;

	SearchFactoryItemClickListener(SearchFactoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		TextView tv_factory_name = (TextView) view
				.findViewById(R.id.tv_search_factory_info_name);
		TextView tv_factory_id = (TextView) view
				.findViewById(R.id.tv_search_factory_info_cid);
		String companyName = tv_factory_name.getText().toString();
		String cid = tv_factory_id.getText().toString();
		String url = activity.urlBuilder.buildPositionRequest(activity.locationHelper.getLatitude(),
				activity.locationHelper.getLongitude(), activity.cityCode,
				companyName, cid);
		// No reply is awaited; returnResult runs right after the post.
		activity.requester.postText(url, null);
		// The city text is taken from the title view, trimmed.
		activity.cityText = activity.titleView.getText().toString().trim();
		activity.returnResult(companyName, activity.cityCode, activity.cityText, cid);
	}

}
