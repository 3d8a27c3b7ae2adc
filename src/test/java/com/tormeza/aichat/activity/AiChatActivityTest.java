/*
 * Drives the AI chat screen end to end under Robolectric. Each test clears static state, starts a
 * fresh backend, launches the app, accepts consent and signs in by phone code. The chat is then
 * opened either from the home input or from the send button. The screen's list is read through the
 * adapter's presenter and compared with the backend's chats map, where the answer is the entry
 * whose sendId is "1". Socket frames and connection states are fed straight into the socket
 * manager singleton, so no live socket is needed for those checks.
 */
package com.tormeza.aichat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.app.module.BaseRuntimeData;
import com.app.module.protocol.ChatListP;
import com.app.module.protocol.bean.Chat;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.tormeza.aichat.Device;
import com.tormeza.aichat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api.ChatApiImpl;
import app.net.ResponseCallback;
import app.socket.ChatSocketManager;
import app.prefs.PrefsManager;
import stub.backend.Backend;
import ui.adapter.ChatAdapter;

/** The AI chat, signed in by phone code, against the replacement backend. */
@RunWith(RobolectricTestRunner.class)
public class AiChatActivityTest {
    private static final String PHONE = "+8613800000000";
    private Backend backend;
    private Device device;

    @Before
    public void setUp() throws Exception {
        PrefsManager.instance = null; // its static prefs would carry the last test's app state over
        ChatSocketManager.getInstance().listeners.clear(); // presenters of the last test's screens
        backend = Device.startBackend();
        device = new Device().launch().tap("dp_confirm");
        // Sign-in only starts after the consent tap has brought MainActivity to the top.
        assertTrue(device.waitFor(() -> device.top() instanceof MainActivity));
        device.signIn(backend, PHONE);
    }

    @After
    public void tearDown() throws Exception {
        // Stopping the backend here lets the next setUp start a new one with empty chats and
        // collects maps.
        backend.stop();
    }

    /**
     * Tapping btnVoice with text in etInput is expected to open AiChatActivity with that question.
     * The cast throws if any other screen is on top.
     */
    private AiChatActivity askFromHome(String question) {
        device.type("etInput", question).tap("btnVoice");
        return (AiChatActivity) device.top();
    }

    private static ChatAdapter adapter(AiChatActivity chat) {
        return (ChatAdapter) chat.recyclerView.getAdapter();
    }

    private static List<Chat> chats(AiChatActivity chat) {
        // The adapter's presenter holds the list the bubbles are drawn from, so tests read that
        // list rather than the views.
        return adapter(chat).presenter.getChatList();
    }

    /** The full answer the backend stored for the last question (what the frames carry). */
    private String storedAnswer() {
        // The loop walks a copy of the map's values, so entries the backend adds meanwhile do not
        // disturb it. It returns null until an answer is stored, and again once the answer has
        // been deleted.
        for (List<Map<String, Object>> list : new ArrayList<>(backend.chats.values()))
            for (Map<String, Object> c : list) if ("1".equals(c.get("sendId"))) return (String) c.get("content");
        return null;
    }

    private String waitForStreamedAnswer(AiChatActivity chat) {
        // Streaming counts as finished only when the list holds exactly the question and the
        // answer, and the second bubble equals the whole stored text. A partly streamed bubble
        // fails the equals check, so the wait keeps polling.
        assertTrue(device.waitFor(() -> storedAnswer() != null && chats(chat).size() == 2
                && storedAnswer().equals(chats(chat).get(1).getContent())));
        return storedAnswer();
    }

    @Test
    public void questionFromHomeIsSentAndItsAnswerStreamsIntoTheBubble() {
        AiChatActivity chat = askFromHome("Why is the sky blue?");
        String answer = waitForStreamedAnswer(chat);
        // This short pause gives the view time to draw the final text before the screen is
        // described.
        device.waitMs(300);
        assertTrue(device.describe().contains("Why is the sky blue?"));
        assertTrue(device.describe().contains(answer));
        // The question sits at index 0 on the right-hand layout, and the answer at index 1 on the
        // left.
        assertEquals(R.layout.item_chat_right, adapter(chat).getItemViewType(0));
        assertEquals(R.layout.item_chat_left, adapter(chat).getItemViewType(1));
    }

    @Test
    public void emptyInputIsRefusedAndAServerRefusalShowsAsAnAnswer() {
        device.tap("btnSend");
        AiChatActivity chat = (AiChatActivity) device.top();
        // Input made only of blanks is refused on the chat screen: a toast shows, no bubble is
        // added and nothing reaches the backend.
        device.type("et_content", "   ").tap("tv_send");
        assertEquals(chat.getString(R.string.text_error_input), device.toast());
        assertTrue(chats(chat).isEmpty());
        assertTrue(backend.chats.isEmpty());
        device.back();
        // The same blank question asked from home is sent anyway. The server's refusal text then
        // shows as an answer bubble at index 1.
        AiChatActivity refused = askFromHome("   ");
        assertTrue(device.waitFor(() -> device.describe().contains("Please enter a question")));
        assertEquals(R.layout.item_chat_left, adapter(refused).getItemViewType(1));
    }

