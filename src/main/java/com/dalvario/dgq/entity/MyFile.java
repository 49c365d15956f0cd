package com.dalvario.dgq.entity;

/**
 * 已下载的安装包
 */
public class MyFile {
	private String filePath;
	private String packageName;

	public MyFile(String filePath, String packageName) {
		this.filePath = filePath;
		this.packageName = packageName;
	}

	public String getFilePath() {
		return filePath;
	}

	public String getPackageName() {
		return packageName;
	}
}
