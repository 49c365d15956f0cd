package com.dalvario.dgq.entity.enums;

public enum MyMsgType {
	normal, topic, recommand, ipublished, otherpublished, icomments
}
