/*
 * Shows a picture decoded from the path passed in the launch intent and lets the user pin text
 * tags onto it. A touch-down on the image records its position, the click that follows opens a
 * popup of preset tags, and the picked tag is placed at that spot. Each tag is kept both as a view
 * in the tag container and as a TagInfo whose coordinates are fractions of the measured image
 * size. A long press on a tag asks for confirmation and then removes it everywhere. The done
 * button stores the image path, copies the tags into TagShowHolder, and finishes this screen
 * together with the activity that launched it.
 */
package com.dalvario.dgq.customCamera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.forum.PostActivity;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.customCamera.customview.PopupDialog;
import com.dalvario.dgq.customCamera.model.TagModel;
import com.dalvario.dgq.customCamera.customview.TagDeleteDialog;
import com.dalvario.dgq.customCamera.customview.TipDialog;
import com.dalvario.dgq.customCamera.tagview.TagInfo;
import com.dalvario.dgq.customCamera.tagview.TagView;
import com.dalvario.dgq.customCamera.util.BitmapUtils;
import com.dalvario.dgq.entity.TakeImageInfo;
import com.dalvario.dgq.entity.enums.TakeImageType;
import com.alrario.activity.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ActivityAddTags extends BaseActivity implements View.OnClickListener, View.OnTouchListener, TagDeleteDialog.DeleteConfirmListener, TagView.TagLongClickListener, PopupDialog.TagPickListener {
    private int imageHeight;
    private int imageWidth;

    private ImageView backButton;
    private TextView titleView;
    private TextView doneButton;
    private ImageView imageView;
    private FrameLayout tagContainer;

    /**
     * Pixel position of the last ACTION_DOWN on the image view, read by onTagPicked; both stay 0
     * until the first touch.
     */
    private float touchX = 0f;
    private float touchY = 0f;

    /**
     * These two lists are kept in step: onTagPicked adds to both and onDeleteConfirmed removes
     * from both, so index i of one matches index i of the other.
     */
    private List<TagView> tagViews = new ArrayList<>();
    private List<TagInfo> mTagInfos = new ArrayList<>();

    private String imagePath = "";

    private TagDeleteDialog deleteDialog;
    private TipDialog tipDialog;
    private PopupDialog popupDialog;

    /**
     * Static, so it outlives the launching call; launch sets it and the done button finishes it,
     * which means launch must be used to open this screen.
     */
    private static Activity hostActivity;
    private TakeImageInfo takeImageInfo;


    /**
     * The extra keys written here are the ones onCreate reads back, so they must stay identical in
     * both places.
     */
    public static void launch(Activity activity, String imagePath, TakeImageInfo takeImageInfo) {
        Intent launchIntent = new Intent(activity, ActivityAddTags.class);
        launchIntent.putExtra("image_path", imagePath);
        launchIntent.putExtra("takeimageinfo", takeImageInfo);
        activity.startActivity(launchIntent);
        hostActivity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        if (this.getIntent() != null) {
            Intent intent = this.getIntent();
            imagePath = intent.getStringExtra("image_path");
            takeImageInfo = (TakeImageInfo) intent.getSerializableExtra("takeimageinfo");
        }
        // The layout depends on the full-screen flag, so both layouts must declare every id that
        // initView looks up.
        if (takeImageInfo.isfullScreen) {
            setContentView(R.layout.customcamera_activity_add_tags_full_screen);
        } else {
            setContentView(R.layout.customcamera_activity_add_tags);
        }
        initView();
        initData();

    }


    @Override
    protected final void initView() {
        backButton = (ImageView) this.findViewById(R.id.tv_head_left);
        titleView = (TextView) this.findViewById(R.id.tv_head_title);
        doneButton = (TextView) this.findViewById(R.id.tv_head_right);
        doneButton.setVisibility(View.VISIBLE);
        imageView = (ImageView) this.findViewById(R.id.image);
        tagContainer = (FrameLayout) this.findViewById(R.id.tagsContainer);
    }

    @Override
    protected final void initData() {
        titleView.setText("剪贴预览");
        doneButton.setText("完成");

        // decodeFile returns null for a null path, an unreadable file or out-of-memory, so the
        // image view may show nothing.
        bitmap = BitmapUtils.decodeFile(imagePath);
        imageView.setImageBitmap(bitmap);

        backButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        imageView.setOnClickListener(this);
        imageView.setOnTouchListener(this);
    }


    /**
     * Measured sizes are zero until layout has happened, so they are captured here rather than in
     * onCreate; onTagPicked reads them.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        imageWidth = imageView.getMeasuredWidth();
        imageHeight = imageView.getMeasuredHeight();
    }

    @Override
    protected void onDestroy() {
        // The check stops a second recycle of a bitmap that was already freed.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_head_left:
                finish();
                break;
            case R.id.tv_head_right:
                // PostActivity is opened with type 20 only for the post-main image type; every
                // other type just stores the result and closes.
                if (takeImageInfo.takeImageType == TakeImageType.isPostMain) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("the_type", 20);
                    openActivity(PostActivity.class, bundle);
                }
                Log.i("WXCH", "takeImageInfo.imageOutputPath:" + takeImageInfo.imageOutputPath);
                Log.i("WXCH", "imagePath:" + takeImageInfo.imageOutputPath);
                // The tagged image path is stored under the output key taken from takeImageInfo.
                appHelper.setString(takeImageInfo.imageOutputPath, imagePath);
                // The tags go with the picture to the screen that shows them.
                TagShowHolder.imagePath = imagePath;
                // The list is cleared first so tags from an earlier session are not shown with
                // this picture.
                TagShowHolder.tagModels.clear();
                for (TagInfo tagInfo : mTagInfos) {
                    TagModel model = new TagModel();
                    model.text = tagInfo.text;
                    model.posX = tagInfo.x;
                    model.posY = tagInfo.y;
                    TagShowHolder.tagModels.add(model);
                }

                // Finishing the launcher as well means the user returns past the capture screen,
                // not to it.
                hostActivity.finish();
                finish();
                break;
            // A tap on the picture offers the tags for the spot tapped.
            case R.id.image:
                // A non-null popupDialog means a popup is already open, so repeated taps do not
                // stack dialogs; onTagPicked and onBackPressed reset it.
                if (popupDialog == null) {
                    popupDialog = PopupDialog.show(presetTags, this, this);
                }
                break;
        }
    }

    /** The chosen tag goes where the picture was tapped. */
    @Override
    public final void onTagPicked(String tag) {
        popupDialog = null;
        TagInfo tagInfo = new TagInfo();
        tagInfo.text = tag;
        // Example: a tap at (270, 480) on a 1080×1920 view stores x = 0.25 and y = 0.25. The guard
        // falls back to 0 if no focus change has measured the view yet.
        tagInfo.x = imageWidth > 0 ? touchX / imageWidth : 0f;
        tagInfo.y = imageHeight > 0 ? touchY / imageHeight : 0f;
        TagView tagView = new TagView(this, tagInfo, this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // The tag is placed by pixel margins, so its top-left corner sits at the touch point.
        params.leftMargin = (int) touchX;
        params.topMargin = (int) touchY;
        tagContainer.addView(tagView, params);
        tagViews.add(tagView);
        mTagInfos.add(tagInfo);
        tagCount++;
    }

    public Bitmap bitmap;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the finger-down point is kept. Returning false lets the event go on to the click
        // listener, which then opens the popup.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchX = event.getX();
            touchY = event.getY();
        }
        return false;
    }


    /**
     * Set by a long press and read when the delete is confirmed.
     */
    private View selectedTagView;

    // 长按标签
    @Override
    public final void onTagLongClick(View view, TagInfo tagInfo) {
        selectedTagView = view;
        // Same guard as the popup: only one delete dialog can be open at a time.
        if (deleteDialog == null) {
            deleteDialog = TagDeleteDialog.show("确定删除该标签?", this, ActivityAddTags.this);
        }
    }


    @Override
    public void onBackPressed() {
        // Each back press closes at most one dialog, checked in this order: popup, then delete,
        // then tip. The activity itself closes only when none is open.
        if (popupDialog != null) {
            PopupDialog.dismiss(this);
            popupDialog = null;
        } else if (deleteDialog != null) {
            TagDeleteDialog.dismiss(this);
            deleteDialog = null;
        } else if (tipDialog != null) {
            TipDialog.dismiss(this);
            tipDialog = null;
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public final void onDeleteConfirmed(boolean isOk) {
        if (isOk) {
            // The cast assumes the long-pressed view is a TagView. The view is removed from the
            // list, its TagInfo from the parallel list, and the view from the container.
            tagCount--;
            tagViews.remove(selectedTagView);
            mTagInfos.remove(((TagView) selectedTagView).getTagInfo());
            tagContainer.removeView(selectedTagView);
        }

        // Cleared whether or not the delete was confirmed, so the next long press can open the
        // dialog again.
        deleteDialog = null;
    }

    //////////////////////////////////////////////////标签/////////////////////////////////////////////////////////////////////
    private int tagCount = 0;


    //人为预选标签
    private List<String> presetTags = Arrays.asList("时尚流", "小清新", "复古风", "甜美风", "中性风", "作死", "这就是我", "清晨的宁静", "下午茶", "后会无期", "no zuo no die", "随心所欲");
    private String defaultTag = "";
}
