// Stand-in for the Easemob chat SDK (com.easemob.chat): the picture of a picture message. As the SDK does, a
// receiver's phone keeps the picture's thumbnail as the message is delivered: the picture made small, in the
// phone's chat image folder with "th" before its name, where the chat screen reads it; the picture is fetched
// from its address.
package com.easemob.chat;

import android.graphics.Bitmap;

import com.easemob.util.ImageUtils;
import com.easemob.util.PathUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageMessageBody extends FileMessageBody {
    public ImageMessageBody(File file) {
        super(file);
    }

    public String getThumbnailUrl() {
        return localUrl;
    }

    /** Keeps the thumbnail on the receiving phone; a picture that can't be read or kept gives none. */
    void keepThumbnail() {
        Bitmap thumbnail = ImageUtils.decodeScaleImage(localUrl, 160, 160);
        if (thumbnail != null) {
            File kept = new File(PathUtil.getInstance().getImagePath(), "th" + fileName);
            try (FileOutputStream out = new FileOutputStream(kept)) {
                thumbnail.compress(Bitmap.CompressFormat.JPEG, 80, out);
            } catch (IOException e) {
                // As a failed download, the chat screen shows the placeholder.
            }
        }
    }
}
