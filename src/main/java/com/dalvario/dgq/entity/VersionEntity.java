package com.dalvario.dgq.entity;

/**
 * 版本信息
 */
public class VersionEntity {
	private int status;
	private String content;
	private String url;

	public int getStatus() {
		return status;
	}

	public String getContent() {
		return content;
	}

	public String getUrl() {
		return url;
	}
}
