/*
 * Keys for the router's PublishSubject streams, each created on first lookup.
 */
package com.baijiayun.groupclassui.global;

public enum EventCode {
    AttachVideo,
    AttachAudio,
    DismissEvaDialog,
    NotifyCurrentSeatFull,
    PublishDefaultStream
}
