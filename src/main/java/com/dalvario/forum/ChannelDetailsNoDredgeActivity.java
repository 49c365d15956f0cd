/*
 * Shows the details page of a channel that is not yet opened, filled almost entirely from the
 * launching intent's extras: name, author, intro, age, vote count and the owner's avatar. onCreate
 * binds the views, then initData reads the extras, draws them, and requests the heat list for the
 * channel id tid; showThemAvatars parses a raw list into up to five supporter avatars. For a
 * logged-in viewer the invite button shares the channel when the viewer's uid equals the channel's
 * uid, and otherwise casts one vote. The vote is tracked in mark, which onDestroy writes to
 * ChatPrefs under "ismark".
 */
package com.dalvario.forum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.parser.ThemParser;
import com.dalvario.dgq.entity.message.Them;
import com.dalvario.dgq.image.ImageLoaderConfig;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.net.NetClient;
import com.dalvario.dgq.view.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;
import com.alrario.gai.loginManage.view.Loging_Activity;

import java.util.ArrayList;
import java.util.List;

public class ChannelDetailsNoDredgeActivity extends BaseActivity implements View.OnClickListener{
	/***返回按钮****/
	private Button backButton;
	/*** title文字***/
	private TextView titleText;
	/**
	 * Five supporter avatar slots, filled in index order by showThemAvatars; a slot is made
	 * visible only when the parsed list has an entry for it.
	 */
	RoundImageView people1Image,people2Image,people3Image,people4Image,people5Image;
	/*****没有开通**********/
	private TextView towntalkText;
	/**编辑**/
	private TextView authorText;
	/***头像*/
	private RoundImageView hosterImage;
	/**内容展示**/
	private TextView descText;
	
	/**选择镇内**/
	private int postType;
	/***作者布局**/
	private RelativeLayout authorLayout,themLayout;
	/**频道名字**/
	private String towntalk;
	/***内容**/
	private String desc;
	/***字符编辑器名字*/
	private String author;
	/**判断**/
	int mark;
	TextView inviteText;
	private String avatar;
	/**
	 * Channel owner's uid, read from the extras only when tid is non-zero and otherwise left at 0;
	 * compared with the session uid to choose between sharing and voting.
	 */
	private int uid;
	/**
	 * sex picks the default background for the owner avatar (1 male, any other value female); tid
	 * identifies the channel in every request and is 0 when the extra is absent.
	 */
	private int sex,tid;
	private String image,threads;
	private Context context;
	private TextView themText;
	/**
	 * Starts empty in initData and is handed to the heat-list callback; showThemAvatars works on
	 * its own parsed list, not on this field.
	 */
	private List<Them> themList;
	private NetClient netClient;
	private ThemParser themParser;
	
	/**频道开通时间**/
	private TextView topicTimeView ;
	private String  topicTimeString;
	/**关注频道人数百分比**/
	private ProgressBar postProgress;
	private TextView attentionNumView;
	/**
	 * Vote count from the extras; -1 means the extra was absent and leaves the progress bar and
	 * the count text untouched.
	 */
	private int members;
	//头象数据
	String firstAvatarUrl,secondAvatarUrl,thirdAvatarUrl,fourthAvatarUrl,fifthAvatarUrl;
	int firstSex,secondSex,thirdSex,fourthSex,fifthSex;

	//标记为已投票
	static int markVoted(ChannelDetailsNoDredgeActivity activity) {
		// Sets the flag that onClick checks, so a second tap sends no second vote; onDestroy later
		// stores it. Always returns 1.
		activity.mark = 1;
		return 1;
	}

