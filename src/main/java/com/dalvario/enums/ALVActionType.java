package com.dalvario.enums;

/**
 * 列表的加载方式
 */
public enum ALVActionType {
	onRefresh, onload
}
