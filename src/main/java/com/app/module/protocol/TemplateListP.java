/*
 * Paged template list; TemplateService.loadTemplateList returns it and also takes it as the
 * current page, and its list can be replaced.
 */
package com.app.module.protocol;

import com.app.module.BaseListProtocol;
import com.app.module.protocol.bean.Template;

import java.util.List;

public class TemplateListP extends BaseListProtocol {
    private List<Template> list;

    public List<Template> getList() {
        return list;
    }

    public void setList(List<Template> list) {
        this.list = list;
    }
}
