/*
 * Keeps a long-lived TCP connection to the chat server and relays traffic in both directions.
 * connect() tears down any previous session and starts ConnectTask, which retries every 5 seconds
 * until a socket opens, then starts a heartbeat thread and a read thread that share the streams
 * and the volatile state field. Outgoing requests arrive as local broadcasts and run one at a time
 * on a single-thread executor, each framed with a 4-byte big-endian length. Incoming frames are
 * read the same way, gunzipped when possible and handed to PushMessageHandler. Read or heartbeat
 * failures call connect() again until release().
 */
package com.dalvario.dgq.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;

import com.dalvario.dgq.base.DeviceInfo;
import com.dalvario.dgq.entity.message.IMUser;
import com.dalvario.dgq.net.GzipUtils;
import com.dalvario.jobcircle.util.ContentParser;
import com.dalvario.dgq.util.PrefsHelper;
import com.alrario.gai.base.BaseApp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 用于支持Socket长连接的服务类
 */
public final class SocketClient {

	private final int		STATE_IDLE		= 0x01;
	private final int		STATE_STOPPED	= 0x02;
	private final int		STATE_CONNECTING= 0x04;
	private final int		STATE_CONNECTED	= 0x08;
	private final int		STATE_ERROR		= 0x10;
	private final int		STATE_WAITING	= 0x20;

	/**
	 * It starts as CONNECTING rather than STOPPED, so the first disconnect() inside connect() does
	 * not return early; the heartbeat and read loops run only while the state is CONNECTED.
	 */
	private volatile int	state			= STATE_CONNECTING;
	/**
	 * Once release() sets it, connect() returns at once, so failures in the worker threads no
	 * longer reconnect.
	 */
	private volatile boolean released		= false;
	/**
	 * Broadcast-driven sends run here one after another, so they never overlap each other on the
	 * output stream.
	 */
	private final ExecutorService sendExecutor = Executors.newSingleThreadExecutor();

	/**
	 * connect() replaces host and port only when settings hold a non-empty custom host and a
	 * non-zero custom port.
	 */
	private String			host			= "203.0.113.10";
	private int				port			= 58000;
	private Socket			socket			= null;
	private OutputStream	outputStream	= null;
	private InputStream		inputStream		= null;

	private Thread			connectThread	= null;
	private Thread			heartbeatThread	= null;
	private Thread			readThread		= null;
	private long			lastConnectTime = 0;
	/**
	 * Delay before the next heartbeat: 1 s after a fresh connect, then 2 minutes after each
	 * successful write.
	 */
	private long			heartbeatInterval = 15 * 1000;

	private Context			context;
	private BaseApp			app;
	private Handler			handler;

	private HeartbeatTask	heartbeatTask;
	private ReadTask		readTask;

	private IntentFilter	intentFilter;
	private LocalBroadcastManager broadcastManager;
	private ActionReceiver	actionReceiver;

	private MessageBuilder		messageBuilder;

	private PushMessageHandler	messageSender;

	/**
	 * Static, so unsent messages outlive any one client; keys are a digest of the text, so queuing
	 * the same text twice keeps a single copy.
	 */
	private static Hashtable<String, String> pendingMessages = new Hashtable<String, String>();//保存需要发送但尚未发送成功的消息
	/**
	 * socket配置实例对象
	 */
	private PrefsHelper settings;

	/**
	 * 把连接状态发送给聊天回调Handler（如果已设置）
	 */
	private void notifyCallback(boolean connected, String text) {
		// The handler is looked up on each call, and the status is dropped when none is cached;
		// what is 600 when connected and 601 otherwise.
		Object cached = this.app.takeCacheObject("chatCallbackHandler", false);
		int what = connected ? 600 : 601;
		if (cached != null) {
			Message msg = new Message();
			msg.what = what;
			msg.obj = text;
			this.handler = (Handler) cached;
			this.handler.sendMessage(msg);
		}
	}

