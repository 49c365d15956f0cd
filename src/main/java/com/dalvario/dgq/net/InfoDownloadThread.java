/*
 * Downloads one DownLoadInfo from UrlConfig.server(app_url) into saveDir, under a name from
 * FileUtil.getFileName(identifier), copying it in 1 KB chunks. Progress goes two ways. When
 * notifying is set, the manager's handler gets 1000 at start, 1001 on each percent step, 1002 when
 * done and 1003 on failure. The caller's handler, if there is one, gets 800, 801 or 803 with a
 * bundle of tag, savePath and prog, and the info in obj.
 */
package com.dalvario.dgq.net;

import com.dalvario.dgq.base.UrlConfig;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dalvario.dgq.entity.DownLoadInfo;
import com.dalvario.dgq.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class InfoDownloadThread extends Thread {
	final DownloadManager manager;
	final Handler handler;
	final DownLoadInfo info;
	final int tag;

	InfoDownloadThread(DownloadManager manager, Handler handler, DownLoadInfo info, int tag) {
		this.manager = manager;
		this.handler = handler;
		this.info = info;
		this.tag = tag;
	}
	@Override
	public final void run() {
		int prog = 0;
		Handler handler = this.handler;
		String fileName = FileUtil.getFileName(info.identifier);
		String savePath = "";
		InputStream is = null;
		FileOutputStream fos = null;
	    try {  
	        URL url = new URL(UrlConfig.server(info.app_url));  
	        HttpURLConnection conn = (HttpURLConnection) url.openConnection();  
	        // Both timeouts are 5 seconds, longer than the 3 seconds the other download threads
	        // use.
	        conn.setConnectTimeout(5000);
	        conn.setReadTimeout(5000);
	        is = conn.getInputStream();  
	        // getContentLength gives -1 when the server sends no length; prog then stays 0, so no
	        // progress messages go out until the end.
	        int filesize = conn.getContentLength();
	        savePath =  manager.saveDir + "/" + fileName;
	        // Written before the file is opened, so DownloadHandler installs from this path on
	        // completion.
	        manager.savePath = savePath;
	        File file = new File(savePath);  
	        fos = new FileOutputStream(file);  
	        byte[] bu = new byte[1024];
	        int len = 0;
	        int total = 0;
	        int oldprog = 0;
	        if(manager.notifying){
	        	Message msg = new Message();
	        	msg.what = 1000;
	        	msg.obj = 0;
	        	manager.handler.sendMessage(msg);
	        }
	        while((len=is.read(bu)) != -1){  
	            fos.write(bu,0,len);
	            total += len;
	            // The 100L forces long arithmetic, because in int math total*100 would overflow
	            // past about 21 MB. Example: 5,120 of 10,240 bytes gives 50.
	            prog = filesize > 0 ? (int)((total*100L)/filesize) : 0;
	            // Messages go out only when the whole percent changes, so there is one per percent
	            // step rather than one per chunk.
	            if(prog!=oldprog){
	            	if(manager.notifying){
	            		Message msg = new Message();
	            		msg.what = 1001;
	            		msg.obj = prog;
	            		manager.handler.sendMessage(msg);
	            	}
		            if(handler!=null){
		            	Message msg = new Message();
		              	Bundle b = new Bundle();
		            	b.putInt("tag",tag);
		            	b.putString("savePath", savePath);
		            	b.putInt("prog", prog);
		            	msg.setData(b);
		            	msg.what = 800;
		            	msg.obj = info;
		            	handler.sendMessage(msg);
		            }
	            }
	            oldprog = prog;
	        }
            // Streams are closed before the completion messages, so the file is fully written when
            // DownloadHandler starts the install.
            is.close();
	        fos.close();
	        if(manager.notifying){
	        	Message msg = new Message();
	        	msg.what = 1002;
	        	msg.obj = prog;
	        	manager.handler.sendMessage(msg);
	        }
            if(handler != null){
            	Message msg = new Message();
            	Bundle b = new Bundle();
            	b.putInt("tag",tag);
            	b.putString("savePath", savePath);
            	b.putInt("prog", prog);
            	msg.setData(b);
            	msg.what = 801;
            	msg.obj = info;
            	handler.sendMessage(msg);
            }
	    }
	    catch(Exception e){  
	        if(manager.notifying){
	        	Message msg = new Message();
	        	msg.what = 1003;
	        	msg.obj = prog;
	        	manager.handler.sendMessage(msg);
	        }
	        if(handler!=null){
            	Message msg = new Message();
            	Bundle b = new Bundle();
            	b.putInt("tag",tag);
            	b.putString("savePath", savePath);
            	b.putInt("prog", prog);
            	msg.setData(b);
            	msg.what = 803;
            	msg.obj = info;
            	handler.sendMessage(msg);
            }
	        e.printStackTrace();  
	    }
	    finally {
	        // These quiet closes cover the failure path, where the explicit closes above were
	        // skipped.
	        try { if(is != null) is.close(); } catch(Exception ignored){}
	        try { if(fos != null) fos.close(); } catch(Exception ignored){}
	    }
	}
}
