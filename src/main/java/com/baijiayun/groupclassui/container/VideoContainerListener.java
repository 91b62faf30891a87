/*
 * What a container that hosts video offers: setting up and releasing its views, switching layout
 * or study-room mode, and exposing its drag layer.
 */
package com.baijiayun.groupclassui.container;

import com.baijiayun.groupclassui.layer.VideoDragLayer;
import com.baijiayun.livecore.context.LPConstants;

public interface VideoContainerListener {
  void initVideo();
  void release();
  void switchLayoutMode(boolean horizontal);

  VideoDragLayer getVideoDragLayer();

  void switchStudyRoomMode(LPConstants.StudyRoomMode mode);
}
