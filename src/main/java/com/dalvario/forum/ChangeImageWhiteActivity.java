/*
 * Lets the user pick a new background image for a topic, either from a horizontal list of
 * recommended images fetched from the server or from the gallery or camera. initView must run
 * before initData, because initData attaches the adapter and listeners to the views that initView
 * looks up. The gallery and camera buttons each hand a TakeImageInfo to TakeImageLauncher and then
 * close this screen at once, and cancel just closes it. A successful result with request code 18
 * stores the absolute path of imageFile under "chatOutputImage" in ChatPrefs when that file
 * exists.
 */
package com.dalvario.forum;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.RequestManager;
import com.dalvario.dgq.adapter.TopicImageAdapter;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.customCamera.TakeImageLauncher;
import com.dalvario.dgq.entity.TakeImageInfo;
import com.dalvario.dgq.entity.TopicGroupImage;
import com.dalvario.dgq.entity.enums.PhotoOrCamera;
import com.dalvario.dgq.entity.enums.TakeImageType;
import com.dalvario.dgq.view.HorizontalListView;
import com.dalvario.dgq.widget.ConfirmDialog;
import com.dalvario.dgq.parser.TopicParser;
import com.alrario.activity.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 更换背景图
 *
 */
public class ChangeImageWhiteActivity extends BaseActivity implements
        View.OnClickListener {
    private HorizontalListView recommendList;

    /** 从手机相册选择 **/
    private Button btnPhoto;
    /** 拍照 **/
    private Button btnCamera;
    /** 取消 **/
    private Button btnCancel;
    TopicImageAdapter imageAdapter;
    private String pendingTag = "";
    List<TopicGroupImage> images;
    /** 推荐图片解析方法 **/
    private TopicParser topicImageParser;
    private int uid;
    private File imageFile;
    private Activity activity;
    private ConfirmDialog popupDialog;
    /**网络请求管理类**/
    private RequestManager requestManager;

    /** 用请求结果刷新推荐图片列表 **/
    void showImages(Object result) {
        // Empties the list the adapter was built on before the parser fills in the new entries;
        // the list parseImages returns then replaces the field.
        images.clear();
        images = TopicParser.parseImages(images, result);
        imageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dgq_change_white_image);
        initView();
        initData();
    }

    @Override
    protected final void initView() {
        btnPhoto = (Button) findViewById(R.id.btn_photo);
        btnPhoto.setText("从手机相册选择");
        btnCamera = (Button) findViewById(R.id.btn_cam);
        btnCamera.setText("相机");
        btnCancel = (Button) findViewById(R.id.btn_cancel);
        btnCancel.setText("取消");
        recommendList = (HorizontalListView) findViewById(R.id.hlv_topic_image_recommend);
    }

    @Override
    protected final void initData() {
        activity = ChangeImageWhiteActivity.this;
        popupDialog = new ConfirmDialog(context);
        requestManager = new RequestManager(context);
        topicImageParser = new TopicParser();
        images = new ArrayList<TopicGroupImage>();
        imageAdapter = new TopicImageAdapter(context, images);
        recommendList.setAdapter(imageAdapter);
        // The request starts only after images and the adapter exist, so there is somewhere to put
        // its result.
        HttpHelper.send(ApiClient.listImages(), new ChangeImageCallback(ChangeImageWhiteActivity.this));
        // uid is 0 when the launching Intent carries no "uid" extra.
        uid = getIntent().getIntExtra("uid", 0);
        recommendList.setOnItemClickListener(new ChangeImageItemClickListener(ChangeImageWhiteActivity.this));
        btnPhoto.setOnClickListener(this);
        btnCamera.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
    	switch (v.getId()) {
        case R.id.btn_photo:
            // Gallery pick: the output is tagged as a topic image under the "topicimage" path with
            // isNarrow set to false, while the camera branch below leaves isNarrow at
            // TakeImageInfo's default.
            TakeImageInfo takeImageInfo = new TakeImageInfo();
            takeImageInfo.takeImageType = TakeImageType.istopicimage;
            takeImageInfo.imageOutputPath = "topicimage";
            takeImageInfo.photoOrCamera = PhotoOrCamera.photo;
            takeImageInfo.isNarrow=false;
            TakeImageLauncher.start(context, takeImageInfo);
            break;
        case R.id.btn_cam:
            TakeImageInfo takeImageInfo1 = new TakeImageInfo();
            takeImageInfo1.takeImageType = TakeImageType.istopicimage;
            takeImageInfo1.imageOutputPath = "topicimage";
            takeImageInfo1.photoOrCamera = PhotoOrCamera.camera;
            TakeImageLauncher.start(context, takeImageInfo1);
            break;
        case R.id.btn_cancel:
            break;
        default:
            // Other views return here, so the finish() below runs only for the three buttons.
            return;
    	}
        // All three buttons reach this line, so the screen closes as soon as the picker is
        // launched or cancel is tapped.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; for request code 18 the path is saved and the screen closes
        // only if imageFile is set and present on disk, and otherwise nothing happens.
        if (resultCode == RESULT_OK) {
        	String imgpath;
        	switch (requestCode) {
        		case 18:
        		if(imageFile!=null &&imageFile.exists()){
        			    imgpath =imageFile.getAbsolutePath();
            			ChatPrefs.putString("chatOutputImage", imgpath);
            			finish();
        			}
        	}
        }
    }

    @Override
    protected void onDestroy() {
        // Swaps in an empty layout before the superclass teardown, so the old view tree is no
        // longer the content view.
        setContentView(R.layout.dgq_null_act);
        super.onDestroy();
    }
}
