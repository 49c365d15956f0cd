/*
 * Fetches a channel's status from a screen with no title bar or status bar. onCreate reads the
 * channel id, the origin marker and four location strings from the intent and then calls initData
 * directly. When opened with origin "GpsSelfJob", a LocationHelper with TopicStatusFieldListener
 * is started whenever any location string is missing, and the screen finishes if the city is
 * missing; any other origin requests the channel detail for tid and hands the response to
 * TopicStatusResultCallback.
 */
package com.dalvario.forum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.parser.PostDetailParser2;
import com.dalvario.dgq.entity.JjbTolkInfo;
import com.dalvario.dgq.location.LocationHelper;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.ApiRequest;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.net.NetClient;
import com.dalvario.dgq.net.RequestManager;
import com.alrario.activity.R;

/**
 * 本类说明：获取频道状态
 */
public class TopicStatusAcivity extends BaseActivity{
	/** 上下文对象 */
	Context context;
	/** 网络请求对象 */
	private RequestManager loader;
	/** 频道数据加载请求对象 */
	private NetClient topicLoader;
	/** 频道帖子解析对象 */
	private PostDetailParser2 statusParser;
	/**
	 * Created empty in initData; nothing in this class fills it.
	 */
	JjbTolkInfo tolkInfo;
	/** Gps城市信息 */
	String gpsCity;
	/** BD经纬度信息 */
	String bdLat, bdLng;
	/** GPS地址信息 */
	String gpsAddress;
	/** 频道id */
	int tid;
	/** 定位对象 */
	private LocationHelper locator;
	/** 判断是签到界面进入还是定位界面进入 */
	private String fromWhere;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除标题（必须在setContentView以前）
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);// 隐藏状态栏（必须在setContentView以前）
		setContentView(R.layout.dgq_get_topic_status_dialog);
		Intent mIntent = getIntent();
		// A missing "tid" gives 0, which is then the id used in the detail request.
		tid = mIntent.getIntExtra("tid", 0);
		fromWhere = mIntent.getStringExtra("from_where");
		bdLat = mIntent.getStringExtra("BDlat");
		bdLng = mIntent.getStringExtra("BDlng");
		gpsAddress = mIntent.getStringExtra("gpsAddress");
		gpsCity = mIntent.getStringExtra("gpsCity");
		// context must be set before initData, which passes it to RequestManager; initView is not
		// called from onCreate.
		context = this;
		initData();
	}

	@Override
	protected final void initView() {
		context = this;
		
	}

	@Override
	protected final void initData() {
		topicLoader = new NetClient();
		statusParser = new PostDetailParser2();
		tolkInfo = new JjbTolkInfo();
		loader = new RequestManager(context);
		// Only the exact origin "GpsSelfJob" takes the location branch; null or any other value
		// requests the detail.
		if (fromWhere != null && fromWhere.equals("GpsSelfJob")) {
			
			// A null or empty value in any of the four fields is enough to start location.
			if (gpsCity == null  || gpsCity.equals("") || bdLat == null || bdLat.equals("") || bdLng == null || bdLng.equals("") || gpsAddress == null || gpsAddress.equals("")) {
				locator = new LocationHelper(new TopicStatusFieldListener(this));
				locator.start();
			}
			
			// With coordinates and address but no city, location is started and finish is
			// requested right after.
			if (gpsCity == null || gpsCity.equals("")) {
				finish();
			}
		}else {
			ApiRequest request = ApiClient.getTownTalkDetail(tid);
			HttpHelper.send(request, new TopicStatusResultCallback(this));
		}
	}

	@Override
	protected void onDestroy() {
	// The content view is swapped for an empty layout before super.onDestroy runs.
	setContentView(R.layout.dgq_null_act);
	super.onDestroy();
	}

}
