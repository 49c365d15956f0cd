/*
 * Data for one tag: its text plus its position as fractions of the image width and height, as
 * ActivityAddTags computes them.
 */
package com.dalvario.dgq.customCamera.model;

public final class TagModel {
    public float posX;
    public float posY;
    public String text;
}
