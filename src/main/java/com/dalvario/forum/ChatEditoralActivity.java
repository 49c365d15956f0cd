/*
 * Shows another user's profile from a private or group chat and offers actions on that user:
 * follow or unfollow, block private chat, report, clear the conversation, or, for a group owner,
 * remove the member. onCreate keeps the context, binds the views, then initData reads the user's
 * details from the intent extras, draws them through showUserInfo, and requests the user-center
 * info for uid. The "from" extra selects the group or the private variant and must be present.
 * Every button and each report option routes through onClick; network replies go to callbacks
 * built with this activity.
 */
package com.dalvario.forum;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.parser.EditorialParser;
import com.dalvario.dgq.entity.EditorialEntity;
import com.dalvario.dgq.image.ImageLoaderConfig;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.net.NetClient;
import com.dalvario.dgq.net.RequestManager;
import com.dalvario.dgq.store.FriendStore;
import com.dalvario.dgq.store.MessageStore;
import com.dalvario.dgq.store.sqlite.DataStoreImpl;
import com.dalvario.dgq.store.sqlite.SqliteMessageStore;
import com.dalvario.dgq.view.RoundImageView;
import com.dalvario.dgq.view.drawable.AvatarBitmaps;
import com.dalvario.dgq.view.drawable.RankBadges;
import com.dalvario.dgq.widget.ConfirmDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;