	//显示最多五个支持者的头像
	static void showThemAvatars(ChannelDetailsNoDredgeActivity activity, List list, Object o) {
		// Slots are filled by index: entry 0 goes to the first image and entry 4 to the fifth, and
		// anything past five is ignored. With 3 entries only slots one to three change, while
		// slots four and five keep their earlier visibility and URL.
		List<Them> themList = ThemParser.parseThemList(list, o);
		if(themList.size() > 0){
			activity.firstAvatarUrl = themList.get(0).users.fullAvatar;
			activity.firstSex = themList.get(0).users.sex;
			activity.people1Image.setVisibility(View.VISIBLE);
			// Sex 1 gets the male default background and any other value the female one; the
			// loader then draws the avatar over it, using size params chosen by the same sex
			// value.
			if(activity.firstSex == 1){
				activity.people1Image.setBackgroundResource(R.drawable.defult_man);
			}else{
				activity.people1Image.setBackgroundResource(R.drawable.defult_women);
			}
			ImageLoader.getInstance()
			.displayImage(activity.firstAvatarUrl, activity.people1Image,
					ImageLoaderConfig.getSizedParams(activity.firstSex).getBitmapParams(),
					ImageLoaderConfig.getSizedParams(activity.firstSex).getPhotoParams());
		}
		if(themList.size() > 1){
			activity.secondAvatarUrl = themList.get(1).users.fullAvatar;
			activity.secondSex = themList.get(1).users.sex;
			activity.people2Image.setVisibility(View.VISIBLE);
			if(activity.secondSex == 1){
				activity.people2Image.setBackgroundResource(R.drawable.defult_man);
			}else{
				activity.people2Image.setBackgroundResource(R.drawable.defult_women);
			}
			ImageLoader.getInstance()
			.displayImage(activity.secondAvatarUrl, activity.people2Image,
					ImageLoaderConfig.getSizedParams(activity.secondSex).getBitmapParams(),
					ImageLoaderConfig.getSizedParams(activity.secondSex).getPhotoParams());
		}
		if(themList.size() > 2){
			activity.thirdAvatarUrl = themList.get(2).users.fullAvatar;
			activity.thirdSex = themList.get(2).users.sex;
			activity.people3Image.setVisibility(View.VISIBLE);
			if(activity.thirdSex == 1){
				activity.people3Image.setBackgroundResource(R.drawable.defult_man);
			}else{
				activity.people3Image.setBackgroundResource(R.drawable.defult_women);
			}
			ImageLoader.getInstance()
			.displayImage(activity.thirdAvatarUrl, activity.people3Image,
					ImageLoaderConfig.getSizedParams(activity.thirdSex).getBitmapParams(),
					ImageLoaderConfig.getSizedParams(activity.thirdSex).getPhotoParams());
		}
		if(themList.size() > 3){
			activity.fourthAvatarUrl = themList.get(3).users.fullAvatar;
			activity.fourthSex = themList.get(3).users.sex;
			activity.people4Image.setVisibility(View.VISIBLE);
			if(activity.fourthSex == 1){
				activity.people4Image.setBackgroundResource(R.drawable.defult_man);
			}else{
				activity.people4Image.setBackgroundResource(R.drawable.defult_women);
			}
			ImageLoader.getInstance()
			.displayImage(activity.fourthAvatarUrl, activity.people4Image,
					ImageLoaderConfig.getSizedParams(activity.fourthSex).getBitmapParams(),
					ImageLoaderConfig.getSizedParams(activity.fourthSex).getPhotoParams());
		}
		if(themList.size() > 4){
			activity.fifthAvatarUrl = themList.get(4).users.fullAvatar;
			activity.fifthSex = themList.get(4).users.sex;
			activity.people5Image.setVisibility(View.VISIBLE);
			if(activity.fifthSex == 1){
				activity.people5Image.setBackgroundResource(R.drawable.defult_man);
			}else{
				activity.people5Image.setBackgroundResource(R.drawable.defult_women);
			}
			ImageLoader.getInstance()
			.displayImage(activity.fifthAvatarUrl, activity.people5Image,
					ImageLoaderConfig.getSizedParams(activity.fifthSex).getBitmapParams(),
					ImageLoaderConfig.getSizedParams(activity.fifthSex).getPhotoParams());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_channel_details_no_dredge);
		// initView must run first, because initData writes into every view it looks up.
		initView();
		initData();
	}

