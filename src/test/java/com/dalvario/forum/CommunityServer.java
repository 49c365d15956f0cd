package com.dalvario.forum;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

import stubserver.ReplacementServer;

/** Talks to the replacement server directly, as the other side of the app's requests. */
public final class CommunityServer {

	public static String call(String path, String form) throws Exception {
		return send(path, form, "application/x-www-form-urlencoded");
	}

	/** Sends a JSON body, for records holding objects. */
	public static String callJson(String path, String json) throws Exception {
		return send(path, json, "application/json");
	}

	private static String send(String path, String text, String type) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(ReplacementServer.start() + "/" + path).openConnection();
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", type);
		OutputStream out = connection.getOutputStream();
		out.write(text.getBytes("UTF-8"));
		out.close();
		InputStream in = connection.getInputStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		in.transferTo(body);
		return body.toString("UTF-8");
	}

	/** Reads with a GET (a GET never stores). */
	static String get(String pathAndQuery) throws Exception {
		InputStream in = new URL(ReplacementServer.start() + "/" + pathAndQuery).openStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		in.transferTo(body);
		return body.toString("UTF-8");
	}

	/** Lets the app's requests come back: idles the main looper until the server's list holds the text. */
	static String waitFor(String path, String form, String text) throws Exception {
		String answer = "";
		for (int i = 0; i < 150 && !answer.contains(text); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
			answer = call(path, form);
		}
		return answer;
	}

	/** Idles the main looper until the app has done what the test waits for. */
	public static void until(java.util.function.BooleanSupplier done) throws Exception {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			idle(1);
		}
	}

	/** Idles the main looper, moving its clock on, until the condition holds (timers the app posts run too). */
	public static void waitFor(java.util.function.BooleanSupplier condition) {
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Idles the main looper until every request the app has sent is answered and its answer handed on. */
	public static void settle() throws Exception {
		java.lang.reflect.Field client = com.dalvario.dgq.net.HttpHelper.class.getDeclaredField("client");
		client.setAccessible(true);
		java.util.concurrent.ThreadPoolExecutor requests = (java.util.concurrent.ThreadPoolExecutor)
				((com.loopj.android.http.AsyncHttpClient) client.get(null)).getThreadPool();
		idle(2); // a request just sent counts as active only once its thread has started on it
		for (int i = 0; i < 250 && (requests.getActiveCount() > 0 || !requests.getQueue().isEmpty()); i++) {
			idle(1);
		}
		idle(1);
	}

	static void idle(int rounds) throws Exception {
		for (int i = 0; i < rounds; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
