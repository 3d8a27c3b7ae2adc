/*
 * Shared base for the explore tool screens. It reads an Explore item from the intent, binds the
 * presenter to that item's id, and renders a streamed chat reply into chatView. Subclasses supply
 * the layout and submitInput. The base gates submission on isStreaming, which onChatAdded sets and
 * an end chunk in onChatMessage clears. Copy and share take whatever text chatView holds. The
 * title-right action asks the presenter to toggle the item's collect state, and the result is
 * reported back via onCollectChanged.
 */
package com.tormeza.aichat.activity;

import app.callback.ChatEventListener;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.presenter.ChatPresenter2;
import app.util.AppLog;
import app.util.AppUtils;

import org.greenrobot.eventbus.EventBus;

import com.app.base.BaseActivity;
import com.app.module.protocol.bean.Chat;
import com.app.module.protocol.bean.Explore;
import com.tormeza.aichat.R;

public abstract class ExploreDetailBaseActivity extends BaseActivity implements ChatEventListener {

    public TextView chatView;
    public TextView submitButton;
    public TextView collectButton;
    public ChatPresenter2 presenter;
    public Explore explore;
    // True while a reply is still being streamed in
    public boolean isStreaming;

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.view_title_left) {
                finish();
            } else if (view.getId() == R.id.tv_copy) {
                // Copies the text currently shown, which during streaming may be only part of the
                // reply.
                String content = chatView.getText().toString();
                AppUtils.copyToClipboard(ExploreDetailBaseActivity.this, content);
                showToastRes(R.string.copy_success);
            } else if (view.getId() == R.id.tv_share) {
                String content = chatView.getText().toString();
                AppUtils.shareText(ExploreDetailBaseActivity.this, content);
            } else if (view.getId() == R.id.tv_submit) {
                // A new prompt is refused until the current reply has ended, so two replies never
                // write into chatView at once (before that reply arrives, sendChat refuses it).
                if (isStreaming) {
                    showToastRes(R.string.please_wait_previous);
                    return;
                }
                submitInput();
            } else if (view.getId() == R.id.tv_title_right) {
                // Sends only the item id; the new state is applied when onCollectChanged is
                // called, not here.
                presenter.collectExplore(explore.getId());
            }
        }
    };

    @Override
    public void onChatAdded(Chat chat) {
        // Makes the result area visible and shows the chat's initial content, which the streamed
        // chunks then replace or extend.
        setVisibilityById(R.id.tv_result, View.VISIBLE);
        setVisibilityById(R.id.fl_result, View.VISIBLE);
        chatView.setText(chat.getContent());
        // isStreaming is set here and cleared only when an end chunk arrives in onChatMessage.
        isStreaming = true;
    }

    public abstract void submitInput();

    @Override
    public void onCollectChanged(boolean isCollect) {
        // The button reflects the value read back from explore. The Integer 4 is posted on the
        // default EventBus for subscribers of that value.
        explore.setCollect(isCollect);
        collectButton.setSelected(explore.isCollect());
        EventBus.getDefault().post(4);
    }

    @Override
    public void onViewReady() {
        setClickListenerById(R.id.tv_copy, clickListener);
        setClickListenerById(R.id.tv_share, clickListener);
        submitButton.setOnClickListener(clickListener);
        setTitleLeftIcon(R.drawable.ic_back, clickListener);
        setClickListenerById(R.id.tv_title_right, clickListener);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Without an Explore item the screen closes, and the view fields below stay null.
        explore = getIntentParam();
        if (explore == null) {
            finish();
            return;
        }
        // Ties the presenter's chat to this item's id before any submit can happen.
        presenter.setChatId(explore.getId());
        setTitleCenterText(explore.getTitle());
        collectButton = findViewById(R.id.tv_collect);
        collectButton.setSelected(explore.isCollect());
        chatView = findViewById(R.id.tv_content);
        submitButton = findViewById(R.id.tv_submit);
    }

    @Override
    public void onChatMessage(Chat chat) {
        // A start chunk wipes the previous reply, but its own content is still appended, as is the
        // end chunk's. E.g. start Hel, middle lo, end ! leaves Hello! in chatView.
        if (chat.isStart()) {
            AppLog.info("收到服务器发送过来的消息:" + chat.toString());
            chatView.setText("");
        } else if (chat.isEnd()) {
            isStreaming = false;
        }
        chatView.append(chat.getContent());
    }

}
