/*
 * Shows the signed-in user's profile, VIP status and a list of settings-style items, and sends
 * each tap to a screen, dialog or presenter action. createPresenter builds the MinePresenter and
 * image loader, and initViews then wires the list adapter to that presenter. refreshUserInfo
 * renders from the presenter's cached user on resume and again when onUserRefreshed fires. The
 * update check is split into steps: checkUpdate starts it, onUpdateAvailable shows a dialog, and
 * confirming that dialog downloads the APK. Almost every branch first checks hasVipModule(); when
 * it is false, login-gated actions open LoginActivity instead.
 */
package app.fragment;

import app.callback.DownloadListener;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.request.BaseController;
import app.request.ImageLoaderHolder;
import app.request.TitleFragment;

import ui.adapter.PersonItemAdapter;

import com.app.module.User;
import com.app.module.WebForm;
import com.app.module.protocol.bean.BaseUser;
import com.app.module.protocol.bean.Update;
import com.tormeza.aichat.R;
import com.tormeza.aichat.activity.AboutMeActivity;
import com.tormeza.aichat.activity.FeedbackActivity;
import com.tormeza.aichat.activity.InviteCodeActivity;
import com.tormeza.aichat.activity.LoginActivity;
import com.tormeza.aichat.activity.MyCollectActivity;
import com.tormeza.aichat.activity.SettingActivity;
import com.tormeza.aichat.activity.VipActivity;
import com.tormeza.aichat.activity.WebviewActivity;
import com.tormeza.aichat.module.PersonItem;

import app.util.AppLog;
import app.util.ApkDownloader;
import app.util.AppUtils;
import app.util.DateUtils;
import app.support.PictureSelectHelper;
import app.support.MessageHelper;
import app.presenter.MinePresenter;
import app.dialog.NoticeDialog;
import app.callback.DialogCallback;
import app.config.WechatManager;

public class MineFragment extends TitleFragment implements DownloadListener {

  /**
   * Created lazily in createPresenter and used by the click handlers, the adapter and the render
   * methods, so it must exist before initViews and onResume run.
   */
  public MinePresenter presenter;
  public PersonItemAdapter adapter;
  public RecyclerView recyclerView;
  /**
   * Created next to the presenter in createPresenter so that refreshUserInfo can load the avatar
   * without a null check.
   */
  public ImageLoaderHolder imageLoader;
  public TextView nicknameView;
  public TextView idView;
  public ImageView avatarView;

  /**
   * Only the header icons are wired here; list taps reach onOpenItem through the adapter.
   */
  @Override public void initData() {
    setOnClickById(R.id.iv_setting, clickListener);
    setOnClickById(R.id.iv_logo, clickListener);
    setOnClickById(R.id.iv_vip, clickListener);
  }

  public boolean initialized = false;

  public View.OnClickListener clickListener = new View.OnClickListener() {
    @Override public void onClick(View v) {
      if(v.getId() == R.id.iv_setting){

      }else if(v.getId() == R.id.iv_logo){
        // When hasVipModule() is false the avatar acts as a login entry; otherwise it opens a
        // full-screen preview of the current avatar.
        if (!presenter.hasVipModule()) {
          openPage(LoginActivity.class);
        }else {
          User user = presenter.getUser();
          // With no avatar URL there is nothing to preview, so the tap is ignored.
          if (TextUtils.isEmpty(user.getAvatarUrl())) {
            return;
          }
          PictureSelectHelper.previewPath(user.getAvatarUrl());
        }
      }else if(v.getId() == R.id.iv_vip){
        if (!presenter.hasVipModule()) {
          openPage(LoginActivity.class);
        } else {
          openPage(VipActivity.class);
        }
      }
    }
  };

