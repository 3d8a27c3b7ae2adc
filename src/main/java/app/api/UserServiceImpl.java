/*
 * Sends user and account requests, such as login, third-party binding, phone and invite changes,
 * logout and device activation. Each method builds form pairs and posts them through the shared
 * HttpClient. Most wrap the caller's callback so that a successful response is first written into
 * the shared BaseRuntimeData store. So when the caller's callback runs, the stored session, user,
 * phone or binding already matches the server's reply. Null or failed responses are passed on
 * without changing the store.
 */
package app.api;

import android.text.TextUtils;

import com.app.module.BaseProtocol;
import com.app.module.BaseRuntimeData;
import com.app.module.User;
import com.app.module.protocol.bean.BaseUser;
import com.app.net.NameValuePair;

import app.service.UserService;
import app.http.HttpClient;
import app.net.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

public class UserServiceImpl implements UserService {
    public static UserServiceImpl instance;

    /**
     * The instance is created on the first call and reused after that. Callers get it typed as
     * UserService.
     */
    public static UserService getInstance(){
        if (instance == null){
            instance = new UserServiceImpl();
        }
        return instance;
    }

    @Override
    public void login(String number, String authcode, final ResponseCallback<BaseUser> callback){
        String url = BaseRuntimeData.getInstance().getUrl("/api/user/login");
        List<NameValuePair> parameters = new ArrayList<>();
        parameters.add(new NameValuePair("phone", number));
        parameters.add(new NameValuePair("authCode", authcode));

        // On success the user is saved before the caller's callback runs, so the caller already
        // sees the stored session. A null or failed response is passed on as it is.
        ResponseCallback<BaseUser> loginCallback = new ResponseCallback<BaseUser>() {
            @Override
            public void onResponse(BaseUser p) {
                if(p != null && p.isSuccess()){
                    saveUser(p);
                }
                callback.onResponse(p);
            }
        };

        HttpClient.getInstance().post(BaseUser.class, url,parameters,loginCallback);
    }

    @Override
    public void bindUser(final String thirdType,User user, String smsCode,String invite, ResponseCallback<BaseUser> callback){
        String url = BaseRuntimeData.getInstance().getUrl("/api/user/thirdAuth");
        List<NameValuePair> parameters = new ArrayList<>();
        parameters.add(new NameValuePair("thirdType", thirdType));

        // The value sent as openId depends on thirdType: the QQ token, the WeChat token together
        // with its union id, or the Google id. For any other type no openId is sent at all.
        if(TextUtils.equals("qq",thirdType)){
            parameters.add(new NameValuePair("openId", user.getQqToken()));

        }else if(TextUtils.equals("weixin",thirdType)){
            parameters.add(new NameValuePair("openId", user.getWeixinToken()));
            parameters.add(new NameValuePair("weixinUnionid", user.getWeixinUnionid()));

        }else if(TextUtils.equals("google",thirdType)){
            parameters.add(new NameValuePair("openId", user.getGoogleId()));
        }
        parameters.add(new NameValuePair("avatarUrl", user.getAvatarUrl()));
        parameters.add(new NameValuePair("nickname", user.getNickname()));
        // sex is turned into its decimal string by adding it to an empty string.
        parameters.add(new NameValuePair("sex", ""+user.getSex()));
        // The SMS code, invite code and phone are optional. Each one is sent only when it is
        // non-empty.
        if(!TextUtils.isEmpty(smsCode)){
            parameters.add(new NameValuePair("authCode", smsCode));
        }
        if(!TextUtils.isEmpty(invite)){
            parameters.add(new NameValuePair("inviteCode", invite));
        }
        if(!TextUtils.isEmpty(user.getPhone())){
            parameters.add(new NameValuePair("phone", user.getPhone()));
        }
        // The success handling is the same as in login: save the user, then forward the response.
        ResponseCallback<BaseUser> loginCallback = new ResponseCallback<BaseUser>() {
            @Override
            public void onResponse(BaseUser p) {
                if(p != null && p.isSuccess()){
                    saveUser(p);
                }
                callback.onResponse(p);
            }
        };

        HttpClient.getInstance().post(BaseUser.class, url,parameters,loginCallback);
    }

