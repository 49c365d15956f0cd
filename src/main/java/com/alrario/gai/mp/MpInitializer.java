package com.alrario.gai.mp;

import android.content.Context;

/**
 * Stand-in for the start-up hook of an outside promotion SDK that is not part of this build:
 * the cover screen calls it once; there is nothing of the SDK to set up.
 */
public final class MpInitializer {

	public static void init(Context context) {
	}
}
