package com.dalvario.dgq.entity.enums;

public enum ALVRefreshMode {
	HEAD, FOOT, BOTH, DISABLE
}
