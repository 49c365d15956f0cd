package com.dalvario.dgq.util;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 已安装应用
 */
public final class InstalledAppUtil {

	/** 已安装应用的包名 */
	public static List<String> getInstalledPackages(Context context) {
		List<String> packages = new ArrayList<String>();
		for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
			packages.add(info.packageName);
		}
		return packages;
	}
}
