package com.alrario.gai.bill;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alrario.activity.R;

final class TwoSearchFactoryItemClickListener implements
		AdapterView.OnItemClickListener {
	final TwoSearchFactoryActivity activity;

	TwoSearchFactoryItemClickListener(TwoSearchFactoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		TextView tv_factory_name = (TextView) view
				.findViewById(R.id.tv_search_factory_info_name);
		TextView tv_factory_id = (TextView) view
				.findViewById(R.id.tv_search_factory_info_cid);
		// The company name, cid and city are stored on the activity before returnCompany is called.
		// They are read from the tapped row and the city view.
		activity.companyName = tv_factory_name.getText().toString();
		activity.cid = tv_factory_id.getText().toString();
		String url = activity.urlBuilder.buildPositionRequest(activity.locationHelper.getLatitude(),
				activity.locationHelper.getLongitude(), activity.cityCode,
				activity.companyName, activity.cid);
		activity.requester.postText(url, null);
		activity.city = activity.cityView.getText().toString().trim();
		activity.returnCompany();
	}

}
