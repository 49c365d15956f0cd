/*
 * Shows a chat group's profile: icon, name, member count, description, up to four member avatars,
 * city and creation time. initData takes the group id from the intent, restores the message toggle
 * from a per-group preference, requests the group info with GroupInfoCallback and attaches the
 * click listeners. showGroupInfo renders from groupInfo and the members list and does nothing
 * while groupInfo is null. Clicks open the full member list, clear the local chat conversation
 * through EMChatManager, or signal leaving the group by sending 125 to a handler taken from
 * CacheStore and closing.
 */
package com.dalvario.forum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.easemob.chat.EMChatManager;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.entity.GroupIntroduceEntity;
import com.dalvario.dgq.entity.GroupMemberEntity;
import com.dalvario.dgq.image.ImageLoaderConfig;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.util.DateFormatUtil;
import com.dalvario.dgq.view.RoundImageView;
import com.dalvario.dgq.view.drawable.AvatarBitmaps;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alrario.activity.R;

import java.util.ArrayList;
import java.util.List;

public class GroupInfoActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Set to this in onCreate; used to start the member screen and to build the fallback bitmaps.
	 */
	private Context activityContext;
	private Button backButton;
	private TextView titleText;
	private ImageView iconView;
	private TextView nameText;
	private TextView numText;
	private TextView descText;
	private TextView memberNumText;
	private RoundImageView member1Avatar;
	private RoundImageView member2Avatar;
	private RoundImageView member3Avatar;
	private RoundImageView member4Avatar;
	private RelativeLayout allMembersLayout;
	private TextView addressText;
	private TextView timeText;
	private RelativeLayout clearLayout;
	private ToggleButton messageToggle;
	private ImageView enterIcon;
	
	private RelativeLayout exitLayout;
	String groupId;
	GroupIntroduceEntity groupInfo;
	List<GroupMemberEntity> members;
	/**
	 * Mirrors the preference "is_group" followed by the group id, false when it was never stored.
	 */
	boolean messageEnabled=false;
	/**
	 * Taken from CacheStore under "chatActivityHandle"; stays null when nothing is cached under
	 * that key.
	 */
	Handler handler;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_group_info);
		this.activityContext = this;
		initView();
		initData();
	}

	@Override
	protected final void initView() {
		this.backButton = (Button)this.findViewById(R.id.btn_back);
		this.titleText = (TextView)this.findViewById(R.id.tv_back);
		this.iconView = (ImageView)this.findViewById(R.id.iv_group_info_icon);
		this.nameText = (TextView)this.findViewById(R.id.tv_group_info_title);
		this.numText = (TextView)this.findViewById(R.id.tv_group_info_num);
		this.descText = (TextView)this.findViewById(R.id.tv_group_info_desc);
		this.memberNumText = (TextView)this.findViewById(R.id.tv_group_info_member_number);
		this.member1Avatar = (RoundImageView)this.findViewById(R.id.iv_member1);
		this.member2Avatar = (RoundImageView)this.findViewById(R.id.iv_member2);
		this.member3Avatar = (RoundImageView)this.findViewById(R.id.iv_member3);
		this.member4Avatar = (RoundImageView)this.findViewById(R.id.iv_member4);
		this.allMembersLayout = (RelativeLayout)this.findViewById(R.id.rl_group_all_user);
		this.addressText = (TextView)this.findViewById(R.id.tv_group_info_address);
		this.timeText = (TextView)this.findViewById(R.id.tv_group_info_time);
		this.clearLayout = (RelativeLayout)this.findViewById(R.id.rl_group_info_clear);
		this.messageToggle = (ToggleButton)this.findViewById(R.id.tbtn_group_info_message);
		this.enterIcon = (ImageView)this.findViewById(R.id.iv_enter);
		this.exitLayout = (RelativeLayout)this.findViewById(R.id.rl_exit_group);
		this.titleText.setText("群组资料");
		
	}

	@Override
	protected final void initData() {
		Object obj = CacheStore.get("chatActivityHandle", false);
		if (obj!=null) {
			this.handler = (Handler)obj;
		}
		Intent  i = getIntent();
		this.groupId = i.getStringExtra("group_id");
		this.members = new ArrayList<GroupMemberEntity>();
		// The key is built by concatenation, so group id "123" reads "is_group123"; a missing
		// group_id extra gives "is_groupnull".
		this.messageEnabled = ChatPrefs.getBoolean("is_group"+this.groupId, false);
		if (this.messageEnabled) {
			this.messageToggle.setChecked(true);
		}else {
			this.messageToggle.setChecked(false);
		}
		HttpHelper.send(ApiClient.getGroupInfo(this.groupId), new GroupInfoCallback(this));
		this.clearLayout.setOnClickListener(this);
		this.backButton.setOnClickListener(this);
		this.allMembersLayout.setOnClickListener(this);
		this.enterIcon.setOnClickListener(this);
		this.exitLayout.setOnClickListener(this);
		this.messageToggle.setOnCheckedChangeListener(new MessageToggleListener(this));
	}

	
	
	/**
	 * Renders the group info onto the views; groupInfo and members must be filled before this is
	 * called, and a null groupInfo leaves the screen as it is.
	 */
	protected final void showGroupInfo() {
		if (this.groupInfo!=null) {
			ImageView imageView = this.iconView;
			String url =this.groupInfo.fullImage;
			if (imageView!=null) {
				// Any exception or OutOfMemoryError from the image loader falls back to the
				// default post photo bitmap.
				try {
					ImageLoader.getInstance().displayImage(url, imageView, ImageLoaderConfig.getPhotoParams().getOptions(), ImageLoaderConfig.getPhotoParams().getListener());
				} catch (Exception e) {
					imageView.setImageBitmap(AvatarBitmaps.postPhotoBitmap(this.activityContext));
				} catch (OutOfMemoryError e) {
					imageView.setImageBitmap(AvatarBitmaps.postPhotoBitmap(this.activityContext));
				}
			}
			this.nameText.setText(this.groupInfo.name);
			// The count comes from the server field groupInfo.members, not from the size of the
			// members list, so the two can differ.
			this.numText.setText("成员  "+this.groupInfo.members+"人");
			this.descText.setText(this.groupInfo.description);
			this.memberNumText.setText(this.groupInfo.members+"");
			// Each avatar slot is shown only if the list reaches that index; with 2 members, slots
			// 1 and 2 become visible and slots 3 and 4 keep their layout visibility.
			if (this.members.size()>0) {
				this.member1Avatar.setVisibility(View.VISIBLE);
				loadAvatar(this.member1Avatar, this.members.get(0).fullAvatar, this.members.get(0).sex);
			}
			if (this.members.size()>1) {
				this.member2Avatar.setVisibility(View.VISIBLE);
				loadAvatar(this.member2Avatar, this.members.get(1).fullAvatar, this.members.get(1).sex);
			}
			if (this.members.size()>2) {
				this.member3Avatar.setVisibility(View.VISIBLE);
				loadAvatar(this.member3Avatar, this.members.get(2).fullAvatar, this.members.get(2).sex);
			}
			if (this.members.size()>3) {
				this.member4Avatar.setVisibility(View.VISIBLE);
				loadAvatar(this.member4Avatar, this.members.get(3).fullAvatar, this.members.get(3).sex);
			}
			this.addressText.setText(this.groupInfo.city);
			// createTime is turned into a string and formatted as seconds.
			this.timeText.setText(DateFormatUtil.formatDateFromSeconds(this.groupInfo.createTime+""));
		}
	}
	
	/**
	 * sex selects both the display options and the fallback avatar used when loading throws or
	 * runs out of memory.
	 */
	private void loadAvatar(ImageView imageView,String url,int sex) {
		if (imageView!=null) {
			try {
				ImageLoader.getInstance().displayImage(url, imageView, ImageLoaderConfig.getSizedParams(sex).getOptions(), ImageLoaderConfig.getSizedParams(sex).getListener());
			} catch (Exception e) {
				imageView.setImageBitmap(AvatarBitmaps.defaultAvatar(this.activityContext, sex));
			} catch (OutOfMemoryError e) {
				imageView.setImageBitmap(AvatarBitmaps.defaultAvatar(this.activityContext, sex));
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Created for every click but used only by the member-list case.
		Intent i = new Intent();
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.rl_group_all_user:
		// The row and the arrow icon both open the member list for the same group id.
		case R.id.iv_enter:
			i.setClass(activityContext, GroupMembersActivity.class);
			i.putExtra("group_id", this.groupId);
			startActivity(i);
			break;
		case R.id.rl_group_info_clear:
			//清除chat会话
			EMChatManager.getInstance().clearConversation(this.groupId);
			// The toast is shown without checking the result of the clear call.
			showLongToast("清除成功");
			break;
		case R.id.rl_exit_group:
			// This screen only signals 125 to the cached handler and closes; it sends no leave
			// request of its own.
			handler.sendEmptyMessage(125);
			this.finish();
			break;

		default:
			break;
		}
	}

}
