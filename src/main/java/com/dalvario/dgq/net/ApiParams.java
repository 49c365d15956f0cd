package com.dalvario.dgq.net;

/**
 * Requests of the chat groups.
 */
public final class ApiParams {

	/** The public groups anyone can join. */
	public static ApiRequest publicGroups() {
		return ApiClient.listHxGroups();
	}
}
