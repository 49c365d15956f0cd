package com.alrario.gai.user_info;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alrario.activity.R;
import com.alrario.gai.base.JJBBaseActivity;

/**
 * 用户头像：查看、从相册或拍照更换（结果存为"userQQLogo"）
 */
public class User_Center_ChangeImage_Activity extends JJBBaseActivity {

	private View viewLogo;
	private View changeImage;
	private View close;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jjb_user_center_change_image);
		initViews();
		initData();
	}

	@Override
	protected final void initViews() {
		viewLogo = findViewById(R.id.iv_image);
		changeImage = findViewById(R.id.btn_photo);
		close = findViewById(R.id.btn_cancel);
	}

	@Override
	protected final void initData() {
		viewLogo.setOnClickListener(new ViewLogoClickListener(this));
		changeImage.setOnClickListener(new ChangeImageClickListener(this));
		close.setOnClickListener(new CloseClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 100 && data != null && data.getStringExtra("imagePath") != null) {
			preferences.put("userQQLogo", data.getStringExtra("imagePath"));
			finish();
		}
	}
}
