/*
 * Creates chats, pages through them and deletes them on the server via the shared HttpClient.
 * createChat and delete post form fields. loadChats works out the next page number from the page
 * object the caller last received and requests it with a GET, at 20 items a page.
 */
package app.api;

import android.text.TextUtils;

import com.app.module.BaseProtocol;
import com.app.module.BaseRuntimeData;
import com.app.module.protocol.ChatListP;
import com.app.module.protocol.bean.Chat;
import com.app.net.NameValuePair;

import app.service.ChatApi;
import app.http.HttpClient;
import app.net.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

public class ChatApiImpl implements ChatApi {
    public static ChatApiImpl instance;

    public static ChatApi getInstance() {
        if (instance == null) {
            instance = new ChatApiImpl();
        }
        return instance;
    }


    @Override
    public void createChat(String templateId, String content, ResponseCallback<Chat> callback) {
        String url = BaseRuntimeData.getInstance().getUrl("/api/chat/createWs");
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        // The templateId field is left out entirely when it is null or empty, so the server then
        // receives only content.
        if (!TextUtils.isEmpty(templateId)) {
            nameValuePairs.add(new NameValuePair("templateId", templateId));
        }
        nameValuePairs.add(new NameValuePair("content", content));
        HttpClient.getInstance().post(Chat.class, url, nameValuePairs, callback);
    }

    @Override
    public void loadChats(String templateId, ChatListP page, ResponseCallback<ChatListP> callback) {
        String url = BaseRuntimeData.getInstance().getUrl("/api/chat/pageList");
        List<Chat> list = page.getList();
        // Page 1 is requested when the previous page holds no list yet or its current page is 0.
        // Otherwise the next page is taken and held at totalPage: current 2 of 5 gives 3, and
        // current 5 of 5 gives 6, cut back to 5.
        int currentPage = 1;
        if (list != null) {
            if (page.getCurrentPage() == 0) {
                currentPage = 1;
            } else {
                currentPage = page.getCurrentPage() + 1;
                if (currentPage >= page.getTotalPage()) {
                    currentPage = page.getTotalPage();
                }
            }
        }
        url = url + "?currentPage=" + currentPage + "&pageNumber=20";
        if (!TextUtils.isEmpty(templateId)) {
            url = url + "&templateId=" + templateId;
        }
        HttpClient.getInstance().get(ChatListP.class, url, callback);
    }

    @Override
    public void delete(String id, ResponseCallback<BaseProtocol> callback) {

        String url = BaseRuntimeData.getInstance().getUrl("/api/chat/delete");
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new NameValuePair("id", id));

        HttpClient.getInstance().post(BaseProtocol.class, url, nameValuePairs, callback);
    }


}
