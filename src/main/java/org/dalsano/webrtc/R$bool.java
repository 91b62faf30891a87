package org.dalsano.webrtc;

/**
 * Holds ids of boolean resources from org.jaltavia.R.bool, not the boolean values.
 */
public final class R$bool {
    public static final int abc_action_bar_embed_tabs = org.jaltavia.R.bool.abc_action_bar_embed_tabs;
    public static final int abc_allow_stacked_button_bar = org.jaltavia.R.bool.abc_allow_stacked_button_bar;
    public static final int abc_config_actionMenuItemAllCaps = org.jaltavia.R.bool.abc_config_actionMenuItemAllCaps;
}
