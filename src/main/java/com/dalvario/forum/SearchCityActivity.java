/*
 * Lists cities for selection with an A–Z side index. CityAdapter builds both the rows and a
 * letter-to-row index from each city's sort field, and LetterSelectListener uses that index to
 * jump the list and briefly show the touched letter in a floating overlay. initData starts a
 * LocationHelper with a CityPickCallback2 and adds the overlay TextView directly to the
 * WindowManager. That is why onDestroy stops the helper, cancels the pending hide task and removes
 * the overlay. loadCities requests the city list through HttpHelper, and showCities swaps in an
 * adapter for the returned list, which also rebuilds the shared index fields.
 */
package com.dalvario.forum;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.location.LocationHelper;
import com.dalvario.dgq.parser.CityInfoParser;
import com.dalvario.dgq.entity.CityInfo;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.net.NetClient;
import com.dalvario.dgq.view.LetterListView;
import com.alrario.activity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

public class SearchCityActivity extends BaseActivity implements OnClickListener {
	/**
	 * 顶部头标题栏
	 */
	private TextView titleView;

	/**
	 * 返回按钮和返回文字
	 */
	private Button backButton;
	private TextView backText;

	ListView cityListView;
	
	private TextView overlayText;
	private ProgressBar progressBar;
	
	List<CityInfo> cities;

	BaseAdapter cityAdapter;
	CityInfoParser cityLoader;
	NetClient dataHelper;

	// 加载状态
	boolean loading = false;
	String latitude = "";
	String longitude = "";
	String city = "";
	


	LocationHelper.LocationCallback cityCallback;
	private LocationHelper cityService;

	/**
	 * 城市选择索引字母
	 */
	private String[] letters;
	LetterListView letterListView;
	/**
	 * Maps a sort letter to the first row of its group. For example, sorts Beijing, Baoding,
	 * Chengdu give {B=0, C=2} and letters [B, null, C]. Each new CityAdapter replaces both this
	 * map and letters.
	 */
	private HashMap<String, Integer> letterPositions;
	/**
	 * The handler and hideOverlayTask together hide the overlay 1500 ms after the last letter
	 * touch.
	 */
	private Handler handler;
	private HideOverlayTask hideOverlayTask;
	int selectedIndex;
	Context activityContext;
	ProgressBar loadingBar;
	Boolean searchFlag;
	
