/*
 * Declares a callback pair: one for a result object, one for an error message.
 */
package com.dalvario.callback;

public interface ResultCallback {
	
	void onData(Object object);

	void onError(String msg);
}
