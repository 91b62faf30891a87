/*
 * Manages the agreement checkbox and the protocol sentence. bindView must be called first, because
 * it stores the context and looks up the checkbox and text view that the other methods use.
 * showProtocolText builds a SpannableString whose privacy and register phrases are clickable, and
 * it enables link movement. checkAgreed returns the checkbox state and shows a toast when the box
 * is unchecked.
 */
package com.nj.baijiayun.module_public.fragment;

import android.content.Context;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.nj.baijiayun.basic.utils.ToastUtil;
import com.nj.baijiayun.module_public.R;
import com.nj.baijiayun.module_public.helper.SpanHelper;

public class ProtocolController {
    private CheckBox cbProtocol;
    private TextView tvProtocol;
    /**
     * Package-private so the span classes can read it for their colors; bindView sets it.
     */
    Context context;

    public void showProtocolText() {
        SpannableString spannableString;
        String protocolStr = context.getString(R.string.public_login_protocol);
        String protectProtocolStr = context.getString(R.string.public_login_protect_protocol);
        String registerProtocolStr = context.getString(R.string.public_login_register_protocol);
        spannableString = SpanHelper.spanText(protocolStr, protectProtocolStr, new ProtectContractSpan(this));
        SpanHelper.applySpans(spannableString, protocolStr, registerProtocolStr, new RegisterContractSpan(this), new ForegroundColorSpan(ContextCompat.getColor(context, R.color.common_main_color)));
        // Without LinkMovementMethod, the TextView would not pass taps on to the ClickableSpans.
        tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        tvProtocol.setText(spannableString);
    }

    public void bindView(View containerView){
        context = containerView.getContext();
        cbProtocol = containerView.findViewById(R.id.cb_protocol);
        tvProtocol = containerView.findViewById(R.id.tv_protocol);
    }

    public void setAgreed(boolean agreed) {
        cbProtocol.setChecked(agreed);
    }

    private boolean isAgreed() {
        return cbProtocol.isChecked();
    }


    public boolean checkAgreed() {
        if (!isAgreed()) {
            ToastUtil.show(context, "你需要同意用户注册协议和隐私保护协议");
            return false;
        }
        return true;
    }


}
