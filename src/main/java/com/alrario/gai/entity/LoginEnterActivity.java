/*
 * Two constants, jjb and dgq, that let a caller tell the two entry sources apart.
 */
package com.alrario.gai.entity;

/**
 * 登录界面的入口来源
 */
public enum LoginEnterActivity {
    jjb,dgq;
}
