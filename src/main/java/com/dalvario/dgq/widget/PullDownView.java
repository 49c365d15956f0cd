package com.dalvario.dgq.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 列表加底部的“更多”：点击后显示加载中并通知PullDownListener.onLoadMore，
 * 加载结束后（notifyDidMore）回到“更多”。
 */
public class PullDownView extends LinearLayout {

	/** 加载更多 */
	public interface PullDownListener {
		default void onRefresh() {
		}

		default void onLoadMore() {
		}
	}

	PullDownListener listener = new PullDownCallbackAdapter(this);
	TextView footerText;
	ProgressBar footerProgress;
	boolean isLoading;
	private final ScrollOverListView listView;
	private final PullDownHandler handler = new PullDownHandler(this);

	public PullDownView(Context context) {
		this(context, null);
	}

	public PullDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		listView = new ScrollOverListView(context);
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		LinearLayout footer = new LinearLayout(context);
		footer.setGravity(Gravity.CENTER);
		footerProgress = new ProgressBar(context);
		footerProgress.setVisibility(View.GONE);
		footer.addView(footerProgress);
		footerText = new TextView(context);
		footerText.setText("更多");
		footer.addView(footerText);
		final FooterClickListener footerClickListener = new FooterClickListener(this);
		footer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean wasLoading = isLoading;
				footerClickListener.onClick(v);
				if (!wasLoading) {
					handler.sendEmptyMessage(3);
				}
			}
		});
		listView.addFooterView(footer);
	}

	public ScrollOverListView getListView() {
		return listView;
	}

	public void setOnPullDownListener(PullDownListener listener) {
		this.listener = listener;
	}

	/** 加载更多结束 */
	public void notifyDidMore() {
		handler.sendEmptyMessage(5);
	}
}
