package callback;

import app.request.BaseView;

/**
 * View of the invite-code screen; refreshInviteCode redraws it after a code was bound.
 */
public interface InviteCodeListener extends BaseView {
    void refreshInviteCode();
}
