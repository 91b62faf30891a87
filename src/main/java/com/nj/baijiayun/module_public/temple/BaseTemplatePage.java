/*
 * Base for template fragments. Each subclass supplies its PageConfig, which is stored during
 * parameter setup. The page does not load automatically.
 */
package com.nj.baijiayun.module_public.temple;

import com.nj.baijiayun.module_common.temple.BaseMvpFragment;
import com.nj.baijiayun.module_common.temple.PageConfig;

public abstract class BaseTemplatePage<Q> extends BaseMvpFragment {
    @Override
    public void initParams() {
        // Super runs first so base setup finishes before pageConfig is assigned.
        super.initParams();
        pageConfig = createPageConfig();
    }

    @Override
    public void initListener() {
    }

    @Override
    protected boolean isNeedLoad() {
        return false;
    }

    protected abstract PageConfig createPageConfig();
}
