package com.dalvario.dgq.entity.enums;

public enum SearchAndInviteType {
	contacts, colleague, fellow
}
