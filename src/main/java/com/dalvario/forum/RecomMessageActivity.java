/*
 * Shows a recommender's company, department, name, job, phone and three photos, taken from an
 * object cached under "recommedInfo". initData reads that cache entry once; if it is absent, the
 * fields stay blank, but both click handlers are still set. Tapping change logs event "320", opens
 * ApplRecomOneActivity with from=change and closes this screen.
 */
package com.dalvario.forum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.entity.RecommenderStatusEntity;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.image.ImageLoaderConfig;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alrario.activity.R;

/**
 * 内推人详细信息
 */
public class RecomMessageActivity extends BaseActivity implements View.OnClickListener {
    private Context activityContext;
    private TextView titleText;
    private Button backButton;
    private TextView companyText;
    private TextView departmentText;
    private TextView nameText;
    private TextView jobText;
    private TextView phoneText;
    private TextView changeText;
    private ImageView idCardImage;
    private ImageView workCardImage;
    private ImageView avatarImage;
    /** 内推人状态实体类 */
    private RecommenderStatusEntity recommenderStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dgq_recom_message);
        activityContext = this;
        initView();
        initData();
    }

    /** 初始化UI各控件对象 */
    @Override
    protected final void initView() {
        backButton = (Button) findViewById(R.id.btn_back);
        titleText = (TextView) findViewById(R.id.tv_back);
        companyText = (TextView) findViewById(R.id.tv_recom_message_company);
        departmentText = (TextView) findViewById(R.id.tv_recom_message_department);
        nameText = (TextView) findViewById(R.id.tv_recom_message_name);
        jobText = (TextView) findViewById(R.id.tv_recom_message_job);
        phoneText = (TextView) findViewById(R.id.tv_recom_message_number_phone);
        changeText = (TextView) findViewById(R.id.tv_recom_message_change);
        idCardImage = (ImageView) findViewById(R.id.iv_recom_message_id_card);
        workCardImage = (ImageView) findViewById(R.id.iv_recom_message_work_card);
        avatarImage = (ImageView) findViewById(R.id.iv_recom_message_avater);
        titleText.setText("内荐人信息");
    }

    /** 初始化基础数据 */
    @Override
    protected final void initData() {
        // The second argument is passed as true to the app cache; when nothing is cached, the
        // views keep their layout defaults.
        Object obj = app.takeCacheObject("recommedInfo", true);
        if (obj != null) {
            // The cast requires the cached object to be a RecommenderStatusEntity; any other type
            // throws ClassCastException.
            recommenderStatus = (RecommenderStatusEntity) obj;
            // companyInfo must be non-null here, or this line throws before the rest of the fields
            // are filled.
            companyText.setText(recommenderStatus.companyInfo.companyFull);
            departmentText.setText(recommenderStatus.department);
            nameText.setText(recommenderStatus.realname);
            jobText.setText(recommenderStatus.position);
            // Appending "" makes setText receive text whatever the type of mobile, so a numeric
            // value is not read as a resource id.
            phoneText.setText(recommenderStatus.mobile + "");
            loadImage(idCardImage, recommenderStatus.idcardPicFull);
            loadImage(workCardImage, recommenderStatus.workPicFull);
            loadImage(avatarImage, recommenderStatus.realPicFull);
        }
        changeText.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Built for every click but used only by the change branch.
        Intent mIntent = new Intent();
        switch (v.getId()) {
            case R.id.btn_back:
                this.finish();
                break;
            case R.id.tv_recom_message_change:
                statisticsHelper.recordEvent("320", OpType.onClick);
                mIntent.setClass(activityContext, ApplRecomOneActivity.class);
                mIntent.putExtra("from", "change");
                startActivity(mIntent);
                // Finishing after the start means going back from ApplRecomOneActivity does not
                // return to this screen.
                finish();
                break;
        }
    }

    /**
     * Static because it uses no activity state. Exceptions and OutOfMemoryError during loading are
     * swallowed, so a failed image leaves the view as it was, and the screen keeps running.
     */
    private static void loadImage(ImageView imageView, String picUrl) {
        try {
            ImageLoader.getInstance().displayImage(picUrl, imageView,
                    ImageLoaderConfig.getInstance().getBitmapParams(),
                    ImageLoaderConfig.getInstance().getPhotoParams());
        } catch (Exception e) {
            // 图片内存溢出处理
        } catch (OutOfMemoryError e) {
            // 图片大小溢出处理
        }
    }
}
