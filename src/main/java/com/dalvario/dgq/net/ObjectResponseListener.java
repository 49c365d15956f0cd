/*
 * A ResponseListener that also receives cached payloads, apart from fresh replies.
 */
package com.dalvario.dgq.net;

public interface ObjectResponseListener extends ResponseListener{
	void onSuccessData(Object data);
	
	void onFailureData(Object data);
}
