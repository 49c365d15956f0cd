/*
 * Lazily creates a ten-thread executor and a Hashtable of pending request keys, and returns the
 * same instances on later calls.
 */
package com.dalvario.dgq.net;

import java.util.Hashtable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadPools {
	private static ExecutorService es = null;
	private static Hashtable<String, Integer> pendingRequests = null;

	public static ExecutorService getExecutor() {
		if (es == null)
			es = Executors.newFixedThreadPool(10);
		return es;
	}

	public static Hashtable<String, Integer> getPendingMap() {
		if (pendingRequests == null)
			pendingRequests = new Hashtable<String, Integer>();
		return pendingRequests;
	}

}
