package app.callback;

import app.request.BaseView;

/**
 * 多用途数值回调接口。
 */
public interface ValueListener extends BaseView {
    /**
     * Seven unrelated callbacks; implementers must supply every one of them.
     */
    void onValueChanged(int value);
    void onOption(int optionId);
    void onIndex(int index);
    void onRating(int rating);
    void onFlag(boolean isChecked);
    void onSwitch(boolean isSwitch);
    void onClear();
}
