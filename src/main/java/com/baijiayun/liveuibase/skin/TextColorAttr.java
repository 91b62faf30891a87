/*
 * Skin attribute that sets a TextView's text color from the theme map entry for its reference id.
 */
package com.baijiayun.liveuibase.skin;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;

public class TextColorAttr extends SkinAttr {


    public TextColorAttr() {
    }

    @Override
    public void apply(View view, HashMap<Integer, Integer> theme) {
        Integer textColor = theme.get(attrValueRefId);
        if (textColor == null) {
            return;
        }
        // A view that is not a TextView, including null, is only logged.
        if (view instanceof TextView) {
            TextView tv = (TextView) view;

            // The color is set only when the value's resource type name is "attr" or "color".
            if ("attr".equals(attrValueTypeName) || "color".equals(attrValueTypeName))
                tv.setTextColor(textColor);
        } else {
            Log.d("lzdTest", "啥也不是");
        }

    }
}
