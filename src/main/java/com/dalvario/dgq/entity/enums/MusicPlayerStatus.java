package com.dalvario.dgq.entity.enums;

public enum MusicPlayerStatus {
	playing, pause, stop
}
