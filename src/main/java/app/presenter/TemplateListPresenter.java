/*
 * Loads one type of template list page by page, keeps the rows in a local list, and sends like,
 * collect and delete calls to TemplateService. refresh and loadMore both pass templatePage as the
 * cursor and share one callback. That callback clears the rows when the cursor's list is null,
 * then takes the response as the new cursor and appends its rows. Other taps go straight to the
 * view; collect and delete change a single row only after the server succeeds.
 */
package app.presenter;

import com.app.module.BaseProtocol;
import com.app.module.protocol.TemplateListP;
import com.app.module.protocol.bean.Template;

import java.util.ArrayList;
import java.util.List;

import app.api.AppStore;
import app.callback.ValueListener;
import app.request.BaseController;
import app.request.BaseView;
import app.net.ResponseCallback;
import app.service.TemplateService;

/**
 * One template list (type 1 shared, 3 collected, 2 own), with keyword search and paging. Row taps
 * are handed back to the view: onOpenTemplate opens, onDeleteRequested asks to delete,
 * onEditTemplate edits, and onTemplatesChanged redraws the list.
 */
public class TemplateListPresenter extends BaseController {

    private ValueListener view;

    private TemplateService api;

    /**
     * Paging cursor, replaced by each successful response. A null list marks a refresh.
     */
    private TemplateListP templatePage;

    /**
     * Rows gathered across pages; only a successful refresh response clears them.
     */
    private List<Template> templates;

    /**
     * Sent as the list type with every load, and 0 until setType is called.
     */
    private int type;

    /**
     * Null until setKeyword is called, and sent as it is with every load.
     */
    private String keyword;

    public TemplateListPresenter(ValueListener view) {
        this.view = view;
        api = AppStore.getTemplateService();
        templatePage = new TemplateListP();
        templates = new ArrayList<>();
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public Template getTemplate(int position) {
        return templates.get(position);
    }

    public List<Template> getTemplates() {
        return templates;
    }

    public void refresh() {
        // Setting the cursor's list to null is the refresh marker the callback tests; the same
        // cursor object is then passed with the request.
        templatePage.setList(null);
        api.loadTemplateList(type, keyword, templatePage, templateListener);
    }

    public void loadMore() {
        // After the last page nothing is requested; the view only stops loading.
        if (templatePage.isLastPaged()) {
            view.onLoadFinished(true);
        } else {
            api.loadTemplateList(type, keyword, templatePage, templateListener);
        }
    }

    private ResponseCallback<TemplateListP> templateListener = new ResponseCallback<TemplateListP>() {
        @Override
        public void onResponse(TemplateListP listP) {
            if (handleProtocol(listP)) {
                if (listP.isSuccess()) {
                    // This check runs before templatePage is replaced. After a refresh the old
                    // cursor's list is null, so the old rows are cleared; on loadMore the cursor
                    // still holds the previous page's list, so the rows are kept.
                    if (templatePage.getList() == null) {
                        templates.clear();
                    }
                    // On failure the cursor is not replaced, so a failed refresh leaves the null
                    // marker in place and the next successful load still clears the rows.
                    templatePage = listP;
                    if (listP.getList() != null) {
                        templates.addAll(listP.getList());
                    }
                    // Here the argument is the row count, while toggleCollect and delete pass a
                    // row position.
                    view.onTemplatesChanged(templates.size());
                } else {
                    view.showToast(listP.getErrorReason());
                }
            }
            // This runs on every response, including one that handleProtocol rejects, so the
            // view's loading state always ends; after a failure the flag comes from the cursor's
            // previous value.
            view.onLoadFinished(templatePage.isLastPaged());
        }
    };

    public void openTemplate(int position) {
        view.onOpenTemplate(position);
    }

    public void onShareClick(int position) {
        view.onEditTemplate(position);
    }

    public void onRemoveClick(int position) {
        view.onDeleteRequested(position);
    }

    public void likeTemplate(String id) {
        api.likeTemplate(id, 1, new ResponseCallback<BaseProtocol>() {
            @Override
            public void onResponse(BaseProtocol baseProtocol) {
                // Only a failure is shown; a successful like changes nothing locally.
                if (handleProtocol(baseProtocol) && !baseProtocol.isSuccess()) {
                    view.showToast(baseProtocol.getErrorReason());
                }
            }
        });
    }

    public void toggleCollect(int position) {
        // The row object is captured now, so the reply's flag is written to this Template even if
        // the list changes before the reply arrives.
        Template template = getTemplate(position);
        api.collectTemplate(template.getId(), new ResponseCallback<Template>() {
            @Override
            public void onResponse(Template result) {
                if (handleProtocol(result)) {
                    if (result.isSuccess()) {
                        // The collect flag is copied from the server's reply rather than flipped
                        // from the local value.
                        template.setCollect(result.isCollect());
                        view.onTemplatesChanged(position);
                    } else {
                        view.showToast(result.getErrorReason());
                    }
                }
            }
        });
    }

    public void delete(int position) {
        // The row is removed only after the server confirms.
        api.delete(getTemplate(position).getId(), new ResponseCallback<BaseProtocol>() {
            @Override
            public void onResponse(BaseProtocol baseProtocol) {
                if (handleProtocol(baseProtocol)) {
                    if (baseProtocol.isSuccess()) {
                        // position is the index at request time; List.remove(int) moves every
                        // later row up by one.
                        templates.remove(position);
                        view.onTemplatesChanged(position);
                    } else {
                        view.showToast(baseProtocol.getErrorReason());
                    }
                }
            }
        });
    }

    @Override
    public BaseView getView() {
        return view;
    }
}
