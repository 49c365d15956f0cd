package com.dalvario.dgq.entity.enums;

public enum I1007Show {
	dynamic, news, search
}
