/*
 * Lists the topics the user follows in a pull-to-refresh, load-more AutoListView whose header
 * holds a search bar and a banner shown only when the user has created topics, with login,
 * register, search and back actions around it. onCreate binds views in initView, then initData
 * builds the parser, the shared topicList and its adapter and attaches the listeners. loadTopics
 * requests one page chosen by the list's pager and hands the reply to an AttentionRequestCallback.
 * onTopicsLoaded takes the activity and a reply, then clears or appends topicList, updates paging
 * counters and company-binding preferences, and toggles the empty and header views.
 */
package com.dalvario.forum;

import com.dalvario.dgq.database.TopicDao;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dalvario.dgq.adapter.RecommendTopicAdapter;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.parser.TopicParser2;
import com.dalvario.dgq.entity.JjbTopicEntity;
import com.dalvario.dgq.entity.TopicDetail;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.net.NetClient;
import com.dalvario.dgq.view.AutoListView;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;
import com.alrario.gai.loginManage.view.Loging_Activity;
import com.alrario.gai.loginManage.view.UserRegisterActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的关注
 */
public class MineAttentionActivity extends BaseActivity implements View.OnClickListener {
	/** 点击统计 */
	TopicDao statisticsHelper = new TopicDao();
    Gson gson = new Gson();
    // ------------------我关注的-----------------------
    private RelativeLayout attentionTextBackground;
    private LinearLayout attentionEmptyLayout;
    private ImageView headImage;
    private TextView mightTitleView;
    private TextView mightTextView;
    private LinearLayout loginLayout;
    private Button registerButton;
    private Button loginButton;
    private EditText attentionSearchEdit;
    private LinearLayout searchTextBar;
    private NetClient netClient;
    private TextView attentionTextView;
    List<JjbTopicEntity> topicList;
    RecommendTopicAdapter topicAdapter;
    TopicParser2 topicParser;
    AutoListView listView;
    private RelativeLayout attentionBackground;
    private TextView headTopTextView;
    private TextView headRedTextView;
    View headerView;
    private EditText searchEditText;
    private LinearLayout searchBarLayout;
    RelativeLayout headTopicLayout;
    /**
     * Set in onTopicsLoaded to the list size minus pageIndex * 30, less 2, 1 or 0 depending on the
     * company and detail case; it goes negative when fewer topics are loaded than that.
     */
    int remainingCount;
    /**
     * Read from the reply's myCreateTowntalkNum; a value above zero shows headTopicLayout.
     */
    int myCreateTopicCount;
    /**
     * Taken from the tid of the reply's company object and saved under the binding preference; it
     * keeps its last value when the reply has no company.
     */
    int companyTid;
    /**
     * The two keys are compared ignoring case, and a reply is merged into the list only when they
     * differ.
     */
    String companyKey = "";
    String currentCompanyKey = "";
    /**
     * Set to true once a reply has been merged.
     */
    boolean dataLoaded = false;
    /**
     * Starts at 1, is reset to 1 on refresh and grows by one on each load-more; the request's page
     * number comes from listView.pager instead.
     */
    int pageIndex = 1;
    private Button backButton;
    private TextView backTextView;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dgq_main_fragment_topic_attention);
        // initView must run first, since initData attaches listeners to and adds the header from
        // views that initView binds.
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        // A missing ischange key counts as true, and the flag is cleared after the reload, so a
        // later resume refreshes again only when other code stores true.
        if (preferences.getBoolean("ischange", true)) {
            // 重新加载数据
            loadTopics(ListenerType.onRefresh);
            preferences.putBoolean("ischange", false);
        }
        super.onResume();
    }

    /** ---------------------------我关注的--------------------------- **/
    @Override
    protected final void initView() {
        listView = (AutoListView) findViewById(R.id.dgq_main_topic_listview_attention);
        loginLayout = (LinearLayout) findViewById(R.id.ll_topic_login_v2);
        registerButton = (Button) findViewById(R.id.btn_register);
        loginButton = (Button) findViewById(R.id.btn_login);
        backTextView = (TextView) findViewById(R.id.tv_back); //返回页面的title
        backButton = (Button) findViewById(R.id.btn_back); //返回按钮

        attentionEmptyLayout = (LinearLayout) findViewById(R.id.ll_attention_text);
        attentionTextBackground = (RelativeLayout) findViewById(R.id.rl_topic_backg_attention_text);
        attentionSearchEdit = (EditText) findViewById(R.id.topic_et_search_text);
        searchTextBar = (LinearLayout) findViewById(R.id.ll_topic_tvandiv_text);
        attentionTextView = (TextView) findViewById(R.id.tv_attention_text);

        mightTextView = (TextView) findViewById(R.id.tv_might);
        mightTitleView = (TextView) findViewById(R.id.tv_might_title);
        headImage = (ImageView) findViewById(R.id.iv_head);

        // The header is inflated on its own, so its search bar and banner are looked up through
        // headerView rather than the activity layout.
        headerView = View.inflate(context, R.layout.dgq_main_topic_item_head, null);// 话题头部view

        searchEditText = (EditText) headerView.findViewById(R.id.topic_et_search);
        searchBarLayout = (LinearLayout) headerView.findViewById(R.id.ll_topic_tvandiv);
        attentionBackground = (RelativeLayout) headerView.findViewById(R.id.rl_topic_backg_attention);
        headTopTextView = (TextView) headerView.findViewById(R.id.tv_attention_head_top);
        headRedTextView = (TextView) headerView.findViewById(R.id.tv_attention_head_red);
        headTopicLayout = (RelativeLayout) headerView.findViewById(R.id.rl_head_topic);

        headImage.setImageDrawable(getResources().getDrawable(R.drawable.icn_denglutixing));
        mightTitleView.setText("兴趣热点");
        mightTextView.setText("为你提供一种更纯粹的交友方式");
        backTextView.setText("我关注的");
    }

    @Override
    protected final void initData() {
        mContext = this;
        netClient = new NetClient();
        topicParser = new TopicParser2();
        listView.setRefreshMode(ALVRefreshMode.BOTH);// 设置listview双向刷新
        // The adapter is given this same list, so onTopicsLoaded edits it in place and calls
        // notifyDataSetChanged instead of building a new adapter.
        topicList = new ArrayList<JjbTopicEntity>();

        listView.addHeaderView(headerView);
        listView.setOnLoadListener(new AttentionLoadMoreListener(this));
        listView.setOnRefreshListener(new AttentionRefreshListener(this));
        listView.initRefresh();
        // Every topic listed is one I follow (the adapter's followed topics, shown without the guesses).
        topicAdapter = new RecommendTopicAdapter(this, listView, topicList, "attention", topicList, null);
        listView.setAdapter(topicAdapter);
        listView.setOnItemClickListener(new AttentionItemClickListener(this));// 设置listView的点击监听.

        listView.setOnItemLongClickListener(new AttentionItemLongClickListener(this));

        // Listeners are attached after mContext is set above, so the register branch of onClick
        // always has a context.
        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        searchEditText.setOnClickListener(this);
        attentionSearchEdit.setOnClickListener(this);
        searchBarLayout.setOnClickListener(this);
        searchTextBar.setOnClickListener(this);
        backTextView.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
            case R.id.tv_back: {
                finish();
            }
            break;
            case R.id.ll_topic_tvandiv_text:
            case R.id.topic_et_search_text:
            case R.id.ll_topic_tvandiv:
            // Both the header search bar and the in-page search bar open the same search screen.
            case R.id.topic_et_search: {
                openActivity(TopicSearchActivity.class);
            }
            break;
            case R.id.btn_login: {
                Bundle mBundle = new Bundle();
                // The login screen receives type 0 in its bundle.
                mBundle.putInt("type", 0);
                openActivity(Loging_Activity.class, mBundle);
            }
            break;
            case R.id.btn_register: {
                Intent mIntent = new Intent();
                mIntent.setClass(mContext, UserRegisterActivity.class);
                startActivity(mIntent);
            }
            break;
        }
    }

    /**
     * 请求网络
     */
    void loadTopics(ListenerType loadType) {
        // 分页加载10条
        HttpHelper.send(ApiClient.listTownTalkUsers(listView.pager.getPageID(loadType), 10),
                new AttentionRequestCallback(this, loadType));
    }

    @Override
    protected void onDestroy() {
        setContentView(R.layout.dgq_null_act);
        super.onDestroy();
    }

    /**
     * 处理关注话题列表的返回数据
     */
    static void onTopicsLoaded(MineAttentionActivity activity, ListenerType type, Object result) {
        // Only a refresh clears the list; a load-more reply is appended after the existing topics.
        if (type == ListenerType.onRefresh) {
            activity.topicList.clear();
        }
        // The reply's total is later handed to listView.setLastPageSize.
        int total = NetClient.getInt(result, "total");
        TopicDetail topicDetail = activity.topicParser.parseTopicDetail(result);
        // The refresh clear above happens whether or not this block runs.
        if (!activity.currentCompanyKey.equalsIgnoreCase(activity.companyKey)) {
            String company = NetClient.getString(result, "company");
            // With no company in the reply, BindCompanyOK is stored false and companyTid is left
            // as it was.
            if (company.length() > 0) {
                activity.companyTid = NetClient.getInt(company, "tid");
                activity.preferences.putBoolean("BindCompanyOK", true);
                activity.preferences.putInt("binding", activity.companyTid);
            } else {
                activity.preferences.putBoolean("BindCompanyOK", false);
            }
            activity.dataLoaded = true;
            ArrayList<JjbTopicEntity> list = new ArrayList<>();
            try {
                // optInt gives 0 when the key is absent; if the reply is not valid JSON the
                // previous count is kept.
                activity.myCreateTopicCount = new JSONObject(result.toString()).optInt("myCreateTowntalkNum", 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The parser receives a fresh empty list and the reply, and the list it returns is
            // appended.
            List<JjbTopicEntity> parsedTopics = activity.topicParser.parseTopicEntities(list, result);
            activity.topicList.addAll(parsedTopics);
            // Each branch sets pageIndex the same way and differs only in the offset subtracted;
            // for example a refresh with 35 topics, a bound company and a parsed detail gives
            // pageIndex 1 and remainingCount 35 - 30 - 2 = 3.
            if (activity.topicList.size() > 0 && activity.companyTid != 0 && topicDetail != null) {
                if (type == ListenerType.onload) {
                    activity.pageIndex++;
                } else {
                    activity.pageIndex = 1;
                }
                activity.remainingCount = activity.topicList.size() - activity.pageIndex * 30 - 2;
            } else if (activity.topicList.size() > 0 && activity.companyTid == 0 && topicDetail == null) {
                if (type == ListenerType.onload) {
                    activity.pageIndex++;
                } else {
                    activity.pageIndex = 1;
                }
                activity.remainingCount = activity.topicList.size() - activity.pageIndex * 30;
            } else if (activity.topicList.size() == 0) {
                if (type == ListenerType.onload) {
                    activity.pageIndex++;
                } else {
                    activity.pageIndex = 1;
                }
                activity.remainingCount = activity.topicList.size() - activity.pageIndex * 30;
            } else {
                if (type == ListenerType.onload) {
                    activity.pageIndex++;
                } else {
                    activity.pageIndex = 1;
                }
                activity.remainingCount = activity.topicList.size() - activity.pageIndex * 30 - 1;
            }
            if (activity.topicList.size() == 0) {
                activity.attentionEmptyLayout.setVisibility(View.VISIBLE);
            } else {
                activity.attentionEmptyLayout.setVisibility(View.GONE);
            }
            activity.listView.setLastPageSize(total);
            activity.topicAdapter.notifyDataSetChanged();
        }
        // Checked outside the merge block, so the banner follows the last stored count even when
        // the reply was skipped.
        if (activity.myCreateTopicCount > 0) {
            activity.headTopicLayout.setVisibility(View.VISIBLE);
        } else {
            activity.headTopicLayout.setVisibility(View.GONE);
        }
    }
}
