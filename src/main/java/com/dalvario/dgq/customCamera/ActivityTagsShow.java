/*
 * Displays the picture and tags that ActivityAddTags left in TagShowHolder: it decodes the image
 * from the stored path and hands the tag models to a TagsView to draw. The bitmap is recycled when
 * back is pressed.
 */
package com.dalvario.dgq.customCamera;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.dalvario.dgq.customCamera.tagview.TagsView;
import com.dalvario.dgq.customCamera.util.BitmapUtils;
import com.alrario.activity.R;

public class ActivityTagsShow extends Activity {
    private TagsView tagsView;
    public Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customcamera_activity_tags_show);
        tagsView = (TagsView) findViewById(R.id.tagsView);

        // If no path has been stored yet, decodeFile gets null and returns a null bitmap.
        bitmap = BitmapUtils.decodeFile(TagShowHolder.imagePath);
        tagsView.setImage(bitmap);

        tagsView.setTagInfoModels(TagShowHolder.tagModels);
    } 

    @Override
    public void onBackPressed() {
        // Recycling happens before leaving so the full-size image does not wait for garbage
        // collection.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }

        super.onBackPressed();
    }

}
