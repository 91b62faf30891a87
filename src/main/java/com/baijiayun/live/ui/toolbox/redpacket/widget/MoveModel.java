/*
 * Holds one moving item's position, open and rob flags, score, timings and rotation, keyed by
 * moveId; equality and hashing use only moveId.
 */
package com.baijiayun.live.ui.toolbox.redpacket.widget;

import java.util.Objects;

public class MoveModel {
    public float x;
    public float y;
    public float openedY;
    public float initY;
    public boolean isRob;
    public boolean isOpen;      //红包是否存在打开的状态
    public boolean hasShowCoinAnim;
    public int scoreAmount;
    public int moveId;
    public long openTime = 0;
    public long createTime = 0;
    public long firstShowTime = 0;// 该红包第一次显示的时间
    public int rotationAngle;

    public MoveModel() {
    }

    /**
     * Only x, y, scoreAmount, moveId and isRob carry over; openedY, initY, isOpen,
     * hasShowCoinAnim, the times and rotationAngle start at 0 or false.
     */
    public MoveModel copy() {
        MoveModel copyModel = new MoveModel();
        copyModel.x = this.x;
        copyModel.y = this.y;
        copyModel.scoreAmount = this.scoreAmount;
        copyModel.moveId = this.moveId;
        copyModel.isRob = this.isRob;
        return copyModel;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || MoveModel.class != obj.getClass()) {
            return false;
        }
        MoveModel other = (MoveModel) obj;
        // Models with the same moveId are equal even if their positions differ; hashCode matches
        // this.
        return this.moveId == other.moveId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.moveId);
    }
}
