package app.request;

public interface MessageSink {

    void showMessage(String message);

    void clearMessages();

    void saveCredentials(String action, String details);

    void logEvent(String param, String msg);

    boolean isEnabled(String code);

    boolean hasPermission(String permission);
}
