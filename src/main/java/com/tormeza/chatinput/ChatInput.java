/*
 * A chat input bar that switches between typing and voice input and opens a bottom "more" panel.
 * One click listener sends each tap to a handler chosen by view id. The send button passes the
 * trimmed text to the callback. The switch toggles voice mode, and the add button opens or closes
 * the panel. Keyboard events from KeyboardLayout update keyboardShowing and currentMode, and
 * showPanel and the close paths branch on these. Opening a panel sets the window to
 * SOFT_INPUT_ADJUST_NOTHING, and closing one sets it back to SOFT_INPUT_ADJUST_RESIZE.
 * setSoftInputMode casts the context to Activity, so the view needs an Activity context.
 */
package com.tormeza.chatinput;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.AppLog;
import app.util.DensityUtils;

import com.tormeza.chatinput.keyboard.KeyboardLayout;
import com.tormeza.chatinput.voice.VoiceButton;

import adapter.MorePanelAdapter;

import app.menu.MenuItem;

import audio.VoiceListener;

import java.util.List;

public class ChatInput extends FrameLayout{

    public View rootView;
    public ImageView addButton;
    public ChatInputCallback callback;
    public ImageView switchButton;
    public EditText contentEditText;
    public VoiceButton voiceButton;
    public TextView sendButton;
    public GridView morePanel;
    public RelativeLayout bottomLayout;
    /**
     * Pixel sizes computed by initViews from dp values of 220, 160, 160 and 100. toggleMorePanel
     * picks morePanelHeight or morePanelSmallHeight from the adapter's item count.
     */
    public int voicePanelHeight = 0;
    public int keyboardPanelHeight = 0;
    public int morePanelHeight = 0;
    public int morePanelSmallHeight = 0;
    /**
     * Duration in milliseconds for the animated open and close of bottomLayout's height.
     */
    public int animDuration = 100;
    /**
     * Last state reported by keyboardListener. showPanel and showVoiceInput branch on it to decide
     * whether a panel replaces the keyboard or the keyboard is dismissed.
     */
    public boolean keyboardShowing = false;
    /**
     * currentMode changes only on keyboard events, from the hidden mode to the shown one when the
     * keyboard shows and back when it hides.
     */
    public int modeKeyboardHidden = 1;
    public int modeKeyboardShown = 2;
    /**
     * Starts at 1, equal to modeKeyboardHidden. The delayed close checks in animatePanel read it
     * to suppress onPanelClosed while the keyboard is up.
     */
    public int currentMode = 1;
    public KeyboardLayout keyboardLayout;
    /**
     * Scanned by findVisiblePanel, hasOtherVisiblePanel, hideAllPanels and hideVisiblePanel.
     * initPanels gives it one slot for the more panel. A null slot counts as hidden because
     * isViewVisible checks for null.
     */
    public View[] panels;
    public MorePanelAdapter moreAdapter;
    public KeyboardLayout.KeyboardListener keyboardListener = new KeyboardLayout.KeyboardListener() {
        @Override
        public void onKeyboardChanged(boolean isShow, int keyboardHeight) {
            keyboardShowing = isShow;
            // When the keyboard hides, onPanelClosed fires only if no panel is visible. When a
            // panel takes the keyboard's place, showBottomPanel makes the panel visible before
            // hiding the keyboard, so this event is not reported as a close.
            if (currentMode == modeKeyboardShown && !isShow) {
                if (null != callback &&
                        null == findVisiblePanel()) {
                    callback.onPanelClosed();
                }
                currentMode = modeKeyboardHidden;
            } else if (currentMode == modeKeyboardHidden && isShow) {
                currentMode = modeKeyboardShown;
            }
        }
    };
    /**
     * bindListeners registers this on the text field, but none of its callbacks act. Typing
     * therefore never changes the send button, which only showTextInput shows and showVoiceInput
     * hides.
     */
    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence text, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    /**
     * Shared by the switch, the text field, the send button and the add button, and dispatched on
     * the clicked view's id.
     */
    public OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R$id.iv_switch) {
                // The selection is flipped first, so a selected switch after the click means voice
                // mode.
                switchButton.setSelected(!switchButton.isSelected());
                if (switchButton.isSelected()) {
                    showVoiceInput();
                } else {
                    showTextInput();
                }
            } else if (v.getId() == R$id.tv_send) {
                // Surrounding spaces are trimmed, so "  hi " is sent as "hi" and an all-blank
                // field sends "". The field is not cleared here.
                String text = contentEditText.getText().toString().trim();
                AppLog.info("点击发送按钮 callback:" + callback + " content:" + text);
                if (null == callback) {
                    return;
                }
                callback.send(text);
            }

            else if (v.getId() == R$id.et_content) {
                showTextInput();
            } else if (v.getId() == R$id.iv_add) {
                toggleMorePanel();
            }
        }
    };
    /**
     * Closes the visible panel at once, with no animation. showTextInput posts it with a 300 ms
     * delay.
     */
    public Runnable collapseRunnable = new Runnable() {
        @Override
        public void run() {
            hidePanelNow();
        }
    };

    public ChatInput(Context context) {
        this(context, null);
    }

    /**
     * Hands the activity to the voice button. This needs to run before releaseResources, which
     * nulls voiceButton.
     */
    public void attachActivity(Activity activity){
        voiceButton.initialize(activity);
    }

    public final boolean isViewVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    /**
     * Once this runs, voiceButton is null and the children are removed. Methods that use the voice
     * button (showTextInput, showVoiceInput, setRecordVolume, setVoiceListener, attachActivity)
     * would then throw, so the view is not meant to be reused.
     */
    public void releaseResources() {
        if (null != voiceButton) {
            voiceButton.setOnLongClickListener(null);
            voiceButton.release();
            voiceButton = null;
        }
        removeAllViews();
        if (null != keyboardLayout) {
            keyboardLayout.setKeyboardListener(null);
        }
    }

    /**
     * On each frame, the animator's current int is written into the view's layout height. The
     * animator must come from ValueAnimator.ofInt, because the value is cast to Integer.
     */
    public void bindHeightAnimator(ValueAnimator animator, final View view) {
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer value = (Integer) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = value;
                view.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * Builds a new adapter on every call. This must happen before the add button is tapped,
     * because toggleMorePanel reads morePanel.getAdapter().getCount().
     */
    public void setMorePanelItems(List<MenuItem> items, MorePanelAdapter.OnMoreItemClickListener listener) {
        moreAdapter = new MorePanelAdapter(getContext(), items);
        moreAdapter.setOnItemClickListener(listener);
        morePanel.setAdapter(moreAdapter);
    }

    public ChatInput(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All three constructors end here. initViews runs during construction, so the views, listeners
     * and panels array exist before any setter is called.
     */
    public ChatInput(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs, defStyleAttr);
    }



    public final void setViewSelected(View v, boolean isSelected) {
        if (v == null) {
            return;
        }
        v.setSelected(isSelected);
    }
    public final void setViewVisibility(View v, int visibility) {
        if (v == null) {
            return;
        }
        v.setVisibility(visibility);
    }


    /**
     * Ends voice selection, then sizes the panel by item count. For example, 5 items use
     * morePanelHeight (160 dp) and 4 items use morePanelSmallHeight (100 dp). If the panel is
     * already open with the keyboard hidden, showPanel closes it instead, which is what makes this
     * a toggle.
     */
    public final void toggleMorePanel() {
        setViewSelected(switchButton, false);
        int count = morePanel.getAdapter().getCount();
        View panelView = morePanel;
        if (count > 4) {
            showPanel(panelView, morePanelHeight, false);
        } else {
            showPanel(panelView, morePanelSmallHeight, false);
        }
    }

    /**
     * 是否有当前面板以外的其它面板可见
     *
     * @param currentPanelView 当前面板
     */
    public final boolean hasOtherVisiblePanel(View currentPanelView) {
        for (View panel : panels) {
            if (panel == currentPanelView) {
                continue;
            }
            if (isViewVisible(panel)) {
                return true;
            }
        }
        return false;
    }
    /**
     * ADJUST_NOTHING is set first, so the window keeps its size when the keyboard goes away. The
     * instant path hides the keyboard with hideKeyboardAndFocus(false), which leaves the field
     * focusable and focused.
     */
    public final void showBottomPanel(boolean withAnim, long duration, final View currentPanel, final int layoutHeight) {
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        if (withAnim) {
            animateBottomPanelOpen(currentPanel, layoutHeight, duration);
        } else {
            ViewGroup.LayoutParams layoutParams = bottomLayout.getLayoutParams();
            layoutParams.height = layoutHeight;
            bottomLayout.setLayoutParams(layoutParams);
            setViewVisibility(bottomLayout, View.VISIBLE);
            setViewVisibility(currentPanel, View.VISIBLE);
            hideKeyboardAndFocus(false);
        }
    }

    /**
     * The content argument is ignored, and the button is shown whatever the text is.
     */
    public final void showSendButton(CharSequence content) {
        sendButton.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the first visible entry of panels, or null when none is visible.
     */
    public final View findVisiblePanel() {
        for (View panel : panels) {
            if (isViewVisible(panel)) {
                return panel;
            }
        }
        return null;
    }

    public void showTextInput() {
        final View visiblePanel = findVisiblePanel();
        contentEditText.setVisibility(View.VISIBLE);
        voiceButton.setVisibility(View.GONE);
        // The switch's selected state means voice mode, which ends here.
        setViewSelected(switchButton, false);
        if (null != visiblePanel) {
            // 延迟收起面板，等待软键盘弹出
            if (null != collapseRunnable) {
                visiblePanel.postDelayed(collapseRunnable, 300);
            }
        }
        else if (isViewVisible(voiceButton)) {
            setViewSelected(switchButton, false);
            setViewVisibility(voiceButton, View.GONE);
            setEditTextVisible(true);
        }
        // The send button is shown even when the field is empty.
        showSendButton(contentEditText.getText().toString());
        showKeyboard();
        if (null != callback) {
            callback.onTextInputShown();
        }
    }

    /**
     * The field is made focusable and focused before the request, because showSoftInput acts on
     * the focused view. onKeyboardShown fires after the request; keyboardListener reports when the
     * keyboard actually appears.
     */
    public void showKeyboard() {
        setEditUnfocusable(false);
        InputMethodManager ims = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        if (null == ims) {
            return;
        }
        ims.showSoftInput(contentEditText, 0);
        if (null != callback) {
            callback.onKeyboardShown();
        }
    }

    /**
     * 切换语音按钮
     */
    public void showVoiceInput() {
        contentEditText.setVisibility(View.GONE);
        voiceButton.setVisibility(View.VISIBLE);
        sendButton.setVisibility(View.GONE);
        setEditTextVisible(false);
        setEditUnfocusable(true);
        if (keyboardShowing) {
            dismissKeyboard();
        } else {
            hideVisiblePanel(true,animDuration);
        }
    }

    /**
     * bottomLayout grows from 0 to the given height. It and the panel become visible when the
     * animation starts, so the growth can be seen.
     */
    public final void animateBottomPanelOpen(final View currentPanel, int height, long duration) {
        ValueAnimator animator = ValueAnimator.ofInt(0, height);
        bindHeightAnimator(animator, bottomLayout);
        animator.setDuration(duration);
        animator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                setViewVisibility(bottomLayout, View.VISIBLE);
                setViewVisibility(currentPanel, View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }
        });
        animator.start();
    }

    /**
     * 显示当前面板
     *
     * @param currentPanel 需要显示的面板
     * @param keepFocus    是否让输入框保持焦点
     */
    public final void showPanel(View currentPanel, int layoutHeight, boolean keepFocus) {
        if (keyboardShowing) {
            showBottomPanel(false, 0, currentPanel, layoutHeight);
        } else if (hasOtherVisiblePanel(currentPanel)) {
            // With keepFocus false, as toggleMorePanel passes, the field is made unfocusable while
            // the panel shows.
            setEditUnfocusable(!keepFocus);
            hideAllPanels(true);
            ViewGroup.LayoutParams layoutParams = bottomLayout.getLayoutParams();
            layoutParams.height = layoutHeight;
            bottomLayout.setLayoutParams(layoutParams);
            setViewVisibility(currentPanel, View.VISIBLE);
            Animation enterAni = AnimationUtils.loadAnimation(getContext(), R$anim.chatinput_bottom_enter);
            currentPanel.startAnimation(enterAni);
        } else {
            if (isViewVisible(voiceButton)) {
                setViewSelected(switchButton, false);
                setViewVisibility(voiceButton, View.GONE);
                setEditTextVisible(true);
                setEditUnfocusable(!keepFocus);
                showBottomPanel(true, animDuration, currentPanel, layoutHeight);
            } else {
                if (isViewVisible(currentPanel)) {
                    animatePanel(true,animDuration,currentPanel);
                    return;
                } else {
                    setEditUnfocusable(!keepFocus);
                    showBottomPanel(true, animDuration, currentPanel, layoutHeight);
                }
            }
        }
        if (null != callback) {
            callback.onPanelOpened(currentPanel);
        }
    }

    /**
     * The window attributes are rewritten only when the mode actually changes, and not while the
     * activity is finishing. The cast throws for a context that is not an Activity; the null check
     * only covers null.
     */
    public final void setSoftInputMode(int mode) {
        Activity activity = (Activity) getContext();
        if(activity==null){
            return;
        }
        if(!activity.isFinishing()) {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            if (params.softInputMode != mode) {
                params.softInputMode = mode;
                activity.getWindow().setAttributes(params);
            }
        }
    }

    public void setRecordVolume(float volume) {
        voiceButton.setRecordVolume(volume);
    }

    public EditText getEtContent() {
        return contentEditText;
    }

    /**
     * One slot holding the more panel. If the layout has no such view, the slot stays null.
     */
    public final void initPanels() {
        panels = new View[1];
        if (null != morePanel) {
            panels[0] = morePanel;
        }
    }

    /**
     * Runs from initViews before initPanels. The voice button gets no click listener here.
     */
    public void bindListeners() {
        switchButton.setOnClickListener(clickListener);
        contentEditText.setOnClickListener(clickListener);
        contentEditText.addTextChangedListener(textWatcher);
        sendButton.setOnClickListener(clickListener);
        addButton.setOnClickListener(clickListener);
        keyboardLayout.setKeyboardListener(keyboardListener);

    }

    public final void setEditTextVisible(boolean visible) {
        if (null != contentEditText) {
            setViewVisibility(contentEditText, visible ? View.VISIBLE : View.GONE);
        }
    }



    /**
     * true makes the field unfocusable, and false makes it focusable and requests focus. showPanel
     * passes !keepFocus here.
     */
    public final void setEditUnfocusable(boolean unfocusable) {
        contentEditText.setFocusable(!unfocusable);
        contentEditText.setFocusableInTouchMode(!unfocusable);
        if (!unfocusable) {
            contentEditText.requestFocus();
        }
    }

    public void setCallback(ChatInputCallback callback) {
        this.callback = callback;
    }

    public void setContent(final String text) {
        contentEditText.setText(text);
    }

    public void setContentHint(final String hint) {
        contentEditText.setHint(hint);
    }

    public void setVoiceListener(VoiceListener voiceListener) {
        voiceButton.setVoiceListener(voiceListener);
    }

    public interface ChatInputCallback {

        void send(final String content);

        void onPanelClosed();

        void onKeyboardHidden();

        void onPanelOpened(View currentPanel);

        void onTextInputShown();

        void onKeyboardShown();
    }

    /**
     * Closes instantly, with no animation. It is used by collapseRunnable.
     */
    public final void hidePanelNow() {
        hideVisiblePanel(false, 0);
    }

    /**
     * 隐藏所有可见的面板
     *
     * @param animate 未使用
     */
   public void hideAllPanels(boolean animate) {
        for (View panel : panels) {
            if (isViewVisible(panel)) {
                setViewVisibility(panel, View.GONE);
            }
        }
    }
    /**
     * 隐藏当前显示的面板
     *
     * @param animate              是否使用动画效果
     * @param duration             面板闭合动画时长
     */
    public final void hideVisiblePanel(boolean animate, final long duration) {
        for (View currentPanel : panels) {
            if (isViewVisible(currentPanel)) {
                animatePanel(animate, duration, currentPanel);
                break;
            }
        }
    }

    /**
     * ADJUST_RESIZE is restored so the keyboard resizes the window again. The animated path
     * shrinks bottomLayout from the panel's current height to 0 but leaves it VISIBLE. The instant
     * path acts only while bottomLayout is VISIBLE, and it hides both views.
     */
    public final void animatePanel(boolean animate, long duration, View currentPanel
    ) {
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        if (animate) {
            ValueAnimator animator = ValueAnimator.ofInt(currentPanel.getHeight(), 0);
            bindHeightAnimator(animator, bottomLayout);
            animator.setDuration(duration);
            animator.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(Animator animation) {
                    setViewVisibility(currentPanel, View.GONE);
                    // onPanelClosed is sent 200 ms later, and only if currentMode is modeKeyboardHidden at
                    // that moment. If the keyboard shows in between, the call is suppressed.
                    postDelayed(() -> notifyPanelClosed(), 200);
                }

                private void notifyPanelClosed() {
                    if (null != callback && currentMode == modeKeyboardHidden) {
                        callback.onPanelClosed();
                    }
                }
            });
            animator.start();
        } else {
            if (bottomLayout.getVisibility() == VISIBLE) {
                setViewVisibility(bottomLayout, View.GONE);
                setViewVisibility(currentPanel, View.GONE);
                // Uses the same delayed check on currentMode as the animated path above.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (null != callback && currentMode == modeKeyboardHidden) {
                            callback.onPanelClosed();
                        }
                    }
                }, 200);
            }
        }
    }
    /**
     * 隐藏软键盘
     */
    public void dismissKeyboard() {
        hideKeyboardAndFocus(true);
    }

    /**
     * true makes the field unfocusable; false makes it focusable and requests focus.
     * onKeyboardHidden fires after the hide request, not when the keyboard is actually gone.
     */
    public void hideKeyboardAndFocus(boolean dropFocus) {
        setEditUnfocusable(dropFocus);
        InputMethodManager ims = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null == ims) {
            return;
        }
        ims.hideSoftInputFromWindow(contentEditText.getWindowToken(), 0);
        if (null != callback) {
            callback.onKeyboardHidden();
        }
    }

    /**
     * Heights are converted from dp first. Because inflate is called with attachToRoot true, it
     * returns this view, so rootView is this FrameLayout. bindListeners must follow the
     * findViewById lookups, since it dereferences every view they return.
     */
    public void initViews(Context context, AttributeSet attrs, int defStyleAttr) {
        voicePanelHeight = DensityUtils.dpToPx(context,220);
        keyboardPanelHeight = DensityUtils.dpToPx(context,160);
        morePanelHeight = DensityUtils.dpToPx(context,160);
        morePanelSmallHeight = DensityUtils.dpToPx(context,100);
        rootView = LayoutInflater.from(getContext()).inflate(R$layout.layout_chat_input_default, this, true);
        addButton = rootView.findViewById(R$id.iv_add);
        switchButton = rootView.findViewById(R$id.iv_switch);
        contentEditText = rootView.findViewById(R$id.et_content);
        voiceButton = rootView.findViewById(R$id.btn_voice);
        sendButton = rootView.findViewById(R$id.tv_send);
        morePanel = findViewById(R$id.gv_more_panel);
        bottomLayout = findViewById(R$id.rl_bottom);
        keyboardLayout = findViewById(R$id.keyboard_layout);
        bindListeners();
        initPanels();
    }
}
