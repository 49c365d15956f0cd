/*
 * Asks the PackageManager for installed applications and serializes each one's label and package
 * name into a JSON array of objects with the keys appName and appPkg. Any exception during
 * collection makes the method return "". The list fields are reset on each call.
 */
package com.alrario.gai.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 已安装应用采集器
 */
public final class InstalledAppsCollector {

    private Context context;
    private List<ApplicationInfo> installedApps;
    private List<Map<String, Object>> appInfoMaps;
    private Gson gson;

    public InstalledAppsCollector(Context ctx) {
        this.context = ctx;
        gson = new Gson();
    }

    /**
     * 获取已安装应用列表并返回JSON
     */
    public final String listInstalledApps() {
        // A new list on each call keeps repeated calls from piling up earlier results.
        appInfoMaps = new ArrayList<Map<String, Object>>();
        String result = "";
        try {
            // Flag 0 requests no extra metadata; only the label and package name are needed.
            installedApps = context.getPackageManager().getInstalledApplications(0);
            for (int i = 0; i < installedApps.size(); i++) {
                Map<String, Object> appInfo = new HashMap<String, Object>();
                ApplicationInfo info = installedApps.get(i);
                String name = info.loadLabel(context.getPackageManager()).toString();
                String pkg = info.packageName;
                appInfo.put("appName", name);
                appInfo.put("appPkg", pkg);
                appInfoMaps.add(appInfo);
            }
            // Produces e.g. [{"appName":"…","appPkg":"…"}]; HashMap gives no fixed key order
            // within each object.
            result = gson.toJson(appInfoMaps);
        } catch (Exception e) {
            // swallow
        }
        return result;
    }
}
