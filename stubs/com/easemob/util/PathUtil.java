// Stand-in for the Easemob chat SDK (com.easemob.util): the folders where chat files are kept.
package com.easemob.util;

import android.os.Environment;

import java.io.File;

public class PathUtil {
    private static final PathUtil instance = new PathUtil();

    public static PathUtil getInstance() {
        return instance;
    }

    private static File dir(String name) {
        File dir = new File(Environment.getExternalStorageDirectory(), "easemob/" + name);
        dir.mkdirs();
        return dir;
    }

    public File getImagePath() {
        return dir("image");
    }

    public File getVoicePath() {
        return dir("voice");
    }
}
