/*
 * Shows the text in the static qrContent as a QR code image, with a back button that closes the
 * screen.
 */
package com.dalvario.forum;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.google.zxing.WriterException;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.qrcode.QrBitmapFactory;
import com.alrario.activity.R;

/**
 * 查找好友 我的二维码
 */
public class AddFriendMyBarcodeActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Callers assign this static text before starting the activity; initData reads it once.
	 */
	public static String qrContent = "";
	private ImageView backButton, qrImageView;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dgq_add_friend_my_2dbarcode);
        initView();
        initData();
    }

	@Override
    protected final void initView() {
        backButton = (ImageView) findViewById(R.id.iv_main_mine_setting);
        qrImageView = (ImageView) findViewById(R.id.iv_2dbarCode);
    }

	@Override
    protected final void initData() {
        Log.i("WXCH", qrContent);

        backButton.setOnClickListener(this);
        Bitmap bitmap = null;
        try {
            // If encoding throws, bitmap stays null and the image view is cleared.
            bitmap = QrBitmapFactory.encode(qrContent);
        } catch (Exception e) {
            e.printStackTrace();
        }
		qrImageView.setImageBitmap(bitmap);
	}

	@Override
	public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_main_mine_setting:
                finish();
                break;
            default:
                break;
        }
    }
}
