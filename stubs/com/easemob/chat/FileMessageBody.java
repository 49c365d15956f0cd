// Stand-in for the Easemob chat SDK (com.easemob.chat): a message that carries a file. The stand-in keeps
// files where they are: the remote address of a file is its local path.
package com.easemob.chat;

import com.easemob.EMCallBack;

import java.io.File;

public abstract class FileMessageBody extends MessageBody {
    final String fileName;
    final String localUrl;

    FileMessageBody(File file) {
        this.fileName = file.getName();
        this.localUrl = file.getAbsolutePath();
    }

    public String getFileName() {
        return fileName;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getRemoteUrl() {
        return localUrl;
    }

    /** Hears how the file's download goes: the file is already in place, so it is done at once. */
    public void setDownloadCallback(EMCallBack callback) {
        if (new File(localUrl).exists()) {
            callback.onProgress(100, null);
            callback.onSuccess();
        } else {
            callback.onError(-1, "no file " + localUrl);
        }
    }

    public String getSecret() {
        return "";
    }
}
