/*
 * Uploads local pictures: each file is compressed (unless the type is "noticce"), hashed with MD5,
 * and its hash, size and extension are sent to the app server for an upload token.
 * UploadCheckListener then either records an already stored copy or hands the file to the Qiniu
 * UploadManager, whose QiniuUploadListener records the result. Both listeners write into this
 * object's resultMap, md5List, joinBuffer and callback. They call the callback once every entry
 * has a stored name. These fields are reset by each uploadFile or uploadFiles call, so one batch
 * should finish before the next starts.
 */
package com.dalvario.dgq.util;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.util.Log;

import com.dalvario.dgq.base.UrlConfig;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.net.RequestManager;
import com.alrario.gai.base.BaseApp;
import com.qiniu.android.common.ServiceAddress;
import com.qiniu.android.common.Zone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PictureUploader {

	/**
	 * Set lazily by getInstance and shared by every caller.
	 */
	public static PictureUploader instance;
	UploadManager uploader;
	private RequestManager requestManager;
	UploadCallback callback;
	/**
	 * Maps each file's MD5 to "" until its stored name "<md5>.jpg" arrives; the listeners report
	 * only when no "" value remains.
	 */
	Map<String, Object> resultMap = new HashMap<String, Object>();
	/**
	 * Keeps the selection order for the joined result; two identical files share one map key but
	 * appear twice here, so their name is joined twice.
	 */
	List<String> md5List = new ArrayList<String>();
	/**
	 * Cleared by a listener before each join, so names from an earlier report are not carried
	 * over.
	 */
	StringBuffer joinBuffer = new StringBuffer();
	List<String> filePaths;
	/**
	 * Read only by UploadCheckListener, before it reports an existing file or starts a put.
	 */
	boolean cancelled;

	public PictureUploader() {
		Zone zone = new Zone(new ServiceAddress(UrlConfig.server("http://upload.qiniu.com")),
				new ServiceAddress(UrlConfig.server("http://up.qiniu.com")));
		// Chunk size 262144 bytes and put threshold 524288 bytes; no recorder is set.
		Configuration config = new Configuration.Builder()
				.chunkSize(256 * 1024).putThreshhold(512 * 1024).connectTimeout(10).responseTimeout(60).zone(zone).recorder(null).build();
		uploader = new UploadManager(config);
		requestManager = new RequestManager(BaseApp.getInstance());
	}

	/**
	 * Not synchronized; the first caller creates the shared instance.
	 */
	public static PictureUploader getInstance() {
		if (instance == null)
			instance = new PictureUploader();
		return instance;
	}

	/**
	 * Single-file variant: compresses into a timestamp-named jpg; if compression returns null the
	 * callback gets ("", "") and nothing is sent.
	 */
	public final void uploadFile(String filePath, Handler handler,
			UploadCallback callback) {
		this.callback = callback;
		this.resultMap.clear();
		this.md5List.clear();
		File file = new File(filePath);
		file = BitmapUtils.compressImageFile(filePath,
				"/sdcard/uploadpictures/" + System.currentTimeMillis()
						+ ".jpg");
		if (file == null) {
			callback.onResult("", "");
		} else {
			// If hashing fails, fileMd5 returns null and null becomes the map key.
			this.resultMap.put(fileMd5(file), "");
			this.md5List.add(fileMd5(file));
			uploadToServer(file, handler);
		}
	}

	public final void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}

	/**
	 * Files are sent one after another without waiting; the first file that fails to compress
	 * stops the loop and reports ("", ""), while earlier files are already in flight.
	 */
	@SuppressLint("SdCardPath")
	public final void uploadFiles(List<String> filePathList, Handler handler,
			String type, UploadCallback callback) {
		this.callback = callback;
		this.resultMap.clear();
		this.md5List.clear();
		this.filePaths = filePathList;
		for (int i = 0; i < filePathList.size(); i++) {
			File outDir = new File("/sdcard/uploadpictures");
			BitmapUtils.createDirectory(outDir.toString());
			String fileName = outDir + "/" + System.currentTimeMillis()
					+ ".jpg";
			File file = null;
			// "noticce" uploads the original files unchanged.
			if (type.equals("noticce")) {
				file = new File(filePathList.get(i));
			} else {
				file = BitmapUtils.compressImageFile(filePathList.get(i),
						fileName);
			}
			if (file == null) {
				callback.onResult("", "");
				break;
			} else {
				Log.i("tag",
						"md5" + fileMd5(file) + "filePathList---------"
								+ filePathList.get(i));
				this.resultMap.put(fileMd5(file), "");
				this.md5List.add(fileMd5(file));
				uploadToServer(file, handler);
			}
		}
	}

	/**
	 * The token response goes to UploadCheckListener, which decides between reusing a stored copy
	 * and a fresh put.
	 */
	private void uploadToServer(File file, Handler handler) {
		String md5 = fileMd5(file);
		Long fileSize = FileUtil.getFileSize(file);
		String fileType = FileUtil.getFileExtension(file.getPath());
		HttpHelper.send(ApiClient.getQiniuUploadToken(md5, fileSize, fileType),
				new UploadCheckListener(this, file, handler));
	}

	/**
	 * Reads the file in 1024-byte chunks and returns the digest as lowercase hex; BigInteger drops
	 * leading zeros, so a digest starting with 0x0f gives 31 characters. Returns null for a
	 * non-file or on any read error.
	 */
	public final static String fileMd5(File file) {
		if (file.isFile()) {
			try {
				byte[] buffer = new byte[1024];
				MessageDigest digest = MessageDigest
						.getInstance("MD5");
				FileInputStream in = new FileInputStream(
						file);
				try {
					while (true) {
						int i = in.read(buffer, 0, 1024);
						if (i == -1)
							break;
						digest.update(buffer, 0, i);
					}
				} finally {
					in.close();
				}
				return new BigInteger(1, digest.digest())
						.toString(16);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * fileNames is the comma-joined stored names in md5List order; domain comes from the server
	 * response.
	 */
	public static abstract interface UploadCallback {
		public abstract void onResult(String fileNames, String domain);
	}
}
