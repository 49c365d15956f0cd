/*
 * Shows the user's wages screen: a header with nickname, avatar and points above a ViewPager
 * holding two or three tab pages, where the count comes from the deploy config value kept in
 * mallType. onCreate runs initView, which inflates the pages and fixes mallType, and then
 * initData, which builds the list adapters, wires the refresh listeners and the tab clicks, and
 * sets up the pager. The static load helpers send a paged request and hand the response to a
 * listener built with the same activity, view, adapter, list and type, and the static fill helpers
 * write a response into those shared lists. onResume re-reads BaseApp.userSession every time the
 * screen returns, so the header follows login changes, while currentPage tracks the selected tab
 * for TabPageChangeListener.
 */
package com.dalvario.forum;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.dgq.adapter.ExchangeRecordAdapter;
import com.dalvario.dgq.adapter.GoodsAdapter;
import com.dalvario.dgq.adapter.ViewListPagerAdapter;
import com.dalvario.dgq.adapter.WagesDetailAdapter;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.parser.DeployInfoManager;
import com.dalvario.dgq.parser.TopicParser;
import com.dalvario.dgq.entity.BaseDeployInfo;
import com.dalvario.dgq.entity.ExchangeMall;
import com.dalvario.dgq.entity.ExchangeMallRecord;
import com.dalvario.dgq.entity.WagesDetail;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.listener.PageClickListener;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.net.JsonUtils;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.dgq.view.PullToRefreshView;
import com.dalvario.dgq.view.RoundImageView;
import com.dalvario.dgq.view.drawable.AvatarBitmaps;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;
import com.alrario.gai.loginManage.view.Loging_Activity;

import java.util.ArrayList;
import java.util.List;

