/*
 * Collects user messages: user_in and user_out go into one event list with their user id, and
 * user_count_change goes into a second list, each appended in call order. doSelector handles each
 * incoming message and clear empties both lists. Queries find positions with the binary searches
 * in SignalListUtil, so both lists must be in time order. slice puts the count change found at the
 * window end ahead of the user events inside the window.
 */
package com.baijiayun.playback.signalanalysisengine.signal;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 用户相关信号
 */
public class UserSignalBuffer extends BaseSignalSelector {

  /**
   * 包含用户进入，离开的动作
   */
  private List<UserSignal> userEvents = new ArrayList();

  /**
   * 当出现用户在入群未出群时用户数量修改的操作命令
   */
  private List<Signal> countChanges = new ArrayList();

  @Override
  public void clear() {
    userEvents.clear();
    countChanges.clear();
  }

  @Override
  public boolean doSelector(String messageType, int time, JsonObject object) {
    if ("user_in".equals(messageType)) {
      UserSignal signal = new UserSignal(object.toString(), time,messageType);
      // The signal is built before this check, but a user_in with no user object is dropped and
      // false is returned.
      if (!object.has("user")) {
        return false;
      }
      // Join messages nest the id under user.id, while leave messages carry a top-level user_id.
      JsonObject user = object.get("user").getAsJsonObject();
      long userId = user.get("id").getAsLong();
      signal.setUserId(userId);
      userEvents.add(signal);
      return true;
    } else if ("user_out".equals(messageType)) {
      UserSignal signal = new UserSignal(object.toString(), time,messageType);
      if (!object.has("user_id")) {
        return false;
      }
      long userId = object.get("user_id").getAsLong();
      signal.setUserId(userId);
      userEvents.add(signal);
      return true;
    } else if ("user_count_change".equals(messageType)) {
      Signal signal = new Signal(object.toString(),time,messageType);
      countChanges.add(signal);
      return true;
    }
    return false;
  }

  /**
   * 返回之前的所有人员操作数据
   */
  public List<? extends Signal> getUsersUntil(int time) {
    List<Signal> historys = new LinkedList();
    // Both ends come from forward searches, so the range starts at the first event at time -1 or
    // later and stops before the first event at or after time. Example: times [0,5,10] and time 10
    // give indices 0 to 2, so the first two events are returned.
    int startIndex = SignalListUtil.searchIndex(userEvents,-1,false);
    int endIndex = SignalListUtil.searchIndex(userEvents, time,false);
    historys.addAll(SignalListUtil.safeSubList(userEvents, startIndex, endIndex));
    return historys;
  }

  @Override
  public List<? extends Signal> slice(int start, int end) {
    // The window keeps events with start <= time < end; for example, times [0,5,10] with (5, 10)
    // give only the event at 5.
    int startIndex = SignalListUtil.searchIndex(userEvents, start,false);
    int endIndex = SignalListUtil.searchIndex(userEvents, end,false);
    List<? extends Signal> historys = SignalListUtil.safeSubList(userEvents, startIndex, endIndex);
    List<Signal> signals = new LinkedList();
    // pos is the count change at or before end, or 0 when none precedes it. An empty countChanges
    // also gives 0, which the size check below rejects.
    int pos = SignalListUtil.indexAtTime(countChanges, end);
    if (countChanges.size() > pos) {
      signals.add(countChanges.get(pos));
    }
    //一定是在开始前添加目前中的用户数量
    signals.addAll(historys);
    return signals;
  }
}
