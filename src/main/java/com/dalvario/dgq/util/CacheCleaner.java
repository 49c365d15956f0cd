/*
 * Deletes the entries directly inside a cache directory and, unless silent is true, shows a toast
 * with the amount cleared; a missing path or a plain file does nothing.
 */
package com.dalvario.dgq.util;

import android.content.Context;
import android.widget.Toast;

import java.io.File;

/**
 * 
 * 
 * @category 本类的作用：缓存清理类
 */
public final class CacheCleaner
{
    /**
     * @category 文件清理
     * @param file
     *            文件路径
     * @param context
     *            上下文
     * @param silent
     *            为 true 时不弹出提示
     */
    public static void clearCache(File file, Context context, boolean silent)
    {
        if (file.exists())
        {
            if (file.isDirectory())
            {
                long cacheSize=0;
                // The size is taken before anything is deleted, so the toast reports the
                // directory's earlier total as FileUtil.getFileSize computes it.
                cacheSize=FileUtil.getFileSize(file);
                File[] files = file.listFiles();
                for (File f : files)
                {
                    f.delete();
                    f.length();
                }
                // Bytes become whole KB by integer division; e.g. 3,145,728 bytes gives 3072 KB,
                // which exceeds 1024 and shows as 3 MB, while exactly 1024 KB still shows as KB.
                cacheSize = cacheSize / 1024;
                if (!silent)
                {
                    if(cacheSize>1024)
                    {
                        Toast.makeText(context, "已清除"+(cacheSize/1024)+"MB缓存",
                                Toast.LENGTH_SHORT).show();

                    }
                    else
                    {
                        Toast.makeText(context, "已清除"+cacheSize+"KB缓存",
                                Toast.LENGTH_SHORT).show();

                    }
                }
            }
        }

    }
}
