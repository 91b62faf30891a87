/*
 * A web fragment whose page URL comes from UrlConfig, under the key passed to newInstance. The key
 * travels in the arguments Bundle under "protocol", initArguments reads it back, and getUrl looks
 * it up.
 */
package com.nj.baijiayun.module_public.fragment;

import android.os.Bundle;

import com.nj.baijiayun.module_common.utils.FragmentUtils;
import com.nj.baijiayun.module_public.config.UrlConfig;
import com.nj.baijiayun.module_public.temple.BaseWebFragment;

public class ProtocolFragment extends BaseWebFragment {


    private String protocolType;

    public static ProtocolFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("protocol", type);
        return FragmentUtils.newFragment(args, ProtocolFragment.class);
    }

    @Override
    public void initArguments(Bundle bundle) {
        super.initArguments(bundle);
        protocolType = bundle.getString("protocol");
    }

    @Override
    public String getUrl() {
        return UrlConfig.getUrl(protocolType);
    }
}
