/*
 * Lists companies with address, content count, distance and a name in which the first match of a
 * search keyword is drawn in red. The adapter registers itself as the AutoListView's scroll
 * listener. setKeyword and setListType change what later getView calls draw: the keyword to
 * highlight, and whether the distance column is hidden (type 1). It has no images, so the
 * visible-image hook is empty.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.dgq.entity.Company;
import com.dalvario.dgq.view.AutoListView;
import com.alrario.activity.R;

import java.util.List;

/**类描述：公司列表适配器
 */
public final class CompanyAdapter extends AutoLoadAdapter {
	public CompanyAdapter(Context context, AutoListView listView,
			List<Company> Companys) {
		this.context = context;
		this.companies = Companys;
		this.listView = listView;
		this.listView.set_OnScrollListener(this);
	}

	private Context context;
	private List<Company> companies;
	private String displayText;
	AutoListView listView;
	
	/**
	 * An empty keyword is found at index 0 of any name, giving a zero-length span, so every name
	 * then takes the truncated display path.
	 */
	String keyword = "";
	
	public final void setKeyword(String keyword) {
		this.keyword = keyword;
	}
	
	int highlightDistance;
	
	public final void setListType(int distance) {
		this.highlightDistance = distance;
	}

	@Override
	public final int getCount() {
		return companies.size();
	}

	@Override
	public final Object getItem(int position) {
		return companies.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		CompanyViewHolder holder = null;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.dgq_company_list_item,
					null);
			holder = new CompanyViewHolder();
			view.setTag(holder);
		} else {
			holder = (CompanyViewHolder) view.getTag();
		}
		// The holder's views are looked up again on every call, whether or not the row is
		// recycled.
		holder.container = (RelativeLayout) view
				.findViewById(R.id.relativeLayout);
		holder.companyName = (TextView) view.findViewById(R.id.tv_company);
		holder.address = (TextView) view.findViewById(R.id.tv_address);
		holder.distance = (TextView) view.findViewById(R.id.tv_distance);
		holder.status = (TextView) view.findViewById(R.id.tv_status);
		Company c = companies.get(position);
		holder.address.setText(c.address);
		if (c.threads > 0) {
			holder.status.setVisibility(View.VISIBLE);
			holder.status.setText(c.threads + "条内容");
		} else {
			holder.status.setVisibility(View.GONE);
		}
		
		// Names over 13 characters keep the first 12 plus "...", e.g. a 20-character name becomes
		// 15 characters.
		if (c.company.length() <= 13) {
			displayText = c.company;
		} else {
			displayText = c.company.subSequence(0, 12) + "...";
		}
		
		// The keyword is searched in the shortened text, so a match beyond the cut is missed, and
		// a row without a match shows the full, untruncated name.
		int wordIndex = displayText.indexOf(keyword);
		if (wordIndex >= 0) {
			int end = wordIndex + keyword.length();
			SpannableStringBuilder stylledCompany = new SpannableStringBuilder(displayText);
			ForegroundColorSpan highlightColorSpan = new ForegroundColorSpan(Color.RED);
			stylledCompany.setSpan(highlightColorSpan, wordIndex, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.companyName.setText(stylledCompany);
		} else {
			holder.companyName.setText(c.company);
		}

		int distance = c.distance;
		// Converts meters to kilometers: 850 gives 0.85 and prints "850 m", while 2750 gives 2.75
		// and prints "2km" because the cast drops the fraction.
		Float kmDistance = Float.parseFloat("" + distance) / 1f / 1000f;
		if (kmDistance < 1) {
			holder.distance.setText(c.distance + " m");
		} else {
			holder.distance.setText((int)(distance / 1000f) + "km");
		}

		if (highlightDistance == 1) {
			holder.distance.setVisibility(View.GONE);
		} else {
			holder.distance.setVisibility(View.VISIBLE);
		}

		return view;
	}

	@Override
	public final void loadVisibleImages() {
	}

	static final class CompanyViewHolder {
		RelativeLayout container;
		TextView companyName;
		TextView address;
		TextView status;
		TextView distance;
	}
}
