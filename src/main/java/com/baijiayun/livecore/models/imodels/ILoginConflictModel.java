/*
 * Reports the LPEndType that goes with a login conflict, through a single getter.
 */
package com.baijiayun.livecore.models.imodels;

public interface ILoginConflictModel {
    com.baijiayun.livecore.context.LPConstants.LPEndType getConflictEndType();
}
