package com.alrario.gai.sync;

import android.app.Activity;
import android.content.Context;

/**
 * description：公司列表页的定位，同LocationHelper
 */
public final class SyncHelper extends LocationHelper {

	public SyncHelper(Context context, Activity activity) {
		super(context, activity);
	}
}
