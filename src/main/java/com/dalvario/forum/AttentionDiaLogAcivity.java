/*
 * An activity laid out as a dialog, offering pin or unpin, follow or unfollow, or change-company
 * for one town-circle topic, set up entirely from intent extras read in initData. The labels and
 * which actions appear depend on the mark, binding, posttype, showTop and uid extras. onClick acts
 * through TopicDao for the local pin state and through HttpHelper for join and leave requests. It
 * records in ChatPrefs under "ischange" whether an action was taken.
 */
package com.dalvario.forum;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.database.TopicDao;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.HttpHelper;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;

/**
 * @Description: 关注、取消关注与置顶 自定义dialog
 * 
 */
public class AttentionDiaLogAcivity extends BaseActivity implements View.OnClickListener {
	// 控件
	TextView attentionText;
	private TextView topicText, topText, backText;
	// 意图
	private Intent intent;
	// 话题id
	private int topicId;
	// 标记 0 代表关注，1 代表取消关注
	int attentionMode;
	// 话题名称
	private String townTalk;
	// 发帖数量
	private int postCount;
	// 是否置顶了
	private int showTop;
	// 发布类型
	private int postType;
	// 城镇圈列表数据
	private String rowData;
	// 城镇圈作者id
	private int userId;
	// 绑定状态
	private int bindingStatus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_attention_dialog);
		initView();
		initData();
	}

	@Override
	protected final void initView() {
		topicText = (TextView) findViewById(R.id.dgq_attention_dialog_tv_topic);
		topText = (TextView) findViewById(R.id.dgq_attention_dialog_tv_top);
		attentionText = (TextView) findViewById(R.id.dgq_attention_dialog_tv_attention);
		backText = (TextView) findViewById(R.id.dgq_attention_dialog_tv_back);
	}

	@Override
	protected final void initData() {
		// 获取意图传过来的数据
		intent = getIntent();
		// Missing int extras default to 0, so a bare intent means follow mode, not pinned, post
		// type 0 and no binding.
		topicId = intent.getIntExtra("tid", 0);
		attentionMode = intent.getIntExtra("mark", 0);
		postType = intent.getIntExtra("posttype", 0);
		bindingStatus = intent.getIntExtra("binding", 0);
		townTalk = intent.getStringExtra("towntalk");
		postCount = intent.getIntExtra("postCount", 0);
		showTop = intent.getIntExtra("showTop", 0);
		rowData = intent.getStringExtra("rowData");
		userId = intent.getIntExtra("uid", 0);

		// 设置话题名称
		topicText.setText(townTalk);
		//判断是否置顶了
		if(showTop == 1){
			topText.setText("取消置顶");
		}else{
			topText.setText("置顶");
		}
		// 判断用户状态 等于0代表是关注
		if (attentionMode == 0) {
			// With binding 1, the follow action becomes a change-company action.
			if(bindingStatus==1){
				attentionText.setText("更换公司");
			}else{
				if(postType==0||postType==1||postType==4){// 只有这几种发布类型才显示关注
					attentionText.setText("关注");
				}else{
					attentionText.setVisibility(View.GONE);
				}
			}
		} else {
			// 作者是自己时隐藏
			if(userId == BaseApp.userSession.uid){
				// Hidden when the author is the current user; the label below is still set, so
				// only visibility differs.
				attentionText.setVisibility(View.GONE);
			}
			attentionText.setText("取消关注");
		}

		topicText.setOnClickListener(this);
		topText.setOnClickListener(this);
		attentionText.setOnClickListener(this);
		backText.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dgq_attention_dialog_tv_top:  // 置顶
			// "ischange" is set true for pin, unpin, follow and unfollow, and false on back.
			// showTop 1 unpins; any other value pins with rowData. The screen then closes at once.
			ChatPrefs.putBoolean("ischange", true);
			// 置顶
			if(showTop == 1){
				new TopicDao().unpinTopic(topicId);
				topText.setText("取消置顶");
			}else{
				new TopicDao().pinTopic(topicId, rowData);
				topText.setText("置顶");
			}
			finish();
			break;
		case R.id.dgq_attention_dialog_tv_attention:  // 关注
			ChatPrefs.putBoolean("ischange", true);
			if (attentionMode == 0) {
				// 更换公司
				if(bindingStatus==1){
					// entryMode is a static field, so it is set before the activity starts; the
					// result returns with request code 400.
					CompanyListActivity.entryMode=3;
					Intent intent=new Intent();
					intent.setClass(this, CompanyListActivity.class);
					startActivityForResult(intent, 400);
				}else{
					// 加入话题
					HttpHelper.send(ApiClient.joinTownTalk(topicId), new AttentionDialogCallback(this));
				}
				
			} else if (attentionMode == 1) {
				// 离开话题，取消关注
				new TopicDao().unpinTopic(topicId);
				// The topic is unpinned locally before the leave request is sent, whatever the
				// request's outcome.
				HttpHelper.send(ApiClient.leaveTownTalk(topicId), new CancelAttentionCallback(this));
			}
			break;
		case R.id.dgq_attention_dialog_tv_back: // 返回
			ChatPrefs.putBoolean("ischange", false);
			finish();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// The content view is swapped for an empty layout before super.onDestroy runs.
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}
}
