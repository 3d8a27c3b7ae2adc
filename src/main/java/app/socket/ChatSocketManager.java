/*
 * Specialises the message router for the chat channel: each text frame is decoded with Gson into a
 * MessageP, whose model and messages drive dispatch. One shared instance is reached through the
 * holder. checkOnline asks the public API about the session and, when told it is offline, drops
 * the connection and reconnects to the configured wsUrl.
 */
package app.socket;

import com.app.module.BaseRuntimeData;
import com.app.module.protocol.MessageP;
import com.app.module.protocol.bean.Online;
import com.google.gson.Gson;

import app.net.ResponseCallback;
import app.api.AppStore;

public class ChatSocketManager extends SocketMessageRouter {
	// 初始化单例类
	public static class InstanceHolder {
		public static ChatSocketManager instance = new ChatSocketManager();
		public static ChatSocketManager getInstance() {
			return instance;
		}
	}

	public static ChatSocketManager getInstance() {
		return InstanceHolder.getInstance();
	}

	public ChatSocketManager() {

	}

	@Override
	public Object extractMessages(Object objData) {
		return ((MessageP) objData).getMessages();
	}

	@Override
	public String extractModel(Object objData) {
		return ((MessageP) objData).getModel();
	}

	@Override
	public Object parseMessage(String str) {
		return new Gson().fromJson(str,MessageP.class);
	}


	public synchronized void checkOnline(){
		AppStore.getPublicApi().checkOnline(new ResponseCallback<Online>() {
			@Override
			public void onResponse(Online data) {
				if(data==null){
					return;
				}
				// A null response has already returned, so only an explicit offline answer forces
				// a reconnect.
				if(!data.isOnline()){
					if(connector!=null){
						connector.disconnect();
					}
					reconnect();
				}
			}
		});
	}

	/**
	 * 重连
 	 */
	public void reconnect(){
		connect(BaseRuntimeData.getInstance().getAppConfig().wsUrl);
	}

}
