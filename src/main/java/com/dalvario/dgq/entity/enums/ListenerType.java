package com.dalvario.dgq.entity.enums;

public enum ListenerType {
	onRefresh, onload
}