@SuppressLint("ResourceAsColor")
public class ChatEditoralActivity extends BaseActivity
implements View.OnClickListener {
	private Button backButton;
	private TextView titleText;
	private MessageStore messageManager;
	private RoundImageView headImage;
	private TextView authorText;
	private ImageView sexIcon,admIcon;
	private LinearLayout rankLayout;
	private TextView rankText;
	private TextView feelingText;
	private RelativeLayout deleteLayout;
	Button attentionButton,blacklistButton;
	private Button reportButton,removeMemberButton;
	private RelativeLayout contentLayout;
	String feeling = "";
	int rank = 0,uid = 0;
	String avatar = "";
	String author = "";
	int sex = 0;
	FriendStore blockManager;
	private EditorialParser editorialParser;
	ConfirmDialog dialogHelper;
	EditorialEntity editorialEntity;
	private RequestManager requestManager;
	Context context;
	/**
	 * Decides follow versus unfollow in onClick and the button text in showUserInfo; it starts
	 * false, so the first draw shows 关注Ta.
	 */
	boolean isAttention = false;
	NetClient netClient;
	AlertDialog reportDialog;
	/**
	 * Only a value of 1 makes showUserInfo show the admin icon; it starts at 0.
	 */
	int isAdmin;
	private String from;
	/**
	 * Read only when from is "group"; otherwise it stays null.
	 */
	String groupId;
	/**
	 * A value of 1 shows the remove-member button in the group variant; the default is 0.
	 */
	private int isOwner;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_chat_message);
		// context is set before initData, which builds ConfirmDialog and RequestManager from it.
		context = this;
		initView();
		initData();
	}

	@Override
	protected final void initView() {
		backButton = (Button) this.findViewById(R.id.btn_back);
		titleText = (TextView) this.findViewById(R.id.tv_back);
		contentLayout = (RelativeLayout) this
				.findViewById(R.id.rl_chat_message_content);
		headImage = (RoundImageView) this
				.findViewById(R.id.chat_message_head);
		authorText = (TextView) this.findViewById(R.id.chat_message_author);
		sexIcon = (ImageView) this.findViewById(R.id.chat_message_sex);
		rankLayout = (LinearLayout) this.findViewById(R.id.ll_chat_message_rank);
		rankText = (TextView) this.findViewById(R.id.tv_chat_message_rank);
		feelingText = (TextView) this.findViewById(R.id.chat_message_feeling);
		deleteLayout = (RelativeLayout) this.findViewById(R.id.chat_message_delete);
		attentionButton = (Button) this.findViewById(R.id.chat_message_attention);
		blacklistButton = (Button) this.findViewById(R.id.chat_message_blacklist);
		reportButton = (Button) this.findViewById(R.id.chat_message_jubao);
		admIcon = (ImageView) this.findViewById(R.id.iv_adm_icon);
		removeMemberButton = (Button) this.findViewById(R.id.chat_message_remove_member);
		titleText.setText("聊天详情");
	}

	@Override
	protected final void initData() {
		blockManager = new DataStoreImpl();
		messageManager = new SqliteMessageStore();
		netClient = new NetClient();
		dialogHelper = new ConfirmDialog(context);
		editorialParser = new EditorialParser();
		requestManager = new RequestManager(context);
		editorialEntity = new EditorialEntity();
		Intent intent = getIntent();
			feeling = intent.getStringExtra("feeling");
			uid = intent.getIntExtra("uid", 0);
			rank = intent.getIntExtra("rank", 0);
			avatar = intent.getStringExtra("avatar");
			author = intent.getStringExtra("author");
			sex = intent.getIntExtra("sex", 0);
			from=intent.getStringExtra("from");
			// from must be present: a missing extra leaves it null, and equals then throws
			// NullPointerException.
			if(from.equals("group")){
				isOwner=intent.getIntExtra("isOwner", 0);
				groupId=intent.getStringExtra("group_id");
			}
			//判断是否被屏蔽
			authorText.setText(author);
			// When the store's isFriend reports the session user against uid, the block button is
			// disabled and greyed so blocking cannot be repeated; otherwise it stays white and
			// clickable.
			if (blockManager.isFriend(BaseApp.userSession.uid, uid)) {
				blacklistButton.setEnabled(false);
				blacklistButton.setText("已屏蔽");
				blacklistButton.setBackgroundColor(Color.parseColor("#cccccc"));
			}else{
				blacklistButton.setText("屏蔽TA的私聊");
				blacklistButton.setBackgroundColor(Color.parseColor("#ffffff"));
			}
		//**请求用户中心信息**//
		showUserInfo();
		// showUserInfo has just drawn from the extras with isAttention false and isAdmin 0; the
		// user-center callback gets this activity to handle the reply.
		HttpHelper.send(ApiClient.getUserCenterInfo(uid),new ChatUserInfoCallback(this));
		// 监听头像
		contentLayout.setOnClickListener(this);
		deleteLayout.setOnClickListener(this);
		attentionButton.setOnClickListener(this);
		blacklistButton.setOnClickListener(this);
		reportButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		removeMemberButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		switch (view.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.rl_chat_message_content:
			//个人编辑介
			intent.setClass(context, SetIEditorialActivity.class);
			intent.putExtra("author", author);
			intent.putExtra("uid", uid);
			intent.putExtra("avatar", avatar);
			intent.putExtra("sex", sex);
			intent.putExtra("rank", rank);
			intent.putExtra("feeling", feeling);
			intent.putExtra("ischat",1);
			context.startActivity(intent);
			// The profile editor is started with ischat 1 and this screen finishes, so going back
			// from there does not return here.
			finish();
			break;
		case R.id.chat_message_delete:
			// 注销指定ID聊天记录
			EMChatManager.getInstance().clearConversation(uid + "");
			showLongToast("删除成功");
			break;
		case R.id.chat_message_attention:
			// isAttention decides which request goes out; this method does not change the button
			// label.
			if(isAttention){
				HttpHelper.send(ApiClient.unfollowUser(uid), new ChatUnfollowCallback(this));
			}else{
				HttpHelper.send(ApiClient.followUser(uid), new ChatFollowCallback(this));
			}
			break;
			//移除成员
		case R.id.chat_message_remove_member:
			dialogHelper.show(
					"删除群成员",
					"确定要将该用户从本群中移出？\n不再接收此人加群要求",
					"确定",
					"取消", new ChatRemoveDialogListener(this));
			break;
		case R.id.chat_message_blacklist:
			dialogHelper.showConfirm("是否关进小黑屋!!!",new ChatBlockDialogListener(this));
			break;
		// 举报
		case R.id.chat_message_jubao:
			// Any open report dialog is cancelled before a new one is built, so only one is
			// showing at a time.
			if (reportDialog != null && reportDialog.isShowing()) {
				reportDialog.cancel();
			}
			// 创建Dialog
			reportDialog = new AlertDialog.Builder(this).create();
			// show() comes before setContentView, so the dialog's window already has its default
			// content installed and the custom layout then replaces it.
			reportDialog.show();
			final Window window = reportDialog.getWindow();
			// 设置窗口里的布局
			window.setContentView(R.layout.dgq_jubao_item_dialog);

			TextView seqingView = (TextView) window.findViewById(R.id.tv_jubao_seqing);
			TextView weifaView = (TextView) window.findViewById(R.id.tv_jubao_weifa);
			TextView lajiView = (TextView) window.findViewById(R.id.tv_jubao_lajigg);
			TextView reshengView = (TextView) window.findViewById(R.id.tv_jubao_reshengj);
			TextView xujiaView = (TextView) window.findViewById(R.id.tv_jubao_xujiagg);
			// The 不符合频道主题 option is hidden but still gets a listener; the other four stay visible.
			weifaView.setVisibility(View.GONE);
			// The options use this activity as their listener, so their taps come back to the
			// tv_jubao cases below.
			seqingView.setOnClickListener(this);
			weifaView.setOnClickListener(this);
			lajiView.setOnClickListener(this);
			reshengView.setOnClickListener(this);
			xujiaView.setOnClickListener(this);
			break;
			//垃圾广告
		case R.id.tv_jubao_lajigg:
			// Each option reports uid with its own reason text, then closes the dialog;
			// reportDialog is non-null here because these views exist only inside it.
			reportUser(uid, "广告欺诈");
			reportDialog.cancel();
			break;
		case R.id.tv_jubao_seqing:
			reportUser(uid, "色情暴力");
			reportDialog.cancel();
			break;
		case R.id.tv_jubao_reshengj:
			reportUser(uid, "谩骂诽谤");
			reportDialog.cancel();
			break;
		case R.id.tv_jubao_weifa:
			reportUser(uid, "不符合频道主题");
			reportDialog.cancel();
			break;
		case R.id.tv_jubao_xujiagg:
			reportUser(uid, "大量发水帖/刷回复");
			reportDialog.cancel();
			break;
		}
	}

	/**
	 * 举报用户
	 * @param uid 被举报的用户id
	 */
	private void reportUser(int uid, String reason) {
		// The uid parameter shadows the field, and every call in onClick passes the field; the
		// reply goes to ChatReportCallback with this activity.
		HttpHelper.send(ApiClient.reportUser(uid, reason),new ChatReportCallback(this));
	}
	
	/**
	 * Redraws entirely from the current fields, so it can run again after they change. Group chats
	 * hide the delete row and show remove-member only when isOwner is 1; private chats show the
	 * delete row and hide remove-member.
	 */
	public final void showUserInfo(){
		//配置上不同布局
		if(from.equals("group")){
			deleteLayout.setVisibility(View.GONE);
			if(isOwner==1){
				removeMemberButton.setVisibility(View.VISIBLE);
			}else{
				removeMemberButton.setVisibility(View.GONE);
			}
		}else{
			deleteLayout.setVisibility(View.VISIBLE);
			removeMemberButton.setVisibility(View.GONE);
		}
		// The admin icon is only ever shown here, never hidden, so once a call sees isAdmin 1 it
		// stays visible.
		if(isAdmin==1){
			admIcon.setVisibility(View.VISIBLE);
			admIcon.setBackgroundResource(R.drawable.dgq_adm_icon);
		}
		ImageLoader.getInstance()
			.displayImage(avatar, headImage,ImageLoaderConfig.getSizedParams(sex).getBitmapParams(),
											ImageLoaderConfig.getSizedParams(sex).getPhotoParams());
		sexIcon.setImageResource(AvatarBitmaps.avatarIconRes(sex));
		// Both the badge drawable and the number come from rank, which is 0 when the extra is
		// missing.
		rankLayout.setBackgroundResource(RankBadges.rankDrawable(rank));
		rankText.setText("" + rank);
		feelingText.setText(feeling);
		if(isAttention){
			attentionButton.setText("已关注");
			attentionButton.setBackgroundResource(R.drawable.dgq_bg_btn_cancel);
		}else{
			attentionButton.setText("关注Ta");
			attentionButton.setBackgroundResource(R.drawable.dgq_bg_btn_blue);
		}
	}
	@Override
	protected void onDestroy() {
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}
}
