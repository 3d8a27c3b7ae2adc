/*
 * Chat-template requests: collect, save, like (with an operate value) and delete. The list call
 * works by type and search key and takes the current TemplateListP as its page argument.
 */
package app.service;

import com.app.module.BaseProtocol;
import com.app.module.protocol.TemplateListP;
import com.app.module.protocol.bean.Template;

import app.net.ResponseCallback;

public interface TemplateService {
    void collectTemplate(String id, ResponseCallback<Template> callback);

    void saveTemplate(Template template, ResponseCallback<Template> callback);

    void loadTemplateList(int type, String key, TemplateListP protocol, ResponseCallback<TemplateListP> callback);

    void likeTemplate(String id, int operate, ResponseCallback<BaseProtocol> callback);

    void delete(String id, ResponseCallback<BaseProtocol> callback);
}
