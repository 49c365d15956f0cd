// Stand-in for the Tencent QQ connect SDK's share constants (com.tencent.connect.share): the flag a share to Qzone
// is asked with. QQ's share service is not rebuilt (see com.tencent.tauth.Tencent), so nothing reads it.
package com.tencent.connect.share;

public class QQShare {
    public static final int SHARE_TO_QQ_FLAG_QZONE_ITEM_HIDE = 2;
}
