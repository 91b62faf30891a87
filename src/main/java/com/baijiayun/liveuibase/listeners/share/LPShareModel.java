/*
 * Abstract Serializable share entry; each subclass supplies its share type, icon resource, icon
 * text, corner text, and whether a corner is shown.
 */
package com.baijiayun.liveuibase.listeners.share;

import com.baijiayun.livecore.models.LPDataModel;

import java.io.Serializable;

public abstract class LPShareModel extends LPDataModel implements Serializable {
    public abstract int getShareType();

    public abstract int getShareIconRes();

    public abstract String getShareIconText();

    public abstract String getCornerText();

    public abstract boolean hasCorner();
}
