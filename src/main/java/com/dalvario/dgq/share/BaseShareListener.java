/*
 * Adapts the Tencent UI listener so subclasses get completed responses already cast to JSONObject
 * through handleJson; error and cancel do nothing by default.
 */
package com.dalvario.dgq.share;

import org.json.JSONObject;

public class BaseShareListener implements com.tencent.tauth.IUiListener {

	@Override
	public final void onComplete(Object response) {
		handleJson((JSONObject) response);
	}
	
	protected void handleJson(JSONObject response) {
		
	}
	

	@Override
	public void onError(com.tencent.tauth.UiError error) {

	}


	@Override
	public void onCancel() {

	}


}
