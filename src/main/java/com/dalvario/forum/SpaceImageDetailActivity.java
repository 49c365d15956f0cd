/*
 * Shows one image full screen, animating it in from the on-screen bounds the caller passed and
 * back out on exit. initView reads the url and the origin rectangle, creates the SmoothImageView
 * and starts its enter transform. initData then loads the image, so it depends on initView having
 * run.
 */
package com.dalvario.forum;

import android.os.Bundle;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView.ScaleType;

import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.util.image.SmoothImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alrario.activity.R;

public class SpaceImageDetailActivity extends BaseActivity {
	
	private String imageUrl;
	private int locationX;
	private int locationY;

	private int imageWidth;
	private int imageHeight;
	SmoothImageView imageView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 initView();
		 initData();
	}

	@Override
	protected final void initView() {
		imageUrl = getIntent().getStringExtra("bigimage");

		locationX = getIntent().getIntExtra("locationX", 0);
		locationY = getIntent().getIntExtra("locationY", 0);

		imageWidth = getIntent().getIntExtra("width", 0);
		imageHeight = getIntent().getIntExtra("height", 0);

		imageView = new SmoothImageView(this);
		// Missing position and size extras default to 0.
		imageView.setOriginBounds(imageWidth, imageHeight, locationX, locationY);
		imageView.playEnterTransform();

		imageView.setLayoutParams(new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		imageView.setScaleType(ScaleType.FIT_CENTER);
		setContentView(imageView);
	}

	@Override
	protected final void initData() {

        // A null or empty url falls back to the launcher drawable.
        if (imageUrl != null&&!imageUrl.equals("")) {
			ImageLoader.getInstance().displayImage(imageUrl, imageView);
		} else {
			imageView.setImageResource(R.drawable.ic_launcher_dgq);
		}
        
	}

    /**
     * super is not called, so pressing back only starts the exit transform, with a
     * SpaceImageCloseListener attached, instead of finishing directly.
     */
    @Override
    public void onBackPressed() {
    	imageView.setOnTransformListener(new SpaceImageCloseListener(this));
    	imageView.playExitTransform();
    }

	/**
	 * Turns off the default window transition when the screen is finishing.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (isFinishing()) {
			overridePendingTransition(0, 0);
		}
	}

	@Override
	protected void onDestroy() {
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}

}
