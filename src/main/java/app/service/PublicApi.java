/*
 * App-wide requests that belong to no single screen: init (with a token flag), the update check,
 * goMarket, the online check of this device, and feedback with an email and content.
 */
package app.service;

import com.app.module.BaseProtocol;
import com.app.module.protocol.bean.Init;
import com.app.module.protocol.bean.Online;
import com.app.module.protocol.bean.Update;

import app.net.ResponseCallback;

public interface PublicApi {
    void init(boolean getAliToken, ResponseCallback<Init> responseCallback);

    void checkUpdate(ResponseCallback<Update> responseCallback);

    void goMarket(ResponseCallback<BaseProtocol> responseCallback);

    void checkOnline(ResponseCallback<Online> responseCallback);

    void feedback(String email, String content, ResponseCallback<BaseProtocol> responseCallback);
}
