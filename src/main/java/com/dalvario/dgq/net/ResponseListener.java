/*
 * Receives each request's parsed status, server message and data text.
 */
package com.dalvario.dgq.net;

public interface ResponseListener{
	void onSuccess(int status,String msg, Object data);

	void onFailure(int status, String msg, Object data);
}
