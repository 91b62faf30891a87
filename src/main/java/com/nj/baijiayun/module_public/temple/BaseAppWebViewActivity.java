/*
 * Web view screen reached through a router path. Its content fragment is a BaseWebFragment built
 * from the incoming bundle. Activity results are passed on to the fragment after the base class
 * handles them. That lets pickers or payments started from the page report back.
 */
package com.nj.baijiayun.module_public.temple;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;

import com.nj.baijiayun.module_common.base.BaseWebViewActivity;
import com.nj.baijiayun.module_common.base.WebViewFragment;
import com.nj.baijiayun.module_common.helper.FragmentHelper;

@Route(path = "/public/web_view")
public class BaseAppWebViewActivity extends BaseWebViewActivity {

    @Override
    public WebViewFragment createFragment(Bundle bundle) {
        return FragmentHelper.newInstance(bundle, BaseWebFragment.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Guarded because no fragment may be attached when a result arrives.
        if (baseAppWebViewFragment!=null){
            baseAppWebViewFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
