/*
 * Counts the images in one folder during the scan: it accepts names ending in .jpg, .png or .jpeg,
 * and it also appends each accepted full path to the activity's imagePaths.
 */
package com.dalvario.forum;

import java.io.File;
import java.io.FilenameFilter;

final class ImageFileFilter implements FilenameFilter {
	final ImageScanRunnable outer;
	final File dir;

	ImageFileFilter(ImageScanRunnable outer, File dir) {
		this.outer = outer;
		this.dir = dir;
	}

	public final boolean accept(File directory, String name) {
		boolean result = true;
		// endsWith is case-sensitive, so a name such as A.JPG is rejected.
		if ((name.endsWith(".jpg")) || (name.endsWith(".png"))
				|| (name.endsWith(".jpeg"))) {
			outer.activity.imagePaths.add(dir + "/" + name);
		} else {
			result = false;
		}
		return result;
	}
}