	/**
	 * @param context
	 */
	public SocketClient(Context context) {
		this.context = context;
		this.app = BaseApp.getInstance();
		this.messageBuilder = new MessageBuilder();
		this.messageSender = PushMessageHandler.getInstance(context);

		this.heartbeatTask = new HeartbeatTask();
		this.readTask = new ReadTask();
		settings = PrefsHelper.getInstance();
		// 注册用于处理各种更新动作的Action接收器，用于处理如发送新消息，登录成功等业务。
		this.intentFilter = new IntentFilter();
		this.intentFilter.addAction("sendSocketMsg");//发送消息
		this.intentFilter.addAction("needLoginSocket");//需要登录
		this.intentFilter.addAction("LoginSocketOK");//登录成功
		this.intentFilter.addAction("chatConfirm");//聊天确认
		this.intentFilter.addAction("sendLogout");//用户登出
		this.intentFilter.addAction("needDevice");//发送设备信息
		this.intentFilter.addAction("pushConfirm");//推送确认
		this.actionReceiver = new ActionReceiver();
		this.broadcastManager= LocalBroadcastManager.getInstance(this.context);//注册事件监听
		// Broadcasts are handled from construction on, even before connect(), so each instance
		// needs release() to unregister.
		this.broadcastManager.registerReceiver(this.actionReceiver, intentFilter);//注册接收事件
	}

	/**
	 * 注销Action接收器并关闭连接
	 */
	public final void release() {
		this.released = true;
		// The receiver is removed before the executor shuts down, so no new broadcast submits work
		// to a stopped executor; sends already queued may still run.
		this.broadcastManager.unregisterReceiver(this.actionReceiver);
		this.sendExecutor.shutdown();
		this.disconnect();
	}

	public final synchronized void connect() {
		if (this.released)
			return;
		// 2秒内只允许发起一次连接，避免频繁连接。
		if (System.currentTimeMillis() - this.lastConnectTime < 2 * 1000)
			return;

		// 获取自定义IP和PORT，如果已设置则连接到自定义的IP和PORT
		String definedHost = this.settings.getString("IMDefineIP", "");
		int definedPort = this.settings.getInt("IMDefinePort", 0);

		// Both values must be set: a custom host with port 0 keeps the current endpoint.
		if (!definedHost.equals("") && definedPort != 0) {
			this.host = definedHost;
			this.port = definedPort;
		}

		this.heartbeatInterval = 15 * 1000;

		// The time is stamped before disconnect(), so a worker thread that fails because of this
		// teardown and calls connect() within 2 seconds is ignored instead of starting another
		// connection.
		this.lastConnectTime = System.currentTimeMillis();
		this.disconnect();
		// Moving the state off STOPPED lets the new ConnectTask loop run.
		this.state = STATE_IDLE;
		this.connectThread = new Thread(new ConnectTask());
		this.connectThread.start();
	}

