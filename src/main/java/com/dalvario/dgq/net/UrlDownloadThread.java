/*
 * Downloads a file from UrlConfig.server(url) into saveDir, naming it with
 * FileUtil.getFileName(url) and copying it in 1 KB chunks. When notifying is set, it reports 1000,
 * 1001, 1002 and 1003 to the manager's handler, so DownloadHandler drives the notification and
 * installs the file on 1002. On any exception it closes the streams and deletes the partial file
 * before reporting failure, and finally disconnects any opened connection.
 */
package com.dalvario.dgq.net;

import com.dalvario.dgq.base.UrlConfig;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dalvario.dgq.util.FileUtil;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class UrlDownloadThread extends Thread {
	final DownloadManager manager;
	final Handler handler;
	final String url;
	final String tag;

	UrlDownloadThread(DownloadManager manager, String url, String tag) {
		this.manager = manager;
		this.handler = null;
		this.url = url;
		this.tag = tag;
	}

	@Override
	public final void run() {
		int prog = 0;
		Handler handler = this.handler;
		String fileName = FileUtil.getFileName(url);
		String savePath = "";
		HttpURLConnection conn = null;
		InputStream is = null;
		FileOutputStream fos = null;
		File file = null;
	    try {  
	        URL serverUrl = new URL(UrlConfig.server(url));
	        conn = (HttpURLConnection) serverUrl.openConnection();
	        // Connect and read each time out after 3 seconds; either timeout ends in the catch
	        // block.
	        conn.setConnectTimeout(3000);
	        conn.setReadTimeout(3000);
	        is = conn.getInputStream();
	        // Gives -1 without a length header, which leaves prog at 0, so no 1001 messages appear
	        // before completion.
	        int filesize = conn.getContentLength();
	        savePath =  manager.saveDir + "/" + fileName;
	        // Set on the manager before writing, because DownloadHandler installs manager.savePath
	        // on 1002.
	        manager.savePath = savePath;
	        file = new File(savePath);  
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
	            // Long arithmetic keeps total*100 from overflowing int on files above about 21 MB;
	            // 1,500 of 6,000 bytes gives 25.
	            prog = filesize > 0 ? (int)((total*100L)/filesize) : 0;
	            // Messages go out only on a percent change, one per step rather than one per
	            // chunk.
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
		            	b.putString("tag",tag);
		            	b.putString("savePath", savePath);
		            	b.putInt("prog", prog);
		            	msg.setData(b);
		            	msg.what = 800;
		            	handler.sendMessage(msg);
		            }
	            }
	            oldprog = prog;
	        }
            is.close();
	        fos.close();
	        if(manager.notifying){
	        	Message msg = new Message();
	        	msg.what = 1002;
	        	msg.obj = prog;
	        	manager.handler.sendMessage(msg);
	        }
            if(handler!=null){
            	Message msg = new Message();
            	Bundle b = new Bundle();
            	b.putString("tag",tag);
            	b.putString("savePath", savePath);
            	b.putInt("prog", prog);
            	msg.setData(b);
            	msg.what = 801;
            	handler.sendMessage(msg);
            }
	    }
	    catch(Exception e){  
	        // Streams are closed and then the partial file is deleted, so no truncated file stays
	        // in saveDir; file is null when the failure came before it was created.
	        closeQuietly(is);
	        closeQuietly(fos);
	        if(file != null){
	        	file.delete();
	        }
	        if(manager.notifying){
	        	Message msg = new Message();
	        	msg.what = 1003;
	        	msg.obj = prog;
	        	manager.handler.sendMessage(msg);
	        }
	        if(handler!=null){
            	Message msg = new Message();
            	Bundle b = new Bundle();
            	b.putString("tag",tag);
            	b.putString("savePath", savePath);
            	b.putInt("prog", prog);
            	msg.setData(b);
            	msg.what = 803;
            	handler.sendMessage(msg);
            }
	        
	        e.printStackTrace();  
	    }
	    finally{
	        if(conn != null){
	        	conn.disconnect();
	        }
	    }
	}

	/**
	 * Null-tolerant close that swallows IOException, so cleanup cannot replace the original
	 * failure.
	 */
	private static void closeQuietly(Closeable c) {
		if (c == null) return;
		try {
			c.close();
		} catch (IOException ignored) {
		}
	}
}