//我的圈子
public class MineMyCircleActivity extends BaseActivity implements
        View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener {
    private Button backButton;
    private TextView backText;
    private TextView nicknameText;
    private RoundImageView headerImage;
    private ImageView sexIcon;
    private TextView feelText;
    private ImageView innerIcon;
    private TextView goldText;
    private Button goldButton;

    private ViewPager viewPager; // Tab页面内容
    private TextView tab1Text, tab2Text, tab3Text; // Tab页面
    private List<View> pageViews; // 各Tab页面
    private View pageOne, pageTwo, pageThree;
    /**
     * Paged list on the third page, backed by exchangeRecords through recordAdapter.
     */
    AutoListView recordListView;
    /**
     * Paged list on the second page, backed by wagesDetails through wagesAdapter.
     */
    AutoListView wagesListView;// 分页ListView
    private GridView gridOne;

    /**
     * Needs pageTwo to be inflated already, so it is only called from initView after the inflation
     * step.
     */
    private void initWagesList() {
        wagesListView = (AutoListView) pageTwo
                .findViewById(R.id.alv_mine_my_circle_two);
    }

    /**
     * Same rule as initWagesList, but for pageThree.
     */
    private void initRecordList() {
        recordListView = (AutoListView) pageThree
                .findViewById(R.id.alv_mine_my_circle_three);
    }

    /**
     * These three lists are the adapters' backing data, and the fill helpers change them in place,
     * so they are created once in initData and never replaced.
     */
    List<WagesDetail> wagesDetails;
    List<ExchangeMall> exchangeMalls;
    List<ExchangeMallRecord> exchangeRecords;
    WagesDetailAdapter wagesAdapter;
    private GoodsAdapter circleGridAdapter;
    ExchangeRecordAdapter recordAdapter;
    private TopicParser circleRequest;
    private RelativeLayout topLayoutTwo, topLayoutThree;
    /**
     * Together with pageOffset and mallType, this gives the slide step in TabPageChangeListener,
     * which is pageStride * mallType + pageOffset; for example, a stride of 100, type 3 and an
     * offset of 10 give a 310 px step.
     */
    private int pageStride = 0;
    private int pageOffset;
    /**
     * Index of the page selected last, used as the start point of the next slide animation.
     */
    private int currentPage = 0; // 当前页卡编号
    private LinearLayout loginHint;
    private PullToRefreshView pullRefreshView;
    private BaseDeployInfo deployInfo;
    /**
     * initView forces any config value other than 2 or 3 to 2, so later code only ever checks for
     * 3.
     */
    private int mallType; // 2 -> 只有工钱明细和兑换记录 3 -> 另有兑换商城

    // 请求兑换记录
    static void loadExchangeRecords(MineMyCircleActivity activity, ExchangeRecordAdapter adapter,
            AutoListView view, List list, ListenerType type) {
        // The AutoListView's pageHelper turns the listener type into a page id, so a refresh and a
        // load-more request different pages.
        HttpHelper.send(ApiClient.listGoodsOrders(view.pageHelper.getPageID(type)),
                new MineMyCircleLoadListener(activity, view, adapter, list, type));
    }

    // 请求工钱明细
    static void loadWagesDetails(MineMyCircleActivity activity, WagesDetailAdapter adapter,
            AutoListView view, List list, ListenerType type) {
        // Same pattern as loadExchangeRecords, using the money-log request and
        // MyCircleRequestCallback.
        HttpHelper.send(ApiClient.listMoneyLog(view.pageHelper.getPageID(type)),
                new MyCircleRequestCallback(activity, view, adapter, list, type));
    }

    // 把返回的兑换记录填入列表
    static void fillExchangeRecords(ExchangeRecordAdapter adapter, AutoListView view, List list,
            ListenerType type, Object o) {
        // A refresh replaces the list's contents and a load-more appends to them, so the list is
        // cleared only on onRefresh.
        if (type.equals(ListenerType.onRefresh)) {
            list.clear();
        }
        // Parses ExchangeMallRecord items from the response into the shared list, passing the
        // field name "goods_id" to the parser.
        JsonUtils.parseList(o, ExchangeMallRecord.class, list, "goods_id");
        // Hands the response's endMark integer to the list view, which keeps it as paging state.
        view.setEndMark(JsonUtils.getInt(o, "endMark"));
        // Must come after the list changes, or the adapter keeps drawing the old rows.
        adapter.notifyDataSetChanged();
    }

    // 把返回的工钱明细填入列表
    static void fillWagesDetails(WagesDetailAdapter adapter, AutoListView view, List list,
            ListenerType type, Object o) {
        if (type.equals(ListenerType.onRefresh)) {
            list.clear();
        }
        // Same as fillExchangeRecords, but with WagesDetail items and the field name "uid".
        JsonUtils.parseList(o, WagesDetail.class, list, "uid");
        view.setEndMark(JsonUtils.getInt(o, "endMark"));
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dgq_mine_my_circle);
        // Order matters: initData uses the views and the mallType that initView sets.
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The grid exists only in the three-tab layout, since gridOne is looked up only when
        // mallType is 3. The adapter is rebuilt around exchangeMalls on each resume.
        if (mallType == 3) {
            new PlaceholderTask().execute();
            circleGridAdapter = new GoodsAdapter(context, exchangeMalls,
                    screenWidth);
            gridOne.setAdapter(circleGridAdapter);
            gridOne.setOnItemClickListener(new MyCircleItemClickListener(this));
        }
        // Runs on every resume, so coming back from the login screen switches the header from the
        // login hint to the user details.
        if (BaseApp.userSession.loggedIn) {
            nicknameText.setVisibility(View.VISIBLE);
            topLayoutThree.setVisibility(View.VISIBLE);
            loginHint.setVisibility(View.GONE);
            headerImage.setVisibility(View.VISIBLE);
            loadAvatar();
            // A sex value of 1 gets the man icon; every other value, including 0, gets the women
            // icon.
            if (BaseApp.userSession.sex == 1) {
                sexIcon.setImageDrawable(context.getResources().getDrawable(
                        R.drawable.icn_man));
            } else {
                sexIcon.setImageDrawable(context.getResources().getDrawable(
                        R.drawable.icn_women));
            }
            loadAvatar();
            // Appending "" turns the value into text, so a null nickname would show as "null".
            nicknameText.setText(BaseApp.userSession.nickname + "");
            goldText.setText(BaseApp.userSession.payPoints + "");
        } else {
            nicknameText.setVisibility(View.GONE);
            topLayoutThree.setVisibility(View.GONE);
            loginHint.setVisibility(View.VISIBLE);
            headerImage.setVisibility(View.GONE);
        }
    }

    @Override
    protected final void initView() {
        backButton = (Button) findViewById(R.id.btn_back);
        backText = (TextView) findViewById(R.id.tv_back);
        backText.setText("我的工钱");
        nicknameText = (TextView) findViewById(R.id.tv_nickname);
        headerImage = (RoundImageView) findViewById(R.id.iv_setmain_header);
        sexIcon = (ImageView) findViewById(R.id.sex_icon);
        feelText = (TextView) findViewById(R.id.tv_mine_feel);
        goldText = (TextView) findViewById(R.id.tv_include_mine_top_gold);
        innerIcon = (ImageView) findViewById(R.id.inner_icon);

        topLayoutTwo = (RelativeLayout) findViewById(R.id.rl_include_mine_top_2);
        topLayoutThree = (RelativeLayout) findViewById(R.id.rl_include_mine_top_3);

        goldButton = (Button) findViewById(R.id.btn_include_mine_top_gold);

        feelText.setVisibility(View.GONE);
        sexIcon.setVisibility(View.GONE);

        tab1Text = (TextView) findViewById(R.id.tv_vpTab1);
        tab2Text = (TextView) findViewById(R.id.tv_vpTab2);
        tab3Text = (TextView) findViewById(R.id.tv_vpTab3);
        viewPager = (ViewPager) findViewById(R.id.vp_mine_my_circle); // 用于显示各个tab页面的ViewPager
        loginHint = (LinearLayout) findViewById(R.id.ll_login_no);

        LayoutInflater layoutInflater = getLayoutInflater();
        // The pages are inflated with no parent; the pager adapter attaches them later from
        // pageViews.
        pageOne = layoutInflater.inflate(R.layout.dgq_mine_my_circle_one, null);
        pageTwo = layoutInflater.inflate(R.layout.dgq_mine_my_circle_two, null);
        pageThree = layoutInflater.inflate(R.layout.dgq_mine_my_circle_three,
                null);

        pageViews = new ArrayList<View>();
        deployInfo = DeployInfoManager.getInstance().loadDeployInfo(true);
        // The exchange_mall_old field of the deploy info decides how many tabs there are; for
        // example, 0 or 5 falls back to 2 on the next line.
        mallType = deployInfo.exchange_mall_old;
        if (!(mallType == 2 || mallType == 3)) {
            mallType = 2;
        }

        // The order of pageViews sets the pager indices: with three tabs they are 0 mall, 1 wages
        // and 2 records; with two tabs they are 0 wages and 1 records. pullRefreshView and gridOne
        // are only found here, so they stay null in two-tab mode.
        if (mallType == 3) {
            tab1Text.setVisibility(View.VISIBLE);
            pageViews.add(pageOne);
            pageViews.add(pageTwo);
            pageViews.add(pageThree);
            pullRefreshView = (PullToRefreshView) pageOne
                    .findViewById(R.id.main_pull_refresh_view);
            gridOne = (GridView) pageOne
                    .findViewById(R.id.gv_mine_my_circle_one);
            initWagesList();
            initRecordList();
        } else {
            tab1Text.setVisibility(View.GONE);
            pageViews.add(pageTwo);
            pageViews.add(pageThree);
            initWagesList();
            initRecordList();
        }
    }

    @Override
    protected final void initData() {

        circleRequest = new TopicParser();

        innerIcon.setVisibility(View.GONE);
        topLayoutTwo.setVisibility(View.GONE);
        goldButton.setVisibility(View.VISIBLE);

        nicknameText.setText(BaseApp.userSession.nickname + "");
        goldText.setText(BaseApp.userSession.payPoints + "");
        // The lists must exist before the adapters that wrap them are built.
        wagesDetails = new ArrayList<WagesDetail>();
        exchangeMalls = new ArrayList<ExchangeMall>();
        exchangeRecords = new ArrayList<ExchangeMallRecord>();
        wagesAdapter = new WagesDetailAdapter(context, wagesDetails);
        // The wages list refreshes only from the head and has no load listener, while the record
        // list below uses BOTH plus MyCircleLoadMoreListener for paging.
        wagesListView.setRefreshMode(ALVRefreshMode.HEAD); // 刷新下拉
        // The refresh listener is set before autoRefresh so that the automatic first refresh
        // reaches it.
        wagesListView.setOnRefreshListener(new MyCircleRefreshListener(this)); // 下拉刷新事件监听
        wagesListView.autoRefresh(); // 自动执行下拉刷新一次
        wagesListView.setAdapter(wagesAdapter);

        recordAdapter = new ExchangeRecordAdapter(context, exchangeRecords);
        recordListView.setRefreshMode(ALVRefreshMode.BOTH);
        recordListView.setOnRefreshListener(new MyCircleTopicRefreshListener(
                this));
        recordListView.setOnLoadListener(new MyCircleLoadMoreListener(this));
        recordListView.autoRefresh();
        recordListView.setAdapter(recordAdapter);

        int TextUnSelectedColor = context.getResources().getColor(
                R.color.dgq_color_666666);
        int TextSelectedColor = context.getResources().getColor(
                R.color.dgq_white);

        tab1Text.setText("兑换商城");
        tab2Text.setText("工钱明细");
        tab3Text.setText("兑换记录");
        // The index given to each tab's PageClickListener has to match the order of pageViews, so
        // in two-tab mode the wages tab points to page 0 rather than 1.
        if (mallType == 3) {
            tab1Text.setTextColor(TextSelectedColor);
            tab2Text.setTextColor(TextUnSelectedColor);
            tab3Text.setTextColor(TextUnSelectedColor);
            tab1Text.setBackgroundResource(R.drawable.dgq_canvas_rectangle_bg_yellow);
            tab2Text.setBackgroundResource(R.drawable.dgq_canvas_rectangle_bg_white_3);
            tab3Text.setBackgroundResource(R.drawable.dgq_canvas_rectangle_bg_white_3);
            tab1Text.setOnClickListener(new PageClickListener(0, viewPager));
            tab2Text.setOnClickListener(new PageClickListener(1, viewPager));
            tab3Text.setOnClickListener(new PageClickListener(2, viewPager));
        } else {
            tab2Text.setTextColor(TextSelectedColor);
            tab3Text.setTextColor(TextUnSelectedColor);
            tab2Text.setBackgroundResource(R.drawable.dgq_canvas_rectangle_bg_yellow);
            tab3Text.setBackgroundResource(R.drawable.dgq_canvas_rectangle_bg_white_3);
            tab2Text.setOnClickListener(new PageClickListener(0, viewPager));
            tab3Text.setOnClickListener(new PageClickListener(1, viewPager));
        }

        // The pager shows exactly the views that initView put into pageViews, in that order.
        viewPager.setAdapter(new ViewListPagerAdapter(pageViews));
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new TabPageChangeListener());

        backButton.setOnClickListener(this);
        backText.setOnClickListener(this);
        // Guarded because pullRefreshView is only looked up in three-tab mode.
        if (mallType == 3) {
            pullRefreshView.setOnHeaderRefreshListener(this);
            pullRefreshView.setOnFooterRefreshListener(this);
        }
        goldButton.setOnClickListener(this);

        loginHint.setOnClickListener(this);
    }

    // 加载用户头像
    private void loadAvatar() {
        // A null or empty avatar URL falls back to the default avatar for the user's gender.
        if (BaseApp.userSession.avatarUrl != null
                && !BaseApp.userSession.avatarUrl.equals("")) {
            ImageLoader.getInstance().displayImage(
                    BaseApp.userSession.avatarUrl, headerImage);
        } else {
            headerImage
                    .setImageResource(AvatarBitmaps
                            .defaultAvatarResByGender(BaseApp.userSession.sex));
        }
    }

    /**
     * A logged-out user who taps the gold button is sent to the login screen, like a tap on the
     * login hint; a logged-in user goes to the quest reward screen.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
        case R.id.btn_back: // 左上角后退
        case R.id.tv_back:
            finish();
            break;
        case R.id.ll_login_no:
            intent.setClass(this, Loging_Activity.class);
            startActivity(intent);
            break;
        case R.id.btn_include_mine_top_gold:
            if (BaseApp.userSession.loggedIn) {
                intent.setClass(this, MineQuestRewardActivity.class);
                startActivity(intent);
            } else {
                intent.setClass(this, Loging_Activity.class);
                startActivity(intent);
            }
            break;
        default:
            break;
        }
    }

    /**
     * Its fields are computed once, when initData constructs it, so they use the mallType and
     * stride values from that moment.
     */
    final class TabPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * For example, with a stride of 100, type 3 and an offset of 10, the step is 310.
         */
        int scrollStep = pageStride * mallType + pageOffset;
        int scrollRange = scrollStep * mallType;
        int unselectedBackground = R.drawable.dgq_canvas_rectangle_bg_white_3;
        int unselectedColor = context.getResources().getColor(
                R.color.dgq_color_888888);
        int selectedBackground = R.drawable.dgq_canvas_rectangle_bg_yellow;
        int selectedColor = context.getResources().getColor(
                R.color.dgq_white);

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageSelected(int pageNumber) {
            switch (pageNumber) {
            case 0:
                if (mallType == 3) {
                    tab1Text.setTextColor(selectedColor);
                    tab2Text.setTextColor(unselectedColor);
                    tab3Text.setTextColor(unselectedColor);
                    tab1Text.setBackgroundResource(selectedBackground);
                    tab2Text.setBackgroundResource(unselectedBackground);
                } else {
                    tab2Text.setTextColor(selectedColor);
                    tab3Text.setTextColor(unselectedColor);
                    tab2Text.setBackgroundResource(selectedBackground);
                }
                // Tab3 is unselected on page 0 in both modes, so this line sits outside the if.
                tab3Text.setBackgroundResource(unselectedBackground);
                break;
            case 1:
                if (mallType == 3) {
                    tab1Text.setTextColor(unselectedColor);
                    tab2Text.setTextColor(selectedColor);
                    tab3Text.setTextColor(unselectedColor);
                    tab1Text.setBackgroundResource(unselectedBackground);
                    tab2Text.setBackgroundResource(selectedBackground);
                    tab3Text.setBackgroundResource(unselectedBackground);
                } else {
                    tab2Text.setTextColor(unselectedColor);
                    tab3Text.setTextColor(selectedColor);
                    tab2Text.setBackgroundResource(unselectedBackground);
                    tab3Text.setBackgroundResource(selectedBackground);
                }
                break;
            case 2:
                if (mallType == 3) {
                    tab1Text.setTextColor(unselectedColor);
                    tab2Text.setTextColor(unselectedColor);
                    tab3Text.setTextColor(selectedColor);
                    tab1Text.setBackgroundResource(unselectedBackground);
                    tab2Text.setBackgroundResource(unselectedBackground);
                    tab3Text.setBackgroundResource(selectedBackground);
                }
                break;

            default:
                break;
            }
            // 滑块动画
            Animation animation = new TranslateAnimation(scrollStep
                    * currentPage, scrollStep * pageNumber, 0, 0);
            // Updated after the animation is built, so the next selection starts from this page.
            currentPage = pageNumber;
            animation.setFillAfter(true);
            // 动画时长
            animation.setDuration(300);
        }
    }

    /**
     * Reload runnable posted to run 1000 ms later; these callbacks are registered only in
     * three-tab mode.
     */
    @Override
    public final void onHeaderRefresh() {
        pullRefreshView.postDelayed(new MineMyCircleReloadRunnable(this), 1000);
    }

    @Override
    public final void onFooterRefresh() {
        // Same delay, but for loading the next page.
        pullRefreshView.postDelayed(new MineMyCircleLoadRunnable(this), 1000);
    }

    @Override
    protected void onDestroy() {
        // Replaces the view tree with an empty layout before the base class teardown.
        setContentView(R.layout.dgq_null_act);
        super.onDestroy();
    }

    final class PlaceholderTask extends AsyncTask {

        PlaceholderTask() {
        }

        @Override
        protected final Object doInBackground(Object[] objects) {
            return null;
        }

        @Override
        protected final void onPostExecute(Object object) {
        }

    }

}
