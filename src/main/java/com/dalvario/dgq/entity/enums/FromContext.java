package com.dalvario.dgq.entity.enums;

public enum FromContext {
	FrontCoverActivity
}
