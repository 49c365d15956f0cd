package com.dalvario.dgq.entity.enums;

public enum MyHomeEnums {
	homeman, postlist, selfprotrait
}
