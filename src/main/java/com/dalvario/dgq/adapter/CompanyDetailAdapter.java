/*
 * Renders rows of company detail: type, headcount, address, description, up to eight feature tags,
 * a photo grid and a route link. Each row's photo grid gets its own PhotoWallAdapter and a
 * PhotoItemClickListener that looks the row up by position in the details field. That field is the
 * same list handed to the base adapter, so both always see the same entries. The inner
 * GpsClickListener starts the route web view, with the last known location's address as start and
 * this row's address as destination.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dalvario.forum.BaiduGpsWebview;
import com.dalvario.dgq.entity.JobCompanyDetail;
import com.dalvario.dgq.location.LocationHelper;
import com.dalvario.dgq.view.GrivdViewWithScrollView;
import com.alrario.activity.R;

import java.util.List;

public final class CompanyDetailAdapter extends BaseListAdapter {
	Context context;
	private String startLat;
	private String startLng;
	/**
	 * Shared by all rows; each route click overwrites it only when a last location exists,
	 * otherwise the value from an earlier click is sent again.
	 */
	private String startName;
	List<JobCompanyDetail> details;

	public CompanyDetailAdapter(Context context, List<JobCompanyDetail> details) {
		super(details, R.layout.job_company_detail_item);
		this.context = context;
		this.details = details;
	}

	@Override
	public final void bindItem(ItemHolder holder, Object item, int position) {
		JobCompanyDetail detail = (JobCompanyDetail) item;
		TextView gps = (TextView) holder.findView(R.id.company_position_gps);
		GrivdViewWithScrollView photoWall = (GrivdViewWithScrollView) holder.findView(R.id.gv_photo_wall);
		// The chained calls rely on setText returning the holder; the headcount gets a 人 suffix,
		// so 200 is shown as 200人.
		holder.setText(R.id.tv_company_type, detail.nature).setText(R.id.tv_company_numbers, detail.personnelNumber + "人")
				.setText(R.id.tv_company_address, detail.address).setText(R.id.tv_compnay_desc, detail.companyDesc);
		// Each tag slot is filled only when the list has that many entries, and only the first
		// eight tags are ever shown. For example, with 3 tags, slots 1 to 3 get text and slots 4
		// to 8 are hidden.
		for (int featureId : new int[] { R.id.tv_feature1, R.id.tv_feature2, R.id.tv_feature3, R.id.tv_feature4,
				R.id.tv_feature5, R.id.tv_feature6, R.id.tv_feature7, R.id.tv_feature8 }) {
			// Hiding every slot first means a holder bound again with fewer tags does not keep
			// showing tags from its earlier bind.
			holder.setVisibility(featureId, View.GONE);
		}
		// tagArray must be non-null; each tag is shown through toString, so any element type
		// works.
		if (detail.tagArray.size() > 0) {
			holder.setText(R.id.tv_feature1, detail.tagArray.get(0).toString()).setVisibility(R.id.tv_feature1, View.VISIBLE);
		}
		if (detail.tagArray.size() > 1) {
			holder.setText(R.id.tv_feature2, detail.tagArray.get(1).toString()).setVisibility(R.id.tv_feature2, View.VISIBLE);
		}
		if (detail.tagArray.size() > 2) {
			holder.setText(R.id.tv_feature3, detail.tagArray.get(2).toString()).setVisibility(R.id.tv_feature3, View.VISIBLE);
		}
		if (detail.tagArray.size() > 3) {
			holder.setText(R.id.tv_feature4, detail.tagArray.get(3).toString()).setVisibility(R.id.tv_feature4, View.VISIBLE);
		}
		if (detail.tagArray.size() > 4) {
			holder.setText(R.id.tv_feature5, detail.tagArray.get(4).toString()).setVisibility(R.id.tv_feature5, View.VISIBLE);
		}
		if (detail.tagArray.size() > 5) {
			holder.setText(R.id.tv_feature6, detail.tagArray.get(5).toString()).setVisibility(R.id.tv_feature6, View.VISIBLE);
		}
		if (detail.tagArray.size() > 6) {
			holder.setText(R.id.tv_feature7, detail.tagArray.get(6).toString()).setVisibility(R.id.tv_feature7, View.VISIBLE);
		}
		if (detail.tagArray.size() > 7) {
			holder.setText(R.id.tv_feature8, detail.tagArray.get(7).toString()).setVisibility(R.id.tv_feature8, View.VISIBLE);
		}
		// 公司图片
		if (detail.imageArray.size() > 0) {
			holder.setVisibility(R.id.ll_company_photo, View.VISIBLE);
		} else {
			holder.setVisibility(R.id.ll_company_photo, View.GONE);
		}
		photoWall.setAdapter(new PhotoWallAdapter(detail.imageArray));
		// The listener keeps the row position rather than the detail and reads adapter.details at
		// click time, so the list must still hold that index when a photo is tapped.
		photoWall.setOnItemClickListener(new PhotoItemClickListener(this, position));
		// The route page gets this row's address as the destination ("en"), and as its start ("sn")
		// where the phone was last located.
		GpsClickListener listener = new GpsClickListener(holder, position, detail);
		gps.setOnClickListener(listener);
	}

	/**
	 * GPS点击事件
	 * 
	 */
	final class GpsClickListener implements View.OnClickListener {
		/**
		 * Built per row by bindItem; onClick reads the stored detail for the destination address.
		 */
		private int position;
		private ItemHolder holder;
		private JobCompanyDetail detail;

		public GpsClickListener(ItemHolder holder, int position, JobCompanyDetail detail) {
			this.detail = detail;
			this.position = position;
			this.holder = holder;
		}

		@Override
		public final void onClick(View v) {
			Intent int_gps;
			// Only the route label gets this listener, so the single case is the only path that
			// acts; any other id falls through and does nothing.
			switch (v.getId()) {
				case R.id.company_position_gps:
					// With no known location the start name is not cleared, so the route page gets
					// whatever an earlier click stored.
					if (LocationHelper.lastLocation != null) {
						startName = LocationHelper.lastLocation.getAddrStr();
					}
					int_gps = new Intent();
					int_gps.setClass(context, BaiduGpsWebview.class);
					int_gps.putExtra("lat", startLat);
					int_gps.putExtra("lng", startLng);
					int_gps.putExtra("sn", startName);
					int_gps.putExtra("en", detail.address);
					int_gps.putExtra("webView_title", "线路");
					// The adapter's context starts the route page, so that context must be able to
					// start activities.
					context.startActivity(int_gps);
					break;
			}
		}
	}
}
