// Stand-in for RichText's OnUrlClickListener: a tap on a link; true when it was handled.
package com.zzhoujay.richtext.callback;

public interface OnUrlClickListener {
    boolean urlClicked(String url);
}
