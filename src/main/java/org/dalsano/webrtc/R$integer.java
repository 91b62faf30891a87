package org.dalsano.webrtc;

/**
 * Each field copies the same-named field of org.jaltavia.R$integer, so both names must change
 * together.
 */
public final class R$integer {
	public static final int abc_config_activityDefaultDur = org.jaltavia.R$integer.abc_config_activityDefaultDur;
	public static final int abc_config_activityShortDur = org.jaltavia.R$integer.abc_config_activityShortDur;
	public static final int cancel_button_image_alpha = org.jaltavia.R$integer.cancel_button_image_alpha;
	public static final int config_tooltipAnimTime = org.jaltavia.R$integer.config_tooltipAnimTime;
	public static final int status_bar_notification_info_maxnum = org.jaltavia.R$integer.status_bar_notification_info_maxnum;

	public R$integer() {
	}
}
