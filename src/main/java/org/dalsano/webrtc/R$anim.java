package org.dalsano.webrtc;

/**
 * Each field copies the animation id of the same name from org.jaltavia.R.anim, so code in this
 * package gets identical integers; a name missing there stops compilation.
 */
public final class R$anim {
    public static final int abc_fade_in = org.jaltavia.R.anim.abc_fade_in;
    public static final int abc_fade_out = org.jaltavia.R.anim.abc_fade_out;
    public static final int abc_grow_fade_in_from_bottom = org.jaltavia.R.anim.abc_grow_fade_in_from_bottom;
    public static final int abc_popup_enter = org.jaltavia.R.anim.abc_popup_enter;
    public static final int abc_popup_exit = org.jaltavia.R.anim.abc_popup_exit;
    public static final int abc_shrink_fade_out_from_bottom = org.jaltavia.R.anim.abc_shrink_fade_out_from_bottom;
    public static final int abc_slide_in_bottom = org.jaltavia.R.anim.abc_slide_in_bottom;
    public static final int abc_slide_in_top = org.jaltavia.R.anim.abc_slide_in_top;
    public static final int abc_slide_out_bottom = org.jaltavia.R.anim.abc_slide_out_bottom;
    public static final int abc_slide_out_top = org.jaltavia.R.anim.abc_slide_out_top;
    public static final int abc_tooltip_enter = org.jaltavia.R.anim.abc_tooltip_enter;
    public static final int abc_tooltip_exit = org.jaltavia.R.anim.abc_tooltip_exit;
}