	@Override
	protected final void initView() {
		backButton = (Button) this.findViewById(R.id.btn_back);
		titleText = (TextView) this.findViewById(R.id.tv_back);
		
		people1Image = (RoundImageView) this.findViewById(R.id.no_dredge_iv_people1);
		people2Image = (RoundImageView) this.findViewById(R.id.no_dredge_iv_people2);
		people3Image = (RoundImageView) this.findViewById(R.id.no_dredge_iv_people3);
		people4Image = (RoundImageView) this.findViewById(R.id.no_dredge_iv_people4);
		people5Image = (RoundImageView) this.findViewById(R.id.no_dredge_iv_people5);
		
		/******开通的控件*********/
		towntalkText = (TextView) this.findViewById(R.id.no_dredge_tv_towntalk);
		authorText = (TextView) this.findViewById(R.id.no_dredge_tv_author); 
		descText = (TextView) this.findViewById(R.id.no_dredge_tv_desc); 
		authorLayout = (RelativeLayout) this.findViewById(R.id.no_dredge_rl_author); 
		hosterImage = (RoundImageView) this.findViewById(R.id.no_dredge_iv_channel_hoster); 
		themLayout = (RelativeLayout) this.findViewById(R.id.no_dredge_rl_them);
		inviteText = (TextView) this.findViewById(R.id.no_dredge_tv_channel_invite);
		topicTimeView = (TextView)this.findViewById(R.id.no_dredge_tv_topic_time);
		postProgress = (ProgressBar)this.findViewById(R.id.pb_post_head);
		attentionNumView = (TextView)this.findViewById(R.id.tv_post_attention_num);
		themText=(TextView)this.findViewById(R.id.no_dredge_tv_them);
	}

