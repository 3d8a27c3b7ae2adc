package chat;

import android.view.View;

import com.tormeza.chatinput.ChatInput;

// No-op default implementations for ChatInput.ChatInputCallback.
public final class ChatInputCallbacks {

    /**
     * Every method is empty and never uses the receiver, so implementers can delegate callbacks
     * they ignore.
     */
    public static void onAttachmentClick(ChatInput.ChatInputCallback receiver, View button) {
    }

    public static void onInputReset(ChatInput.ChatInputCallback receiver) {
    }

    public static void onInputShown(ChatInput.ChatInputCallback receiver) {
    }

    public static void onInputHidden(ChatInput.ChatInputCallback receiver) {
    }
}
