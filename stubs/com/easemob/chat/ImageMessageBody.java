// Stand-in for the Easemob chat SDK (com.easemob.chat): the picture of a picture message.
package com.easemob.chat;

import java.io.File;

public class ImageMessageBody extends FileMessageBody {
    public ImageMessageBody(File file) {
        super(file);
    }

    public String getThumbnailUrl() {
        return localUrl;
    }
}
