package com.alrario.gai.promote;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrario.activity.R;
import com.alrario.gai.base.AppConfig;
import com.alrario.gai.base.BaseApp;
import com.alrario.gai.base.JJBBaseActivity;
import com.alrario.gai.share.ShareHelper;
import com.alrario.gai.user_info.QrCodeUtil;

/**
 * 邀请码分享：显示我的邀请码及其二维码，分享到QQ或QQ空间
 */
public class PromoteShareActivity extends JJBBaseActivity implements View.OnClickListener {

	private View backView;
	private TextView idText;
	private ImageView qrImage;
	private View qqView;
	private View qzoneView;
	ShareHelper shareHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jjb_promote_share);
		initViews();
		initData();
	}

	@Override
	protected final void initViews() {
		backView = findViewById(R.id.btn_promote_share_back);
		idText = (TextView) findViewById(R.id.tv_promote_share_ID);
		qrImage = (ImageView) findViewById(R.id.iv_promote_share_2d);
		qqView = findViewById(R.id.iv_promote_share_qq);
		qzoneView = findViewById(R.id.iv_promote_share_qq_zone);
	}

	@Override
	protected final void initData() {
		shareHelper = new ShareHelper(this, this);
		String userId = BaseApp.dbManager.userId;
		idText.setText(userId);
		qrImage.setImageBitmap(QrCodeUtil.encodeQrBitmap(AppConfig.getShareUrl(userId, "MY2DBC"), 300, 300));
		backView.setOnClickListener(this);
		qqView.setOnClickListener(this);
		qzoneView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_promote_share_back:
			finish();
			break;
		case R.id.iv_promote_share_qq:
			shareHelper.shareToQq(this, "PromoteShareActivity");
			break;
		case R.id.iv_promote_share_qq_zone:
			shareHelper.shareToQzone(this, null, "PromoteShareActivity");
			break;
		default:
			break;
		}
	}
}
