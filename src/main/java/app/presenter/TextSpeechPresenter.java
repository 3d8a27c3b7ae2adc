/*
 * Lets the user pick a reply voice from three fixed items and set a speech rate. Picking sends the
 * item's value to the server, and the view marks the position selected only after success. The
 * speech rate is stored locally under a key prefixed with the current user's id, so each account
 * on the device keeps its own rate.
 */
package app.presenter;

import com.app.module.protocol.bean.BaseUser;
import com.tormeza.aichat.R;
import com.tormeza.aichat.module.PlayTextItem;

import java.util.ArrayList;
import java.util.List;

import app.api.AppStore;
import app.service.UserService;
import app.callback.SelectionChangeListener;
import app.net.ResponseCallback;
import app.request.BaseController;
import app.request.BaseView;

public class TextSpeechPresenter extends BaseController {

    private UserService api;

    private SelectionChangeListener view;

    private List<PlayTextItem> items;

    public TextSpeechPresenter(SelectionChangeListener view) {
        this.view = view;
        api = AppStore.getUserService();
        items = new ArrayList<>();
        // updateAnswerPlay receives the values 0, 1 and 2, which match the list positions.
        items.add(new PlayTextItem(R.string.voice_girl, 0));
        items.add(new PlayTextItem(R.string.voice_uncle, 1));
        items.add(new PlayTextItem(R.string.voice_aunt, 2));
    }

    /**
     * The view's selection changes only after the server accepts. On failure the old selection
     * stays, with the reason text shown.
     */
    public void selectItem(int position) {
        PlayTextItem item = getItem(position);
        api.updateAnswerPlay(item.getValue(), new ResponseCallback<BaseUser>() {
            @Override
            public void onResponse(BaseUser baseUser) {
                // The reply is checked with handleError(…, true), as in InviteCodePresenter, not
                // with handleProtocol.
                if (handleError(baseUser, true)) {
                    if (baseUser.isSuccess()) {
                        view.onSelectionChanged(position);
                        view.showToast(baseUser.getErrorReason());
                    } else {
                        view.showToast(baseUser.getErrorReason());
                    }
                }
            }
        });
    }

    public PlayTextItem getItem(int position) {
        return items.get(position);
    }

    public List<PlayTextItem> getItemList() {
        return items;
    }

    public float getSpeechRate() {
        // Example: user id "42" reads the key "42textSpeechRate", with 1f as the default argument.
        // A current user must exist, since its id builds the key.
        return getFloat(getUser().getId() + "textSpeechRate", 1f);
    }

    public void onItemClick(int position) {
        selectItem(position);
    }

    public void setSpeechRate(float speechRate) {
        // Written under the same per-user key that getSpeechRate reads.
        putFloat(getUser().getId() + "textSpeechRate", speechRate);
    }

    @Override
    public BaseView getView() {
        return view;
    }


}
