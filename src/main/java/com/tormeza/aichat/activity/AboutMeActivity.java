/*
 * Shows the about screen with the app version, a share action that copies a URL to the clipboard,
 * an action dialog and an update check. A click on the check-update row shows loading and asks the
 * UpdatePresenter to check. The presenter is built with this activity as its UpdateListener, so a
 * found update arrives in onUpdate, which opens a NoticeDialog. Confirming that dialog downloads
 * and installs the APK described by the presenter's Update. createPresenter must have run before
 * clicks or the confirm callback, since both use aboutPresenter.
 */
package com.tormeza.aichat.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.app.base.BaseActivity;
import com.app.module.protocol.bean.Update;
import com.tormeza.aichat.R;

import app.callback.DialogCallback;
import app.callback.UpdateListener;
import app.request.BaseController;
import app.dialog.ActionDialog;
import app.dialog.NoticeDialog;
import app.presenter.UpdatePresenter;
import app.util.ApkDownloader;
import app.util.AppUtils;

public class AboutMeActivity extends BaseActivity implements View.OnClickListener, UpdateListener {

    /**
     * Created once in createPresenter and reused by both the click handler and the update confirm
     * callback.
     */
    public UpdatePresenter aboutPresenter;

    public TextView versionView;

    @Override
    public void onViewReady() {
        setTitle(R.string.about_me);
        setTitleLeftIcon(R.drawable.icon_back, this);
        findViewById(R.id.share).setOnClickListener(this);
        setClickListenerById(R.id.checkLoc, this);

        setClickListenerById(R.id.checkUpdate, this);
    }

    @Override
    public void onUpdate(Update update) {
        NoticeDialog updateDialog = new NoticeDialog(this, update.getFeature(), updateConfirmListener);
        updateDialog.setLocked(update.isForceUpdate());
        updateDialog.show();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_about_me);
        // The content view is set first so that the lookups below find views in this layout.
        super.initViews(savedInstanceState);
        versionView = findViewById(R.id.version);
        versionView.setText("V" + AppUtils.getVersionName(this));

        // new_version_desc is formatted with the version name and then parsed as HTML, so any
        // markup in that string is rendered as styled text.
        setTextById(R.id.versionDesc, Html.fromHtml(getString(R.string.new_version_desc, AppUtils.getVersionName(this))));
    }

    public DialogCallback updateConfirmListener = new DialogCallback() {
        @Override
        public void onConfirm(Dialog dialog) {
            // The Update is read from the presenter here, not taken from the argument given to
            // onUpdate.
            Update update = aboutPresenter.getUpdate();
            ApkDownloader.downloadAndInstall(AboutMeActivity.this, update.getFileUrl(), update.getVersionName(), update.isForceUpdate());
        }
    };

    @Override
    public BaseController createPresenter() {
        // The null check keeps a single presenter instance if createPresenter is called again.
        if (aboutPresenter == null) {
            aboutPresenter = new UpdatePresenter(this);
        }
        return aboutPresenter;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.view_title_left) {
            finish();

        } else if (v.getId() == R.id.share) {
            AppUtils.copyToClipboard(this,getString(R.string.chat_url));
            showToastRes(R.string.share_tip);
        } else if (v.getId() == R.id.checkLoc) {
            new ActionDialog(this).show();

        } else if (v.getId() == R.id.checkUpdate) {
            showLoading();
            aboutPresenter.checkUpdate();
        }
    }
}