    @Test
    public void pullingDownPrependsTheOlderPageThenSaysLastPage() {
        String uid = BaseRuntimeData.getInstance().getUser().getId();
        List<Map<String, Object>> history = new ArrayList<>();
        for (int i = 1; i <= 25; i++) {
            Map<String, Object> c = new HashMap<>();
            c.put("id", "h" + i);
            c.put("content", "old " + i);
            c.put("sendId", uid);
            c.put("receiveId", "1");
            history.add(c);
        }
        // All 25 entries go from the user to receiveId "1", stored under the key uid plus "|".
        backend.chats.put(uid + "|", history);
        device.tap("btnSend");
        AiChatActivity chat = (AiChatActivity) device.top();
        // The first page holds the 20 newest entries, items 6 to 25. That is why "old 6" comes
        // first and 5 older entries remain.
        assertTrue(device.waitFor(() -> chats(chat).size() == 20));
        assertEquals("old 6", chats(chat).get(0).getContent());
        RefreshLayout refresh = (RefreshLayout) chat.findViewById(R.id.refresh_layout);
        refresh.autoRefresh();
        // Pulling down prepends those 5, giving 25 entries running from "old 1" to "old 25".
        assertTrue(device.waitFor(() -> chats(chat).size() == 25));
        assertEquals("old 1", chats(chat).get(0).getContent());
        assertEquals("old 25", chats(chat).get(24).getContent());
        // The first refresh is given time to settle before the second one is triggered.
        device.waitMs(1000);
        refresh.autoRefresh();
        // No older page is left, so the last_page toast shows and the list stays at 25.
        assertTrue(device.waitFor(() -> chat.getString(R.string.last_page).equals(device.toast())));
        assertEquals(25, chats(chat).size());
    }

    @Test
    public void longPressCopiesCollectsAndDeletes() {
        AiChatActivity chat = askFromHome("Tell me a joke");
        String answer = waitForStreamedAnswer(chat);
        device.waitMs(300);
        device.longPress("Tell me a joke");
        assertFalse(device.describe().contains(chat.getString(R.string.str_collect))); // a question has no completionId
        device.tap(chat.getString(R.string.copy));
        ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Tell me a joke", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(chat.getString(R.string.tip_copy_complete), device.toast());

        // Collecting the answer stores its full text in the backend's collects map.
        device.longPress(answer).tap(chat.getString(R.string.str_collect));
        assertTrue(device.waitFor(() -> chat.getString(R.string.collect_complete).equals(device.toast())));
        assertEquals(answer, backend.collects.values().iterator().next().get(0).get("text"));
        // Deleting removes the answer from the list and from the backend, so storedAnswer falls
        // back to null.
        device.longPress(answer).tap(chat.getString(R.string.delete));
        assertTrue(device.waitFor(() -> chats(chat).size() == 1));
        assertEquals(null, storedAnswer());
    }

    @Test
    public void socketRules() {
        device.tap("btnSend");
        AiChatActivity chat = (AiChatActivity) device.top();
        // a frame for an id the list does not hold is dropped
        ChatSocketManager.getInstance().onMessage("{\"model\":\"chat\",\"chat\":{\"id\":\"404\",\"content\":\"stray\",\"textState\":0}}");
        device.waitMs(300);
        assertTrue(chats(chat).isEmpty());
        assertFalse(device.describe().contains("stray"));
        // the tip shows the connector's states: 4/5 connecting, 3/6 disconnected, others hidden
        View tip = chat.findViewById(R.id.tip_view);
        // State 6 shows the tip as disconnected, and state 5 then switches it to connecting.
        ChatSocketManager.getInstance().onStateChanged(6);
        device.waitMs(100);
        assertTrue(tip.getVisibility() == View.VISIBLE && device.describe().contains(chat.getString(R.string.status_disconnected)));
        ChatSocketManager.getInstance().onStateChanged(5);
        device.waitMs(100);
        assertTrue(device.describe().contains(chat.getString(R.string.status_connecting)));
        ChatSocketManager.getInstance().onStateChanged(0);
        device.waitMs(100);
        assertEquals(View.GONE, tip.getVisibility());
        // the next page asked for is capped at the last page
        ChatListP[] page = {null};
        // The request passes page 1 of a total of 1. The callback must still report currentPage 1,
        // not 2.
        ChatApiImpl.getInstance().loadChats("", new Gson().fromJson("{\"list\":[],\"currentPage\":1,\"totalPage\":1}", ChatListP.class),
                new ResponseCallback<ChatListP>() {
                    @Override
                    public void onResponse(ChatListP p) {
                        // A one-element array lets the anonymous callback hand the result back,
                        // since it may only capture effectively final locals.
                        page[0] = p;
                    }
                });
        assertTrue(device.waitFor(() -> page[0] != null));
        assertEquals(1, page[0].getCurrentPage());
    }
}
