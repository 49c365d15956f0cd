package com.dalvario.dgq.base;

import android.content.Context;

/**
 * dp 与 px 换算
 */
public final class DensityUtil {

	public static int dip2px(Context context, float dpValue) {
		return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
