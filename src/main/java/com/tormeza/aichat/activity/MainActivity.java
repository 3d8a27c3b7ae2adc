/*
 * Hosts the main screen with five bottom tabs, each backed by a fragment created on first use
 * inside fragment_container. A tab click updates the status bar, the tab highlight and the visible
 * fragment, then records selectedTabId so repeat clicks are ignored. A switch hides every existing
 * fragment and adds or shows the chosen one in a single transaction, so created fragments are kept
 * rather than rebuilt. The activity also shows the update dialog for onNewVersion, may open the
 * VIP page on launch, routes a client_url handed on by the launcher, and needs two back presses
 * within 3 seconds to exit.
 */
package com.tormeza.aichat.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.callback.VersionListener;
import app.dialog.NoticeDialog;
import app.fragment.AiQuestionFragment;
import app.fragment.CategoryTabFragment;
import app.fragment.CreateImageFragment;
import app.fragment.MineFragment;
import app.fragment.TemplateTabFragment;
import app.callback.DialogCallback;
import app.presenter.UpdatePresenter2;
import app.request.BaseController;
import app.util.ApkDownloader;
import app.util.AppUtils;
import app.util.StatusBarUtils;

import com.app.base.BaseActivity;
import com.app.module.protocol.bean.Update;
import com.app.module.BaseRuntimeData;
import com.tormeza.aichat.R;

/**
 * 说明：主页
 */
public class MainActivity extends BaseActivity implements VersionListener {
    /**
     * The fragment fields stay null until their tab is first shown; hideAllFragments and
     * showTabFragment rely on that null check.
     */
    public CreateImageFragment imageFragment;
    public AiQuestionFragment homeFragment;
    public CategoryTabFragment categoryFragment;
    public TemplateTabFragment discoverFragment;
    public MineFragment mineFragment;

    public TextView homeTab;
    public TextView categoryTab;
    public TextView discoverTab;
    public TextView messageTab;
    public TextView mineTab;

    /**
     * Starts as tab_home to match the home fragment that initViews adds by default.
     */
    public int selectedTabId = R.id.tab_home;
    public UpdatePresenter2 presenter;
    /**
     * Starts at 0, so the first back press is always more than 3000 ms later and only shows the
     * tip.
     */
    public long lastBackPressTime = 0;

