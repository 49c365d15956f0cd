/*
 * Lets the user page left and right through the medal list taken from the app cache under
 * "allmedal", starting at the "position" extra. showMedal draws one medal. It styles the arrows
 * for the first and last entries, then shows the name and description. When the "uid" extra is the
 * signed-in user, it also shows a status area chosen by medalType and the medal's isGet. For other
 * users it shows only the obtained badge. onClick turns the status area into a claim request or a
 * share screen and moves position within bounds. Each move reloads medalType from the intent, so a
 * change made by refreshStatus lasts only for the medal that was current at that time.
 */
package com.dalvario.forum;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.entity.MedalData;
import com.dalvario.dgq.image.ImageLoaderConfig;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.ApiRequest;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.net.RequestManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;

import java.util.ArrayList;
import java.util.List;

public class MedalShowActivity extends BaseActivity implements View.OnClickListener {

	private Button prevButton;
	private ImageView iconView;
	private Button nextButton;
	private Button closeButton;
	private TextView nameView;
	private TextView describeView;
	private TextView conditionView;
	private LinearLayout statusLayout;
	private TextView statusView;
	private ImageView getOkView;

	private List<MedalData> medals;
	private MedalData currentMedal;
	int position, medalType;
	private RequestManager medalDialogModel;
	private int uid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_medal_one_show);
		initView();
		initData();
		this.disableFinishAnimation();
	}

	@Override
	protected final void initView() {
		prevButton = (Button) findViewById(R.id.btn_medal_toleft);
		iconView = (ImageView) findViewById(R.id.iv_medal_icon_show);
		nextButton = (Button) findViewById(R.id.btn_medal_toright);
		closeButton = (Button) findViewById(R.id.btn_cancel);
		nameView = (TextView) findViewById(R.id.tv_medal_name);
		describeView = (TextView) findViewById(R.id.tv_medal_describe);
		conditionView = (TextView) findViewById(R.id.tv_medal_condition);
		statusLayout = (LinearLayout) findViewById(R.id.ll_medal_status);
		statusView = (TextView) findViewById(R.id.tv_medal_status);
		getOkView = (ImageView) findViewById(R.id.medal_get_ok);
	}

	@Override
	protected final void initData() {
		medalDialogModel = new RequestManager(context);
		Intent intent = getIntent();
		position = intent.getIntExtra("position", 0);
		medalType = intent.getIntExtra("medal_type", 0);
		uid = intent.getIntExtra("uid", 0);
		medals = new ArrayList<MedalData>();
		// If the cache gives null, medals stays an empty list, and showMedal then styles the
		// arrows but shows no medal.
		Object medal = app.takeCacheObject("allmedal", true);
		if (null != medal) {
			medals = (ArrayList<MedalData>) medal;
		}
		showMedal(position);
		closeButton.setOnClickListener(this);
		prevButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		statusLayout.setOnClickListener(this);
		statusView.setOnClickListener(this);
	}

	/**
	 * The arrow styling runs before the bounds check, so it also runs for an index outside the
	 * list. For example, with three medals, index 0 marks the left arrow as last, and index 2
	 * marks the right arrow as last. With a single medal, both arrows get the last style.
	 */
	void showMedal(int posi) {
		if (posi == 0) {
			prevButton.setBackgroundResource(R.drawable.medal_left_last);
		} else {
			prevButton.setBackgroundResource(R.drawable.medal_left);
		}
		if (posi == medals.size() - 1) {
			nextButton.setBackgroundResource(R.drawable.medal_right_last);
		} else {
			nextButton.setBackgroundResource(R.drawable.medal_right);
		}
		if (posi >= 0 && medals.size() > posi) {
			currentMedal = medals.get(posi);
			nameView.setText(currentMedal.medalName);
			describeView.setText(currentMedal.desc);
			// Only the owner of the medal list sees the status area and condition text.
			if (uid == BaseApp.userSession.uid) {
				statusLayout.setVisibility(View.VISIBLE);
				conditionView.setVisibility(View.VISIBLE);
				getOkView.setVisibility(View.GONE);
				// With medalType 0, an isGet of 1 shows a tappable claim prompt. An isGet of 0
				// shows the medal's remind text and the "尚未达到领取条件" label.
				if (medalType == 0 && currentMedal.isGet == 1) {
					conditionView.setVisibility(View.GONE);
					statusLayout
							.setBackgroundResource(R.drawable.dgq_bg_find_topic);
					statusView.setTextColor(getResources().getColor(
							R.color.dgq_color_ff9f00));
					statusView.setText("点击立即领取");
				} else if (medalType == 0 && currentMedal.isGet == 0) {
					conditionView.setVisibility(View.VISIBLE);
					conditionView.setText(currentMedal.remind);
					statusLayout
							.setBackgroundResource(R.drawable.dgq_bg_btn_medal_get);
					statusView.setTextColor(getResources().getColor(
							R.color.dgq_color_a1a1a1));
					statusView.setText("尚未达到领取条件");

				} else if (medalType == 1) {
					getOkView.setVisibility(View.VISIBLE);
					conditionView.setVisibility(View.GONE);
					statusLayout
							.setBackgroundResource(R.drawable.dgq_bg_find_topic);
					statusView.setTextColor(getResources().getColor(
							R.color.dgq_color_ff9f00));
					statusView.setText("炫耀一下");
				}
			} else {
				// For another user's list, only the badge is shown, and only when medalType is
				// non-zero.
				if (medalType == 0) {
					getOkView.setVisibility(View.GONE);
				} else {
					getOkView.setVisibility(View.VISIBLE);
				}
				statusLayout.setVisibility(View.GONE);
				conditionView.setVisibility(View.GONE);
			}
			if (iconView != null) {
				ImageLoader.getInstance().displayImage(currentMedal.icon, iconView,
						ImageLoaderConfig.getInstance().getDisplayOptions(),
						ImageLoaderConfig.getInstance().getLoadingListener());
			}
		}
	}

	/**
	 * 勋章以弹窗显示，打开时不播放切换动画
	 */
	private void disableFinishAnimation() {
		overridePendingTransition(0, 0);
	}

	/**
	 * 领取成功后，当前勋章按已获得的样式显示
	 */
	static void refreshStatus(MedalShowActivity activity) {
		// Only the field changes, and the screen is not redrawn here. The next move left or right
		// also resets medalType from the intent.
		activity.medalType = 1;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel:
			finish();
			break;
		case R.id.tv_medal_status:
		case R.id.ll_medal_status:
			// The same conditions as in showMedal decide what a tap does. A claimable medal sends
			// a claim request for currentMedal's id. An owned one opens the share screen with its
			// icon and name. Any other state does nothing.
			if (medalType == 0 && currentMedal.isGet == 1) {
				ApiRequest request = ApiClient.getMedal(currentMedal.medalId);
				request.markSent();
				request.setTag("正在领取勋章...");
				HttpHelper.send(request, new MedalShowCallback(this));
			} else if (medalType == 1) {
				Intent intent = new Intent();
				intent.setClass(context, ShareActivity.class);
				// The simple class name gives "MedalShowActivity", the same from_where value the
				// medal alert dialog sends.
				intent.putExtra("from_where",
						MedalShowActivity.class.getSimpleName());
				intent.putExtra("image", currentMedal.icon);
				intent.putExtra("message", currentMedal.medalName);
				intent.putExtra("shareType", 1);
				startActivity(intent);
			}
			break;
		case R.id.btn_medal_toleft:
			// Moving is ignored at the first entry. medalType is restored from the intent so the
			// claimed state of one medal does not carry over to its neighbour.
			if (position > 0) {
				position--;
				medalType = getIntent().getIntExtra("medal_type", 0);
				showMedal(position);
			}
			break;
		case R.id.btn_medal_toright:
			// Moving is ignored at the last entry. With an empty list, size() - 1 is -1, so the
			// right arrow never moves.
			if (position < medals.size() - 1) {
				position++;
				medalType = getIntent().getIntExtra("medal_type", 0);
				showMedal(position);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		this.setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}
}
