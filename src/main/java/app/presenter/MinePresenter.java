/*
 * Backs the profile page. It builds the menu of PersonItem entries once at construction, checks
 * for a new version, reloads the user into BaseRuntimeData, and reads counters that
 * SplashPresenter.initApp stores under "adRewardVideo", "inviteGiveUseNumber" and "todayMaxToken".
 * The VIP hint is built from the current user's level and expiry time. The menu's content depends
 * on the authentication state at construction only.
 */
package app.presenter;

import android.content.Context;
import android.text.Html;

import com.app.module.BaseRuntimeData;
import com.app.module.User;
import com.app.module.protocol.bean.BaseUser;
import com.app.module.protocol.bean.Update;
import com.tormeza.aichat.R;
import com.tormeza.aichat.module.PersonItem;

import java.util.ArrayList;
import java.util.List;

import app.api.AppStore;
import app.service.PublicApi;
import app.service.UserService;
import app.callback.DownloadListener;
import app.net.ResponseCallback;
import app.request.BaseController;
import app.request.BaseView;
import app.util.AppUtils;

public class MinePresenter extends BaseController {

    private UserService userApi;

    private PublicApi updateApi;

    private DownloadListener view;

    /**
     * Positions given to getItem and openItem index into this list, whose order is fixed at
     * construction.
     */
    private List<PersonItem> items = new ArrayList<>();

    /**
     * Set only when checkUpdate finds a new version. It is null until then, and a later check
     * without a new version keeps the earlier value.
     */
    public Update update;

    public MinePresenter(DownloadListener view) {
        this.view = view;
        items.add(new PersonItem("myCollect", R.mipmap.ic_public_collect, R.string.tab_title_my_favorite, true));
        items.add(new PersonItem("share", R.mipmap.ic_mine_share, R.string.text_share_app, true));
        items.add(new PersonItem("inviteCode", R.mipmap.ic_mine_invite, R.string.text_invite_code, true));
        // This entry is added only when not authenticated, so later positions shift. With it,
        // "aboutUs" is at position 4; without it, at 3.
        if (!isAuthenticated()) {
            items.add(new PersonItem("fiveStarProtection", R.mipmap.ic_mine_five_star, R.string.text_five_star, false));
        }
        items.add(new PersonItem("aboutUs", R.mipmap.ic_mine_about, R.string.text_about_us, false));
        items.add(new PersonItem("feedbackQuestion", R.mipmap.ic_mine_feedback, R.string.text_feedback, false));
        isGoogleChannel();
        items.add(new PersonItem("setting", R.mipmap.ic_mine_setting, R.string.text_setting, false));
        userApi = AppStore.getUserService();
        updateApi = AppStore.getPublicApi();
    }

    public void checkUpdate(){
        updateApi.checkUpdate(new ResponseCallback<Update>() {
            @Override
            public void onResponse(Update update) {
                // Loading is hidden before handleProtocol, so it ends on every reply.
                view.hideLoadingSafely();
                if (handleProtocol(update)){
                    if (update.isSuccess()){
                        if (update.isHasNewVersion()){
                            MinePresenter.this.update=update;
                            view.onUpdateAvailable(update);
                        }else {
                            // When no new version exists, the view gets a tip toast instead of
                            // onUpdateAvailable.
                            view.showToastRes(R.string.text_upgrade_tip);
                        }
                    }else {
                        view.showToast(update.getErrorReason());
                    }
                }
            }
        });
    }

    /**
     * Reads the value stored from the init response at start-up.
     */
    public int getAdRewardVideoCount() {
        return getInt("adRewardVideo");
    }

    public int getInviteGiveUseNumber() {
        return getInt("inviteGiveUseNumber");
    }

    public PersonItem getItem(int position) {
        return items.get(position);
    }

    public List<PersonItem> getItemList() {
        return items;
    }

    public int getTodayMaxToken() {
        return getInt("todayMaxToken");
    }

    public Update getUpdate() {
        return update;
    }

    public void refreshUser() {
        userApi.getUser(new ResponseCallback<BaseUser>() {
            @Override
            public void onResponse(BaseUser baseUser) {
                // A failed reply is silent here: no toast, and the runtime user stays as it was.
                if (handleProtocol(baseUser)) {
                    if (baseUser.isSuccess()) {
                        BaseRuntimeData.getInstance().setUser(baseUser);
                        view.onUserRefreshed();
                    }
                }
            }
        });
    }

    public String getVersionName() {
        return AppUtils.getVersionName(getContext());
    }

    @Override
    public BaseView getView() {
        return view;
    }

    /**
     * Example: with expiry 36 hours ahead, 129600000 / 86400000 gives 1, so 1 is formatted into
     * vip_expire_at. Any fraction of a day is dropped.
     */
    public CharSequence getVipHint(Context context) {
        User user = getUser();
        // A level of 0 or below gets the plain free-account text.
        if (user.getVipLevel() > 0) {
            // remaining VIP days; 86400000 ms per day
            return Html.fromHtml(context.getString(R.string.vip_expire_at, (user.getVipExpireAt() - System.currentTimeMillis()) / 86400000L));
        } else {
            return context.getString(R.string.text_free_account);
        }
    }

    public void openItem(int position){
        view.onOpenItem(position);
    }



}
