package com.alrario.gai.sync;

import android.content.Context;

import com.alrario.gai.net.HttpUploader;
import com.alrario.gai.net.JsonRequestBuilder;

/**
 * description：登录后向服务端报送当前用户，取其工资条的工厂与职位信息
 */
public final class DataSyncManager {
	Context context;
	JsonRequestBuilder requestParams;
	HttpUploader dataUploader;

	public DataSyncManager(Context context) {
		this.context = context;
		this.requestParams = new JsonRequestBuilder(context);
		this.dataUploader = new HttpUploader(context);
	}

	public final void requestPositions() {
		dataUploader.postText(requestParams.buildUserRequest(), null);
	}
}
