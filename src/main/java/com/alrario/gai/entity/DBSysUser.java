/*
 * Holds a user's nickname, inviter and current account book, all as strings.
 */
package com.alrario.gai.entity;

/**
 * 用户数据库-系统配置
 */
public class DBSysUser {
    public String Nickname;
    public String Inviter;
    public String account_book;
}
