// Stand-in for the Tencent QQ connect SDK (com.tencent.tauth): hears how a QQ sign-in, profile or share ended.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
