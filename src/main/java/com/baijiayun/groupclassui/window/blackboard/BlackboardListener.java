/*
 * Lets a blackboard host scroll to a fraction, take a ShapePaint, and return its BlackImageWindow.
 */
package com.baijiayun.groupclassui.window.blackboard;

import com.baijiayun.groupclassui.container.ShapePaint;

public interface BlackboardListener {

    void scrollTo(float percent);

    void setShapePaint(ShapePaint shapePaint);

    BlackImageWindow getBlackImageWindow();

}
