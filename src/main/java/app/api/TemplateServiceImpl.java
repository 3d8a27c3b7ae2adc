/*
 * Sends template requests. Each method turns an endpoint path into a full URL through
 * BaseRuntimeData and adds form pairs or a query string. It then passes the request to the shared
 * HttpClient, and the caller's callback receives the parsed result. The page to load is worked out
 * from the TemplateListP the caller passes in.
 */
package app.api;

import android.net.Uri;
import android.text.TextUtils;

import com.app.module.BaseProtocol;
import com.app.module.BaseRuntimeData;
import com.app.module.protocol.TemplateListP;
import com.app.module.protocol.bean.Template;
import com.app.net.NameValuePair;

import app.service.TemplateService;
import app.http.HttpClient;
import app.net.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

public class TemplateServiceImpl implements TemplateService {
    public static TemplateServiceImpl instance;

    /**
     * The instance is created on the first call and reused after that.
     */
    public static TemplateService getInstance(){
        if (instance == null){
            instance = new TemplateServiceImpl();
        }
        return instance;
    }

    @Override
    public void collectTemplate(String id,ResponseCallback<Template> callback){
        String url = BaseRuntimeData.getInstance().getUrl("/api/template/collect");
        List<NameValuePair> parameters = new ArrayList<>();
        parameters.add(new NameValuePair("id", id));
        HttpClient.getInstance().post(Template.class, url,parameters,callback);
    }

    @Override
    public void saveTemplate(Template template, ResponseCallback<Template> callback){
        String url;
        List<NameValuePair> parameters = new ArrayList<>();
        // A non-empty id means edit, so the id is sent as well. A null or empty id goes to create
        // and sends no id pair.
        if(!TextUtils.isEmpty(template.getId())){
            parameters.add(new NameValuePair("id", template.getId()));
            url = BaseRuntimeData.getInstance().getUrl("/api/template/edit");
        }else{
            url = BaseRuntimeData.getInstance().getUrl("/api/template/create");
        }
        parameters.add(new NameValuePair("title", template.getTitle()));
        parameters.add(new NameValuePair("introduction", template.getIntroduction()));
        parameters.add(new NameValuePair("content", template.getContent()));
        parameters.add(new NameValuePair("promptTip", template.getPromptTip()));

        HttpClient.getInstance().post(Template.class, url,parameters,callback);
    }

    @Override
    public void loadTemplateList(int type,String key,TemplateListP protocol, ResponseCallback<TemplateListP> callback){
        // Type 3 and type 2 each have their own list path, and any other value uses the general
        // list. The type is also put into the query below.
        String path = "/api/template/list";
        if(type == 3){
            path = "/api/template/collectList";
        }else if(type == 2){
            path = "/api/template/ownList";
        }
        String url = BaseRuntimeData.getInstance().getUrl(path);
        int current;
        // No list yet, or page 0, starts at page 1. Otherwise the next page is asked for, up to
        // the total. For example, page 2 of 5 gives 3, while page 5 of 5 gives 6, which is cut
        // back to 5 so the last page loads again.
        if(protocol.getList() == null || protocol.getCurrentPage() == 0){
            current = 1;
        }else{
            current = protocol.getCurrentPage() + 1;
            if(current >= protocol.getTotalPage()){
                current = protocol.getTotalPage();
            }
        }
        url +="?currentPage=" + current  + "&pageNumber=20&type=" + type ;
        if(!TextUtils.isEmpty(key)){
            // Uri.encode escapes spaces, ampersands and non-ASCII text in the key so they cannot
            // break the query string. A null or empty key is not sent.
            url +="&key="+Uri.encode(key);
        }
        // The parameters are already in the URL, so no form pairs are passed.
        HttpClient.getInstance().request(TemplateListP.class, url,null, callback,false);
    }

    @Override
    public void likeTemplate(String id,int operate, ResponseCallback<BaseProtocol> callback){
        String url = BaseRuntimeData.getInstance().getUrl("/api/template/like");
        List<NameValuePair> parameters = new ArrayList<>();
        parameters.add(new NameValuePair("id", id));
        parameters.add(new NameValuePair("operate", String.valueOf(operate)));

        HttpClient.getInstance().post(BaseProtocol.class, url,parameters,callback);
    }

    @Override
    public void delete(String id, ResponseCallback<BaseProtocol> callback){
        String url = BaseRuntimeData.getInstance().getUrl("/api/template/delete");
        List<NameValuePair> parameters = new ArrayList<>();
        parameters.add(new NameValuePair("id", id));

        HttpClient.getInstance().post(BaseProtocol.class, url,parameters,callback);
    }
}
