/*
 * Bounds that onDraw clips to before it draws a shape.
 */
package com.baijiayun.livecore.ppt.whiteboard.shape;

/**
 * 图形绘制时的裁剪区域（视图像素）
 */
public class ShapeRegionInfo {
    public float left;
    public float top;
    public float right;
    public float bottom;
}
