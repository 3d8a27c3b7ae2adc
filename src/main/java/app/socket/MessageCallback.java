/*
 * Receives a model name with its payload list, and connection state codes.
 */
package app.socket;

import java.util.List;

public  interface MessageCallback {
	void onReceive(String type,List<Object> data);

	void onStateChanged(int state);
}
