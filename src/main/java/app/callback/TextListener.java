package app.callback;

/**
 * 单值字符串回调接口。
 * 提供 onText(String) 回调，用于传递字符串。
 */
public interface TextListener {
    /**
     * Unlike the other callbacks here, this does not extend BaseView.
     */
    void onText(String text);
}
