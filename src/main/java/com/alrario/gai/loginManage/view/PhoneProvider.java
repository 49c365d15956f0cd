/*
 * Gives a presenter the phone number typed on the screen.
 */
package com.alrario.gai.loginManage.view;

public abstract interface PhoneProvider {
    
    String getPhoneNum(); // 获取用户输入到控件上的手机号
    
}
