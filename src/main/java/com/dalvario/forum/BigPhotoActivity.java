/*
 * Shows a user's photos full size in a ViewPager. initData requests the photo list for the
 * intent's uid with BigPhotoListCallback. showPhotos replaces the list with the parsed result,
 * sizes the bitmaps and photoViews arrays to the photo count, and starts one image load per photo,
 * each load listener carrying that photo's index. showPhotoPager installs BigPhotoPagerAdapter,
 * jumps to the intent's position and attaches the page-change listener. Both helpers are static
 * and take the activity as their first argument.
 */
package com.dalvario.forum;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.parser.EditorialParser;
import com.dalvario.dgq.entity.Photo;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.util.image.DragImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alrario.activity.R;

import java.util.ArrayList;
import java.util.List;

/*****
 * 大图Activity
 */
public class BigPhotoActivity extends BaseActivity implements View.OnClickListener {

	private Button cancelButton;
	private LinearLayout rootLayout;
	private int uid;
	private DragImageView contentImage;
	private EditorialParser model;
	ViewPager photoPager;
	List<Photo> photos;
	ImageView[] photoViews;
	Bitmap[] bitmaps;
	int position;
	TextView tipsText;

	// Replaces the photo list with the parsed result and starts loading each full-size image.
	static void showPhotos(BigPhotoActivity activity, Object result) {
		// The current list is emptied before it is handed to the parser, and the list the parser
		// returns then replaces the field.
		activity.photos.clear();
		activity.photos = EditorialParser.parsePhotos(result, activity.photos);
		// The counter starts at the page passed in the intent, e.g. position 0 of 4 photos shows "1/4".
		activity.tipsText.setText((activity.position + 1) + "/" + activity.photos.size());
		// Both arrays match the photo count, so the index i given to each load listener has a slot
		// in each.
		activity.bitmaps = new Bitmap[activity.photos.size()];
		activity.photoViews = new ImageView[activity.bitmaps.length];
		for (int i = 0; i < activity.photos.size(); i++) {
			String fullPhoto = activity.photos.get(i).fullPhoto;
			ImageLoader.getInstance().loadImage(fullPhoto, new BigPhotoLoadListener(activity, i));
		}
	}

	static void showPhotoPager(BigPhotoActivity activity) {
		BigPhotoPagerAdapter adapter = new BigPhotoPagerAdapter(activity);
		activity.photoPager.setAdapter(adapter);
		// position comes straight from the intent and is not checked against the page count.
		activity.photoPager.setCurrentItem(activity.position);
		activity.photoPager.setOnPageChangeListener(new BigPhotoPageChangeListener(activity));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_big_photo);
		initView();
		initData();
	}

	@Override
	protected final void initView() {
		rootLayout = (LinearLayout) findViewById(R.id.ll_big_image);
		cancelButton = (Button) findViewById(R.id.btn_big_photo_cancel);
		contentImage = (DragImageView) findViewById(R.id.div_content);
		photoPager = (ViewPager) findViewById(R.id.vp_photo_look);
		tipsText = (TextView) findViewById(R.id.tipsBox);
	}

	@Override
	protected final void initData() {
		Intent intent = getIntent();
		uid = intent.getIntExtra("uid", 0);
		position = intent.getIntExtra("position", 0);
		photos = new ArrayList<Photo>();
		model = new EditorialParser();
		rootLayout.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		HttpHelper.send(ApiClient.listUserPhotos(uid),new BigPhotoListCallback(this));
	}

	@Override
	public void onClick(View v) {
		// Only the cancel button finishes. Other clicks routed here, including rootLayout's, match
		// no case and do nothing.
		switch(v.getId()) {
		case R.id.btn_big_photo_cancel:
			finish();
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}
}
