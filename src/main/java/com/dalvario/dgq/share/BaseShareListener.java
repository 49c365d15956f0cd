package com.dalvario.dgq.share;

import org.json.JSONObject;

public class BaseShareListener implements com.tencent.tauth.b {

	@Override
	public final void a(Object response) {
		// Casts without a check, so a response that is not a JSONObject throws ClassCastException.
		handleJson((JSONObject) response);
	}
	
	protected void handleJson(JSONObject response) {
		
	}
	

	@Override
	public void a(com.tencent.tauth.d error) {

	}


	@Override
	public void a() {

	}


}
