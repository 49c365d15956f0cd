/*
 * Shows a channel's detail page: name, description, host avatar, thread and member counts, up to
 * four member avatars and the channel's announcement list. Most of the starting data comes from
 * the launching Intent's extras, and initData then sends three requests (member threads, channel
 * detail, announcements) whose callbacks are built on this activity. postType, binding, mark and
 * whether the signed-in uid matches the channel uid decide the action button's text and what
 * tapping it does: change company, manage the channel, or follow or unfollow. Back or the title
 * returns members, desc, mark and topicIcon with result code 259, and onResume reloads the
 * announcements when ChatPrefs flags say they changed.
 */
package com.dalvario.forum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.dgq.image.ImageLoaderConfig;
import com.dalvario.dgq.database.TopicDao;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.net.NetClient;
import com.dalvario.dgq.net.RequestManager;
import com.dalvario.dgq.parser.PostDetailParser2;
import com.dalvario.dgq.parser.PostNoticeParser;
import com.dalvario.dgq.parser.ThemParser;
import com.dalvario.dgq.adapter.NoticeAdapter;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.entity.JjbTolkInfo;
import com.dalvario.dgq.entity.PostNoticeData;
import com.dalvario.dgq.entity.UidInfo;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.view.AutoListViewWithScrollView;
import com.dalvario.dgq.view.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;
import com.alrario.gai.loginManage.view.Loging_Activity;

import java.util.ArrayList;
import java.util.List;

