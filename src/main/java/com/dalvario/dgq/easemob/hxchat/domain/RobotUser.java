package com.dalvario.dgq.easemob.hxchat.domain;

/**
 * A robot chat account (table robots).
 */
public class RobotUser extends User {
}
