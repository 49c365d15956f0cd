/*
 * Static hand-off between screens: ActivityAddTags fills it when done is pressed and
 * ActivityTagsShow reads it. It lives only as long as the process does.
 */
package com.dalvario.dgq.customCamera;

import com.dalvario.dgq.customCamera.model.TagModel;

import java.util.ArrayList;

public final class TagShowHolder {
    public static String imagePath;
    public static ArrayList<TagModel> tagModels = new ArrayList<TagModel>();
}