  /**
   * Items are matched first by their name string resource and then by their type string; a
   * position that matches neither does nothing.
   */
  @Override public void onOpenItem(int position) {
    PersonItem item = presenter.getItem(position);
    // Items flagged as needing login redirect to LoginActivity before any item-specific handling
    // while hasVipModule() is false.
    if (item.isNeedLogin() && !presenter.hasVipModule()) {
      openPage(LoginActivity.class);
      return;
    }

    if (item.getName() == R.string.text_feedback) {
      // Feedback goes through WechatManager when it reports enabled, and falls back to the in-app
      // FeedbackActivity otherwise.
      if (WechatManager.getInstance(getContext()).isEnabled()) {
        WechatManager.getInstance(getActivity()).openFeedback();
      } else {
        openPage(FeedbackActivity.class);
      }
    } else if (item.getName() == R.string.text_five_star) {
      MessageHelper.openMarket(getContext());
    } else if (item.getName() == R.string.text_about_us) {
      openPage(AboutMeActivity.class);
    } else if (item.getName() == R.string.check_update) {
      // The loading indicator is shown before the asynchronous check; a newer version is then
      // reported through onUpdateAvailable.
      showLoading();
      presenter.checkUpdate();
    } else if (item.getName() == R.string.text_setting) {
      openPage(SettingActivity.class);
    } else if (TextUtils.equals(item.getType(), "vip")) {
      if (presenter.hasVipModule()) {
        String url = presenter.getAppHost()
            .getUrl("/api/web/vip?showWeixin=true");
        AppLog.info("开通VIP的url:" + url);
        openPageWithForm(WebviewActivity.class, new WebForm(url));
      }
    } else if (TextUtils.equals(item.getType(), "myCollect")) {
      openPage(MyCollectActivity.class);
    } else if (TextUtils.equals(item.getType(), "businessCooperation")) {
      new app.dialog.ActionDialog(getActivity()).show();
    } else if (TextUtils.equals(item.getType(), "inviteCode")) {
      // An invite code can be bound once: with none bound the entry page opens, otherwise a toast
      // shows the code already bound.
      String bindInviteCode = presenter.getUser().getBindInviteCode();
      if (TextUtils.isEmpty(bindInviteCode)) {
        openPage(InviteCodeActivity.class);
      } else {
        showToast(getString(R.string.binded_invite_code, bindInviteCode));
      }
    } else if (TextUtils.equals(item.getType(), "share")) {
      // Sharing needs a live activity, so the tap is dropped if it is finishing or gone.
      if (AppUtils.isActivityInvalid(getActivity())) {
        return;
      }
      // The share text is a formatted string resource filled with a host, the user's id and the
      // number of uses granted per invite.
      String shareUrl = getString(R.string.text_pv_share_link, "https://www.chatapp.example",
          presenter.getUser()
              .getId(), presenter.getInviteGiveUseNumber());
      AppUtils.shareText(getActivity(), shareUrl);
    } else if (TextUtils.equals(item.getType(), "lookVideoAd")) {

    } else if (TextUtils.equals(item.getType(), "startIntelligenceAssistant")) {

    }
  }

  /**
   * Reads the update from the presenter at confirm time and passes its force flag on to the
   * downloader.
   */
  public DialogCallback updateCallback = new DialogCallback() {
    @Override public void onConfirm(Dialog dialog) {
      Update update = presenter.getUpdate();
      ApkDownloader.downloadAndInstall(getActivity(), update.getFileUrl(), update.getVersionName(),
          update.isForceUpdate());
    }
  };

  @Override public void onUpdateAvailable(Update update) {
    NoticeDialog dialog =
        new NoticeDialog(getContext(), update.getFeature(), updateCallback);
    // A forced update locks the dialog so the user cannot dismiss it without confirming.
    dialog.setLocked(update.isForceUpdate());
    dialog.show();
  }

  @Override public void initViews(Bundle savedInstanceState) {
    inflateLayout(R.layout.fragment_person);
    super.initViews(savedInstanceState);

    recyclerView = findView(R.id.recyclerView);
    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    recyclerView.setAdapter(adapter = new PersonItemAdapter(presenter));

    avatarView = findView(R.id.iv_logo);
    nicknameView = findView(R.id.tv_nickname);
    idView = findView(R.id.tv_id);
  }

