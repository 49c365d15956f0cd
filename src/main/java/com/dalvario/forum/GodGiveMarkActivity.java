/*
 * Shows a photo whose URL comes from the launching intent and lets the user pick a score for it on
 * a circular seek bar, then sends that score to the server. onCreate runs initView, which binds
 * the views, before initData, which wires the listeners, reads the fsid, thid and post extras,
 * starts the image load and fetches the app-wide handler. The progress listener keeps the score
 * field and the label in step and disables confirming at 40 or below. A confirm click swaps the
 * button for a progress layout and sends thid, fsid and score to the server with
 * MarkSubmitCallback.
 */
package com.dalvario.forum;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.parser.NymphParser;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.view.CircleSeekBar;
import com.dalvario.dgq.view.ScaleImageView;
import com.dalvario.dgq.view.drawable.AvatarBitmaps;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;

public class GodGiveMarkActivity extends BaseActivity implements View.OnClickListener {
	private CircleSeekBar seekBar;
	private TextView markText;
	private TextView cancelButton;
	TextView confirmButton;
	ScaleImageView photoView;
	LinearLayout progressLayout;
	ImageView hintImage;

	private String picUrl;
	private int fsid;
	private int thid;
	/**
	 * Starts at 80 to match the seek bar progress set in initData, so confirming without moving
	 * the bar submits 80.
	 */
	private int score=80;
	private NymphParser themeConfig;
	/**
	 * Read from the "is_frist_grade" preference; the hint image is shown only while that
	 * preference is still unset or true.
	 */
	private boolean firstGrade=true;
	private RelativeLayout rootLayout;
	Handler handler;
	int postId;
	Boolean submitting=false;

	// Passes the grading result to the app handler
	static void sendGradeMessage(GodGiveMarkActivity activity, double score, int number) {
		if (activity.handler != null) {
			Message message = new Message();
			Bundle bundle = new Bundle();
			message.what = 0;
			bundle.putDouble("score", score);
			bundle.putInt("number", number);
			bundle.putInt("is_grade", 1);
			message.setData(bundle);
			activity.handler.sendMessage(message);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_god_give_mark);
		initView();
		initData();
	}

	@Override
	protected final void initView() {
		this.seekBar = (CircleSeekBar)this.findViewById(R.id.circle_seekbar);
		this.markText = (TextView)this.findViewById(R.id.tv_god_mark_mark);
		this.cancelButton = (TextView)this.findViewById(R.id.btn_comm_cancle);
		this.confirmButton = (TextView)this.findViewById(R.id.btn_comm_confrim);
		this.photoView = (ScaleImageView)this.findViewById(R.id.iv_god_give_mark);
		this.progressLayout = (LinearLayout)this.findViewById(R.id.ll_mark_progress);
		this.hintImage = (ImageView)this.findViewById(R.id.iv_god_mark_hint);
		this.rootLayout = (RelativeLayout)this.findViewById(R.id.rl_go_give_mark_bg);
		this.rootLayout.setBackgroundDrawable(AvatarBitmaps.gradeBackgroundDrawable(context));
	}

	@Override
	protected final void initData() {
		this.seekBar.setProgress(80);
		this.markText.setText("80");
		this.seekBar.setProgressFrontColor(Color.parseColor("#FF853B"));
		this.seekBar.setOnSeekBarChangeListener(new ProgressListener());
		this.themeConfig = new NymphParser();
		this.firstGrade = ChatPrefs.getBoolean("is_frist_grade", true);
		if (!this.firstGrade) {
			this.hintImage.setVisibility(View.GONE);
		}else {
			// The flag is written false right after the hint thread starts, so every later opening
			// of this screen takes the other branch and hides the hint.
			new FirstGradeHintThread(this).start();
			ChatPrefs.putBoolean("is_frist_grade", false);
		}
		this.cancelButton.setOnClickListener(this);
		this.confirmButton.setOnClickListener(this);
		Intent i = this.getIntent();
		this.picUrl = i.getStringExtra("pic");
		// Missing extras fall back to 0 for fsid and thid and to -1 for post.
		this.fsid = i.getIntExtra("fsid", 0);
		this.thid = i.getIntExtra("thid", 0);
		this.postId = i.getIntExtra("post", -1);
		ImageLoader.getInstance().loadImage(this.picUrl, new ImageLoadCallback(this));
		// Fetched last, so any grade message sent before this point is dropped by the null check
		// in sendGradeMessage.
		this.handler = BaseApp.getInstance().getHandler();
	}

	private final class ProgressListener implements CircleSeekBar.OnProgressChangeListener {		
		@Override
		public final void onProgressChanged(int progress) {
			score = progress;
			markText.setText(score+"");
			// The boundary is inclusive: progress 40 leaves confirm grey and unclickable, while 41
			// turns it blue and clickable.
			if (score<=40) {
				confirmButton.setBackgroundResource(R.drawable.dgq_bg_btn_cancel);
				confirmButton.setClickable(false);
			} else {
				confirmButton.setBackgroundResource(R.drawable.dgq_bg_btn_blue);
				confirmButton.setClickable(true);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_comm_cancle:
			finish();
			break;
		case R.id.btn_comm_confrim:
			// Hiding the button stops a second submission while the request is in flight; the
			// progress layout is shown in its place.
			this.confirmButton.setVisibility(View.GONE);
			this.progressLayout.setVisibility(View.VISIBLE);
			HttpHelper.send(ApiClient.gradeFaceScore(thid, fsid, score), new MarkSubmitCallback(this));
			break;
		}
	}

	@Override
	protected void onDestroy() {
		this.setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}
	
}
