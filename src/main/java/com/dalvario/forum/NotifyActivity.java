/*
 * Shows a cover screen made of three decoded images. initData decodes them, then posts message 1
 * to a NotifyHandler with a 500 ms delay; onDestroy clears the handler so the message cannot
 * arrive after teardown. parseJsonData turns the intent's push payload into a Bundle and caches it
 * in app under a key chosen by its kind. openMain starts MainFragmentActivity and closes this
 * screen.
 */
package com.dalvario.forum;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.main.MainFragmentActivity;
import com.dalvario.dgq.util.BitmapUtils;
import com.alrario.activity.R;

import org.json.JSONObject;

public class NotifyActivity extends BaseActivity {
	NotificationManager notificationManager;
	ImageView topView, middleView, startLogoView;
	Bundle extras;
	Context mContext;

	boolean isBackground = false;
	Bitmap bitmap = null;
	Handler handler;

	static void openMain(NotifyActivity activity) {
		activity.openActivity(MainFragmentActivity.class);
		activity.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_notify);
		initView();
		initData();
	}

	@Override
	public final void initView() {
		middleView = (ImageView) findViewById(R.id.iv_shoufa_middle);
		topView = (ImageView) findViewById(R.id.ic_cover_top);
		startLogoView = (ImageView) findViewById(R.id.iv_start_logo);
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}

	@Override
	public final void initData() {
		mContext = this;
		// The bitmap field is reused for each decode, so after initData it refers only to the last
		// image. The earlier two stay referenced by their ImageViews.
		bitmap = BitmapUtils.decodeRawResource(mContext, R.drawable.ic_cover_middle);
		middleView.setImageBitmap(bitmap);
		bitmap = BitmapUtils.decodeRawResource(mContext, R.drawable.ic_cover);
		topView.setImageBitmap(bitmap);
		bitmap = BitmapUtils.decodeRawResource(mContext, R.drawable.ic_loadimg);
		startLogoView.setImageBitmap(bitmap);
		notificationManager = (NotificationManager) this
		        .getSystemService(NOTIFICATION_SERVICE);
		handler = new NotifyHandler(this);

		Message msg = new Message();
		msg.what = 1;
		handler.sendMessageDelayed(msg, 500);

	}

	/**
	 * 解析推送数据
	 * 
	 * @return 返回Bundle
	 */
	final Bundle parseJsonData() {
		// Stays null unless a listed type or push kind matches, so empty input, unknown types and
		// bad JSON all return null.
		Bundle bundle = null;
		Intent intent = this.getIntent();
		String jsonData = intent.getStringExtra("jsonData");
		// isBackground is recorded as a side effect of parsing and defaults to false.
		isBackground = intent.getBooleanExtra("isBackground", false);
		try {
			if (jsonData != null && !jsonData.equals("")) {
				JSONObject json = new JSONObject(jsonData);
				String type = "";
				// getString throws when type is missing; the catch below then leaves the result
				// null.
				type = json.getString("type");
				// These six types record only the type name, cached under the key message.
				if (type.equals("chat") || type.equals("fans")
				        || type.equals("good") || type.equals("post")
				        || type.equals("sys") || type.equals("thread")) {
					bundle = new Bundle();
					bundle.putString("type", type);
					app.putCacheObject("message", bundle);
				} else if (type.equals("push")) {
					String pushtype = json.optString("pushtype");
					int pushId = json.optInt("pushid");
					// A push needs both a pushtype and a data string; data is itself JSON text and
					// is parsed again below. pushid defaults to 0 when absent.
					if (pushtype == null || pushtype.equals(""))
						return null;

					String data = json.optString("data");

					if (data == null || data.equals(""))
						return null;

					JSONObject objData = new JSONObject(data);

					// topic is matched ignoring case, but thread is matched exactly. For example,
					// pushtype Topic with pushid 7 and data {"tid":12} yields tid 12, pushid 7 and
					// an empty towntalk.
					if (pushtype.equalsIgnoreCase("topic")) {
						bundle = new Bundle();
						int tid = objData.optInt("tid", 0);
						String towntalk = objData.optString("towntalk");
						bundle.putInt("tid", tid);
						bundle.putInt("pushid", pushId);
						bundle.putString("towntalk", towntalk);
						app.putCacheObject("topic", bundle);
					} else if (pushtype.equals("thread")) {
						bundle = new Bundle();
						bundle.putInt("pushid", pushId);
						bundle.putString("url", objData.optString("url"));
						bundle.putInt("tid", objData.optInt("tid", 0));
						bundle.putInt("thid", objData.optInt("thid"));
						bundle.putString("message",
						        objData.optString("message"));
						bundle.putString("author", objData.optString("author"));
						bundle.putString("color", objData.optString("color"));
						bundle.putString("datetime",
						        objData.optString("datetime"));
						bundle.putString("avatar", objData.optString("avatar"));
						bundle.putInt("sex", objData.optInt("sex"));
						bundle.putString("feeling",
						        objData.optString("feeling"));
						app.putCacheObject("thread", bundle);
					}
				}
				return bundle;
			}
		} catch (Exception e) {
			// 出错时返回已经生成的Bundle（未生成则为null）
		}

		return bundle;
	}
}
