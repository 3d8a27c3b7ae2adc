// Stand-in for com.tencent.connect.UserInfo of the QQ connect SDK (not served on Maven Central): reads the QQ user's
// profile. With no QQ service reachable it answers with the host's Tencent.pendingResponse, or an error without one.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        if (Tencent.pendingResponse != null && token.isSessionValid()) {
            listener.onComplete(Tencent.pendingResponse);
        } else {
            listener.onError(new UiError(-1, "QQ service unreachable", null));
        }
    }
}
