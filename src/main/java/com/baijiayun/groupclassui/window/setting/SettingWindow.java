/*
 * Shows two switches, camera mirroring and original PPT definition, starting from values the
 * caller passes. Each change is applied straight to the live room. The mirror switch drives both
 * the local preview and the encoder, using HORIZONTAL_MIRROR when on and AUTO_MIRROR when off. The
 * close button posts false on the SettingWindow subject.
 */
package com.baijiayun.groupclassui.window.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;

import com.baijiayun.bjyrtcengine.Defines.BJYRtcCommon;
import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.window.BaseWindow;

/**
 * The room settings shown over a full-screen PPT: the camera mirror and the original PPT
 * definition. Closing it tells the room (SettingWindow false).
 */
public class SettingWindow extends BaseWindow {

    public SettingWindow(Context context, boolean videoMirror, boolean pptDefinitionOriginal) {
        super(context);
        CompoundButton mirror = view.findViewById(R.id.window_setting_mirror);
        // The checked state is set before the listener is attached, so the initial value does not
        // send a change back to the room.
        mirror.setChecked(videoMirror);
        mirror.setOnCheckedChangeListener((button, checked) -> {
            iRouter.getLiveRoom().getRecorder().setLocalVideoMirror(checked);
            iRouter.getLiveRoom().getRecorder().setEncVideoMirrorMode(checked ? BJYRtcCommon.VideoEncMirrorMode.HORIZONTAL_MIRROR : BJYRtcCommon.VideoEncMirrorMode.AUTO_MIRROR);
        });
        CompoundButton pptOriginal = view.findViewById(R.id.window_setting_ppt_original);
        // Same order as the mirror switch: the start value is set before the listener, so nothing
        // is sent on opening.
        pptOriginal.setChecked(pptDefinitionOriginal);
        pptOriginal.setOnCheckedChangeListener((button, checked) -> iRouter.getLiveRoom().setPPTDefinition(checked));
        view.findViewById(R.id.window_setting_close).setOnClickListener(v -> iRouter.getSubjectByKey(EventKey.SettingWindow).onNext(false));
    }

    @Override
    protected View onCreateView(Context context) {
        // Inflated with no parent, so the root's layout params from the XML apply only once the
        // view is added somewhere.
        return LayoutInflater.from(context).inflate(R.layout.bjy_group_window_setting, null);
    }

    /** A student sets only what they see: the mirror of the published camera stays the teacher's. */
    public void setStudentSetting() {
        // The switch is only hidden; its listener stays attached.
        view.findViewById(R.id.window_setting_mirror).setVisibility(View.GONE);
    }
}