    @Override
    public void getUser(ResponseCallback<BaseUser> callback){
        String url = BaseRuntimeData.getInstance().getUrl("/api/user/getUser");
        // This is a plain GET with no parameters. The callback gets the response without anything
        // being saved.
        HttpClient.getInstance().get(BaseUser.class, url,callback);
    }

    @Override
    public void sendAuthCode(String from,String number,ResponseCallback<BaseProtocol> callback){
        String url = BaseRuntimeData.getInstance().getUrl("/api/user/sendAuthCode");
        List<NameValuePair> parameters = new ArrayList<>();
        parameters.add(new NameValuePair("from", from));
        parameters.add(new NameValuePair("phone", number));

        HttpClient.getInstance().post(BaseProtocol.class, url,parameters,callback);
    }

    @Override
    public void bindThirdAuth(final String thirdType,final String openId,final String unionId,final ResponseCallback<BaseProtocol> callback){
        String url = BaseRuntimeData.getInstance().getUrl("/api/user/bindThirdAuth");
        List<NameValuePair> parameters = new ArrayList<>();
        parameters.add(new NameValuePair("thirdType", thirdType));
        parameters.add(new NameValuePair("openId", openId));

        // Only the weixin type sends a union id.
        if(TextUtils.equals(thirdType,"weixin")){
            parameters.add(new NameValuePair("weixinUnionid", unionId));
        }

        // The response is parsed as User and, once the binding is stored, passed on to a callback
        // that takes BaseProtocol.
        ResponseCallback<User> logoffCallback = new ResponseCallback<User>() {
            @Override
            public void onResponse(User p) {
                if(p != null && p.isSuccess()){
                    // On success the ids that were sent are stored locally, not values from the
                    // response.
                    BaseRuntimeData.getInstance().setThirdAuth(thirdType,openId,unionId);
                }
                callback.onResponse(p);
            }
        };
        HttpClient.getInstance().post(User.class, url,parameters,logoffCallback);
    }

    @Override
    public void updateAnswerPlay(int value,ResponseCallback<BaseUser> callback){
        String url = BaseRuntimeData.getInstance().getUrl("/api/user/answerPlay");
        List<NameValuePair> parameters = new ArrayList<>();

        parameters.add(new NameValuePair("value", String.valueOf(value)));

        ResponseCallback<BaseUser> loginCallback = new ResponseCallback<BaseUser>() {
            @Override
            public void onResponse(BaseUser p) {
                if(p != null && p.isSuccess()){
                    // The stored value comes from the response, not from the value that was sent.
                    BaseRuntimeData.getInstance().setAnswerPlay(p.getAnswerPlay());
                }
                callback.onResponse(p);
            }
        };
        HttpClient.getInstance().post(BaseUser.class, url,parameters,loginCallback);
    }

    @Override
    public void editPhone(String from,String mobile, String code,ResponseCallback<User> callback){
        String url = BaseRuntimeData.getInstance().getUrl("/api/user/editPhone");
        List<NameValuePair> parameters = new ArrayList<>();

        parameters.add(new NameValuePair("from", from));
        parameters.add(new NameValuePair("phone", mobile));
        parameters.add(new NameValuePair("authCode", code));

        ResponseCallback<User> loginCallback = new ResponseCallback<User>() {
            @Override
            public void onResponse(User p) {
                if(p != null && p.isSuccess()){
                    // The phone is stored as the server sent it back.
                    BaseRuntimeData.getInstance().setPhone(p.getPhone());
                }
                callback.onResponse(p);
            }
        };
        HttpClient.getInstance().post(User.class, url,parameters,loginCallback);
    }

