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
	        URL url1 = new URL(UrlConfig.server(url));
	        conn = (HttpURLConnection) url1.openConnection();
	        conn.setConnectTimeout(3000);
	        conn.setReadTimeout(3000);
	        is = conn.getInputStream();
	        int filesize = conn.getContentLength();
	        savePath =  manager.saveDir + "/" + fileName;
	        manager.savePath = savePath;
	        file = new File(savePath);  
	        fos = new FileOutputStream(file);  
	        byte[] bu = new byte[1024];
	        int len = 0;
	        int total = 0;
	        int oldprog = 0;
	        if(manager.notifying){
	        	Message msg1 = new Message();
	        	msg1.what = 1000;
	        	msg1.obj = 0;
	        	manager.handler.sendMessage(msg1);
	        }
	        while((len=is.read(bu)) != -1){  
	            fos.write(bu,0,len);
	            total += len;
	            prog = filesize > 0 ? (int)((total*100L)/filesize) : 0;
	            if(prog!=oldprog){
	            	if(manager.notifying){
	            		Message msg2 = new Message();
	            		msg2.what = 1001;
	            		msg2.obj = prog;
	            		manager.handler.sendMessage(msg2);
	            	}
		            if(handler!=null){
		            	Message msg3 = new Message();
		              	Bundle b = new Bundle();
		            	b.putString("tag",tag);
		            	b.putString("savePath", savePath);
		            	b.putInt("prog", prog);
		            	msg3.setData(b);
		            	msg3.what = 800;
		            	handler.sendMessage(msg3);
		            }
	            }
	            oldprog = prog;
	        }
            is.close();
	        fos.close();
	        if(manager.notifying){
	        	Message msg4 = new Message();
	        	msg4.what = 1002;
	        	msg4.obj = prog;
	        	manager.handler.sendMessage(msg4);
	        }
            if(handler!=null){
            	Message msg5 = new Message();
            	Bundle b = new Bundle();
            	b.putString("tag",tag);
            	b.putString("savePath", savePath);
            	b.putInt("prog", prog);
            	msg5.setData(b);
            	msg5.what = 801;
            	handler.sendMessage(msg5);
            }
	    }
	    catch(Exception e){  
	        closeQuietly(is);
	        closeQuietly(fos);
	        if(file != null){
	        	file.delete();
	        }
	        if(manager.notifying){
	        	Message msg6 = new Message();
	        	msg6.what = 1003;
	        	msg6.obj = prog;
	        	manager.handler.sendMessage(msg6);
	        }
	        if(handler!=null){
            	Message msg7 = new Message();
            	Bundle b = new Bundle();
            	b.putString("tag",tag);
            	b.putString("savePath", savePath);
            	b.putInt("prog", prog);
            	msg7.setData(b);
            	msg7.what = 803;
            	handler.sendMessage(msg7);
            }
	        
	        e.printStackTrace();  
	    }
	    finally{
	        if(conn != null){
	        	conn.disconnect();
	        }
	    }
	}

	private static void closeQuietly(Closeable c) {
		if (c == null) return;
		try {
			c.close();
		} catch (IOException ignored) {
		}
	}
}
