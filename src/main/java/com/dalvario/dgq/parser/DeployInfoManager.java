/*
 * Lazily created singleton that owns the static deployInfo record shared with DeployInfoCallback,
 * plus helpers that send the deployment-info request and register the device key. Readers get the
 * same object that callbacks later fill in, so a reference taken before a request completes shows
 * the new values once the callback has run.
 */
package com.dalvario.dgq.parser;

import android.content.Context;

import com.dalvario.dgq.base.DeviceInfo;
import com.dalvario.dgq.entity.BaseDeployInfo;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.ApiRequest;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.net.RequestManager;
import com.dalvario.dgq.util.PrefsHelper;
import com.alrario.gai.base.BaseApp;

public final class DeployInfoManager
{
    // 部署信息
    static BaseDeployInfo deployInfo = null;
    private static DeployInfoManager instance = null;
    private RequestManager requestManager;

    // 单例方式获取管理对象
    public static DeployInfoManager getInstance()
    {
        // Built with the application context from BaseApp, so no caller's context is held.
        if (instance == null) {
            instance = new DeployInfoManager(BaseApp.getContext());
        }
        return instance;
    }

    /**
     * description:获取部署信息
     * 
     * @return
     */
    public BaseDeployInfo getDeployInfo()
    {
        // Returns the cached record without any request; its fields change only when a callback
        // has copied a reply in.
        return loadDeployInfo(false);
    }

    /**
     * description:加载部署信息
     * 
     * @param bool
     *            =true:更新部署信息 =false：获取部署信息
     * @return
     */
    public BaseDeployInfo loadDeployInfo(final boolean bool)
    {
        // true sends a request and returns the current record at once; DeployInfoCallback copies
        // the reply into that same object.
        if (bool) {
            requestDeployInfo();
        }
        return deployInfo;
    }

    /**
     * 构造存储管家
     * 
     * @param context
     */
    private DeployInfoManager(Context context)
    {
        requestManager = new RequestManager(context);
        // Static, so an existing record is kept and reused if the constructor runs again.
        if (deployInfo == null) {
            deployInfo = new BaseDeployInfo();
        }
    }

    /**
     * description:请求部署信息
     */
    public void requestDeployInfo()
    {
        // The request builder depends on DeviceInfo.isGaiApp(); both replies go through the same
        // callback.
        ApiRequest request = DeviceInfo.isGaiApp() ? ApiClient.getJjbParams() : ApiClient.getDgqParams();
        HttpHelper.send(request, new DeployInfoCallback(this));
    }

    public void checkDeviceKey()
    {
        try {
            final ApiRequest request = ApiClient.addDevice();
            final String deviceKey = request.getEncryptedData() ;
            PrefsHelper pref = PrefsHelper.getInstance();
            // 设备唯一ID
            if(!deviceKey.equalsIgnoreCase(pref.getString("devicekey",""))){
                HttpHelper.send(request, new DeviceKeyCallback(this,deviceKey));
            }
        } catch (Exception e) {
        }
    }

}