	/**
	 * 搜索栏
	 */
	private ImageView searchIcon;
	private EditText searchEdit;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_my_city);
		activityContext = this;
		initView();
		initData();
	}

	@Override
	protected final void initView() {
		titleView = (TextView) findViewById(R.id.tv_search_citys_title);

		backButton = (Button) findViewById(R.id.btn_search_citys_back);
		backText = (TextView) findViewById(R.id.tv_search_citys_back);
		
		
		searchIcon = (ImageView) findViewById(R.id.iv_search_city_search);
		searchEdit = (EditText) findViewById(R.id.et_search_city_edit);
		progressBar = (ProgressBar) findViewById(R.id.pb_search_city);

		
	
		cityListView = (ListView) findViewById(R.id.list_view);
		letterListView = (LetterListView) findViewById(R.id.LetterListView);
		loadingBar = (ProgressBar) findViewById(R.id.progressBar1);
	}

	@Override
	protected final void initData() {
		cities = new ArrayList<CityInfo>();
		// Building the adapter, even on an empty list, sets letterPositions and letters to empty
		// values before any index touch can read them.
		cityAdapter = new CityAdapter(this, cities);
		cityListView.setAdapter(cityAdapter);
		cityLoader = new CityInfoParser();
		dataHelper = new NetClient();
		// The location helper starts right away, and onDestroy stops it.
		cityCallback = new CityPickCallback2(this);
		cityService = new LocationHelper(cityCallback);
		cityService.start();
		

		// This replaces the empty map the adapter just made with another empty one; the next
		// CityAdapter overwrites it again.
		letterPositions = new HashMap<String, Integer>();

		handler = new Handler();
		hideOverlayTask = new HideOverlayTask();
		LayoutInflater inflater = LayoutInflater.from(this);
		overlayText = (TextView) inflater.inflate(R.layout.dgq_overlay,
				null);
		// The overlay starts invisible, and only a letter touch shows it.
		overlayText.setVisibility(View.INVISIBLE);

		// The overlay is neither touchable nor focusable, so touches and key input pass through it
		// to the activity below. The translucent pixel format lets it draw over the list.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
						| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);

		WindowManager windowManager = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		// The overlay is its own window, not part of the content view, so it is not torn down with
		// the activity's views and has to be removed in onDestroy.
		windowManager.addView(overlayText, lp);

		letterListView.setOnTouchingLetterChangedListener(new LetterSelectListener());

		titleView.setOnClickListener(this);
		backButton.setOnClickListener(this);
		backText.setOnClickListener(this);
		searchIcon.setOnClickListener(this);

		cityListView.setOnItemClickListener(new CityItemClickListener(this));
	}

	/**
	 * 请求城市列表
	 */
	void loadCities() {
		HttpHelper.send(ApiClient.getCityList(), new CityListCallback(this));
	}

	/**
	 * 用返回的城市列表重建适配器
	 */
	void showCities(List<CityInfo> list) {
		// Creating a new adapter reruns its constructor, which rebuilds letterPositions and
		// letters for the new list and keeps the side index in step with the rows.
		cityAdapter = new CityAdapter(this, list);
		cityListView.setAdapter(cityAdapter);
	}

	/**
	 * 索引列表滑动监听器
	 * 
	 */
	private final class LetterSelectListener implements
			LetterListView.OnTouchingLetterChangedListener {
		@Override
		public final void onTouchingLetterChanged(final String letter) {
			// A letter with no city group is ignored. Otherwise the list jumps to the group's
			// first row and the overlay shows that row's letter. Any pending hide is cancelled
			// before a new one is scheduled, so repeated touches keep the overlay up until 1500 ms
			// after the last one.
			if (letterPositions.get(letter) != null) {
				int position = letterPositions.get(letter);
				cityListView.setSelection(position);
				overlayText.setText(letters[position]);
				overlayText.setVisibility(View.VISIBLE);
				handler.removeCallbacks(hideOverlayTask);
				handler.postDelayed(hideOverlayTask, 1500);
			}
		}
	}

	private final class HideOverlayTask implements Runnable {
		@Override
		public final void run() {
			overlayText.setVisibility(View.GONE);
		}
	}

	/**
	 * Maps a sort value to its index letter. The string ¤ comes back unchanged, and a first
	 * character in A–Z or a–z comes back upper-cased. Null, blank or any other first character
	 * gives #. For example, " beijing" gives B and 重庆 gives #.
	 */
	static String sortLetter(final String str) {
		if (str != null) {
			if (str.equalsIgnoreCase("¤")) {
				return "¤";
			} else {
				if (str.trim().length() == 0) {
					return "#";
				}
				char c = str.trim().substring(0, 1).charAt(0);
				// 正则表达式，判断首字母是否是英文字母
				Pattern pattern = Pattern.compile("^[A-Za-z]+$");
				if (pattern.matcher(String.valueOf(c)).matches()) {
					return String.valueOf(c).toUpperCase();
				} else {
					return "#";
				}
			}
		} else {
			return "#";
		}
	}

	private final class CityAdapter extends BaseAdapter {
		private List<CityInfo> cities;
		private LayoutInflater inflater;

		public CityAdapter(final Context context, final List<CityInfo> cities) {
			inflater = LayoutInflater.from(context);
			this.cities = cities;
			// The constructor writes the outer letterPositions and letters fields, so the most
			// recently built adapter owns the index.
			letterPositions = new HashMap<String, Integer>();
			letters = new String[cities.size()];
			for (int i = 0; i < cities.size(); i++) {
				String name = cities.get(i).sort.toString();
				String currentStr = sortLetter(name);
				// Position 0 is compared with a single space, which sortLetter never returns, so
				// the first row always starts a group.
				String previewStr = (i - 1) >= 0 ? sortLetter(cities.get(i - 1).sort.toString()) : " ";
				if (!previewStr.equals(currentStr)) {
					String sortLetter = sortLetter(cities.get(i).sort.toString());
					letterPositions.put(sortLetter, i);
					letters[i] = sortLetter;
				}
			}
		}

		@Override
		public final int getCount() {
			return cities.size();
		}

		@Override
		public final Object getItem(final int position) {
			return cities.get(position);
		}

		@Override
		public final long getItemId(final int position) {
			return position;
		}

		/**
		 * Rows are recycled through convertView, with a CityViewHolder stored as the view's tag so
		 * the child views are not looked up again.
		 */
		@Override
		public final View getView(final int position, final View convertView, final ViewGroup parent) {
			CityViewHolder viewHolder;

			View view = convertView;
			if (convertView == null) {
				view = inflater.inflate(R.layout.dgq_my_city_list_item, null);
				viewHolder = new CityViewHolder();
				viewHolder.alphaText = (TextView) view.findViewById(R.id.alpha);
				viewHolder.nameText = (TextView) view.findViewById(R.id.name);
				viewHolder.numberText = (TextView) view.findViewById(R.id.number);
				
				view.setTag(viewHolder);
			} else {
				viewHolder = (CityViewHolder) view.getTag();
			}
			
			CityInfo data = cities.get(position);
			viewHolder.nameText.setText(data.name);
			viewHolder.numberText.setText(data.city_id+"");
			String currentStr = sortLetter(cities.get(position).sort.toString());
			String previewStr = (position - 1) >= 0 ? sortLetter(cities.get(position - 1).sort.toString()) : " ";
			// The letter header shows only on the first row of a group, using the same
			// previous-row comparison as the constructor, so row headers match letterPositions.
			if (!previewStr.equals(currentStr)) {
				viewHolder.alphaText.setVisibility(View.VISIBLE);
				viewHolder.alphaText.setText(currentStr);
			} else {
				viewHolder.alphaText.setVisibility(View.GONE);
			}
			// The # group is labelled 热门城市 instead of #.
			if (viewHolder.alphaText.getText().toString().equalsIgnoreCase("#")) {
				viewHolder.alphaText.setText("热门城市");
			}
			return view;
		}

		private final class CityViewHolder {
			TextView nameText;
			TextView numberText;
			TextView alphaText;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * The hide task is removed before the overlay window, so it cannot run once the view is gone.
	 * The overlay is removed from the WindowManager because it was added there directly.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		cityService.stop();
		handler.removeCallbacks(hideOverlayTask);
		((WindowManager) getSystemService(Context.WINDOW_SERVICE)).removeView(overlayText);
		this.setContentView(R.layout.dgq_null_act);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_search_citys_title:
			this.finish();
			break;
		case R.id.btn_search_citys_back:
			this.finish();
			break;
		case R.id.tv_search_citys_back:
			this.finish();
			break;
		
		default:
			break;
		}
	}

}
