/*
 * Shows a pop-up for one medal, taking its id, name, icon URL, reward money, description,
 * experience and claimed flag from intent extras. An is_get value of 1 shows the reward as claimed
 * and offers to show it off, and any other value prompts to claim it. The status text and close
 * button get their own listener objects. The two static helpers read medalId, iconUrl and
 * medalName from the activity, so they depend on initData having filled those fields. receiveMedal
 * sends the claim request with a MedalAlertCallback, and openShare starts ShareActivity.
 */
package com.dalvario.forum;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.image.ImageLoaderConfig;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.ApiRequest;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.net.RequestManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alrario.activity.R;

public class MedalAlertDailogActivity extends BaseActivity{
	private Button cancelButton;
	private ImageView iconView;
	private TextView nameView;
	private TextView awardView;
	private TextView statusView;
	private String desc;
	/**
	 * The explicit 0 applies only to isGet. The other ints start at 0 as fields, and initData sets
	 * all of them from the intent.
	 */
	int medalId, experience, money, isGet = 0;
	String medalName, iconUrl;
	private RequestManager medalModel;

	// Sends the request to receive the medal
	static void receiveMedal(MedalAlertDailogActivity activity) {
		ApiRequest request = ApiClient.getMedal(activity.medalId);
		request.markSent();
		request.setTag("正在领取勋章...");
		HttpHelper.send(request, new MedalAlertCallback(activity));
	}

	// Opens the share screen for the medal
	static void openShare(MedalAlertDailogActivity activity) {
		Intent intent = new Intent();
		intent.setClass(activity.context, ShareActivity.class);
		// The string "MedalShowActivity" is passed here as a literal, the same value that
		// MedalShowActivity sends as its simple class name.
		intent.putExtra("from_where", "MedalShowActivity");
		intent.putExtra("image", activity.iconUrl);
		intent.putExtra("message", activity.medalName);
		intent.putExtra("shareType", 1);
		activity.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dgq_medal_alert_show);
		initView();
		initData();
	}
	    
	@Override
	protected final void initView() {
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		iconView = (ImageView) findViewById(R.id.iv_medal_icon_show);
		nameView = (TextView) findViewById(R.id.tv_medal_name);
		awardView = (TextView) findViewById(R.id.tv_medal_award);
		statusView = (TextView) findViewById(R.id.tv_medal_status);
	}

	@Override
	protected final void initData() {
		medalModel = new RequestManager(context);
		Intent intent = getIntent();
		medalId = intent.getIntExtra("um_id", 0);// 这是用户已有勋章的id
		medalName = intent.getStringExtra("medal_name");
		iconUrl = intent.getStringExtra("icon");
		money = intent.getIntExtra("money", 0);
		desc = intent.getStringExtra("desc");
		experience = intent.getIntExtra("experience", 0);
		isGet = intent.getIntExtra("is_get", 0);
		// The icon loads only when the layout has the icon view, using the shared display options
		// and loading listener.
		if (iconView != null) {
			ImageLoader.getInstance().displayImage(iconUrl, iconView,
					ImageLoaderConfig.getInstance().getDisplayOptions(),
					ImageLoaderConfig.getInstance().getLoadingListener());
		}
		nameView.setText(medalName);
		if (isGet == 1) {
			awardView.setText("奖励" + money + "工钱，领取成功！");
			statusView.setText("点我炫耀一下");
		} else {
			awardView.setText("奖励" + money + "工钱，快去领取吧~");
			statusView.setText("点我领取");
		}
		statusView.setOnClickListener(new MedalAlertClickListener(this));
		cancelButton.setOnClickListener(new MedalAlertCloseListener(this));
	}
	
	@Override
	protected void onDestroy() {
		this.setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}

}
