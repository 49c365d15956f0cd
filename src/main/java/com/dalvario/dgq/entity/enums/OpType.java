package com.dalvario.dgq.entity.enums;

public enum OpType {
	onClick, onResume, onPause
}
