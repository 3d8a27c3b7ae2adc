/*
 * Keeps one OkHttp WebSocket open to a URL and restarts it after failures or unexpected closes.
 * The listener forwards text and open events to a SocketEventHandler. Failures and closes go to
 * reconnect, which ignores events from a replaced socket and schedules at most one
 * ReconnectRunnable on the background executor. That task waits and then calls connect again.
 * disconnect cancels the task and marks the state so that a later close does not restart.
 */
package app.socket;

import android.text.TextUtils;

import app.executor.ExecutorProvider;
import app.util.AppLog;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class WebSocketConnector {

	public WebSocket socket;

	public final int STATE_DISCONNECTED = 0;
	public final int STATE_CONNECTED = 1;
	public final int STATE_CONNECTING = 2;
	public final int STATE_RECONNECTING = 3;

	public int state = STATE_DISCONNECTED;

	public SocketEventHandler messageHandler;
	public OkHttpClient client;
	public String url;

	/*记录重连次数*/
	public int reconnectCount = 0;
	public long lastReconnectTime = 0l;
	public long lastConnectTime = 0l;

	/**
	 * Counts quick-reconnect notices inside updateConnectionState; its other branches reset it.
	 */
	public int retryCount = 0;
	// 重连线程管理类，持续重连机制中用到
	public ReconnectTask reconnectTask = null;

	// 重连间隔时间
	public int reconnectInterval = 1000 * 3;

	public WebSocketListener socketListener = new WebSocketListener() {
		@Override
		public void onOpen(WebSocket webSocket, Response response) {
			AppLog.info("WebSocket 建立连接成功");
			state = STATE_CONNECTED;
			reconnectCount = 0;
			lastConnectTime = System.currentTimeMillis();
			if (messageHandler != null) {
				// The handler gets code 0 on open, and reconnectCount is cleared so later reports
				// start fresh.
				messageHandler.onStateChanged(0);
			}
		}

		@Override
		public void onMessage(WebSocket webSocket, String str) {
			if (messageHandler != null) {
				messageHandler.onMessage(str);
			}
		}


		@Override
		public void onFailure(WebSocket webSocket, Throwable t, Response response) {
			log("WebSocket 连接失败" + t.getMessage());
			reconnect(webSocket);
		}

		@Override
		public void onClosed(WebSocket webSocket, int code, String reason) {
			log("WebSocketClient断开了 onClose code:" + code + "---reason:" + reason);
			// disconnect sets DISCONNECTED before closing, so a deliberate close ends here.
			if (state == STATE_DISCONNECTED) {
				log("手动断开连接，不需要重连");
				return;
			}
			reconnect(webSocket);
		}

		private void reconnect(WebSocket webSocket) {
			WebSocketConnector.this.reconnect(webSocket);
		}

	};

	public WebSocketConnector(SocketEventHandler messageHandler) {
		client = new OkHttpClient.Builder()
				.connectTimeout(10, TimeUnit.SECONDS)
				.writeTimeout(10, TimeUnit.SECONDS)
				.readTimeout(10, TimeUnit.SECONDS)
				.build();
		this.messageHandler = messageHandler;
	}

	/**
	 * Returns true only if already connected. Otherwise it starts a connect when a URL is known
	 * and still returns false. After disconnect the URL is null, so nothing starts.
	 */
	public boolean ensureConnected() {
		if (isRunning()) {
			return true;
		}
		if(TextUtils.isEmpty(url)){
			return  false;
		}
		connect(this.url);
		return false;
	}

	public boolean isRunning() {
		log("isRunning state:" + state);
		return state == STATE_CONNECTED;
	}

	/**
	 * 根据重连次数和时间通知连接状态
	 */
	public final void updateConnectionState() {
		if (messageHandler == null) {
			return;
		}
		// E.g. a reconnectCount of 2 or 3 sends 5, and 4 or more sends 6. With 0 or 1, if the last
		// connect came under three minutes after the last reconnect attempt (or before it, giving
		// a negative gap), successive calls send 7, 7, then 5 as retryCount grows. Otherwise 4 is
		// sent. Both times start at 0, so the first connect sends 7.
		if (reconnectCount > 3) {
			retryCount = 0;
			messageHandler.onStateChanged(6);
		} else if (reconnectCount > 1) {
			retryCount = 0;
			messageHandler.onStateChanged(5);
		} else if (lastConnectTime - lastReconnectTime < 3 * 1000 * 60L){
			if(retryCount>1){
				messageHandler.onStateChanged(5);
			}else{
				messageHandler.onStateChanged(7);
			}
			retryCount++;
		} else {
			retryCount = 0;
			messageHandler.onStateChanged(4);
		}

	}

	public final void log(String str) {
		AppLog.info(str);
	}


	public synchronized void reconnect(WebSocket webSocket) {
		log("reConnect 开始重连");
		// disconnect nulls socket, so callbacks from a closed or replaced socket never schedule a
		// retry.
		if (webSocket != socket) {
			log("webSocket对象发生变化");
			return;
		}

		// 重连线程已存在则直接返回
		if (reconnectTask != null) {
			log("重连已运行");
			return;
		}
		if (state == STATE_RECONNECTING) {
			log("重连已运行 2");
			return;
		}
		// RECONNECTING still lets connect proceed, because connect refuses only CONNECTED and
		// CONNECTING.
		state = STATE_RECONNECTING;
		reconnectTask = new ReconnectRunnable();
		ExecutorProvider.getInstance().getBackgroundExecutor().execute(reconnectTask);
	}


	public synchronized boolean connect(String wsUrl) {
		if (TextUtils.isEmpty(wsUrl)) {
			log("ws url 不能为空!");
			return false;
		}
		if (state == STATE_CONNECTED || state == STATE_CONNECTING) {
			log("ws 正在连接，或已经连接");
			return false;
		}
		// Cancels any pending retry and closes the old socket. It also clears url, which is why
		// the field is set only afterwards.
		disconnect();
		state = STATE_CONNECTING;
		updateConnectionState();
		this.url = wsUrl;
		Request request = new Request.Builder().url(wsUrl).build();
		socket = client.newWebSocket(request, socketListener);
		return true;
	}

	public void disconnect() {
		log("主动断开连接 webSocket:" + socket);
		if (reconnectTask != null) {
			reconnectTask.cancel();
			reconnectTask = null;
		}
		if (socket == null) {
			return;
		}

		client.dispatcher().cancelAll();
		state = STATE_DISCONNECTED;
		boolean closeResult = socket.close(1000, "OKWebSocketConnector destroyed");
		if (!closeResult) {
			log("webSocket断开连接失败");

		}
		socket = null;
		url = null;
	}


	public abstract class ReconnectTask implements Runnable {
		public boolean cancelled = false;

		public void cancel() {
			cancelled = true;
		}
	}

	public class ReconnectRunnable extends ReconnectTask {
		@Override
		public void run() {
			if (cancelled) {
				return;
			}
			++reconnectCount;
			lastReconnectTime = System.currentTimeMillis();
			log("重连 state:" + state + ":" + url);
			// Reports with the incremented count now; the connect after the sleep reports again
			// with the same count.
			updateConnectionState();
			try {
				Thread.sleep(reconnectInterval);
			}catch (Exception e){
				e.printStackTrace();
			}

			if (cancelled) {
				log("重连 cancel");
				return;
			}
			// 重连的时候把reconnectTask置为null，
			reconnectTask = null;
			connect(url);

		}
	}
}
