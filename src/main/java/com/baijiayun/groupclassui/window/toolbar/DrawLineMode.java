/*
 * Names two kinds of pen line, a plain line and a marker, with no values attached.
 */
package com.baijiayun.groupclassui.window.toolbar;

/**
 * The pen the toolbar hands on with DrawLineModeEnable: a plain brush line or a marker.
 */
public enum DrawLineMode {
    LINE_MODE,
    MARKER_MODE
}
