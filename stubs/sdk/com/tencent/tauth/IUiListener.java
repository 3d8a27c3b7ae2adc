// Stand-in for com.tencent.tauth.IUiListener of the QQ connect SDK (not served on Maven Central): the result callback
// of login, user info and share calls.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
