/*
 * Account requests that answer through callbacks: login by number with an auth code, sending auth
 * codes, fetching the user, binding a user or a third-party auth and unbinding it, and editing the
 * phone number. The rest are updateAnswerPlay, invite-code binding, device activation, logOff and
 * logout.
 */
package app.service;

import com.app.module.BaseProtocol;
import com.app.module.User;
import com.app.module.protocol.bean.BaseUser;

import app.net.ResponseCallback;

public interface UserService {
    void login(String number, String authcode, ResponseCallback<BaseUser> callback);

    void bindUser(String thirdType, User user, String smsCode, String invite, ResponseCallback<BaseUser> callback);

    void getUser(ResponseCallback<BaseUser> callback);

    void sendAuthCode(String from, String number, ResponseCallback<BaseProtocol> callback);

    void bindThirdAuth(String thirdType, String openId, String unionId, ResponseCallback<BaseProtocol> callback);

    void updateAnswerPlay(int value, ResponseCallback<BaseUser> callback);

    void editPhone(String from, String mobile, String code, ResponseCallback<User> callback);

    void unbindThirdAuth(String thirdType, ResponseCallback<BaseProtocol> callback);

    void logOff(ResponseCallback<BaseProtocol> callback);

    void logout(ResponseCallback<BaseProtocol> callback);

    void bindInviteCode(String code, ResponseCallback<BaseProtocol> callback);

    void activateDevice(ResponseCallback<BaseProtocol> callback);
}
