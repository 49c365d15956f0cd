package com.dalvario.dgq.util;

public final class StringArrayUtil {

	/**
	 * Returns the first index of a string within a String array
	 * 
	 * @param array
	 *            Array to search
	 * @param needle
	 *            Value to compare
	 * @return Index of matched value, if not found, -1 is returned; a null
	 *         array prints an IllegalArgumentException stack trace and
	 *         returns -1
	 */
	public static int indexOfString(String[] array, String needle) {
		if (array != null) {
			for (int i = 0; i < array.length; i++) {
				// A null or empty needle never matches, so the result is -1 even when the array
				// holds "" or null.
				if (needle != null && !needle.equals("")
						&& needle.equals(array[i])) {
					return i;
				}
			}
		} else {
			new IllegalArgumentException().printStackTrace();
		}

		return -1;
	}
}
