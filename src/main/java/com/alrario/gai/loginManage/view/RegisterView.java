/*
 * Callbacks a registration presenter uses to show messages or the progress dialog, set the QQ
 * icon, open pages and close the screen.
 */
package com.alrario.gai.loginManage.view;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

public abstract interface RegisterView {
    void setQqIcon(Drawable drawable);
    
    void startPage(Class<?> cls);

    void startPageWithExtras(Class<?> cls, Bundle bundle);

    void showToast(String message);

    void showError(String message);
    
    void dismissDialog();
    
    void closePage();
}
