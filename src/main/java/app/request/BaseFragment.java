/*
 * Fragment base that ties an optional presenter to the lifecycle and offers view lookup, toasts,
 * navigation and loading dialogs. onCreate builds the presenter, runs initViews and then initData,
 * and only afterwards gives the presenter the context, so neither hook can rely on it.
 * onCreateView returns rootView, so a subclass must call inflateLayout in initViews or the
 * fragment shows no view. Loading dialogs can be delayed through handler and are cancelled by
 * dismissLoading or onDestroy.
 */
package app.request;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.api.NavigatorImpl;
import app.loading.DialogUtil;
import app.loading.LoadingUtil;
import app.toast.ToastUtil;
import app.util.AppUtils;
import com.app.module.form.Form;

public abstract class BaseFragment extends Fragment {
    public BaseErrorHandler presenter = null;
    /**
     * Delay in milliseconds before a non-immediate loading dialog appears.
     */
    public final int delayMillis = 1500;
    public View rootView;
    /**
     * Bound to the looper of the thread that creates the fragment; it is only used to post
     * DelayedLoading.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };

    public void showToast(String text) {
        if (!TextUtils.isEmpty(text)) {
            ToastUtil.show(text);
        }
    }

    public abstract BaseErrorHandler createPresenter();

    public void initData() {

    }

    /**
     * Returns null until inflateLayout has set rootView; the result is cast to whatever T the
     * caller expects.
     */
    public <T extends View> T findView(int viewId) {
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(viewId);
    }

    public String getStringSafe(int id) {
        // An invalid activity yields an empty string, which showToast then ignores, so
        // showToastRes does nothing in that case.
        if (AppUtils.isActivityInvalid(getActivity())) {
            return "";
        } else {
            return getActivity().getString(id);
        }
    }


    public void openPage(Class<? extends Activity> clazz) {
        NavigatorImpl.getInstance().openPage(clazz);
    }

    public void openPageWithForm(Class<? extends Activity> clazz, Form form) {
        NavigatorImpl.getInstance().openPageWithForm(clazz, form);
    }

    public void openPageWithParam(Class<? extends Activity> clazz, String data) {
        NavigatorImpl.getInstance().launchWithExtra(clazz, data);
    }

    public void dismissLoading() {
        // Handler callbacks are removed only when pendingRunnable is set; both dialogs are closed
        // either way.
        if (pendingRunnable != null) {
            handler.removeCallbacksAndMessages(null);
            pendingRunnable = null;
        }
        DialogUtil.dismiss();
        LoadingUtil.dismiss();
    }

    /**
     * 重写此方法用来初始化view
     *
     * @param savedInstanceState
     */
    public void initViews(Bundle savedInstanceState) {

    }

    public void inflateLayout(int layoutResId) {
        rootView = LayoutInflater.from(getContext()).inflate(layoutResId, null);
    }


    public final void setOnClickById(int viewId, View.OnClickListener l) {
        View v = findView(viewId);
        setOnClick(v, l);
    }

    public final void setOnClick(View v, View.OnClickListener l) {
        if (v != null) {
            v.setOnClickListener(l);
        }
    }

    public void showToastRes(int textResId) {
        String s = getStringSafe(textResId);
        showToast(s);
    }

    public void showLoadingDialog(String text,
                                  boolean cancelable, boolean immediately) {
        // Example: with immediately false, the dialog appears after 1500 ms through
        // DelayedLoading, which calls back here with immediately true. If dismissLoading runs
        // within those 1500 ms, the dialog never shows.
        if (!immediately) {
            // Only the latest pending runnable is referenced; dismissLoading cancels every one.
            pendingRunnable = new DelayedLoading(text, cancelable);
            handler.postDelayed(pendingRunnable, delayMillis);
        } else {
            DialogUtil.showLoading(getContext(), text, cancelable);
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        initViews(savedInstanceState);
        initData();
        if (presenter != null) {
            presenter.setContext(getContext());
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any pending DelayedLoading so that no dialog opens for a destroyed fragment.
        handler.removeCallbacksAndMessages(null);
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onResume();
        }
    }

    public void hideLoadingSafely() {
        // With no activity or a finishing one, nothing is dismissed, and pending DelayedLoading
        // callbacks stay until onDestroy.
        if (getActivity() == null) {
            return;
        }
        if (getActivity().isFinishing()) {
            return;
        }
        dismissLoading();
    }


    public void showLoading() {
        showLoadingDialog("", true, true);
    }

    /**
     * Set when a delayed loading is scheduled, and cleared only by dismissLoading, not when the
     * runnable runs.
     */
    public Runnable pendingRunnable;

    /**
     * As an inner class, each runnable holds the fragment; its run shows the dialog at once.
     */
    public class DelayedLoading implements Runnable {
        public String msg = "";
        public boolean cancelable = false;

        public DelayedLoading(String msg, boolean cancelable) {
            this.msg = msg;
            this.cancelable = cancelable;
        }

        @Override
        public void run() {
            showLoadingDialog(this.msg, this.cancelable, true);
        }
    }
}
