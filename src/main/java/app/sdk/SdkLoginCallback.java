package app.sdk;

/**
 * Credentials a third-party SDK reports after its login: the login screens hand them to
 * SdkLauncher, the account screen binds them.
 */
public interface SdkLoginCallback {
    void onSdkLogin(String channel, String thirdId);
}
