// Stand-in for the Easemob chat SDK (com.easemob.chat): a message that carries a file. The stand-in keeps
// files where they are: the remote address of a file is its local path.
package com.easemob.chat;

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

    public String getSecret() {
        return "";
    }
}
