/*
 * Shows the message tab: a login prompt when no user is logged in, otherwise a swipeable list of
 * recent contacts read from the local friend store and sorted. initData builds the stores, adapter
 * and list listeners once per view. onResume re-reads the contacts, and MessageHandler does the
 * same whenever a message reaches it. The friends list is the shared state: it is handed to the
 * adapter and to the click, swipe and handler classes, and every reload clears and refills that
 * same instance.
 */
package com.dalvario.dgq.main.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.forum.AppealMineActivity;
import com.dalvario.forum.CommentMineActivity;
import com.dalvario.dgq.aboutMe.view.AboutListActivity;
import com.dalvario.dgq.adapter.MessageListAdapter;
import com.dalvario.dgq.base.BaseFragment;
import com.dalvario.dgq.entity.message.Friend;
import com.dalvario.dgq.main.MainFragmentActivity;
import com.dalvario.dgq.net.FileCache;
import com.dalvario.dgq.store.FriendStore;
import com.dalvario.dgq.store.MessageStore;
import com.dalvario.dgq.store.sqlite.DataStoreImpl;
import com.dalvario.dgq.store.sqlite.SqliteMessageStore;
import com.dalvario.dgq.swipemenulistview.SwipeMenuListView;
import com.dalvario.dgq.widget.ConfirmDialog;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;
import com.alrario.gai.loginManage.view.Loging_Activity;
import com.alrario.gai.loginManage.view.UserRegisterActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MessageFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Created in initData; MessageHandler and the swipe listener call notifyDataSetChanged on it
     * after changing friends.
     */
    MessageListAdapter messageAdapter;

    private TextView hintTitleView;

    private RelativeLayout loginNotLayout;

    private Button loginButton;

    private Button registerButton;

    private ImageView avatarView;

    private TextView mightText;

    private Activity activity;

    private SwipeMenuListView contactsListView;

    /**
     * 消息列表数据
     */
    List<Friend> friends = new ArrayList<>();
    /**
     * Reassigned from friendTable on each reload; friends is then refilled from it.
     */
    List<Friend> cachedFriends = new ArrayList<>();

    /** progress弹框 */
    private ConfirmDialog loadingPanel;
    /**
     * Sends the reddot broadcast after the appeal and delete actions.
     */
    LocalBroadcastManager broadcastManager;
    FileCache fileCache;

    /**
     * Used by the swipe delete as the key of the file-cache entry it blanks.
     */
    int sessionIndex = 0;
    int pageIndex = 0;

    /**
     * 表（DataStoreImpl） 记录好友
     */
    FriendStore friendTable;

    /** 表（SqliteMessageStore） 记录聊天记录 */
    MessageStore chatTable;
    /**
     * 消息提示layout
     */
    RelativeLayout messageLayout;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hosting activity must be a MainFragmentActivity. It receives a listener that shows
        // or hides messageLayout.
        MainFragmentActivity mainActivity = (MainFragmentActivity) getActivity();
        activity = mainActivity;
        mainActivity.setOnMessageListener(new VisibilityStateListener(this));
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.main_fragment_message, container,
                false);
        // Views are looked up first because initData uses them.
        onViewClick(rootView);
        rootView.setClickable(true);
        initData();
        return rootView;
    }

    /**
     * 查找控件
     */
    @Override
    protected final void onViewClick(View rootView) {
        loginNotLayout = (RelativeLayout) rootView.findViewById(R.id.ll_login_not);
        loginButton = (Button) rootView.findViewById(R.id.btn_login);
        registerButton = (Button) rootView.findViewById(R.id.btn_register);
        contactsListView = (SwipeMenuListView) rootView
                .findViewById(R.id.mlv_main_message_recent_contacts);
        avatarView = (ImageView) rootView.findViewById(R.id.iv_head);
        mightText = (TextView) rootView.findViewById(R.id.tv_might);
        hintTitleView = (TextView) rootView.findViewById(R.id.tv_might_title);
        messageLayout = (RelativeLayout) rootView.findViewById(R.id.rl_main_message);
        // The three shortcut rows are handled by onClick below.
        rootView.findViewById(R.id.rl_main_message_comment_my).setOnClickListener(this);
        rootView.findViewById(R.id.rl_main_message_agree_my).setOnClickListener(this);
        rootView.findViewById(R.id.rl_main_message_appeal_my).setOnClickListener(this);
    }

    @Override
    protected final void initData() {
        friendTable = new DataStoreImpl();
        chatTable = new SqliteMessageStore();
        loadingPanel = new ConfirmDialog(context);
        broadcastManager = LocalBroadcastManager.getInstance(context);
        fileCache = FileCache.getInstance();
        // Only the logged-out case changes the prompt's avatar and texts; contactsListView's
        // visibility is left as laid out until onResume.
        if (BaseApp.isLoggedIn()) {
            loginNotLayout.setVisibility(View.GONE);
        } else {
            loginNotLayout.setVisibility(View.VISIBLE);
            avatarView.setImageDrawable(getResources().getDrawable(
                    R.drawable.icn_denglutixing));
            mightText.setText(R.string.not_login_message);
            hintTitleView.setText("打破沉默");
        }

        friendTable.clearFriends(BaseApp.userSession.uid);
        friends.clear();
        // A uid of 0 skips the store and leaves the list empty.
        if (BaseApp.userSession.uid != 0) {
            cachedFriends = friendTable.getFriends(BaseApp.userSession.uid);
            friends.addAll(cachedFriends);
            if (friends.size() != 0) {
                // Sorting relies on Friend's natural order; an empty list is not sorted.
                Collections.sort(friends);
            }
        }

        messageAdapter = new MessageListAdapter(context, contactsListView, friends, activity);

        contactsListView.setAdapter(messageAdapter);
        contactsListView.setItemsCanFocus(false);

        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);

        // step 1. create a MenuCreator
        SwipeMenuCreatorListener creator = new SwipeMenuCreatorListener(this);

        // set creator
        contactsListView.setMenuCreator(creator);

        // step 2. listener item click event
        contactsListView
                .setOnMenuItemClickListener(new SwipeMenuItemClickListener(this));

        contactsListView.setOnItemClickListener(new FriendItemClickListener(this));
    }

    /**
     * Published in the app cache under messageHandler by onResume.
     */
    private Handler messageHandler;

    @Override
    public final void onResume() {
        super.onResume();
        // Each resume creates a new handler bound to this fragment, and it replaces the cached one
        // under the same key.
        messageHandler = new MessageHandler(this);
        app.putCacheObject("messageHandler", messageHandler);
        if (BaseApp.isLoggedIn()) {
            loginNotLayout.setVisibility(View.GONE);
            contactsListView.setVisibility(View.VISIBLE);
            // This is the same reload as initData, run on each resume so that contacts changed
            // while the tab was away appear when it returns.
            if (BaseApp.userSession.uid != 0) {
                friendTable.clearFriends(BaseApp.userSession.uid);
                cachedFriends = friendTable.getFriends(BaseApp.userSession.uid);
                friends.clear();
                friends.addAll(cachedFriends);
                if (friends.size() != 0) {
                    Collections.sort(friends);
                }
                // Notified only when uid is non-zero; a logged-in state with uid 0 leaves the list
                // as it was.
                messageAdapter.notifyDataSetChanged();
            }
        } else {
            // When logged out, the prompt takes the list's place.
            loginNotLayout.setVisibility(View.VISIBLE);
            contactsListView.setVisibility(View.GONE);
            avatarView.setImageDrawable(getResources().getDrawable(
                    R.drawable.icn_denglutixing));
            mightText.setText(R.string.not_login_message);
            hintTitleView.setText("打破沉默");
        }
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                // Login and register both pass type 0; register builds its Intent by hand to
                // attach the same bundle.
                Bundle bundle = new Bundle();
                bundle.putInt("type", 0);
                openActivity(Loging_Activity.class, bundle);
                break;
            case R.id.btn_register:
                Intent intent = new Intent();
                intent.setClass(context, UserRegisterActivity.class);
                bundle = new Bundle();
                bundle.putInt("type", 0);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.rl_main_message_comment_my:
                openActivity(CommentMineActivity.class);
                break;
            case R.id.rl_main_message_agree_my:
                openActivity(AboutListActivity.class);
                break;
            case R.id.rl_main_message_appeal_my:
                // Clears the thread flag and broadcasts reddot before opening the appeal screen,
                // the same steps FriendItemClickListener takes for uid -500.
                appHelper.putBoolean("thread", false);
                Intent redDotIntent = new Intent("reddot");
                broadcastManager.sendBroadcast(redDotIntent);
                openActivity(AppealMineActivity.class);
                break;
            default:
                break;
        }
    }

}
