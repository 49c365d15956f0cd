package com.dalvario.dgq.entity.enums;

public enum I1008Show {
	index, news
}
