/*
 * The share sheet lists these constants in this same order.
 */
package com.nj.baijiayun.module_common.constant;

/**
 * Where a share goes: a chat or social platform, or the share-as-image page.
 */
public enum ShareType {
    WECHAT, WECHAT_CIRCLE, QQ, QZONE, IMG
}