  /**
   * Guarded by null checks so repeated calls return the same presenter and never replace the image
   * loader.
   */
  @Override public BaseController createPresenter() {
    if (presenter == null) {
      presenter = new MinePresenter(this);
    }
    if (imageLoader == null) {
      imageLoader = new ImageLoaderHolder();
    }
    return presenter;
  }

  @Override public void onUserRefreshed() {
    refreshUserInfo();
  }

  /**
   * Renders cached data at once, then asks the presenter for fresh user data; onUserRefreshed
   * renders again when it arrives.
   */
  @Override public void onResume() {
    super.onResume();
    refreshUserInfo();
    if (presenter.hasVipModule()) {
      presenter.refreshUser();
    }
  }

  /**
   * Switches the header between a filled profile and a placeholder avatar with hidden name, id and
   * usage count, then always updates the VIP card.
   */
  public final void refreshUserInfo() {
    BaseUser user = presenter.getUser();
    if (presenter.hasVipModule()) {
      // For a user whose id is 42, the id line becomes the vip_id label and 42, joined by a colon
      // and wrapped in full-width parentheses.
      idView.setText("（" + getString(R.string.vip_id) + ":" + user.getId() + "）");
      imageLoader.loadImage(user.getAvatarUrl(), avatarView, R.mipmap.segi_2);

      nicknameView.setText(user.getNickname());
      nicknameView.setVisibility(View.VISIBLE);
      idView.setVisibility(View.VISIBLE);
      findView(R.id.ivAvatarDefault).setVisibility(View.INVISIBLE);
      setViewVisibility(R.id.tv_per_count, View.VISIBLE);
      // Shown here, but refreshVipInfo can hide it again when the user has no VIP level or no
      // daily token cap.
      setViewVisibility(R.id.tv_full_gift_state, View.VISIBLE);
      setText(R.id.tv_per_count, getString(R.string.free_text_format, user.getUseNumber() + ""));
    } else {
      avatarView.setImageResource(R.mipmap.segi_2);
      nicknameView.setVisibility(View.INVISIBLE);
      idView.setVisibility(View.INVISIBLE);
      findView(R.id.ivAvatarDefault).setVisibility(View.VISIBLE);
      setViewVisibility(R.id.tv_per_count, View.INVISIBLE);
    }
    refreshVipInfo(user);
  }

  /**
   * Fills the VIP card: a level above zero shows the tag, the expiry date as yyyy-MM-dd and the
   * renew label, and any other level shows the open-VIP prompts.
   */
  public final void refreshVipInfo(BaseUser user) {
    if (user.getVipLevel() > 0) {
      setViewVisibility(R.id.ivVipTag, View.VISIBLE);
      setTextRes(R.id.tv_vip_title, R.string.vip2);
      setText(R.id.tv_vip_time, getString(R.string.vip_expire_at,
          DateUtils.formatTime(user.getVipExpireAt(), "yyyy-MM-dd")));
      setTextRes(R.id.tv_open_vip_text, R.string.vip_renew);

      if (presenter.getTodayMaxToken() <= 0) {
        setViewVisibility(R.id.tv_full_gift_state, View.INVISIBLE);
      } else {
        // The remaining amount is half of the unused daily tokens under integer division: a cap of
        // 101 with 40 used shows 61 / 2 = 30.
        setText(R.id.tv_full_gift_state, getString(R.string.vip_today_remain_format,
            ((presenter.getTodayMaxToken() - user.getTodayUseToken()) / 2) + ""));
      }
    } else {
      setViewVisibility(R.id.ivVipTag, View.INVISIBLE);
      setTextRes(R.id.tv_vip_title, R.string.not_open_vip2);
      setTextRes(R.id.tv_vip_time, R.string.click_open_vip);
      setTextRes(R.id.tv_open_vip_text, R.string.open_vip);
      setViewVisibility(R.id.tv_full_gift_state, View.INVISIBLE);
    }
  }
}
