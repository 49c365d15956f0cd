// Stand-in for the Easemob chat SDK (com.easemob.chat): the video of a video message and its thumbnail.
package com.easemob.chat;

import java.io.File;

public class VideoMessageBody extends FileMessageBody {
    private final String thumbPath;
    private final int length;
    private final long fileLength;

    public VideoMessageBody(File file, String thumbPath, int length, long fileLength) {
        super(file);
        this.thumbPath = thumbPath;
        this.length = length;
        this.fileLength = fileLength;
    }

    public String getLocalThumb() {
        return thumbPath;
    }

    public String getThumbnailUrl() {
        return thumbPath;
    }

    public int getLength() {
        return length;
    }

    public long getVideoFileLength() {
        return fileLength;
    }
}
