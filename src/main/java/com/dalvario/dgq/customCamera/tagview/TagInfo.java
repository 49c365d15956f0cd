package com.dalvario.dgq.customCamera.tagview;

/**
 * A tag on a picture: its text and where it points, as fractions of the picture's width and
 * height.
 */
public class TagInfo {
	public String text;

	public float x;

	public float y;
}
