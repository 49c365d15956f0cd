/*
 * Sets up a three-page swiper of list screens, each page with a tab title and an underline cursor.
 * The highlighted tab and the visible cursor follow the selected page. All pages are inflated from
 * one layout. Which title belongs to which page is decided jointly by the page order in the pager,
 * the tab order given to the listener and the cursor choice in onPageSelected. The lists and their
 * data collections are created here but not filled.
 */
package com.dalvario.forum;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.dgq.adapter.ViewListPagerAdapter;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.entity.PostDetail;
import com.dalvario.dgq.view.AutoListView;
import com.alrario.activity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的老乡
 *
 */
public class MyTownsmanActivity extends BaseActivity implements View.OnClickListener {
    private Button backButton;
    private TextView titleText;
    /** 三个页卡标题TextView */
    private TextView selfportraitTab, postListTab, homemanTab;
    /**
     * Index of the page selected last, written by the page listener.
     */
    private int currentTab = 0;// 当前页卡编号
    private List<View> pageViews;// 页面数组
    private View page1View, page2View, page3View;
    /** 游标 */
    private ImageView cursor1, cursor2, cursor3;
    private ViewPager pager;

    private AutoListView list1, list2, list3;

    private List<PostDetail> postList1, postList2, postList3;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dgq_my_townsman);
        mContext = this;

        initView();
        initData();
    }

    /**
     * 设置显示View
     */
    @Override
    protected final void initView() {
        backButton = (Button) findViewById(R.id.btn_back);
        titleText = (TextView) findViewById(R.id.tv_back);
        selfportraitTab = (TextView) findViewById(R.id.tv_my_hometown_selfprotrait);
        postListTab = (TextView) findViewById(R.id.tv_my_hometown_postlist);
        homemanTab = (TextView) findViewById(R.id.tv_my_hometown_homeman);

        cursor1 = (ImageView) findViewById(R.id.iv_my_hometown_cursor);
        cursor2 = (ImageView) findViewById(R.id.iv_my_hometown_cursor1);
        cursor3 = (ImageView) findViewById(R.id.iv_my_hometown_cursor2);

        pager = (ViewPager) findViewById(R.id.vp_my_hometown_list);
        pageViews = new ArrayList<View>();

        LayoutInflater inflater = LayoutInflater.from(mContext);
        // All three pages come from the same layout, so each list is found under the same id
        // inside its own page view.
        page1View = inflater.inflate(R.layout.dgq_nymph_list_view, null);
        page2View = inflater.inflate(R.layout.dgq_nymph_list_view, null);
        page3View = inflater.inflate(R.layout.dgq_nymph_list_view, null);
        // The pager order is page1, page3, page2: position 1 shows page3View with list3, and
        // position 2 shows page2View with list2.
        pageViews.add(page1View);
        pageViews.add(page3View);
        pageViews.add(page2View);

        list1 = (AutoListView) page1View.findViewById(R.id.pull_nymph_list);
        list2 = (AutoListView) page2View.findViewById(R.id.pull_nymph_list);
        list3 = (AutoListView) page3View.findViewById(R.id.pull_nymph_list);
    }

    /**
     * 初始化页面数据
     */
    @Override
    protected final void initData() {
        postList1 = new ArrayList<PostDetail>();
        postList2 = new ArrayList<PostDetail>();
        postList3 = new ArrayList<PostDetail>();

        // Set before any adapter exists; position 0 is where a ViewPager starts in any case.
        pager.setCurrentItem(0);
        pager.setAdapter(new ViewListPagerAdapter(pageViews));
        // The tab order matches the pager order: position 1 highlights homemanTab and position 2
        // highlights postListTab.
        TextView[] tabViews = new TextView[]{selfportraitTab, homemanTab,
                postListTab};
        pager.setOnPageChangeListener(new TownsmanPageChangeListener(tabViews));

        // 关闭界面事件
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    /**
     * Receives the tabs in pager order. On each selection it recolors them and shows the cursor
     * for that page; scroll callbacks are ignored.
     */
    public final class TownsmanPageChangeListener implements ViewPager.OnPageChangeListener {
        private TextView[] tabViews;
        /**
         * The same white as the selected color but with alpha 0x4c, so unselected titles appear
         * faded.
         */
        int unselectedColor = Color.parseColor("#4cFFFFFF");
        int selectedColor = Color.parseColor("#FFFFFF");

        TownsmanPageChangeListener(TextView[] tabViews) {
            this.tabViews = tabViews;
        }

        @Override
        public final void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public final void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public final void onPageSelected(int index) {
            // Example: selecting position 1 highlights homemanTab and shows cursor3, the cursor
            // paired with page3View. An index outside 0 to 2 only updates currentTab.
            currentTab = index;
            if (index == 0) {
                updateTabColors(index);
                cursor1.setVisibility(View.VISIBLE);
                cursor2.setVisibility(View.INVISIBLE);
                cursor3.setVisibility(View.INVISIBLE);
            } else if (index == 1) {
                updateTabColors(index);
                cursor1.setVisibility(View.INVISIBLE);
                cursor2.setVisibility(View.INVISIBLE);
                cursor3.setVisibility(View.VISIBLE);
            } else if (index == 2) {
                updateTabColors(index);
                cursor1.setVisibility(View.INVISIBLE);
                cursor2.setVisibility(View.VISIBLE);
                cursor3.setVisibility(View.INVISIBLE);
            }
        }

        /**
         * 更新导航栏颜色
         *
         * @param curIndex 选中的页卡
         */
        private void updateTabColors(int curIndex) {
            // Walks every tab, so exactly the one at curIndex gets the selected color and all
            // others get the faded one.
            for (int index = 0; index < tabViews.length; index++) {
                if (index == curIndex) {
                    tabViews[index].setTextColor(selectedColor);
                } else {
                    tabViews[index].setTextColor(unselectedColor);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Replaces the content with another layout before the base teardown runs.
        setContentView(R.layout.dgq_null_act);
        super.onDestroy();
    }
}
