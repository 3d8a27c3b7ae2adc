/*
 * Shows the presenter's chat messages. Messages sent by the current user use the right-hand row
 * layout, and all others use the left-hand one. The layout resource id doubles as the view type:
 * getItemViewType picks it, and onCreateViewHolder inflates it directly. A full bind sets the
 * avatar, the text and the click handlers. A bind carrying the appendText payload refreshes only
 * the text, so a growing reply updates without rebinding the whole row. Tapping a message or its
 * action icon asks the presenter to speak it. A long press opens a popup whose chosen action goes
 * back to the presenter.
 */
package ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.presenter.ChatPresenter;
import app.request.ImageLoaderHolder;

import com.app.module.User;
import com.app.module.protocol.bean.Chat;
import com.tormeza.aichat.R;

import app.popup.PopupMenu;

import app.menu.MenuItem;

import java.util.ArrayList;
import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ChatViewHolder> {

    public ChatPresenter presenter;
    public Context context;
    public LayoutInflater inflater;

    /**
     * One loader is created per adapter and reused for every avatar it loads.
     */
    public ImageLoaderHolder imageLoader;

    public ChatAdapter(Context context, ChatPresenter presenter) {
        this.context = context;
        this.presenter = presenter;
        inflater = LayoutInflater.from(context);
        imageLoader = new ImageLoaderHolder();
    }

    // Drops the two line breaks a reply may start with.
    public final String trimLeadingBreaks(String text) {
        // Only one leading pair is removed: "\n\nHi" becomes "Hi", while "\n\n\n\nHi" becomes
        // "\n\nHi". The text must be non-null, since startsWith is called on it.
        return text.startsWith("\n\n") ? text.substring(2) : text;
    }

    @NonNull
    @Override
    public ChatAdapter.ChatViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is the layout resource id returned by getItemViewType, so it is inflated as is.
        View view = inflater.inflate(viewType, parent, false);
        return new ChatViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChatAdapter.ChatViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full rebind was requested, so the two-argument overload
        // does all the work.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }
        Chat chat = presenter.getChat(position);
        for (Object it : payloads) {
            // Payloads are compared as strings. Any payload other than appendText is ignored,
            // leaving the row as it was.
            if (TextUtils.equals(String.valueOf(it), "appendText")) {
                String text = trimLeadingBreaks(chat.getContent());
                holder.contentText.setText(text);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ChatAdapter.ChatViewHolder holder, int position) {
        User user = presenter.getUser();
        Chat chat = presenter.getChat(position);
        // Ownership comes from comparing the sender id with the current user's id. This must agree
        // with getItemViewType so that the avatar choice matches the chosen layout.
        boolean isMine = TextUtils.equals(chat.getSendId(), user.getId());
        String text = trimLeadingBreaks(chat.getContent());
        if (isMine) {
            // Own messages load the user's avatar from its URL, with a default placeholder. All
            // other messages show the fixed AI avatar resource.
            imageLoader.loadImage(user.getAvatarUrl(), holder.avatarView, R.mipmap.icon_default_avatar);
        } else {
            holder.avatarView.setImageResource(R.mipmap.icon_ai_avatar);
        }
        holder.contentText.setText(text);
        bindLongClick(holder.contentLayout, chat);
        // Both listeners pass the position this row was bound at to speakChat.
        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.speakChat(position);
            }
        });
        holder.actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.speakChat(position);
            }
        });
    }

    public void bindLongClick(View contentLayout, Chat chat) {
        // If the row has no content container, no long-press handler is set.
        if (contentLayout == null) {
            return;
        }
        contentLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Only the content layout's id opens the popup. The press is reported as consumed
                // in every case, so no click fires after it.
                switch (v.getId()) {
                    case R.id.chat_content_layout: {
                        showPopupMenu(v, chat);
                    }
                    return true;
                    default:
                        return true;
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return presenter.getChatList().size();
    }

    @Override
    public int getItemViewType(int position) {
        Chat chatItem = presenter.getChat(position);
        // Returning a layout id instead of a small integer lets onCreateViewHolder inflate it
        // without a lookup table.
        return TextUtils.equals(chatItem.getSendId(), presenter.getUser().getId()) ? R.layout.item_chat_right : R.layout.item_chat_left;
    }

    /**
     * Looks up the four child views once per inflated row. Both chat row layouts are expected to
     * define these ids; an id missing from a layout leaves its field null.
     */
    public static class ChatViewHolder extends RecyclerView.ViewHolder {

        public TextView contentText;
        public ImageView avatarView;
        public ImageView actionView;
        public RelativeLayout contentLayout;

        public ChatViewHolder(@NonNull View itemView) {
            super(itemView);
            contentLayout = itemView.findViewById(R.id.chat_content_layout);
            contentText = itemView.findViewById(R.id.chat_message_content_text);
            avatarView = itemView.findViewById(R.id.chat_avatar_image);
            actionView = itemView.findViewById(R.id.chat_action_image);
        }
    }

    public void showPopupMenu(View view, Chat chat) {
        int[] location = new int[2];
        // The menu is anchored at the view's horizontal centre and top edge, in screen
        // coordinates. A view at x 100 with width 200 anchors at x 200.
        view.getLocationOnScreen(location);

        PopupMenu popupMenu = new PopupMenu(context);
        List<MenuItem> menuItems = buildMenuItems(chat);
        if (menuItems == null || menuItems.isEmpty()) return;

        popupMenu.show(view, location[0] + view.getWidth() / 2, location[1], new PopupMenu.PopupMenuListener() {
            @Override
            public List<MenuItem> getMenuItems() {
                return menuItems;
            }

            @Override
            public void onMenuItemClick(View menuItemView, int position, int id, String itemString) {
                // The chosen item string and the chat captured at long press are both handed to
                // the presenter's handleAction.
                presenter.handleAction(itemString, chat);
            }

            @Override
            public boolean onPrepareItem(View menuItemView, View parent, int position) {
                return true;
            }
        });
    }

    /**
     * Copy and delete are always added. Collect goes between them only when the message has a
     * positive completion id, so the list holds two or three items.
     */
    public List<MenuItem> buildMenuItems(Chat chat) {
        List<MenuItem> menuItems = new ArrayList<>();
        menuItems.add(new MenuItem("copy", context.getResources().getString(R.string.copy)));
        if (chat.getCompletionId() > 0) {
            menuItems.add(new MenuItem("collect", context.getResources().getString(R.string.str_collect)));
        }
        menuItems.add(new MenuItem("delete", context.getResources().getString(R.string.delete)));
        return menuItems;
    }

}
