package com.dalvario.dgq.entity.enums;

public enum WhoLikeMeType {
	LikeMe, Ilike
}
