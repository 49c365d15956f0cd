package com.dalvario.dgq.entity;

/**
 * 分享渠道：图标、颜色、名称
 */
public class ShareInfo {
	private int drawableId;
	private int colorId;
	private String drawableString;

	public int getDrawableId() {
		return drawableId;
	}

	public void setDrawableId(int drawableId) {
		this.drawableId = drawableId;
	}

	public int getColorId() {
		return colorId;
	}

	public void setColorId(int colorId) {
		this.colorId = colorId;
	}

	public String getDrawableString() {
		return drawableString;
	}

	public void setDrawableString(String drawableString) {
		this.drawableString = drawableString;
	}
}
