/*
 * Creates or updates a prompt template from four text fields and saves it through the template
 * service. The view's onDone is called only after the server accepts the save.
 */
package app.presenter;

import com.app.module.protocol.bean.Template;

import app.callback.DoneListener;
import app.net.ResponseCallback;
import app.request.BaseController;
import app.request.BaseView;
import app.api.AppStore;
import app.service.TemplateService;

public class TemplatePresenter extends BaseController {
    private TemplateService templateService;
    private Template template;

    private DoneListener view;

    public TemplatePresenter(DoneListener view) {
        this.view = view;
        templateService = AppStore.getTemplateService();
    }

    public void setTemplate(Template template) {
        this.template = template;
    }

    public void saveTemplate(final String title, final String introduction, final String prompt_tip, final String content) {
        // With no template set, a new one is built. Otherwise the four fields are written onto the
        // object given to setTemplate, so the caller's template changes even if the save fails.
        if (template == null) {
            template = new Template();
        }
        template.setTitle(title);
        template.setIntroduction(introduction);
        template.setPromptTip(prompt_tip);
        template.setContent(content);
        templateService.saveTemplate(template, new ResponseCallback<Template>() {
            @Override
            public void onResponse(Template pageP) {
                if (handleProtocol(pageP)) {
                    if (pageP.isSuccess()) {
                        view.onDone();
                    } else {
                        view.showToast(pageP.getErrorReason());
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
