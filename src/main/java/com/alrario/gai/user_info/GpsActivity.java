/*
 * Runs a query screen with a search field, a query button, a result text and a GPS info text.
 * onCreate builds the helpers the screen keeps in its fields: a CacheHolder, plus an HttpUploader
 * and a JsonRequestBuilder on this context. It also builds a GpsMessageHandler and a
 * LocationHelper, both given this activity, and then hands the activity to QueryClickListener for
 * the button. onDestroy stops the location updates.
 */
package com.alrario.gai.user_info;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alrario.activity.R;
import com.alrario.gai.net.CacheHolder;
import com.alrario.gai.net.HttpUploader;
import com.alrario.gai.net.JsonRequestBuilder;
import com.alrario.gai.entity.FactoryInfo;
import com.alrario.gai.sync.LocationHelper;

import java.util.List;

public class GpsActivity extends Activity {

    Button queryButton;
    EditText searchEdit;
    TextView resultText;
    private TextView gpsInfoText;
    String queryText = "";

    Context context;
    CacheHolder cacheHolder;
    HttpUploader uploader;
    JsonRequestBuilder requestBuilder;
    Handler handler;
    LocationHelper locationHelper;


    List<FactoryInfo> factoryInfos;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // locationHelper is created in onCreate, so stopping updates here relies on onCreate having
        // reached that point.
        locationHelper.stopUpdates();
    }

    /**
     * This class extends plain Activity instead of JJBBaseActivity, so there is no
     * initViews/initData split and all setup happens here in one pass.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jjb_gps);
        context = this;

        // 初始化
        queryButton = (Button) findViewById(R.id.btn_query);
        resultText = (TextView) findViewById(R.id.tv_result);
        gpsInfoText = (TextView) findViewById(R.id.tv_GPS_info);
        searchEdit = (EditText) findViewById(R.id.et_find);
        cacheHolder = new  CacheHolder();
        uploader = new  HttpUploader(context);
        requestBuilder = new  JsonRequestBuilder(context);
        handler = new GpsMessageHandler(this);
        locationHelper = new  LocationHelper(context, this);

        queryButton.setOnClickListener(new QueryClickListener(this));

    }

}
