/*
 * Routes decoded socket messages to listeners that are grouped by a name, usually a class name.
 * Raw text enters through onMessage. Subclasses parse it and supply a model and a payload, and in
 * each group the callback registered under that model runs on the callback executor. State changes
 * go to one callback per group. The listeners map is shared by all these paths and guarded by
 * locking on itself.
 */
package app.socket;

import android.text.TextUtils;

import app.executor.ExecutorProvider;
import app.util.AppLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class SocketMessageRouter implements SocketEventHandler {
	public WebSocketConnector connector;
	/**
	 * Maps a group name to an inner map from key to callback; the inner key is matched against a
	 * message's model.
	 */
	public HashMap<String, HashMap<String, MessageCallback>> listeners = null;

	public SocketMessageRouter() {
		this.listeners = new HashMap<>();
	}

	@Override
	public void onMessage(String str) {
		if (!TextUtils.isEmpty(str)) {
			Object mPack = parseMessage(str);
			if (mPack == null) {
				return;
			}
			String model = extractModel(mPack);
			if (TextUtils.isEmpty(model)) {
				return;
			}
			// Frames whose model is "state" are only logged and never dispatched.
			if (model.equals("state")) {
				AppLog.info("状态module");
				return;
			}
			Object messages = extractMessages(mPack);
			if (messages == null) {
				return;
			}
			dispatchToListeners(model, messages);
		}
	}

	public synchronized void checkConnection() {
		if (connector != null) {
			connector.ensureConnected();
		}
	}

	/**
	 * Each group whose map holds the key type gets its callback run asynchronously with a
	 * one-element list. E.g. groups A{chat:c1,x:c2} and B{chat:c3} with type chat run c1 and c3,
	 * each receiving [data].
	 */
	public final void dispatchToListeners(String type, Object data) {
		synchronized (listeners) {
			for (Map.Entry<String, HashMap<String, MessageCallback>> mapEnt : listeners.entrySet()) {
				HashMap<String, MessageCallback> lstenerRect = mapEnt.getValue();
				final MessageCallback listener = lstenerRect.get(type);
				if(listener==null){
					continue;
				}
				final List<Object> receData = new ArrayList<>();
				receData.add(data);
				ExecutorProvider.getInstance().getCallbackExecutor().execute(new Runnable() {
					@Override
					public void run() {
						listener.onReceive(type, receData);
					}
				});
			}
		}
	}


	@Override
	public void onStateChanged(final int state) {
		AppLog.info("连接状态变化:" + state);
		ExecutorProvider.getInstance().getCallbackExecutor().execute(new Runnable() {
			@Override
			public void run() {
				synchronized (listeners) {
					for (Map.Entry<String, HashMap<String, MessageCallback>> mapEnt : listeners.entrySet()) {
						HashMap<String, MessageCallback> lstenerRect = mapEnt.getValue();
						Set<Map.Entry<String, MessageCallback>> entSet = lstenerRect.entrySet();
						Iterator<Map.Entry<String, MessageCallback>> iterator = entSet.iterator();
						// 每组只通知第一个监听
						while (iterator.hasNext()) {
							Map.Entry<String, MessageCallback> ent = iterator.next();
							MessageCallback listener = ent.getValue();
							if (listener != null) {
								listener.onStateChanged(state);
							}
							// The inner maps are HashMaps, so which callback comes first follows
							// hash order, not registration order.
							break;
						}
					}
				}
			}
		});
	}

	/**
	 * The connector is created on the first call. A CONNECTING connector makes connector.connect
	 * return false. A RECONNECTING one is not disconnected here, but its pending retry is
	 * cancelled inside connector.connect.
	 */
	public boolean connect(String url) {
		if (connector == null) {
			connector = new WebSocketConnector(this);
		}
		if (connector.isRunning()) {
			disconnect();
		}
		return connector.connect(url);
	}

	public void disconnect() {
		if (connector != null) {
			AppLog.info("CoreMessage stop");
			connector.disconnect();
		}
	}

	public void addListener(Class clz, String key, MessageCallback listener) {
		String className = clz.getName();
		putListener(className, key, listener);
	}

	public void putListener(String className, String key, MessageCallback listener) {
		synchronized (listeners) {
			HashMap<String, MessageCallback> lstenerRect = listeners.get(className);
			if (lstenerRect == null) {
				lstenerRect = new HashMap<>();
				listeners.put(className, lstenerRect);
			}
			// Registering the same group and key again replaces the earlier callback.
			lstenerRect.put(key, listener);
		}
	}

	public void removeListener(Class clz) {
		String className = clz.getName();
		removeListenersFor(className);
	}

	/**
	 * Drops the whole group, every key at once.
	 */
	public final void removeListenersFor(String className) {
		synchronized (listeners) {
			listeners.remove(className);
		}
	}

	public abstract Object extractMessages(Object objData);

	public abstract String extractModel(Object objData);

	public abstract Object parseMessage(String str);


}