public class ChannelDetailsActivity extends BaseActivity implements
        View.OnClickListener {
    private LinearLayout topicBar;
    private Context activityContext;
    TextView topicView;
    private TextView towntalkView;
    private TextView authorView;
    TextView topicCountView;
    TextView attentionCountView;
    private TextView attentionView;
    private TextView themText;
    RoundImageView avatarView1;
    RoundImageView avatarView2;
    RoundImageView avatarView3;
    RoundImageView avatarView4;
    TextView descView;
    TextView peopleNumberView;
    private ImageView attentionIcon;
    private ImageView topicIconView;
    private LinearLayout managerLayout;
    private TextView managerView;
    private RelativeLayout inviteLayout;
    private RelativeLayout themLayout;
    private RelativeLayout authorLayout;
    private TextView titleView;
    /** 请求数据帮助类 **/
    private NetClient netClient;
    /** 加载关注人头像 **/
    private ThemParser themParser;
    /** 解析频道详情数据 **/
    private PostDetailParser2 channelParser;
    private RequestManager requestManager;
    ProgressBar progressBar;
    private Button backButton;
    private JjbTolkInfo tolkInfo;
    /**
     * Member and avatar state written by showMemberAvatars and initData; the four sex and avatar
     * pairs match avatarView1 to avatarView4 in order.
     */
    int memberCount;
    int firstSex;
    int secondSex;
    int thirdSex;
    int fourthSex;
    String topicImage;
    /**
     * The thread count is kept as text for display; onClick parses it back with Integer.parseInt
     * when it opens the manager screen.
     */
    String threadCount;
    String firstAvatar;
    String secondAvatar;
    String thirdAvatar;
    String fourthAvatar;
    private int tid;
    private int uid;
    String desc,
            avatar;
    int sex;
    /**
     * With a value of 1 the button shows the unfollow label and a tap sends a leave request; any
     * other value counts as not following, and the value is -1 when the extra is missing.
     */
    int mark;
    /**
     * Values 2 and 3 select special layouts in initData; any other value, including the default 0,
     * uses the normal channel layout.
     */
    int postType;
    String towntalk;
    String author;
    /**
     * With a value of 1 the postType 3 layout shows "更换公司", and onClick sends every signed-in tap
     * on the button to CompanyListActivity, whatever the postType.
     */
    private int binding;
    private RoundImageView rl_hoster;
    private TextView tv_red;
    /** 帖子通知列表  **/
    private AutoListViewWithScrollView noticeList;
    List<PostNoticeData> notices;
    PostNoticeParser postNoticeParser;
    NoticeAdapter noticeAdapter;
    private List<UidInfo> avatarUsers;

    /** 用请求结果刷新公告列表 **/
    void showNotices(Object result) {
        // Clears the list the adapter holds, then takes the list returned by parseNotices as the
        // new field value before refreshing.
        notices.clear();
        notices = postNoticeParser.parseNotices(notices, result);
        noticeAdapter.notifyDataSetChanged();
    }

    /** 显示最多四个关注人的头像 **/
    void showMemberAvatars(List<UidInfo> users, Object result) {
        // Each of the first four parsed members fills one avatar slot in order; members past the
        // fourth are ignored, and slots with no member keep their current visibility. A sex of 1
        // picks the male placeholder background and any other value the female one, and the same
        // value selects the ImageLoader parameters. For example, three members fill avatarView1 to
        // avatarView3 and leave avatarView4 untouched.
        List<UidInfo> members = ThemParser.parseUsers(users, result);
        if (members.size() > 0) {
            firstAvatar = members.get(0).fullAvatar;
            firstSex = members.get(0).sex;
            avatarView1.setVisibility(View.VISIBLE);
            if (firstSex == 1) {
                avatarView1.setBackgroundResource(R.drawable.defult_man);
            } else {
                avatarView1.setBackgroundResource(R.drawable.defult_women);
            }
            ImageLoader.getInstance().displayImage(firstAvatar, avatarView1,
                    ImageLoaderConfig.getSizedParams(firstSex).getBitmapParams(),
                    ImageLoaderConfig.getSizedParams(firstSex).getPhotoParams());
        }
        if (members.size() > 1) {
            secondAvatar = members.get(1).fullAvatar;
            secondSex = members.get(1).sex;
            avatarView2.setVisibility(View.VISIBLE);
            if (secondSex == 1) {
                avatarView2.setBackgroundResource(R.drawable.defult_man);
            } else {
                avatarView2.setBackgroundResource(R.drawable.defult_women);
            }
            ImageLoader.getInstance().displayImage(secondAvatar, avatarView2,
                    ImageLoaderConfig.getSizedParams(secondSex).getBitmapParams(),
                    ImageLoaderConfig.getSizedParams(secondSex).getPhotoParams());
        }
        if (members.size() > 2) {
            thirdAvatar = members.get(2).fullAvatar;
            thirdSex = members.get(2).sex;
            avatarView3.setVisibility(View.VISIBLE);
            if (thirdSex == 1) {
                avatarView3.setBackgroundResource(R.drawable.defult_man);
            } else {
                avatarView3.setBackgroundResource(R.drawable.defult_women);
            }
            ImageLoader.getInstance().displayImage(thirdAvatar, avatarView3,
                    ImageLoaderConfig.getSizedParams(thirdSex).getBitmapParams(),
                    ImageLoaderConfig.getSizedParams(thirdSex).getPhotoParams());
        }
        if (members.size() > 3) {
            fourthAvatar = members.get(3).fullAvatar;
            fourthSex = members.get(3).sex;
            avatarView4.setVisibility(View.VISIBLE);
            if (fourthSex == 1) {
                avatarView4.setBackgroundResource(R.drawable.defult_man);
            } else {
                avatarView4.setBackgroundResource(R.drawable.defult_women);
            }
            ImageLoader.getInstance().displayImage(fourthAvatar, avatarView4,
                    ImageLoaderConfig.getSizedParams(fourthSex).getBitmapParams(),
                    ImageLoaderConfig.getSizedParams(fourthSex).getPhotoParams());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dgq_channel_details);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        // add_notice is not removed here, so while it stays true every resume reloads the list,
        // whereas delete_notice reloads once and is then removed.
        boolean add_notice = ChatPrefs.getBoolean("add_notice", false);
        if (add_notice) {
            loadAnnouncements();
        }
        boolean delete_notice = ChatPrefs
                .getBoolean("delete_notice", false);
        if (delete_notice) {
            loadAnnouncements();
            ChatPrefs.remove("delete_notice");
        }
        super.onResume();
    }

    @Override
    protected final void initView() {
        backButton = (Button) findViewById(R.id.btn_back);
        titleView = (TextView) findViewById(R.id.tv_back);
        topicView = (TextView) findViewById(R.id.tv_topic);
        tv_red = (TextView) findViewById(R.id.tv_top_red);
        // Starts visible, but the postType 2 branch of initData later hides it with INVISIBLE.
        topicView.setVisibility(View.VISIBLE);
        progressBar = (ProgressBar) findViewById(R.id.pb_topic);
        topicCountView = (TextView) findViewById(R.id.topic_count);
        attentionCountView = (TextView) findViewById(R.id.attention_count);
        avatarView1 = (RoundImageView) findViewById(R.id.iv_people1);
        avatarView2 = (RoundImageView) findViewById(R.id.iv_people2);
        avatarView3 = (RoundImageView) findViewById(R.id.iv_people3);
        avatarView4 = (RoundImageView) findViewById(R.id.iv_people4);
        towntalkView = (TextView) findViewById(R.id.tv_towntalk);
        authorView = (TextView) findViewById(R.id.tv_author);
        descView = (TextView) findViewById(R.id.tv_desc);
        attentionIcon = (ImageView) findViewById(R.id.iv_attention);
        attentionView = (TextView) findViewById(R.id.tv_attention);
        authorLayout = (RelativeLayout) findViewById(R.id.rl_author);
        rl_hoster = (RoundImageView) findViewById(R.id.iv_channel_hoster);
        inviteLayout = (RelativeLayout) findViewById(R.id.rl_invite);
        topicIconView = (ImageView) findViewById(R.id.iv_topic_icon);
        themLayout = (RelativeLayout) findViewById(R.id.rl_them);
        peopleNumberView = (TextView) findViewById(R.id.tv_people_number);
        themText = (TextView) findViewById(R.id.tv_them);
        managerLayout = (LinearLayout) findViewById(R.id.ll_topic_manager);
        managerView = (TextView) findViewById(R.id.tv_topic_manager);
        topicBar = (LinearLayout) findViewById(R.id.ll_topic_bar);
        this.noticeList = (AutoListViewWithScrollView) findViewById(R.id.alv_post_notice_list);
    }

    @Override
    protected final void initData() {
        // Relies on initView having run first, because every view used below was looked up there.
        activityContext = this;
        netClient = new NetClient();
        themParser = new ThemParser();
        channelParser = new PostDetailParser2();
        avatarUsers = new ArrayList<UidInfo>();
        requestManager = new RequestManager(activityContext);
        notices = new ArrayList<PostNoticeData>();
        postNoticeParser = new PostNoticeParser();
        // The adapter shares the notices list and gets the "channel" tag; setTitle below passes it
        // the channel name.
        noticeAdapter = new NoticeAdapter(activityContext, notices, "channel");
        noticeList.setAdapter(noticeAdapter);
        tolkInfo = new JjbTolkInfo();
        titleView.setText("频道详情");
        Intent intent = getIntent();
        // Missing extras fall back to these defaults: mark -1, posttype 0, binding 0, and null for
        // the string extras.
        mark = intent.getIntExtra("mark", -1);
        postType = intent.getIntExtra("posttype", 0);
        binding = intent.getIntExtra("binding", 0);
        towntalk = intent.getStringExtra("towntalk");
        towntalkView.setText(towntalk);
        noticeAdapter.setTitle(towntalk);
        author = intent.getStringExtra("author");
        if (authorView != null) {
            if (!authorView.equals("")) {
                authorView.setText(author);
            }
        }
        desc = intent.getStringExtra("desc");
        // A null or empty desc shows a placeholder line instead, but the field keeps the received
        // value, and that value is what the back button returns.
        if (desc != null && !"".equals(desc)) {
            descView.setText(desc);
        } else {
            descView.setText("此频道主很懒，没有写简介~");
        }
        tid = intent.getIntExtra("tid", 0);
        uid = intent.getIntExtra("uid", 0);
        avatar = intent.getStringExtra("avatar");
        sex = intent.getIntExtra("sex", 0);
        topicImage = intent.getStringExtra("image");
        intent.getStringExtra("check_time");
        // Turns the count into text, for example a "threads" extra of 12 becomes "12" and a
        // missing extra gives "0".
        threadCount = intent.getIntExtra("threads", 0) + "";
        topicCountView.setText(threadCount);
        memberCount = intent.getIntExtra("members", 0);
        attentionCountView.setText(memberCount + "");
        peopleNumberView.setText(memberCount + "");
        // postType 2 hides the author row and the action button; postType 3 hides the author row
        // and picks the button text from binding, then mark.
        if (postType == 2) {
            authorLayout.setVisibility(View.GONE);
            topicView.setVisibility(View.INVISIBLE);
            themText.setText("老乡在这里");
        } else if (postType == 3) {
            authorLayout.setVisibility(View.GONE);
            themText.setText("同事在这里");
            if (binding == 1) {
                attentionIcon.setVisibility(View.GONE);
                topicView.setText("更换公司");
            } else {
                if (mark == 1) {
                    topicView.setText("取消关注");
                } else {
                    topicView.setText("关注");
                }
            }
        } else {
            themText.setText("TA们在这里");
            // The channel host sees "管理频道"; anyone else sees follow or unfollow depending on mark,
            // and the author row is shown only when not following.
            if (uid == BaseApp.userSession.uid) {
                // 当前用户为频道主时
                topicView.setText("管理频道");
                // The flag defaults to true, so the red dot shows until onClick stores false on
                // the first tap of the manage button.
                if (ChatPrefs.getBoolean("isfristmanagertopic", true)) {
                    tv_red.setVisibility(View.VISIBLE);
                } else {
                    tv_red.setVisibility(View.GONE);
                }
            } else {
                if (mark == 1) {
                    topicView.setText("取消关注");
                } else {
                    authorLayout.setVisibility(View.VISIBLE);
                    topicView.setText("关注");
                }
            }
        }
        // Runs after tid is read from the Intent, since the announcement request is built from
        // tid.
        loadAnnouncements();
        backButton.setOnClickListener(this);
        titleView.setOnClickListener(this);
        authorLayout.setOnClickListener(this);
        inviteLayout.setOnClickListener(this);
        themLayout.setOnClickListener(this);
        managerLayout.setOnClickListener(this);
        topicView.setOnClickListener(this);
        // The host avatar is loaded only when the "avatar" extra is present; otherwise rl_hoster
        // keeps whatever the layout gives it.
        if (avatar != null) {
            ImageLoader.getInstance().displayImage(avatar, rl_hoster,
                    ImageLoaderConfig.getSizedParams(sex).getBitmapParams(),
                    ImageLoaderConfig.getSizedParams(sex).getPhotoParams());
        }
        List<UidInfo> uids = avatarUsers;
        // Requests page 1 of the channel's user threads with avatarUsers handed to the callback,
        // then the channel detail; both are keyed by the tid read above.
        HttpHelper.send(ApiClient.listTownTalkUserThreads(tid, 1), new ChannelMembersCallback(ChannelDetailsActivity.this,uids));
        HttpHelper.send(ApiClient.getTownTalkDetail(tid), new ChannelInfoCallback(ChannelDetailsActivity.this));
        // A missing "image" extra leaves topicImage null, so showTopicIcon shows the no-data
        // drawable.
        showTopicIcon(topicImage);
    }

    /**
     * 获取公告列表
     */
    private void loadAnnouncements() {
    	// Also called from onResume to refresh after announcements are added or deleted on another
    	// screen.
    	HttpHelper.send(ApiClient.listAnnouncements(tid), new ChannelDetailsCallback(ChannelDetailsActivity.this));
    }

    @Override
    public void onClick(View v) {
    	switch (v.getId()) {
        case R.id.btn_back:
        case R.id.tv_back:
            // Reuses the launching Intent, so the caller gets back its original extras plus the
            // current members, desc, mark and topicIcon under result code 259.
            Intent intent = getIntent();
            intent.putExtra("members", memberCount);
            intent.putExtra("desc", desc);
            intent.putExtra("mark", mark);
            intent.putExtra("topicIcon", topicImage);
            setResult(259, intent);
            finish();
            break;
        case R.id.rl_author:
            // Signed-out users are sent to the login screen with type 0 instead of the author
            // screen; the button branch below does the same.
            if (BaseApp.isLoggedIn()) {
                Intent intent2 = new Intent(activityContext,
                        SetIEditorialActivity.class);
                intent2.putExtra("author", author);
                intent2.putExtra("uid", uid);
                intent2.putExtra("avatar", avatar);
                intent2.putExtra("sex", sex);
                startActivityForResult(intent2, 409);
            } else {
                Intent it = new Intent();
                it.setClass(this, Loging_Activity.class);
                it.putExtra("type", 0);
                startActivity(it);
            }
            break;
        case R.id.rl_them:
            // A tid of 0 means no "tid" extra was given, so the member screen is not opened.
            if (tid != 0) {
                Intent intent2 = new Intent(getApplication(),
                        ThemHereActivity.class);
                intent2.putExtra("tid", tid);
                startActivityForResult(intent2, 410);
            }
            break;
        case R.id.rl_invite:
            // Records a click operation through TopicDao before the share screen opens with the
            // channel's name, image, description and author.
            new TopicDao().logOperation("189", OpType.onClick);
            Intent intent2 = new Intent();
            intent2.setClass(activityContext, ShareActivity.class);
            intent2.putExtra("from_where", "ChannelDetailsActivity");
            intent2.putExtra("tid", tid);
            intent2.putExtra("towntalk", towntalk);
            intent2.putExtra("shareType", 2);
            intent2.putExtra("image", topicImage);
            intent2.putExtra("message", desc);
            intent2.putExtra("author", author);
            startActivity(intent2);
            break;
        case R.id.tv_topic:
            if (BaseApp.isLoggedIn()) {
                // binding is checked before ownership, so with binding 1 even the host goes to the
                // company list with entryMode set to 3.
                if (binding == 1) {
                    CompanyListActivity.entryMode = 3;
                    intent2 = new Intent();
                    intent2.setClass(ChannelDetailsActivity.this,
                            CompanyListActivity.class);
                    startActivityForResult(intent2, 400);
                } else if (uid == BaseApp.userSession.uid) {
                    /** 点击过则去掉红点提示 **/
                    ChatPrefs.putBoolean("isfristmanagertopic",
                            false);
                    tv_red.setVisibility(View.GONE);
                    Intent intent3 = new Intent(activityContext,
                            TopicManagerActivity.class);
                    intent3.putExtra("tid", tid);
                    intent3.putExtra("desc", desc);
                    intent3.putExtra("members", memberCount);
                    // threadCount always holds number text set in initData, so parseInt here gets
                    // a valid integer.
                    intent3.putExtra("threads", Integer.parseInt(threadCount));
                    intent3.putExtra("towntalk", towntalk);
                    intent3.putExtra("topicIcon", topicImage);
                    startActivityForResult(intent3, 501);
                } else {
                    if (mark == 1) {
                        // Hides the button and shows the progress bar while the leave request
                        // runs; the follow branch below does the same for the join request.
                        progressBar.setVisibility(View.VISIBLE);
                        topicView.setVisibility(View.GONE);
                        HttpHelper.send(ApiClient.leaveTownTalk(tid), new ChannelUnfollowCallback(ChannelDetailsActivity.this));
                    } else {
                        progressBar.setVisibility(View.VISIBLE);
                        topicView.setVisibility(View.GONE);
                        HttpHelper.send(ApiClient.joinTownTalk(tid), new ChannelFollowCallback(ChannelDetailsActivity.this));
                    }
                }
            } else {
                Intent it = new Intent();
                it.setClass(this, Loging_Activity.class);
                it.putExtra("type", 0);
                startActivity(it);
            }
            break;
        default:
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on resultCode, not requestCode, so any child screen returning 520 updates desc
        // and the icon, and in that case data must be non-null.
        switch (resultCode) {
        case 520:
            desc = data.getStringExtra("desc");
            topicImage = data.getStringExtra("topicIcon");
            showTopicIcon(topicImage);
            descView.setText(desc);
            break;
        }
    }

    /**
     * 显示频道图标
     */
    private void showTopicIcon(String url) {
        // A non-null url is loaded with rounded parameters and stretched with FIT_XY; a null url
        // shows the find_company_no_data drawable.
        if (url != null && topicIconView != null) {
            ImageLoader.getInstance().displayImage(url, topicIconView,
                    ImageLoaderConfig.getRoundedParams().getBitmapParams(),
                    ImageLoaderConfig.getRoundedParams().getPhotoParams());
            topicIconView.setScaleType(ImageView.ScaleType.FIT_XY);
        }else {
            topicIconView.setImageDrawable(getResources().getDrawable(R.drawable.find_company_no_data));
        }
    }


    @Override
    public void onBackPressed() {
        // The back key goes through the same path as the back button, so the result is set before
        // the screen finishes.
        onClick(backButton);
    }

    @Override
    protected void onDestroy() {
        // Swaps in an empty layout before the superclass teardown, so the old view tree is no
        // longer the content view.
        setContentView(R.layout.dgq_null_act);
        super.onDestroy();
    }
}
