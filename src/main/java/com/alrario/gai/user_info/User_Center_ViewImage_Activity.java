package com.alrario.gai.user_info;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.alrario.activity.R;
import com.alrario.gai.base.JJBBaseActivity;

/**
 * 查看图片：显示"imagePath"的图片
 */
public class User_Center_ViewImage_Activity extends JJBBaseActivity {

	/** 可用的屏幕尺寸 */
	static final class ScreenInfo {
		int screenH;
		int screenW;

		void setScreen_H(int h) {
			screenH = h;
		}

		void setScreen_W(int w) {
			screenW = w;
		}
	}

	ImageView imageView;
	private View backView;
	int statusBarHeight = 0;
	int screenHeight;
	int screenWidth;
	ScreenInfo screenInfo = new ScreenInfo();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jjb_user_center_view_image);
		initViews();
		initData();
	}

	@Override
	protected final void initViews() {
		imageView = (ImageView) findViewById(R.id.iv_image);
		backView = findViewById(R.id.btn_view_image_back);
	}

	@Override
	protected final void initData() {
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		screenHeight = metrics.heightPixels;
		screenWidth = metrics.widthPixels;
		imageView.getViewTreeObserver().addOnGlobalLayoutListener(new ScreenLayoutListener(this));
		String imagePath = getIntent().getStringExtra("imagePath");
		if (imagePath != null) {
			imageView.setImageBitmap(BitmapFactory.decodeFile(imagePath));
		}
		backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
