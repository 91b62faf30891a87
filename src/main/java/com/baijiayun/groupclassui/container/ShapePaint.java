/*
 * Holds the current drawing settings and passes each change on to registered listeners. Stroke
 * widths and colors are kept per selection source in two maps. The source given to setShapeType
 * decides which map entries the getters read. Every setter stores its value, then calls the
 * matching listener method on each listener in the order they were registered.
 */
package com.baijiayun.groupclassui.container;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.liveuibase.base.BaseUIConstant;
import com.baijiayun.liveuibase.widgets.toolbar.BaseDrawWidthSettingWindow;
import com.baijiayun.liveuibase.widgets.toolbar.ColorSelectData;
import com.baijiayun.liveuibase.widgets.toolbar.WidthSelectData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShapePaint {
    private int mTextSize = 20;
    private float mCustomStrokeWidth;
    /**
     * Doodle widths keyed by source; the constructor fills only Brush and Marker.
     */
    private HashMap<BaseUIConstant.SelectSrc, Float> mDoodleStrokeWidth;
    /**
     * Colors keyed by source; the constructor gives Graph, Text, Brush and Marker the same color.
     */
    private HashMap<BaseUIConstant.SelectSrc, Integer> mShapeColor;
    private LPConstants.ShapeType shapeType;
    private LPConstants.PPTEditMode pptEditMode = LPConstants.PPTEditMode.Normal;
    private List<IShapePaintListener> shapePaintListeners = new ArrayList<>();

    /**
     * No listener can be registered yet, so these setter calls only fill in values and notify
     * nobody. Both doodle widths start at the second entry of their size tables.
     */
    public ShapePaint(int color,float paintWidth){
        setCustomStrokeWidth(paintWidth);
        setDoodleStrokeWidth(new WidthSelectData(BaseUIConstant.SelectSrc.Brush, BaseDrawWidthSettingWindow.pencilPaintSize[1]));
        setDoodleStrokeWidth(new WidthSelectData(BaseUIConstant.SelectSrc.Marker, BaseDrawWidthSettingWindow.markerPaintSize[1]));

        setShapeColor(new ColorSelectData(BaseUIConstant.SelectSrc.Graph,color));
        setShapeColor(new ColorSelectData(BaseUIConstant.SelectSrc.Text,color));
        setShapeColor(new ColorSelectData(BaseUIConstant.SelectSrc.Brush,color));
        setShapeColor(new ColorSelectData(BaseUIConstant.SelectSrc.Marker,color));
    }

    /**
     * Null until setShapeType runs; while it is null, or for a source with no entry, the width and
     * color getters return 0.
     */
    private BaseUIConstant.SelectSrc shapeSelectSrc;


    public void removeAllListener(){
        shapePaintListeners.clear();

    }
    public void unregisterShapePaintListener(IShapePaintListener shapePaintListener){
        shapePaintListeners.remove(shapePaintListener);
    }
    /**
     * The list allows duplicates, so a listener added twice is notified twice, and each unregister
     * removes one occurrence.
     */
    public void registerShapePaintListener(IShapePaintListener iShapePaintListener){
        shapePaintListeners.add(iShapePaintListener);
    }

    public float getCustomStrokeWidth() {
        return mCustomStrokeWidth;
    }

    public float getDoodleStrokeWidth() {
        Float f = mDoodleStrokeWidth.get(shapeSelectSrc);
        return f == null?0:f;
    }

    public int getTextSize() {
        return mTextSize;
    }

    public int getShapeColor() {
        Integer shapeColor = mShapeColor.get(shapeSelectSrc);
        return shapeColor == null?0:shapeColor;

    }

    public LPConstants.ShapeType getShapeType() {
        return shapeType;
    }

    /**
     * Each listener gets the new type first, then the stored color and width for the new source,
     * each only if that source has one; after construction, Graph sends a color but no width.
     */
    public void setShapeType(BaseUIConstant.SelectSrc selectSrc,LPConstants.ShapeType shapeType) {
        this.shapeType = shapeType;
        this.shapeSelectSrc = selectSrc;
        for (IShapePaintListener iShapePaintListener : shapePaintListeners) {
            iShapePaintListener.onShapeTypeChange(shapeType);
            Integer shapeColor = mShapeColor.get(selectSrc);
            if (shapeColor!=null){
                iShapePaintListener.onShapeColorChange(shapeColor);
            }
            Float aFloat = mDoodleStrokeWidth.get(selectSrc);
            if (aFloat!=null){
                iShapePaintListener.onShapeDoodleStrokeWidthChange(aFloat);
            }

        }

    }

    public void setDoodleStrokeWidth(WidthSelectData widthSelectData) {
        if (mDoodleStrokeWidth==null){
            mDoodleStrokeWidth = new HashMap<>();
        }
        // A later value for the same source replaces the earlier one. Listeners hear the width
        // even when that source is not the current one.
        mDoodleStrokeWidth.put(widthSelectData.getSelectSrc(),widthSelectData.getWidth());
        for (IShapePaintListener iShapePaintListener : shapePaintListeners) {
            iShapePaintListener.onShapeDoodleStrokeWidthChange(widthSelectData.getWidth());
        }
    }

    public void setCustomStrokeWidth(float strokeWidth) {
        this.mCustomStrokeWidth = strokeWidth;
        for (IShapePaintListener iShapePaintListener : shapePaintListeners) {
            iShapePaintListener.onShapeCustomStrokeWidthChange(strokeWidth);
        }
    }

    public void setTextSize(int textSize) {
        this.mTextSize = textSize;
        for (IShapePaintListener iShapePaintListener : shapePaintListeners) {
            iShapePaintListener.onShapeTextSizeChange(textSize);
        }
    }

    public void setShapeColor(ColorSelectData colorSelectData) {
        if (mShapeColor==null){
            mShapeColor = new HashMap<>();
        }
        // As with widths, listeners get the new color whichever source is current.
        mShapeColor.put(colorSelectData.getSelectSrc(),colorSelectData.getSelectColor());
        for (IShapePaintListener iShapePaintListener : shapePaintListeners) {
            iShapePaintListener.onShapeColorChange(colorSelectData.getSelectColor());
        }
    }


    /**
     * Only broadcasts and stores nothing; the second argument reaches listeners as their drawColor
     * parameter.
     */
    public void sendTextConfirmed(String data,String str){
        for (IShapePaintListener iShapePaintListener : shapePaintListeners) {
            iShapePaintListener.onSendDrawTextConfirmed(data,str);
        }

    }

    public void setPPtEditMode(LPConstants.PPTEditMode pPtEditMode) {
        this.pptEditMode = pPtEditMode;
        for (IShapePaintListener iShapePaintListener : shapePaintListeners) {
            iShapePaintListener.onShapeEditModeChange(pPtEditMode);
        }

    }
    public LPConstants.PPTEditMode getPPtEditMode() {
        return this.pptEditMode;
    }

    /**
     * Callbacks for each setting change, called in turn on the caller's thread.
     */
    public interface IShapePaintListener {

        void onShapeTypeChange(LPConstants.ShapeType shapeType);

        void onShapeCustomStrokeWidthChange(float strokeWidth);
        void onShapeDoodleStrokeWidthChange(float strokeWidth);
        void onShapeColorChange(int color);
        void onShapeTextSizeChange(int size);
        void onSendDrawTextConfirmed(String drawText,String drawColor);
        void onShapeEditModeChange(LPConstants.PPTEditMode editMode);
    }
}