	@Override
	protected final void initData() {
		context=this;
		netClient=new NetClient();
		themParser=new ThemParser();
		this.themList = new ArrayList<Them>();
		Intent intent = getIntent();
		
		titleText.setText("频道详情");
		//判断有无镇内
		mark = intent.getIntExtra("mark", 0);
		postType=intent.getIntExtra("posttype", 0);
		
		//镇内标签
		towntalk = intent.getStringExtra("towntalk");
		towntalkText.setText(towntalk);
		//频道作者名称
		author = intent.getStringExtra("author");
		if(authorText!=null&&!authorText.equals("")){
			authorText.setText(author);
		}
		//频道内容简介
		desc = intent.getStringExtra("desc");
		if(desc==null||"".equals(desc)){
			descText.setText("此频道主很懒，没有写简介~");
		}else{
			descText.setText(desc);
		}
		//频道热度
		threads = intent.getStringExtra("threads");
		//频道投票人数
		members = intent.getIntExtra("members", -1);
		// postType 2 and 3 get their own supporter-row labels, and every other value, including
		// the default 0, gets the generic one.
		if(postType==2){
			themText.setText("老乡在这里");
		}else if(postType==3){
			themText.setText("同事在这里");
		}else{
			themText.setText("TA们都支持这个频道");
		}
		tid = intent.getIntExtra("tid", 0);
		// uid is read only for a real channel; with tid 0 it stays 0, which is what gets compared
		// with the session uid below and in onClick.
		if(tid!=0){
			uid = intent.getIntExtra("uid", 0);
			}
		avatar = intent.getStringExtra("avatar");

		sex = intent.getIntExtra("sex", 0);
		//分享频道图片
		image = intent.getStringExtra("image");
		//频道创建时间
		String check_time=intent.getStringExtra("check_time");
		// check_time is the channel's age in seconds, as decimal text, split into days, hours and
		// minutes with leftover seconds dropped. For example, 90061 gives 1 day (90061/86400), 1
		// hour (3661/3600) and 1 minute ((90061/60)%60), shown as 1天1小时1分钟. Text that is not an
		// integer makes parseInt throw NumberFormatException.
		if(check_time != null && !check_time.equals("") ){
			int checkTime=Integer.parseInt(check_time);
			//把秒转换时分秒
			int minute = (checkTime/60)%60;
			int hour = checkTime%(24*3600)/3600;
			int day = checkTime/(24*3600);
			topicTimeString = day+"天"+hour+"小时"+minute+"分钟";
			topicTimeView.setText(topicTimeString);
		}

		//关注频道百分比,特换成整型
		if(members!=-1){
			// Each member counts as ten progress units: 3 members give (3/10.0)*100 = 30.
			// ProgressBar clamps any value above its max.
			int progress=(int)((members/10.0f)*100);
			//设置投票人数百分比
			postProgress.setProgress(progress);
			//设置关注人数
			attentionNumView.setText(members+"");
		}
		backButton.setOnClickListener(this);
		titleText.setOnClickListener(this);
		authorLayout.setOnClickListener(this);
		themLayout.setOnClickListener(this);
		inviteText.setOnClickListener(this);
		//设置头像
		if(sex == 1){
			hosterImage.setBackgroundResource(R.drawable.defult_man);
		}else{
			hosterImage.setBackgroundResource(R.drawable.defult_women);
		}
		ImageLoader.getInstance()
		.displayImage(avatar, hosterImage,
				ImageLoaderConfig.getSizedParams(sex).getBitmapParams(), 
									ImageLoaderConfig.getSizedParams(sex).getPhotoParams());
		
    	//请求获得头像
		List<Them> themList = this.themList;
    	 // The request is sent with this activity and the still-empty themList, so the supporter
    	 // avatars depend on the reply; the rest of the page is already drawn from the extras.
    	 HttpHelper.send(ApiClient.getHeatList(tid), new ChannelNoDredgeListCallback(this,themList));
    	// The button text is set only for viewers who are not the owner; for the owner it keeps
    	// the layout's text and acts as a share button. The mark extra is read again here and
    	// matches the field set above.
    	if(uid != BaseApp.userSession.uid){
    		if(intent.getIntExtra("mark", 0)==1){
    			inviteText.setText("已投票");
    			inviteText.setBackgroundDrawable(getResources().getDrawable(R.drawable.dgq_bg_toip_two));
    		}else{
    			inviteText.setText("投上一票");
    		}
    	}
	}
	@Override
	public void onClick(View view) {
		Intent intent;
		switch (view.getId()) {
		case R.id.btn_back:
		case R.id.tv_back:
			// The back button and the title both return result code 259.
			setResult(259);
			finish();
			break;
		case R.id.no_dredge_rl_author:
			intent = new Intent(getApplication(),SetIEditorialActivity.class);
			intent.putExtra("author", author);
			intent.putExtra("uid", uid);
			intent.putExtra("avatar",avatar);
			intent.putExtra("sex", sex);
			// The author row uses request code 0x199 and the supporters row uses 0x19a.
			startActivityForResult(intent, 0x199);
			break;
			//进入聊地
		case R.id.no_dredge_rl_them:
			// With tid 0, a tap on the supporters row does nothing.
			if(tid!=0){
				intent = new Intent(getApplication(),ThemHereActivity.class);
				intent.putExtra("tid", tid);
				startActivityForResult(intent, 0x19a);
			}
			break;
		case R.id.no_dredge_tv_channel_invite:
			// A viewer who is not logged in is sent to the login screen instead of sharing or
			// voting.
			if(BaseApp.isLoggedIn()){
				if(uid == BaseApp.userSession.uid){//分享频道
					intent = new Intent();
					intent.setClass(context, ShareActivity.class);
					intent.putExtra("from_where","ChannelDetailsActivity");
					intent.putExtra("tid", tid);//频道编号
					intent.putExtra("thid", -1);
					intent.putExtra("towntalk", towntalk);//频道标题
					intent.putExtra("shareType", 2);
					intent.putExtra("image", image);
					intent.putExtra("message", desc);
					intent.putExtra("author", author);
					startActivity(intent);
				}else{
					//进行投票
					if(mark==0){
						// The flag and the button change before the request is sent, so a repeated
						// tap finds mark 1 and sends nothing; the vote callback gets this activity
						// to handle the reply.
						markVoted(this);
						inviteText.setText("已投票");
						inviteText.setBackgroundDrawable(getResources().getDrawable(R.drawable.dgq_bg_toip_two));
						//投票请求
						HttpHelper.send(ApiClient.joinTownTalk(tid), new ChannelNoDredgeVoteCallback(this));
					}
				}
			}else{
				openActivity(Loging_Activity.class);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The vote flag outlives the activity through ChatPrefs under "ismark" and is written
		// after super.onDestroy.
		ChatPrefs.putInt("ismark",mark);
		setContentView(R.layout.dgq_null_act);
	}
}
