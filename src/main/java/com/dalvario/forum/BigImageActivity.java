/*
 * Shows cached pictures full screen in a ViewPager, with a "current/total" counter and a selected
 * count, and lets the user confirm which picked pictures to keep. initData reads the intent extras
 * and takes the list cached under "selectPicture" from BaseApp. It wraps each URL in a
 * SelectPictureInfo and hands that list to SelectPicturePagerAdapter, while
 * BigImagePageChangeListener receives the activity. The "from" extra decides both how the cache is
 * read and which bars show. On confirm, entries whose page is no longer selected are removed from
 * the shared SelectedPictures.selectedList, and the activity finishes with result 702.
 */
package com.dalvario.forum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.dgq.adapter.SelectPicturePagerAdapter;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.entity.Image_ist;
import com.dalvario.dgq.entity.SelectPictureInfo;
import com.dalvario.dgq.util.select.ImageItem;
import com.dalvario.dgq.util.select.SelectedPictures;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 图片显示
 */
public class BigImageActivity extends BaseActivity implements
		View.OnClickListener {

	private ViewPager imagePager;

	private SelectPicturePagerAdapter adapter;
	private Button backButton;
	TextView backText;
	TextView selectCountText;
	private TextView okText;
	private RelativeLayout topLayout;
	private View topLine;
	ImageButton arrowButton;
	private RelativeLayout agreeLayout;
	private RelativeLayout downLayout;
	TextView downText;
	private RelativeLayout bottomLayout;
	Context activityContext;
	private int position;
	List<String> urls;
	List<SelectPictureInfo> selectedPictures;

	/**
	 * Read from the "isSelect" extra, which defaults to true. It is copied into each picture's
	 * isSelected for "albmAdap" and "post", and it decides whether the count starts at the picture
	 * total or at zero.
	 */
	private boolean isSelect;
	private String from = "";
	private ImageItem item;
	int selectedCount = 0;
	private BaseApp baseApp;
	private int statusValue;
	private int threadId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.imageshower);
		activityContext = this;
		// initView must run before initData, because initData writes to the views that initView
		// looks up.
		initView();
		initData();
	}

	@Override
	protected final void initView() {
		topLayout = (RelativeLayout) findViewById(R.id.ll_picture_show_top);
		topLine = (View) findViewById(R.id.v_line_top);
		arrowButton = (ImageButton) findViewById(R.id.ib_arrow);
		backButton = (Button) findViewById(R.id.btn_back);
		backText = (TextView) findViewById(R.id.tv_back);
		imagePager = (ViewPager) findViewById(R.id.vp_big_image_show);
		bottomLayout = (RelativeLayout) findViewById(R.id.rl_picture_show_bottom);
		okText = (TextView) findViewById(R.id.tv_picture_show_ok);
		selectCountText = (TextView) findViewById(R.id.tv_select_picture_show_num);
		agreeLayout = (RelativeLayout) findViewById(R.id.rl_picture_show_down_agree);
		downLayout = (RelativeLayout) findViewById(R.id.rl_picture_show_down);
		downText = (TextView) findViewById(R.id.tv_picture_show_down);
		arrowButton.setVisibility(View.VISIBLE);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected final void initData() {
		Intent intent = getIntent();
		position = intent.getIntExtra("position", 0);
		from = intent.getStringExtra("from");
		isSelect = intent.getBooleanExtra("isSelect", true);
		item = (ImageItem) intent.getSerializableExtra("item");
		// status and thid are read only when the pictures come from "comments".
		if (from.equals("comments")) {
			statusValue = intent.getIntExtra("status", 0);
			threadId = intent.getIntExtra("thid", 0);
		}

		selectedPictures = new ArrayList<SelectPictureInfo>();
		baseApp = BaseApp.getInstance();
		urls = new LinkedList<String>();
		// For "comments" the cached object is read as a list of Image_ist, and each entry's
		// max URL is used. Any other source reads it as a list of URL strings. With nothing
		// cached, urls stays empty and the pager has no pages.
		Object object = baseApp.takeCacheObject("selectPicture", true);
		if (object != null) {
			if (from.equals("comments")) {
				List<Image_ist> list = (List<Image_ist>) object;
				for (int i = 0; i < list.size(); i++) {
					if (list != null) {
						urls.add(list.get(i).max);
					}
				}
			} else {
				urls = (List<String>) object;
			}
		}
		// Each URL becomes one SelectPictureInfo in the same order, so page i of the pager shows
		// urls.get(i).
		for (int i = 0; i < urls.size(); i++) {
			SelectPictureInfo info = new SelectPictureInfo();
			info.url = urls.get(i);
			// "albmAdap" and "post" (the pictures picked for a post, counted as 已选) mark each picture
			// with the isSelect flag; other sources keep the default isSelected.
			if (from.equals("albmAdap") || from.equals("post")) {
				info.isSelected = isSelect;
			}
			selectedPictures.add(info);
		}
		// 如果为显示已选择图片,赋上原值
		if (isSelect) {
			selectedCount = selectedPictures.size();
		} else {
			selectedCount = 0;
		}
		// Addition runs before concatenation, so position 2 with five URLs shows "3/5".
		backText.setText(position + 1 + "/" + urls.size());
		selectCountText.setText("" + selectedCount);
		// "post" and "albmAdap" get the picking layout with the arrow and bottom bar and no agree
		// bar. Every other source gets a see-through top bar, a white title, the dgq_aipaipai_back
		// icon and only the agree bar.
		if (!from.equals("post")) {
			if (!from.equals("albmAdap")) {
				// As ARGB ints, 0 is fully transparent and -1 is opaque white.
				topLayout.setBackgroundColor(0);
				backText.setTextColor(-1);
				backButton.setBackgroundResource(R.drawable.dgq_aipaipai_back);
				topLine.setVisibility(View.GONE);
				arrowButton.setVisibility(View.GONE);
				bottomLayout.setVisibility(View.GONE);
				agreeLayout.setVisibility(View.VISIBLE);
				bottomLayout.setVisibility(View.GONE);
			} else {
				arrowButton.setVisibility(View.VISIBLE);
				bottomLayout.setVisibility(View.VISIBLE);
				agreeLayout.setVisibility(View.GONE);
				bottomLayout.setVisibility(View.VISIBLE);
			}
		} else {
			arrowButton.setVisibility(View.VISIBLE);
			bottomLayout.setVisibility(View.VISIBLE);
			agreeLayout.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.VISIBLE);
		}

		adapter = new SelectPicturePagerAdapter(activityContext, selectedPictures,
				from);
		imagePager.setAdapter(adapter);
		// The start page is set after the adapter is installed, because ViewPager ignores
		// setCurrentItem while it has no adapter.
		imagePager.setCurrentItem(position);
		imagePager.setOnPageChangeListener(new BigImagePageChangeListener(this));

		backButton.setOnClickListener(this);
		okText.setOnClickListener(this);
		downLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.rl_picture_show_down:
		case R.id.tv_picture_show_ok:
			// Indices are inserted at the front, so the list ends up in descending order. With
			// pictures 1 and 3 unselected it holds [3, 1], and removing index 3 first leaves index
			// 1 pointing at the same entry.
			List<Integer> toRemoveList = new ArrayList<Integer>();
			if (selectedPictures.size() > 0) {
				for (int i = 0; i < selectedPictures.size(); i++) {
					if (!selectedPictures.get(i).isSelected) {
						toRemoveList.add(0,i);
					}
				}
			}else{
				// With no pictures shown, the shared selection is emptied.
				SelectedPictures.selectedList.clear();
			}
			
			// Removals run only when there are no more of them than entries in the shared list.
			// The primitive int index makes remove drop by position, not by value.
			if(toRemoveList.size()<=SelectedPictures.selectedList.size()){
				for(int j=0; j<toRemoveList.size();j++){
					int toRemoveIndex = toRemoveList.get(j);
					SelectedPictures.selectedList.remove(toRemoveIndex);
				}
			}
			
			// The caller receives 702 whether or not anything was removed.
			setResult(702);
			finish();
			break;
		default:
			break;
		}
	}
}
