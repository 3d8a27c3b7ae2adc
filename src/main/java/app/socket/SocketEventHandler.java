/*
 * Receives raw text frames and state codes from WebSocketConnector.
 */
package app.socket;

public interface SocketEventHandler {

	public void onStateChanged(int state);
	public void onMessage(String str);
}
