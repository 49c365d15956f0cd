/*
 * Shows one period's goddess or male-god theme page: a banner, a rank entry, an author search box
 * and a paged list of entries, chosen by the "sex" extra. Loading is a chain. loadScores requests
 * the theme list, then onThemeDataLoaded picks the theme at selectedPosition, sets themeFsid, and
 * either looks up the user's own upload or calls bindList. bindList and fetchList request page 1,
 * and onListLoaded merges the result into infoList, which the adapter displays. selectedPosition,
 * themeFsid and extraResponse carry state between these steps, so a theme must be loaded before
 * its list. The "ismark" and "isupload" preference flags make onResume refresh, and fetchList
 * clears them.
 */
package com.dalvario.forum;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.dgq.adapter.GodItemAdapter;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.base.DeviceInfo;
import com.dalvario.dgq.parser.NymphParser;
import com.dalvario.dgq.entity.NumyphOrMangodInfo;
import com.dalvario.dgq.entity.NymphOrGodThemeData;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.image.ImageOptionsHelper;
import com.dalvario.dgq.main.MainFragmentActivity;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.ApiRequest;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.net.JsonUtil;
import com.dalvario.dgq.view.waterpull.XListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;
import com.alrario.gai.loginManage.view.Loging_Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 女神男神活动
 */
