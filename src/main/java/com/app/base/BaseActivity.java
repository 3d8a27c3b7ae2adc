/*
 * Adds a shared title bar and small view helpers on top of CoreActivity's lifecycle. initViews
 * runs from CoreActivity.onCreate, looks up the view_title container and caches its text, icon and
 * click-area views in public fields. The setTitle* methods later write to those fields and do
 * nothing for a view that was not found. When a finger lifts outside the focused EditText, the
 * soft keyboard is hidden. Subclasses must still supply the presenter, now typed as
 * BaseController.
 */
package com.app.base;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.callback.DialogCallback;
import app.widget.ConfirmDialog;
import app.request.BaseController;
import app.util.StatusBarUtils;

public abstract class BaseActivity extends CoreActivity {
    /**
     * Title bar views filled by initViews. Each stays null when the layout has no view_title or
     * lacks that child, and the setters below check for this before use.
     */
    public TextView titleLeftText;
    public TextView titleCenterText;
    public TextView titleRightText;
    public ImageView titleLeftIcon;
    public ImageView titleRightIcon;
    public View titleLeftView;
    public View titleRightView;

    public final void setViewVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // 点击输入框以外的区域时隐藏键盘
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The focused view can be null or not an EditText; isTouchOutsideEditText returns
            // false for both, so the keyboard is left alone.
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, event)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        // The event is always passed on, so hiding the keyboard never consumes the touch.
        return super.dispatchTouchEvent(event);
    }


    @Override
    public void initViews(Bundle savedInstanceState) {
       super.initViews(savedInstanceState);
        StatusBarUtils.setStatusBarDarkMode(this);
        // Only children inside view_title are searched, so a matching ID elsewhere in the layout
        // is not picked up. view_title and tv_title_left come from this package's R$id, the other
        // IDs from com.app.core.R$id.
        View titleView = findViewById(R$id.view_title);
        if (titleView != null) {
            titleLeftText = titleView.findViewById(R$id.tv_title_left);
            titleCenterText = titleView.findViewById(com.app.core.R$id.tv_title_center);
            titleRightText = titleView.findViewById(com.app.core.R$id.tv_title_right);
            titleLeftIcon = titleView.findViewById(com.app.core.R$id.iv_title_left);
            titleRightIcon = titleView.findViewById(com.app.core.R$id.iv_title_right);
            titleLeftView = titleView.findViewById(com.app.core.R$id.view_title_left);
            titleRightView = titleView.findViewById(com.app.core.R$id.view_title_right);
        }
    }


    @Override
    public void showDialog(String title, String content, String leftText, String rightText, DialogCallback callback) {
        // Content and callback go to the constructor; the title and both button texts are set
        // afterwards, before show.
        ConfirmDialog dialog = new ConfirmDialog(this, content, callback);
        dialog.setTitleText(title);
        dialog.setRightText(rightText);
        dialog.setLeftText(leftText);
        dialog.show();
    }

    public TextView getTitleRightText() {
        return titleRightText;
    }

    /**
     * Compares the raw touch point with the view's rectangle in window coordinates, and the <= and
     * >= tests count points on the edge as outside. Example: an EditText at (100, 200) sized 300
     * by 80 gives right 400 and bottom 280, so a lift at (400, 250) counts as outside while (399,
     * 250) does not.
     */
    public boolean isTouchOutsideEditText(View view, MotionEvent event) {
        boolean isOutsideText = false;
        // 判断点击事件是否在EditText以外
        if (view != null && (view instanceof EditText)) {
            int[] location = {0, 0};
            view.getLocationInWindow(location);
            int left = location[0], top = location[1], right = left + view.getWidth(), bottom = top + view.getHeight();
            isOutsideText = event.getX() <= left || event.getX() >= right || event.getY() <= top || event.getY() >= bottom;
        }

        return isOutsideText;
    }

    /**
     * Shows the icon and binds the listener to the wider titleLeftView area rather than to the
     * icon itself; a null listener keeps any earlier one.
     */
    public void setTitleLeftIcon(int resId, View.OnClickListener listener) {
        if (titleLeftIcon != null) {
            titleLeftIcon.setVisibility(View.VISIBLE);
            titleLeftIcon.setImageResource(resId);
            if (listener != null) {
                titleLeftView.setOnClickListener(listener);
            }
        }
    }

    public void setTitleRightIcon(int resId, View.OnClickListener listener) {
        if (titleRightIcon != null) {
            titleRightIcon.setVisibility(View.VISIBLE);
            titleRightIcon.setImageResource(resId);
            if (listener != null) {
                titleRightView.setOnClickListener(listener);
            }
        }
    }

    @Override
    public void setTitle(int resId) {
        // Does not call super, so only the custom centre text changes, not the window title.
        setTitleCenterText(getString(resId));
    }

    public void setTitleRightTextRes(int resId, View.OnClickListener listener) {
        setTitleRightText(getString(resId), listener);
    }

    /**
     * Unlike the icon setters, this also checks titleRightView for null before binding the
     * listener.
     */
    public void setTitleRightText(String text, View.OnClickListener listener) {
        if (titleRightText != null) {
            titleRightText.setVisibility(View.VISIBLE);
            titleRightText.setText(text);
            if (listener != null && titleRightView != null) {
                titleRightView.setOnClickListener(listener);
            }
        }
    }


    public final void setTextResById(int resId, int textResId) {
        setTextById(resId, getString(textResId));
    }

    public final void setTextById(int resId, CharSequence str) {
        // Searches the activity's whole content, not just the title bar; a missing ID is ignored.
        TextView textview = findViewById(resId);
        if (textview != null) {
            textview.setText(str);
        }
    }

    public void setTitleCenterText(String text) {
        if (titleCenterText != null) {
            titleCenterText.setText(text);
        }
    }

    public final void setVisibilityById(int id, int visibility) {
        setViewVisibility(findViewById(id), visibility);
    }

    public final void setVisibleById(int id, boolean visible) {
        // false maps to INVISIBLE, so the view keeps its space; use setVisibilityById with GONE to
        // collapse it.
        setViewVisibility(findViewById(id), visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Narrows the return type of CoreActivity's presenter factory. The result is stored in
     * CoreActivity.presenter as a BaseErrorHandler, so BaseController must be a subtype of it.
     */
    @Override
    public abstract BaseController createPresenter();

}