    /** Tab点击监听器 */
    public View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Clicking the tab that is already selected does nothing.
            if (view.getId() != selectedTabId) {
                applyStatusBarStyle(view.getId());
                updateTabSelection(view.getId());
                showTabFragment(view.getId());
                selectedTabId = view.getId();
            }
        }
    };

    /**
     * 根据选中的Tab切换显示对应的Fragment
     *
     * @param viewId 选中的Tab视图ID
     */
    public final void showTabFragment(int viewId) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // Everything is hidden first, so only the fragment added or shown below stays visible.
        hideAllFragments(transaction);

        if (viewId == R.id.tab_home) {
            //首页
            if (homeFragment == null) {
                homeFragment = new AiQuestionFragment();
                // The fragment is added only the first time; later visits call show on the same
                // instance, which keeps its state.
                transaction.add(R.id.fragment_container, homeFragment);
            } else {
                transaction.show(homeFragment);
            }
        } else if (viewId == R.id.tab_category){
            //分类
            if (categoryFragment == null) {
                categoryFragment = new CategoryTabFragment();
                transaction.add(R.id.fragment_container, categoryFragment);
            } else {
                transaction.show(categoryFragment);
            }
        } else if (viewId == R.id.tab_discovery) {
            //模板
            if (discoverFragment == null) {
                discoverFragment = new TemplateTabFragment();
                transaction.add(R.id.fragment_container, discoverFragment);
            } else {
                transaction.show(discoverFragment);
            }
        } else if (viewId == R.id.tab_message) {
            //创作
            if (imageFragment == null) {
                imageFragment = new CreateImageFragment();
                transaction.add(R.id.fragment_container, imageFragment);
            } else {
                transaction.show(imageFragment);
            }
        } else if (viewId == R.id.tab_mine) {
            //我的
            if (mineFragment == null) {
                mineFragment = new MineFragment();
                transaction.add(R.id.fragment_container, mineFragment);
            } else {
                transaction.show(mineFragment);
            }
        }

        // This commit is allowed even after state is saved, so a late tab switch does not throw,
        // though the change may be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 更新 Tab 选中状态
     *
     * @param selectedViewId 选中的Tab视图ID
     */
    public final void updateTabSelection(int selectedViewId) {
        // Every tab is cleared before one is set, so exactly one stays highlighted for a known id.
        homeTab.setSelected(false);
        categoryTab.setSelected(false);
        discoverTab.setSelected(false);
        messageTab.setSelected(false);
        mineTab.setSelected(false);

        if (selectedViewId == R.id.tab_home) {
            homeTab.setSelected(true);
        } else if (selectedViewId == R.id.tab_category){
            categoryTab.setSelected(true);
        } else if (selectedViewId == R.id.tab_discovery) {
            discoverTab.setSelected(true);
        } else if (selectedViewId == R.id.tab_message) {
            messageTab.setSelected(true);
        } else if (selectedViewId == R.id.tab_mine) {
            mineTab.setSelected(true);
        }
    }

    /**
     * 设置状态栏样式
     */
    public final void applyStatusBarStyle(int selectedViewId) {
        if (selectedViewId == R.id.tab_home) {
            StatusBarUtils.setTransparentStatusBar(this);
        } else if (selectedViewId == R.id.tab_category){
            StatusBarUtils.setTransparentStatusBar(this);
        } else if (selectedViewId == R.id.tab_discovery) {
            StatusBarUtils.setStatusBarDarkMode(this);
        }  else if (selectedViewId == R.id.tab_message) {
        } else if (selectedViewId == R.id.tab_mine) {
            StatusBarUtils.setTransparentStatusBar(this);
        }
    }

    public DialogCallback updateDialogListener = new DialogCallback() {
        @Override
        public void onConfirm(Dialog dialog) {
            // On confirm, the update held by the presenter is downloaded and installed, with its
            // force flag passed through.
            Update update = presenter.getUpdate();
            ApkDownloader.downloadAndInstall(MainActivity.this,
                    update.getFileUrl(),
                    update.getVersionName(),
                    update.isForceUpdate());
        }
    };

    /**
     * 隐藏所有 Fragment
     */
    public final void hideAllFragments(FragmentTransaction transaction) {
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (categoryFragment != null) {
            transaction.hide(categoryFragment);
        }
        if (discoverFragment != null) {
            transaction.hide(discoverFragment);
        }
        if (imageFragment != null) {
            transaction.hide(imageFragment);
        }
        if (mineFragment != null) {
            transaction.hide(mineFragment);
        }
    }

    public final void checkFirstOpenVip() {
        // The default of true means the very first call only stores false. From the next launch
        // on, non-VIP users are sent to VipActivity whenever the VIP module exists.
        boolean first = presenter.getBoolean("firstOpen", true);
        if (first) {
            presenter.putBoolean("firstOpen", false);
        } else {
            if (presenter.hasVipModule() && !presenter.getUser().isVip()) {
                startActivity(VipActivity.class);
            }
        }
    }

    @Override
    public void onViewReady() {
        // Relies on the tab views having been found in initViews.
        homeTab.setOnClickListener(tabClickListener);
        categoryTab.setOnClickListener(tabClickListener);
        discoverTab.setOnClickListener(tabClickListener);
        messageTab.setOnClickListener(tabClickListener);
        mineTab.setOnClickListener(tabClickListener);
    }

    @Override
    public void onNewVersion(Update update) {
        if (AppUtils.isActivityInvalid(this)) { return; }
        NoticeDialog dialog = new NoticeDialog(this, update.getFeature(), updateDialogListener);
        // A forced update locks the dialog.
        dialog.setLocked(update.isForceUpdate());
        dialog.show();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        super.initViews(savedInstanceState);
        StatusBarUtils.setTransparentStatusBar(this);
        // 初始化Tab视图
        homeTab = findViewById(R.id.tab_home);
        homeTab.setSelected(true); // 默认选中首页
        categoryTab = findViewById(R.id.tab_category);
        discoverTab = findViewById(R.id.tab_discovery);
        messageTab = findViewById(R.id.tab_message);
        mineTab = findViewById(R.id.tab_mine);

        // 默认显示首页Fragment
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Fragments restored into the container are removed, so the fresh homeFragment below is
        // the only one and the other fields stay null until their tabs are clicked.
        if (savedInstanceState != null) {
            // Tab fragments restored from saved state are dropped; the tabs build their own again.
            for (Fragment fragment : fragmentManager.getFragments()) {
                if (fragment.getId() == R.id.fragment_container) transaction.remove(fragment);
            }
        }
        homeFragment = new AiQuestionFragment();
        // A plain commit, made during setup.
        transaction.add(R.id.fragment_container, homeFragment).commit();

        checkFirstOpenVip();
        // A link the launcher handed on (a push click or a deep link) goes to the app's router.
        BaseRuntimeData.getInstance().getAppConfig().appFunctionRouter.routeUrl(getIntent().getStringExtra("client_url"));
    }

    @Override
    public BaseController createPresenter(){
        if (presenter == null) {
            presenter = new UpdatePresenter2(this);
        }
        return presenter;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key's ACTION_DOWN is handled. Example: a press at 10000 ms with the last
        // press at 0 shows the tip; a press at 12000 (2000 ms later) finishes; a press at 14000
        // instead (4000 ms later) shows the tip again.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // 在3秒内点击两次返回键才退出
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastBackPressTime > 3000) {
                // 第一次按返回键，记录时间并显示提示
                showToastRes(R.string.press_exit_tip);
                lastBackPressTime = currentTime;
            } else {
                // 3秒内再次按返回键，退出APP
                finish();
            }
        }
        // Returns false for every key, including the back presses handled above.
        return false;
    }
}
