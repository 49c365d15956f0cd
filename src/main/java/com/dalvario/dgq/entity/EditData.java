/*
 * Plain record of one editor item with its size, image path and text.
 */
package com.dalvario.dgq.entity;

public class EditData {

	public int height;
	public int width;
	public String imagePath;
	public String inputStr;
	public int type;//1：为图片，2：为文字
	public int hight;
}
