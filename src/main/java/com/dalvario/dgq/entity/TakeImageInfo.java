package com.dalvario.dgq.entity;

import com.dalvario.dgq.entity.enums.PhotoOrCamera;
import com.dalvario.dgq.entity.enums.TakeImageType;

import java.io.Serializable;

/**
 * What the picture screen is asked for: album or camera, where the result goes, and how it is cut.
 * Handed on as the "takeimageinfo" extra.
 */
public class TakeImageInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public TakeImageType takeImageType;

	public PhotoOrCamera photoOrCamera;

	public String imageOutputPath;

	/** Offers the not-crop toggle (album path only). */
	public boolean isNarrow;

	/** The picked image is loaded for cropping; callers that want the plain path set it false. */
	public boolean isCut = true;

	/** Picks the full-screen tag layout. */
	public boolean isfullScreen;
}
