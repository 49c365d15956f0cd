/*
 * Shows a user's promotion records on three swipeable pages, with tab titles and a sliding
 * underline cursor: a daily list, a week summary and a month summary. onCreate sets the layout,
 * initViews inflates the pages and binds their views, and initData sizes the cursor, wires
 * listeners and posts the record query. RecordDataCallback stores the parsed Promote and fills the
 * page at currentIndex. PageChangeListener moves the cursor and fills each newly selected page
 * from that same object.
 */
package com.alrario.gai.promote;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alrario.activity.R;
import com.alrario.gai.base.JJBBaseActivity;
import com.alrario.gai.entity.Promote;
import com.alrario.gai.sync.ApiClient;
import com.alrario.gai.sync.OtSyncHandler;
import com.alrario.gai.sync.SoapRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Promote_record extends JJBBaseActivity {
	// viewpager
	private ViewPager viewPager;
	// ImageView 为了实现滑动效果
	private ImageView cursorImage;
	// Tabv 高亮
	private TextView dayTitle, weekTitle, monthTitle;
	// ViewPager的当前配置页
	private List<View> pageViews;
	// 动画图片宽度
	private int cursorWidth;
	// 三个配置页面
	private View dailyView, weekView, monthView;
	private Button backButton;

	/**
	 * Set to this in onCreate before initViews and initData; the adapters and the invite dialog
	 * use it as their context.
	 */
	Context activityContext = null;

	// 游标偏移量
	private int offset = 0;
	// 当前页卡编号
	int currentIndex = 0;

	TextView inviteCodeText;
	ListView dailyList;
	TextView monthHeader, monthDay0, monthDay1, monthDay2;
	TextView monthDay0Active, monthDay1Active, monthDay2Active;
	TextView monthDay0Inactive, monthDay1Inactive, monthDay2Inactive;

	TextView weekHeader, weekDay0, weekDay1, weekDay2;
	TextView weekDay0Active, weekDay1Active, weekDay2Active;
	TextView weekDay0Inactive, weekDay1Inactive, weekDay2Inactive;
	RecordListAdapter dailyAdapter;
	/**
	 * Holds the last parsed record reply. It stays null until RecordDataCallback gets a
	 * successful, parsable answer, and page selections fill nothing while it is null.
	 */
	Promote promote;
	OtSyncHandler promoteParser;
	ApiClient requestHelper;
	/**
	 * Assigned by ExchangeCodeClickListener each time the invite dialog opens, and read by
	 * ConfirmClickListener.
	 */
	EditText inviterInput;

	List<Map<String, Object>> dailyData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityContext = this;
		setContentView(R.layout.jjb_promote_record_promote);
		// initViews must run first, since initData attaches listeners to the views it finds.
		initViews();
		initData();
	}

	@Override
	protected void initViews() {
		inviteCodeText = (TextView) findViewById(R.id.tv_hongbao_introduction_input_code);
		// 上一页按钮
		backButton = (Button) findViewById(R.id.btn_promote_record_back);

		pageViews = new ArrayList<View>();
		LayoutInflater inflater = getLayoutInflater();
		// The pages are inflated once and kept in pageViews; the pager adds and removes these same
		// instances.
		dailyView = inflater.inflate(R.layout.jjb_promote_daily_list, null);
		// The week and month pages inflate the same layout. Their fields are therefore looked up
		// inside each page view, because the activity does not contain the pages yet and could not
		// tell the two apart.
		weekView = inflater.inflate(
				R.layout.jjb_promote_record_promote_viewpager, null);
		monthView = inflater.inflate(
				R.layout.jjb_promote_record_promote_viewpager, null);
		// 添加到子页
		pageViews.add(dailyView);
		// List order fixes the page indexes used everywhere: 0 daily, 1 week, 2 month.
		pageViews.add(weekView);
		pageViews.add(monthView);
		// 板块的TextView
		dayTitle = (TextView) findViewById(R.id.tv_day_title);
		weekTitle = (TextView) findViewById(R.id.tv_week_title);
		monthTitle = (TextView) findViewById(R.id.tv_mon_title);
		viewPager = (ViewPager) findViewById(R.id.vp__promote_record_promote);
		dailyList = (ListView) dailyView.findViewById(R.id.lv_promote_list);

		// 周推广记录
		weekHeader = (TextView) weekView.findViewById(R.id.tv_week_mon_title);
		weekDay0 = (TextView) weekView.findViewById(R.id.tv_day0);
		weekDay1 = (TextView) weekView.findViewById(R.id.tv_day1);
		weekDay2 = (TextView) weekView.findViewById(R.id.tv_day2);
		weekDay0Active = (TextView) weekView.findViewById(R.id.tv_day0_active);
		weekDay1Active = (TextView) weekView.findViewById(R.id.tv_day1_active);
		weekDay2Active = (TextView) weekView.findViewById(R.id.tv_day2_active);
		weekDay0Inactive = (TextView) weekView
				.findViewById(R.id.tv_day0_Inactive);
		weekDay1Inactive = (TextView) weekView
				.findViewById(R.id.tv_day1_Inactive);
		weekDay2Inactive = (TextView) weekView
				.findViewById(R.id.tv_day2_Inactive);
		// 月推广记录
		monthHeader = (TextView) monthView.findViewById(R.id.tv_week_mon_title);
		monthDay0 = (TextView) monthView.findViewById(R.id.tv_day0);
		monthDay1 = (TextView) monthView.findViewById(R.id.tv_day1);
		monthDay2 = (TextView) monthView.findViewById(R.id.tv_day2);
		monthDay0Active = (TextView) monthView.findViewById(R.id.tv_day0_active);
		monthDay1Active = (TextView) monthView.findViewById(R.id.tv_day1_active);
		monthDay2Active = (TextView) monthView.findViewById(R.id.tv_day2_active);
		monthDay0Inactive = (TextView) monthView
				.findViewById(R.id.tv_day0_Inactive);
		monthDay1Inactive = (TextView) monthView
				.findViewById(R.id.tv_day1_Inactive);
		monthDay2Inactive = (TextView) monthView
				.findViewById(R.id.tv_day2_Inactive);
	}

	@Override
	protected void initData() {
		promoteParser = new OtSyncHandler(activityContext);
		requestHelper = new ApiClient(activityContext);

		// 初始化动画配置属性
		cursorImage = (ImageView) findViewById(R.id.iv_promote_record_line_cursor);
		cursorWidth = BitmapFactory.decodeResource(getResources(),
				R.drawable.jjb_detail_cursor).getWidth();// 获取动画图片的宽度
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;// 获取分辨率宽度
		// Centers the cursor in one third of the screen. With a 1080 pixel width and a 60 pixel
		// cursor, offset is (360 - 60) / 2 = 150; integer division drops any remainder.
		offset = (screenW / 3 - cursorWidth) / 2;// 计算偏移量
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);// 移动到中间
		// The cursor view is given one third of the screen width and a height of 4 pixels.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(screenW / 3, 4);// 设置下滑线长度
		cursorImage.setLayoutParams(lp);
		cursorImage.setImageMatrix(matrix);

		dayTitle.setOnClickListener(new TabClickListener(0));
		weekTitle.setOnClickListener(new TabClickListener(1));
		monthTitle.setOnClickListener(new TabClickListener(2));
		backButton.setOnClickListener(new BackClickListener(this));
		inviteCodeText.setOnClickListener(new ExchangeCodeClickListener(this));
		viewPager.setAdapter(new ViewPagerAdapter(pageViews));
		// This is set before the page listener is attached, so page 0 is not reported as selected
		// at start; its data comes from RecordDataCallback while currentIndex is 0.
		viewPager.setCurrentItem(0);
		// Must follow the offset and cursorWidth computation, because PageChangeListener reads
		// both when it is constructed.
		viewPager.setOnPageChangeListener(new PageChangeListener());

		// The reply goes to RecordDataCallback, which fills whichever page is current when it
		// arrives.
		SoapRequest request = requestHelper.requestBuilder.buildPromoteRecordRequest();
		requestHelper.postWithDialogOptions(request, true, true, "正在查询...",
				new RecordDataCallback(this));
	}

	/**
	 * 头标点击监听 3个标题点击事件
	 */
	private final class TabClickListener implements View.OnClickListener {
		/**
		 * Page index this title selects; moving the pager to a different page triggers
		 * PageChangeListener.
		 */
		private int tabIndex = 0;

		public TabClickListener(int index) {
			tabIndex = index;
		}

		@Override
		public void onClick(View v) {
			if (viewPager != null) {
				viewPager.setCurrentItem(tabIndex);
			}
		}
	};

	/**
	 * ViewPager适配器
	 */
	final class ViewPagerAdapter extends PagerAdapter {
		/**
		 * Pre-inflated pages served by position; the list is the same one the activity built.
		 */
		private List<View> pages;

		public ViewPagerAdapter(List<View> pages) {
			this.pages = pages;
		}

		// 销毁position位置的界面
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(pages.get(position));
		}

		// 实例化position位置的界面
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Log.i("promote list", "position:" + position);
			// Adds the kept view and returns it as the page key, which is why isViewFromObject
			// compares by identity; destroyItem only detaches the view, so it can be re-added
			// later.
			container.addView(pages.get(position), 0);
			return pages.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getCount() {
			return pages.size();
		}
	}

	/**
	 * 遍历键值对，添加页面记录到ListView
	 */
	final class RecordListAdapter extends BaseAdapter {
		HashMap<String, Boolean> checkedMap = new HashMap<String, Boolean>();
		private LayoutInflater inflater;
		/**
		 * Each map must hold User_ID, Date and Model with non-null values and isActive as an
		 * Integer, or getView throws.
		 */
		List<Map<String, Object>> data;

		/**
		 * 构造函数
		 */
		public RecordListAdapter(Context context,
				List<Map<String, Object>> data) {
			this.inflater = LayoutInflater.from(context);
			this.data = data;
		}

		@Override
		public int getCount() {
			return this.data.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {// 如果是新条目需要加载
				holder = new ViewHolder();
				convertView = inflater.inflate(
						R.layout.jjb_promote_daily_list_item, null);
				// 用户ID
				holder.userIdText = (TextView) convertView
						.findViewById(R.id.tv_UserID);
				// 投放时间
				holder.dateText = (TextView) convertView
						.findViewById(R.id.tv_date);
				// 机型
				holder.modelText = (TextView) convertView
						.findViewById(R.id.tv_model);
				// 是否激活
				holder.statusText = (TextView) convertView
						.findViewById(R.id.tv_IsActive);
				// 绑定
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.userIdText.setText("ID:"
					+ data.get(position).get("User_ID").toString());
			holder.dateText.setText(data.get(position).get("Date").toString());
			holder.modelText
					.setText(data.get(position).get("Model").toString());

			// Black text and the default label are set on every bind, because a recycled row may
			// still show the red inactive style of an earlier row.
			holder.statusText.setText("新装");
			holder.statusText.setTextColor(getResources().getColor(
					R.color.black));
			// The cast and unboxing throw if isActive is missing or not an Integer; 0 marks the
			// promotion as not active and switches the row to the red label.
			if ((Integer) data.get(position).get("isActive") == 0) {
				holder.statusText.setTextColor(getResources().getColor(
						R.color.red_bg));
				holder.statusText.setText("无效推广");
			}
			return convertView;
		}

		public final class ViewHolder {
			public TextView userIdText;
			public TextView dateText;
			public TextView statusText;
			public TextView modelText;
		}
	}

	/**
	 * 页面切换监听
	 */
	final class PageChangeListener implements ViewPager.OnPageChangeListener {
		// 两幅动画之间的距离
		int one = offset * 2 + cursorWidth;
		int two = one * 2;

		// 滚动状态改变时执行
		@Override
		public void onPageScrollStateChanged(int state) {
		}

		// 页面滚动时执行
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		// 页面切面时执行改变
		@Override
		public void onPageSelected(int position) {
			// Recomputed here from offset and cursorWidth; one is the distance between tab
			// positions, 150 * 2 + 60 = 360 in the initData example, which is one third of the
			// screen.
			one = offset * 2 + cursorWidth;
			// Slides from the old tab's position to the new one, so moving from tab 0 to tab 2
			// goes from 0 to 720 pixels in that example; currentIndex must still hold the old page
			// here.
			Animation animation = new TranslateAnimation(one * currentIndex, one * position, 0,
					0);
			changeTitle(position);
			// Updated before the switch, so the fill below targets the newly selected page and
			// RecordDataCallback later sees it too.
			currentIndex = position;
			// Fill after keeps the cursor at its end position, since the animation does not move
			// the view itself.
			animation.setFillAfter(true);
			animation.setDuration(300);
			cursorImage.startAnimation(animation);

			// Until the query succeeds, promote is null and the page keeps what it showed before.
			// The week and month branches match RecordDataCallback's and must stay in step with
			// them.
			if (promote != null) {
				switch (currentIndex) {
				case 0:
					dailyData = promote.List_Day;
					dailyAdapter = new RecordListAdapter(activityContext, dailyData);
					dailyList.setAdapter(dailyAdapter);
					break;
				case 1:
					weekHeader.setText("周");
					weekDay0.setText(promote.getWeek0());
					weekDay1.setText(promote.getWeek1());
					weekDay2.setText(promote.getWeek2());
					weekDay0Active.setText(promote.getWeek0Active() + "");
					weekDay1Active.setText(promote.getWeek1Active() + "");
					weekDay2Active.setText(promote.getWeek2Active() + "");
					weekDay0Inactive.setText(promote.getWeek0InActive() + "");
					weekDay1Inactive.setText(promote.getWeek1InActive() + "");
					weekDay2Inactive.setText(promote.getWeek2InActive() + "");
					break;
				case 2:
					monthHeader.setText("月份");
					monthDay0.setText(promote.getMon0());
					monthDay1.setText(promote.getMon1());
					monthDay2.setText(promote.getMon2());
					monthDay0Active.setText(promote.getMon0Active() + "");
					monthDay1Active.setText(promote.getMon1Active() + "");
					monthDay2Active.setText(promote.getMon2Active() + "");
					monthDay0Inactive.setText(promote.getMon0InActive() + "");
					monthDay1Inactive.setText(promote.getMon1InActive() + "");
					monthDay2Inactive.setText(promote.getMon2InActive() + "");
					break;
				default:
					break;
				}
			}
		}

		/**
		 * 页卡切换
		 */
		private void changeTitle(int page) {
			// Order must match the page order, so page i highlights tv[i]; a page outside 0 to 2
			// leaves all three gray.
			TextView[] tv = { dayTitle, weekTitle, monthTitle };
			for (int i = 0; i < tv.length; i++) {
				if (i == page) {
					tv[i].setTextColor(getResources().getColor(R.color.blue));
				} else {
					tv[i].setTextColor(getResources().getColor(R.color.gray));
				}
			}
		}
	}
}