public class NymphAndGodActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * 标记
     */
    private int mark;
    /**
     * Entries the adapter displays; created once in initData and handed to the adapter and to
     * bindList, so clearing or merging into it changes what the list shows.
     */
    ArrayList<NumyphOrMangodInfo> infoList;
    XListView listView;
    /**
     * 往期主题入口
     */
    private TextView shareView;
    private Intent launchIntent;
    TextView backView;
    ImageView topImage;

    /**
     * 标题上面的关闭按钮
     */
    private TextView closeButton;

    /**
     * 标题上面的返回按鈕
     */
    private Button backButton;

    private EditText searchEdit;
    /**
     * 查询作者布局
     */
    private RelativeLayout authorSearchLayout;

    /**
     * 排行榜入口
     */
    private RelativeLayout rankEnterLayout;

    GodItemAdapter adapter;

    /**
     * Themes from the last theme response; index selectedPosition picks the current one, and the
     * whole list goes to the theme picker through CacheStore.
     */
    List<NymphOrGodThemeData> themeDatas;

    /**
     * Index into themeDatas of the shown theme; starts at 0 and is replaced by the "position"
     * extra of a 602 result.
     */
    int selectedPosition = 0;

    /**
     * Id of the selected theme, sent with list, own-upload, search and rank requests; stays 0
     * until a theme at selectedPosition has loaded.
     */
    int themeFsid;

    /**
     * Page number sent with listFaceScores; fetchList sets it to 1 on every refresh.
     */
    int pageIndex;

    /**
     * From the "sex" extra, default 0; 0 selects the women's request and preference keys in
     * loadScores and onResume, any other value the men's.
     */
    int sex;

    private String fromWhere;

    /**
     * Response of the own-upload lookup; onListLoaded reads its "results" object only on same-sex
     * refreshes.
     */
    Object extraResponse;

    NymphParser dataParser;
    private ImageView redCircle;
    private ImageView rankHeadImage;
    private TextView rankTitle;
    private int loadFlag = 0;
    /**
     * True after a same-sex refresh found the user's upload; passed to the rank page as
     * "isUpLoder".
     */
    Boolean isUploader = false;
    /**
     * urlFull of the selected theme, opened in the web view when the banner is tapped; empty until
     * themes arrive.
     */
    String currentUrl = "";

    /**
     * Mirrors is_frist_womangod or is_frist_mangod; once it reads false the red dot on the rank
     * entry is hidden.
     */
    private boolean isFirstVisit = true;
    /**
     * Banner URL of the selected theme; keeps its previous value when themeDatas has no entry at
     * selectedPosition.
     */
    String imageUrl = "";

    /**
     * 主题数据返回后，刷新标题、顶部图片并加载列表
     */
    static void onThemeDataLoaded(NymphAndGodActivity activity, Object response) {
        // Static, so it reaches the activity's fields through the passed instance; the guard below
        // leaves title, themeFsid and currentUrl unchanged when selectedPosition is past the end,
        // e.g. 3 themes and position 3.
        activity.themeDatas.clear();
        activity.themeDatas = NymphParser.parseThemeList(activity.themeDatas, response);
        if (activity.themeDatas.size() > activity.selectedPosition) {
            activity.backView.setText(activity.themeDatas.get(activity.selectedPosition).title);
            activity.themeFsid = activity.themeDatas.get(activity.selectedPosition).fsid;
            activity.currentUrl = activity.themeDatas.get(activity.selectedPosition).urlFull;
        }
        activity.adapter.setFsid(activity.themeFsid);
        // When this page's sex equals a signed-in user's, the list is only fetched after the
        // user's own upload for this theme is looked up, so that upload can be placed first on
        // refresh.
        if (activity.sex == BaseApp.userSession.sex) {
            // Logged in: the lookup is sent with infoList and bindList is not called on this
            // branch; logged out: there is no upload to look up, so the list loads directly.
            if (BaseApp.isLoggedIn()) {
                HttpHelper.send(ApiClient.getMyFaceScore(activity.themeFsid),
                        new NymphAndGodDataListener(activity, activity.infoList));
            } else {
                activity.bindList(activity.infoList);
            }
        } else {
            activity.bindList(activity.infoList);
        }
        int position = activity.selectedPosition;
        if (activity.themeDatas.size() > position) {
            activity.imageUrl = activity.themeDatas.get(position).imgFull;
        }
        // The banner is loaded even if no theme matched, using the previous imageUrl, which is
        // empty on the first load.
        ImageLoader.getInstance().displayImage(activity.imageUrl, activity.topImage,
                ImageOptionsHelper.getInstance().getDisplayOptions(),
                ImageOptionsHelper.getInstance().getLoadingListener());
    }

    /**
     * Static entry point to the private bindList through the passed activity.
     */
    static void startListLoading(NymphAndGodActivity activity, ArrayList list) {
        activity.bindList(list);
    }

    /**
     * 列表数据返回后合并数据，同性别时把自己上传的作品放在首位
     */
    static void onListLoaded(NymphAndGodActivity activity, ArrayList list,
            Object response, ListenerType listenerType) {
        // A refresh clears the list so page 1 replaces older rows; a load-more keeps them and the
        // parser appends.
        if (listenerType == ListenerType.onRefresh) {
            list.clear();
        }
        ArrayList<NumyphOrMangodInfo> mergedList = activity.dataParser.mergeNymphs(list, response);
        // Own-upload handling runs only on refresh and only for the matching sex. extraResponse
        // must already hold the upload lookup; its "results" object decides whether the user's
        // entry or the upload entry (row 0 of the adapter) is prepended at index 0 and whether the
        // uploader flag is set.
        if (listenerType == ListenerType.onRefresh && BaseApp.userSession.sex == activity.sex) {
            if (JsonUtil.getJsonObject(activity.extraResponse, "results") != null) {
                mergedList.add(0, NymphParser.parseUploadInfo(activity.extraResponse));
                activity.adapter.setUploadMode(1);
                activity.isUploader = true;
            } else {
                mergedList.add(0, new NumyphOrMangodInfo());
                activity.adapter.setUploadMode(0);
                activity.isUploader = false;
            }
        }
        // Page size is the merged count including any prepended row, e.g. 10 merged entries plus
        // the own-upload row gives 11.
        activity.listView.setPageSize(mergedList.size());
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dgq_nymph_and_god);
        // initView must run first, because initData wires listeners on the views it finds and then
        // starts the first theme request.
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 页面恢复
        mark = appHelper.getInt("ismark", 0);
        // fetchList removes both "ismark" and "isupload", so each time another screen sets one, it
        // causes only one reload or redraw here.
        int isUpload = appHelper.getInt("isupload", 0);
        Object obj = BaseApp.getInstance().takeCacheObject(
                "NymphAndGodActivityOnResume", true);
        // Re-read on every resume because tapping the rank entry writes false before leaving, so
        // on return the red dot disappears.
        if (sex == 0) {
            isFirstVisit = appHelper.getBoolean("is_frist_womangod", true);
            if (isFirstVisit == false) {
                redCircle.setVisibility(View.GONE);
            }
        } else {
            isFirstVisit = appHelper.getBoolean("is_frist_mangod", true);
            if (isFirstVisit == false) {
                redCircle.setVisibility(View.GONE);
            }
        }

        // A set upload flag or a cached object under this key reloads the themes, and through
        // onThemeDataLoaded the list too.
        if (isUpload == 1 || obj != null) {
            loadScores();

        }
        if (mark == 1) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected final void initView() {
        backView = (TextView) findViewById(R.id.tv_back);
        // 标题上面的关闭按钮
        closeButton = (TextView) findViewById(R.id.btn_close);
        // 标题上面的返回按鈕
        backButton = (Button) findViewById(R.id.btn_back);
        shareView = (TextView) findViewById(R.id.tv_share);
        shareView.setText("往期");
        shareView.setTextSize(16);
        shareView.setVisibility(View.VISIBLE);
        // 主题选择下方的listview
        listView = (XListView) findViewById(R.id.xlv_nymph_god);
        // The header is inflated without a parent and added to the list, so its children are
        // looked up on headerView, not on the activity.
        View headerView = View.inflate(this, R.layout.dgq_god_list_header, null);
       
        
        listView.addHeader(headerView);
        authorSearchLayout = (RelativeLayout) headerView
                .findViewById(R.id.rl_god_photo_author_search);
        searchEdit = (EditText) headerView.findViewById(R.id.god_author_et_search);
        topImage = (ImageView) headerView
                .findViewById(R.id.iv_nymph_and_god_top_image);
        rankEnterLayout = (RelativeLayout) headerView
                .findViewById(R.id.rl_god_rank_enter);
        rankHeadImage = (ImageView) headerView
                .findViewById(R.id.iv_god_rank_head);
        rankTitle = (TextView) headerView
                .findViewById(R.id.tv_god_rank);
        redCircle = (ImageView) headerView
                .findViewById(R.id.tv_god_red_circle);
    }

    @Override
    protected final void initData() {
        backView.setOnClickListener(this);
        // 返回
        backButton.setOnClickListener(this);
        // 排行榜入口
        rankEnterLayout.setOnClickListener(this);
        // 顶部banner
        topImage.setOnClickListener(this);
        // 搜索作者
        searchEdit.setOnClickListener(this);

        shareView.setOnClickListener(this);

        infoList = new ArrayList<NumyphOrMangodInfo>();
        themeDatas = new ArrayList<NymphOrGodThemeData>();

        dataParser = new NymphParser();

        // The adapter is built over infoList before the sex extra is read, so sex reaches it
        // through setSex below.
        adapter = new GodItemAdapter(context, infoList, listView, 0);
        Intent intent = getIntent();
        sex = intent.getIntExtra("sex", 0);
        listView.setAdapter(adapter);
        listView.setSex(sex);
        // With "from_where" present the close button replaces the back button, and its value later
        // decides whether the main screen is opened on leaving.
        if (intent.hasExtra("from_where")) {
            fromWhere = intent.getStringExtra("from_where");
            closeButton.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.GONE);
        } else {
            closeButton.setVisibility(View.GONE);
            backButton.setVisibility(View.VISIBLE);
        }
        adapter.setSex(sex);
        adapter.setUploadMode(0);// 上传模式
        // Passes the initial theme index 0; onActivityResult updates it when another theme is
        // picked.
        adapter.setQi(selectedPosition);
        if (sex == 1) {
            rankHeadImage.setImageResource(R.drawable.man_god);
            rankTitle.setText("本期男神排行榜");
            isFirstVisit = appHelper.getBoolean("is_frist_mangod", true);
            if (isFirstVisit == false) {
                redCircle.setVisibility(View.GONE);
            }
        } else {
            rankHeadImage.setImageResource(R.drawable.woman_god);
            rankTitle.setText("本期女神排行榜");
            isFirstVisit = appHelper.getBoolean("is_frist_womangod", true);
            if (isFirstVisit == false) {
                redCircle.setVisibility(View.GONE);
            }
        }

        // 设置顶部图片的宽高
        int bannerWidth = screenWidth;
        int bannerHeight = 0;
        // Height is width×282/720 in integer math minus a trim chosen by width: 480 gives
        // 188−8=180, 320 gives 125−5=120, 720 gives 282−12=270.
        if (bannerWidth == 480) {
            bannerHeight = ((bannerWidth * 282 / 720) - 8);

        } else if (bannerWidth == 320) {
            bannerHeight = ((bannerWidth * 282 / 720) - 5);

        } else {
            bannerHeight = ((bannerWidth * 282 / 720) - 12);
        }
        LinearLayout.LayoutParams lyParams = new LinearLayout.LayoutParams(
                bannerWidth, bannerHeight);
        topImage.setLayoutParams(lyParams);
        // Starts the load chain; the list itself is only requested after the theme response has
        // set themeFsid.
        loadScores();
        closeButton.setOnClickListener(this);
    }

    /**
     * Installs a refresh listener bound to this list, then fetches page 1 at once; themeFsid must
     * already hold the selected theme.
     */
    private void bindList(final ArrayList<NumyphOrMangodInfo> list) {
        listView
                .setXListViewListener(new NymphAndGodRefreshListener(this, list));
        fetchList(list, ListenerType.onRefresh, themeFsid);
    }

    /**
     * 查询本期图片信息
     */
    private void loadScores() {
        ApiRequest url = null;
        // sex 0 requests the women's theme list, any other value the men's.
        if (sex == 0) {
            url = ApiClient.listWomenScores();
        } else {
            url = ApiClient.listManScores();
        }
        HttpHelper.send(url, new NymphAndGodResultListener(this));
    }

    /**
     * Only a refresh resets pageIndex; a load-more sends the current value unchanged.
     */
    final void fetchList(final ArrayList<NumyphOrMangodInfo> list,
            ListenerType listenerType, int themeFsid) {

        if (listenerType == ListenerType.onRefresh) {
            this.pageIndex = 1;
        }

        ApiRequest request = ApiClient.listFaceScores(themeFsid, pageIndex);
        HttpHelper.send(request, new NymphAndGodResponseListener(this, list,
                listenerType));
        // Clearing the flags here keeps onResume from repeating a reload that has just been
        // started.
        appHelper.remove("ismark");
        appHelper.remove("isupload");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatches on the result code, not on the request codes 601 and 727; 723 is what the
        // rank page's back button returns.
        switch (resultCode) {
            case 602:
                // Stores the picked theme index, then reloads the themes so onThemeDataLoaded
                // selects that index.
                selectedPosition = data.getIntExtra("position", -1);
                loadScores();
                adapter.setQi(selectedPosition);
                return;
            case 604:
                // Shows the returned "mark" value as a toast.
                int result = data.getIntExtra("mark", 0);
                showShortToast(result + "");
                return;
            case 723:
                // 从排行榜返回后，重新加载数据
                loadScores();
                return;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 标题上面的关闭按钮
            case R.id.btn_close:
                // Close opens the main screen when started from frontCoverActivity, then falls
                // through into btn_back and finishes.
                if (fromWhere != null
                        && fromWhere.equalsIgnoreCase("frontCoverActivity")) {
                    openActivity(MainFragmentActivity.class);
                }
            case R.id.btn_back:
                this.finish();
                break;
            case R.id.tv_share:
            case R.id.tv_back:
                // The picker opens only with more than one theme and a connection; otherwise the
                // toast is shown.
                if (themeDatas.size() > 1 && DeviceInfo.isNetworkConnected()) {
                    // NymphGodThemeActivity reads this list back with the same "godThemeDatas"
                    // key.
                    CacheStore.put("godThemeDatas", themeDatas);
                    launchIntent = new Intent(context,
                            NymphGodThemeActivity.class);
                    launchIntent.putExtra("size", themeDatas.size());
                    startActivityForResult(launchIntent, 601);
                } else {
                    showShortToast("当前网络不可以,请检查网络!");
                }
                break;
            case R.id.god_author_et_search:
                // Searching needs a session; without one the login screen opens with type 0 and no
                // search starts.
                if (BaseApp.isLoggedIn()) {
                    launchIntent = new Intent(context, SearchGodNameActivity.class);
                    launchIntent.putExtra("fsid", themeFsid);
                    launchIntent.putExtra("sex", sex);
                    startActivity(launchIntent);
                }else {
                    Intent intent=new Intent();
                    intent.setClass(this, Loging_Activity.class);
                    intent.putExtra("type", 0);
                    startActivity(intent);
                }

                break;
            case R.id.iv_nymph_and_god_top_image:
                launchIntent = new Intent(this, WebviewActivity.class);
                launchIntent.putExtra("loadurl", currentUrl);
                launchIntent.putExtra("webView_title", "爱拍拍活动详情");
                startActivity(launchIntent);
                break;
            // Writing false clears the red dot on return; the extras are the ones
            // NymphRankListActivity reads, and the title falls back to empty when selectedPosition
            // is outside themeDatas.
            case R.id.rl_god_rank_enter:
                if (sex == 0) {
                    appHelper.putBoolean("is_frist_womangod", false);
                } else {
                    appHelper.putBoolean("is_frist_mangod", false);
                }
                launchIntent = new Intent(context, NymphRankListActivity.class);
                launchIntent.putExtra("fsid", themeFsid);
                launchIntent.putExtra("sex", sex);
                launchIntent.putExtra("isUpLoder", isUploader);
                if (themeDatas.size() > selectedPosition) {
                    launchIntent.putExtra("title",
                            themeDatas.get(selectedPosition).title);
                } else {
                    launchIntent.putExtra("title", "");
                }
                launchIntent.putExtra("qi", selectedPosition);
                startActivityForResult(launchIntent, 727);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back mirrors the close button: main screen for frontCoverActivity, then finish, and the
        // event still goes to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (fromWhere != null
                    && fromWhere.equalsIgnoreCase("frontCoverActivity")) {
                openActivity(MainFragmentActivity.class);
            }
            NymphAndGodActivity.this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    // 销毁Activity时，清空界面
    @Override
    protected void onDestroy() {
        // Replaces the view tree with an empty layout before the base class tears the activity
        // down.
        setContentView(R.layout.dgq_null_act);
        super.onDestroy();

    }
}
