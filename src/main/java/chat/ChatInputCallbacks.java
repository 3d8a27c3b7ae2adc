/*
 * Static hooks for panel open and close and keyboard show and hide. Each takes the receiving
 * callback and has an empty body, so calling one has no effect.
 */
package chat;

import android.view.View;

import com.tormeza.chatinput.ChatInput;

// No-op default implementations for ChatInput.ChatInputCallback.
public final class ChatInputCallbacks {

    public static void onPanelOpened(ChatInput.ChatInputCallback receiver, View currentPanel) {
    }

    public static void onPanelClosed(ChatInput.ChatInputCallback receiver) {
    }

    public static void onKeyboardShown(ChatInput.ChatInputCallback receiver) {
    }

    public static void onKeyboardHidden(ChatInput.ChatInputCallback receiver) {
    }
}
