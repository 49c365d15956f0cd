package com.dalvario.dgq.entity.enums;

public enum PhotoOrCamera {
	photo, camera
}