	/**
	 * A second call while STOPPED does nothing. Closing the socket first unblocks threads waiting
	 * in a read or write, while interrupt only wakes threads that are sleeping. Each step has its
	 * own try, so one failure does not stop the rest from being cleared.
	 */
	private synchronized void disconnect() {
		if (this.state == STATE_STOPPED)
			return;
		try {
			if (this.socket != null) {
				this.socket.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			this.socket = null;
		}
		try {
			if (this.outputStream != null) {
				this.outputStream.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			this.outputStream = null;
		}

		try {
			if (this.inputStream != null) {
				this.inputStream.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			this.inputStream = null;
		}

		try {
			if (this.connectThread != null && this.connectThread.isAlive()) {
				this.connectThread.interrupt();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			this.connectThread = null;
		}

		try {
			if (this.heartbeatThread != null && this.heartbeatThread.isAlive()) {
				this.heartbeatThread.interrupt();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			this.heartbeatThread = null;
		}

		try {
			if (this.readThread != null && this.readThread.isAlive()) {
				this.readThread.interrupt();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			this.readThread = null;
		}
		this.state = STATE_STOPPED;
	}


	/**
	 * 用于发送Socket 心跳包
	 */
	private final class HeartbeatTask implements Runnable {
		@Override
		public final void run() {
			try {
				// A failed write or an interrupted sleep calls connect(), which its 2-second
				// throttle may ignore.
				while (state != STATE_STOPPED && state == STATE_CONNECTED && outputStream != null){
					Thread.sleep(heartbeatInterval);
					if (writePacket("\r\n")) {
						// The first beat goes out 1 s after connecting; after any successful beat
						// the next one waits 2 minutes.
						heartbeatInterval = 2 * 60 * 1000;
					} else {
						connect();
						break;
					}
				}
			} catch (Exception e) {
				connect();
				e.printStackTrace();
			}
		}

		/**
		 * 写入一个带4字节长度头的数据包
		 * @param data
		 * @return 是否写入成功
		 */
		private boolean writePacket(String data) {
			// Frames data as a 4-byte big-endian byte count followed by its bytes in the platform
			// default charset, so "\r\n" goes out as 00 00 00 02 followed by two bytes; any
			// exception, including a null stream, returns false.
			boolean success = false;
			try {
				byte[] input = data.getBytes();
				int inputLen = input.length;
				byte[] buf = new byte[4];
				for (int i = 0; i < 4; i++) {
					buf[i] = (byte) ((inputLen >> (3 - i) * 8) & 0xff);
				}

				byte[] writeBuf = new byte[input.length + 4];
				System.arraycopy(buf, 0, writeBuf, 0, 4);
				System.arraycopy(input, 0, writeBuf, 4, input.length);

				outputStream.write(writeBuf);
				outputStream.flush();
				success = true;
			} catch (Exception e) {
			}
			return success;
		}

		/**
		 * @param data
		 */
		public final boolean send(String data) {
			return writePacket(data);
		}

		/**
		 * Queues data unless it is null, then tries every pending entry and removes only those
		 * written, so failed ones wait for the next call, such as on LoginSocketOK. It returns
		 * true unless an exception escapes, even if some writes failed.
		 */
		public final boolean sendPending(String data) {
			boolean success = false;
			try {
				if (data != null) {
					String key = ContentParser.digest(data);//计算消息摘要
					pendingMessages.put(key, data);
				}

				int sendCount = 0;
				// Hashtable iteration order is not insertion order, so queued messages can go out
				// in a different order than they were added.
				Iterator<String> iterator = pendingMessages.keySet().iterator();
				for(;iterator.hasNext();) {
					String key = iterator.next();
					data = pendingMessages.get(key);
					if(writePacket(data)) {
						++sendCount;
						//防止Socket溢出
						if(sendCount % 100 == 0) Thread.sleep(500);
						iterator.remove();
					}
				}
				success = true;
			} catch (Exception e) {
				e.printStackTrace();
				success = false;
			}
			return success;
		}
	}

	/**
	 * 后台连接服务器，并通知用户连接情况
	 */
	private final class ConnectTask implements Runnable {

		/**
		 * Counts consecutive failed attempts; it is reset on success, and the timeout notice
		 * appears only after more than 3 failures.
		 */
		int	connectCount = 0;

		@Override
		public final void run() {
			// Retries until a socket connects or the state becomes STOPPED; no network and failed
			// attempts both wait 5 seconds before the next try.
			while (state != STATE_STOPPED) {
				try {
					if (DeviceInfo.isNetworkConnected()) {
						this.connectCount++;
						state = STATE_CONNECTING;
						// The new socket is stored before its 15-second connect, so disconnect()
						// can close it and abort that attempt.
						socket = new Socket();
						socket.connect(
								new InetSocketAddress(host, port), 15 * 1000);
						socket.setKeepAlive(true);
						state = STATE_CONNECTED;
						heartbeatInterval = 1 * 1000;
						this.connectCount = 0;
					} else {
						state = STATE_WAITING;//如果无网络，则跳到等待模块，过5秒后再次判断是否仍然无网络
						notifyCallback(false, "无网络，请检查您的网络连接!");
					}
				} catch (Exception e) {
					e.printStackTrace();
					state = STATE_ERROR;
					if (this.connectCount > 3) {
						notifyCallback(false, "连接超时,正在重新连接...");
					}
				}
				if (state == STATE_CONNECTED) {
					try {
						notifyCallback(false, "正在登录...");
						// The streams are set before the worker threads start, because both loops
						// exit at once if their stream is null.
						outputStream = socket.getOutputStream();
						inputStream = socket.getInputStream();
					} catch (IOException e) {
						e.printStackTrace();
					}
					heartbeatThread = new Thread(heartbeatTask);
					readThread = new Thread(readTask);
					heartbeatThread.start();
					readThread.start();
					break;
				} else {
					state = STATE_WAITING;
					try {
						Thread.sleep(5 * 1000);//等待5秒后重新连接
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}

	}

	/**
	 * 监听消息返回值
	 *
	 */
	private final class ReadTask implements Runnable {
		@Override
		public final void run() {
			try {
				while (state != STATE_STOPPED && state == STATE_CONNECTED && inputStream != null) {
					String message = null;

					// A length of 0, returned for end of stream or any read error, and a length
					// above 1 MiB both end this thread through a reconnect.
					int length = PacketReader.readLength(inputStream);

					if (length == 0) {
						connect();
						break;
					}else if(length < -1){
						connect();
						break;
					}else if (length > 1024*1024) {
						connect();
						break;
					}

					InputStream input = inputStream;
					long inputLen = length;
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					byte[] buf = new byte[1024];
					long count = 0;
					int n = 0;
					// Reads exactly length bytes in chunks of at most 1024, so 2500 arrives as
					// 1024, 1024 and 452; if the stream ends early, the partial body is still
					// delivered.
					while (count < inputLen) {
						n = input.read(buf, 0,
								(int) Math.min(buf.length,
										inputLen - count));
						if (n < 0)
							break;
						count += n;
						baos.write(buf, 0, n);
					}
					buf = baos.toByteArray();
					// 先尝试按gzip解压，失败则按原始字节处理
					String gunzip = GzipUtils.gunzip(buf);
					if (gunzip == null || gunzip.equals("")) {
						message = new String(buf);

					}else{
						message =  gunzip;
					}

					messageSender.onSocketMessage(message);

				}
			} catch (SocketException | SocketTimeoutException e) {
				// Only socket errors and timeouts reconnect here; any other exception ends this
				// read thread without reconnecting.
				connect();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * SocketClient专用Action接收器（监听Socket事件）
	 *
	 */
	final class ActionReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(final Context context, final Intent intent) {
			// onReceive returns at once, and the work runs on sendExecutor, so socket writes stay
			// off the thread that delivers broadcasts.
			final String action = intent.getAction();
			sendExecutor.execute(new Runnable() {
			@Override
			public void run() {
			// Only sendSocketMsg and LoginSocketOK go through the pending queue and can be retried
			// later; the other actions write once, and a failed write is dropped.
			if (action.equals("sendSocketMsg")) {
				if(intent.hasExtra("sendMsg")){
					String sendMsg = intent.getStringExtra("sendMsg");
					heartbeatTask.sendPending(sendMsg);
				}
			}else if (action.equals("needLoginSocket")) {
				// Login is sent only while a user is logged in; otherwise the broadcast is ignored
				// and nothing is queued.
				if(BaseApp.isLoggedIn()){
					IMUser im = messageBuilder.newUser("login");
					im.setUser(BaseApp.userSession.uid);
					im.setPassword(BaseApp.getCurrentUserName());
					heartbeatTask.send(messageBuilder.gson.toJson(im));
				}
			}else if (action.equals("LoginSocketOK")) {
				notifyCallback(true, "连接成功");
				heartbeatTask.sendPending(null);
			}else if (action.equals("sendLogout")) {
				IMUser emptyUser = messageBuilder.newUser("logout");
				heartbeatTask.send(messageBuilder.gson.toJson(emptyUser));
			} else if (action.equals("chatConfirm")) {
				String mid = intent.getStringExtra("mid");
				// The peer id is read from the to extra; when that extra is missing, the default 0
				// skips the confirmation.
				int from = intent.getIntExtra("to", 0);

				if (from > 0) {
					String msg = messageBuilder.buildConfirmChat(mid, from);
					heartbeatTask.send(msg);
				}
			} else if (action.equals("needDevice")) {
				IMUser im = messageBuilder.newUser("device");
				im.setFrom(BaseApp.userSession.uid);
				im.setBody(BaseApp.userSession.deviceId);
				String msg = messageBuilder.gson.toJson(im);
				heartbeatTask.send(msg);
			} else if (action.equals("pushConfirm")) {
				// 发送推送确认
				int pushid = intent.getIntExtra("pushID", 0);
				if (pushid > 0) {
					String msg = messageBuilder.buildConfirmPush(pushid);
					heartbeatTask.send(msg);
				}
			}
			}
			});
		}
	}

}
