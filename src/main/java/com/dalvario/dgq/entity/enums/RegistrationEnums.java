package com.dalvario.dgq.entity.enums;

public enum RegistrationEnums {
	regbefore, regafter
}
