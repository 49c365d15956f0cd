package com.dalvario.dgq.net;

/**
 * Requests of the registration by phone.
 */
public final class ParamsFactory {

	/** Asks the server to send a pass code to the phone. */
	public static ApiRequest requestPasscode(String mobile) {
		return ApiClient.requestPasscode(mobile);
	}
}
