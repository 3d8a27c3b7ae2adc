/*
 * Turns the QQ user-info response into a User and hands it to the login view's onQqLogin.
 */
package app.login;

import com.app.module.User;

import app.util.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

public class QqUserInfoListener extends QqLoginPresenter.BaseUiListener {
    private final QqLoginPresenter presenter;
    private final String qqToken;

    public QqUserInfoListener(QqLoginPresenter presenter, String openId) {
        presenter.super();
        this.presenter = presenter;
        // The openid from the login step is kept under the name qqToken.
        this.qqToken = openId;
    }

    @Override
    public void onComplete(Object userInfoResponse) {
        // A missing key makes getString throw JSONException, which is only logged, so the view
        // gets no onQqLogin call.
        JSONObject jsonObject = (JSONObject) userInfoResponse;
        try {
            final String headImg = jsonObject.getString("figureurl_qq_2");

            String nickName = jsonObject.getString("nickname");
            String gender = jsonObject.getString("gender");
            final User user = new User();
            user.setAvatarUrl(headImg);
            user.setName(nickName);
            user.setNickname(nickName);
            // The gender text maps to a sex code: "男" gives 0, "女" gives 1, and any other value
            // gives 2.
            if (gender.equals("男")) {
                user.setSex(0);
            } else if (gender.equals("女")) {
                user.setSex(1);
            } else {
                user.setSex(2);
            }
            user.setQqToken(qqToken);
            QqLoginPresenter.getLoginView(presenter).onQqLogin(user);

        } catch (JSONException e) {
            e.printStackTrace();
            AppLog.error("QQupdateUserInfo:" + e.toString());
        }
    }

}