    @Override
    public void unbindThirdAuth(final String thirdType, final ResponseCallback<BaseProtocol> callback){
        String url = BaseRuntimeData.getInstance().getUrl("/api/user/unbindThirdAuth");
        List<NameValuePair> parameters = new ArrayList<>();
        parameters.add(new NameValuePair("thirdType", thirdType));

        ResponseCallback<User> logoffCallback = new ResponseCallback<User>() {
            @Override
            public void onResponse(User p) {
                if(p != null && p.isSuccess()){
                    // Unbinding clears the local record for this type by setting both ids to empty
                    // strings.
                    BaseRuntimeData.getInstance().setThirdAuth(thirdType,"","");
                }
                callback.onResponse(p);
            }
        };
        HttpClient.getInstance().post(User.class, url,parameters, logoffCallback);
    }

    @Override
    public void logOff(final ResponseCallback<BaseProtocol> callback){
        String url = BaseRuntimeData.getInstance().getUrl("/api/user/logOff");
        ResponseCallback<BaseProtocol> logoffCallback = new ResponseCallback<BaseProtocol>() {
            @Override
            public void onResponse(BaseProtocol p) {
                if(p != null && p.isSuccess()){
                    // Local logout takes the sid from the response, and it does so in both logOff
                    // and logout.
                    BaseRuntimeData.getInstance().logout(p.getSid());
                }
                callback.onResponse(p);
            }
        };
        HttpClient.getInstance().post(BaseProtocol.class, url,null, logoffCallback);
    }

    @Override
    public void logout(final ResponseCallback<BaseProtocol> callback){
        String url = BaseRuntimeData.getInstance().getUrl("/api/user/logout");
        ResponseCallback<BaseProtocol> logoutCallback = new ResponseCallback<BaseProtocol>() {
            @Override
            public void onResponse(BaseProtocol p) {
                if(p != null && p.isSuccess()){
                    BaseRuntimeData.getInstance().logout(p.getSid());
                }
                callback.onResponse(p);
            }
        };
        HttpClient.getInstance().post(BaseProtocol.class, url,null, logoutCallback);
    }

    @Override
    public void bindInviteCode(final String code,final ResponseCallback<BaseProtocol> callback){
        String url = BaseRuntimeData.getInstance().getUrl("/api/user/bindInviteCode");
        List<NameValuePair> parameters = new ArrayList<>();
        parameters.add(new NameValuePair("inviteCode", code));
        ResponseCallback<BaseProtocol> inviteCallback = new ResponseCallback<BaseProtocol>() {
            @Override
            public void onResponse(BaseProtocol p) {
                if(p != null && p.isSuccess()){
                    // On success the code that was sent is stored.
                    BaseRuntimeData.getInstance().setBindInviteCode(code);
                }
                callback.onResponse(p);
            }
        };

        HttpClient.getInstance().post(BaseProtocol.class, url,parameters,inviteCallback);
    }

    @Override
    public void activateDevice(ResponseCallback<BaseProtocol> callback){
        String url = BaseRuntimeData.getInstance().getUrl("/api/device/activation");
        ResponseCallback<BaseProtocol> activateCallback = new ResponseCallback<BaseProtocol>() {
            @Override
            public void onResponse(BaseProtocol p) {
                if(p != null && p.isSuccess()){
                    // Activation stores only the new sid. Login status and the user are left
                    // unchanged.
                    saveSid(p);
                }
                callback.onResponse(p);
            }
        };

        HttpClient.getInstance().post(BaseProtocol.class, url,null,activateCallback);
    }

    public final void saveSid(BaseProtocol p){
        BaseRuntimeData.getInstance().setSid(p.getSid());
    }

    /**
     * Marks the session as logged in, then stores the sid and the user from the same response.
     */
    public final void saveUser(BaseUser p){
        BaseRuntimeData.getInstance().setLoginStatus(true);
        BaseRuntimeData.getInstance().setSid(p.getSid());
        BaseRuntimeData.getInstance().setUser(p);
    }
}
