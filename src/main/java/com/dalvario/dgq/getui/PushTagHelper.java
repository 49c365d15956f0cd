/*
 * Wraps each string in an SDK Tag, sends the whole array in one setTag call, and logs a Chinese
 * message chosen from the returned code.
 */
package com.dalvario.dgq.getui;

import android.content.Context;
import android.util.Log;

import com.igexin.sdk.PushManager;
import com.igexin.sdk.Tag;

/**
 * 为个推推送设置标签
 */
public final class PushTagHelper {
    /**
     * 为个推推送设置标签
     * 
     * @param ctx
     *            上下文
     * @param tags
     *            标签字符串
     */
    public static void setTags(Context ctx, String[] tags) {
        // Builds one Tag per input string, in the same order; a null array throws before the SDK
        // is called.
        Tag[] t = new Tag[tags.length];
        for (int i = 0; i < tags.length; i++) {
            Tag tag = new Tag();
            tag.setName(tags[i]);
            t[i] = tag;
        }
        // 返回值：0 设置标签成功
        int result = PushManager.getInstance().setTag(ctx, t);
        // Any code not matched below keeps this default text, which is the same message as 20005.
        String info = "设置标签失败,未知异常";
        switch (result) {
            case 0:
                info = "设置标签成功";
                break;
            // 20003：标签重复
            case 20003:
                info = "设置标签失败, 标签重复";
                break;
            // 20002：频率过快,两次间隔应大于1s
            case 20002:
                info = "设置标签失败, 频率过快, 两次间隔应大于1s";
                break;
            // 20001：tag数量过大
            case 20001:
                info = "设置标签失败, tag数量过大, 最大不能超过200个";
                break;
            // 20005：未知异常
            case 20005:
                info = "设置标签失败, 未知异常";
                break;
            // 20004：服务未初始化成功
            case 20004:
                info = "设置标签失败, 服务未初始化成功";
                break;
            // 20006：tag 为空
            case 20006:
                info = "设置标签失败, tag 为空";
                break;
        }
        // The outcome is only logged and the code is not returned, so callers cannot tell whether
        // tagging succeeded.
        Log.i("initGetui", info);
    }
}
