package com.dalvario.dgq.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Requests go to the server app.server names, and the JSON status of the answer picks the
 * listener's callback.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpHelperTest {

	private HttpServer server;
	private String answer;
	private String received;

	@Before
	public void startServer() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			InputStream in = exchange.getRequestBody();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			in.transferTo(body);
			received = exchange.getRequestURI().getPath() + "?" + body.toString("UTF-8");
			byte[] bytes = answer.getBytes("UTF-8");
			exchange.sendResponseHeaders(200, bytes.length);
			OutputStream out = exchange.getResponseBody();
			out.write(bytes);
			out.close();
		});
		server.start();
		System.setProperty("app.server", "http://127.0.0.1:" + server.getAddress().getPort());
	}

	@After
	public void stopServer() {
		System.clearProperty("app.server");
		server.stop(0);
	}

	private String[] send(String body) throws Exception {
		answer = body;
		ApiRequest request = new ApiRequest();
		request.setUrl("http://api.app.example/jll_test/list");
		request.setStatusKey("errorCode");
		request.setMsgKey("errorStr");
		request.setDataKey("results");
		request.setHeader(new HashMap<String, Object>());
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("page", 2);
		request.setBody(params);
		final String[] result = new String[1];
		HttpHelper.send(request, new ResponseListener() {
			@Override
			public void onSuccess(int status, String msg, Object data) {
				result[0] = "success " + status + " " + msg;
			}

			@Override
			public void onFailure(int status, String msg, Object data) {
				result[0] = "failure " + status + " " + msg;
			}
		});
		for (int i = 0; i < 200 && result[0] == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return result;
	}

	@Test
	public void statusZeroIsSuccessOthersAndUnreadableAnswersFail() throws Exception {
		assertEquals("success 0 ok", send("{\"errorCode\":0,\"errorStr\":\"ok\",\"results\":[]}")[0]);
		assertTrue(received, received.startsWith("/jll_test/list?") && received.contains("page=2"));

		assertEquals("failure 7 busy", send("{\"errorCode\":7,\"errorStr\":\"busy\",\"results\":\"\"}")[0]);
		assertEquals("failure -1 数据加载失败", send("<html>")[0]);
	}

	@Test
	public void mainSiteRequestWithoutDataAnswersItsListener() {
		final String[] result = new String[1];
		new NetClient().request(new ResponseListener() {
			@Override
			public void onSuccess(int status, String msg, Object data) {
				result[0] = "success " + status;
			}

			@Override
			public void onFailure(int status, String msg, Object data) {
				result[0] = "failure " + status;
			}
		});
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("failure -500", result[0]);
	}
}
