/*
 * Shows one room document in a titled window over a PPTView that fills the content area. pptView
 * is assigned only in onCreateContentView, so the base constructor has to have called it before
 * the constructor below uses the field. Going full screen first records the parent layer.
 * resetInFull(false) can then restore the flags and icons and move the window back to that layer.
 * onDestroy releases the page view before the base teardown.
 */
package com.baijiayun.groupclassui.window.ppt;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.baijiayun.groupclassui.layer.ILayer;
import com.baijiayun.groupclassui.window.BaseTitledWindow;
import com.baijiayun.livecore.models.LPDocumentModel;
import com.baijiayun.livecore.ppt.PPTView;

/**
 * A document opened in the room, shown in a titled window over its own PPTView. The window can go
 * full screen (FullScreenLayer) and come back to the layer it came from.
 */
public class PPTWindow extends BaseTitledWindow {
    /**
     * Serves both as the window id and as the id the page view is bound to.
     */
    private final String docId;
    private PPTView pptView;
    private ILayer homeLayer;

    public PPTWindow(Context context, String docId) {
        super(context);
        this.docId = docId;
        isPPTWindow = true;
        // Titled by the document's name; the page view is bound to this document, so it shows the
        // document's own page rather than the room's current one.
        LPDocumentModel doc = iRouter.getLiveRoom().getDocListVM().getDocument(docId);
        // Falls back to the raw id as the title when the document list does not know it.
        title(doc == null ? docId : doc.name);
        pptView.initPCParams(docId);
        pptView.attachLiveRoom(iRouter.getLiveRoom());
    }

    @Override
    protected void onCreateContentView(Context context) {
        pptView = new PPTView(context);
        rlContentContainer.addView(pptView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public String getId() {
        return docId;
    }

    /** The document id that the page view shows. */
    public String getRealDocId() {
        return docId;
    }

    public PPTView getPPTView() {
        return pptView;
    }

    @Override
    public void maxInFull() {
        // Only a parent that is an ILayer is recorded, before the base call moves the window away.
        // Otherwise homeLayer keeps its earlier value, which may be null.
        if (getParentViewGroup() instanceof ILayer) {
            homeLayer = (ILayer) getParentViewGroup();
        }
        super.maxInFull();
    }

    /**
     * Leaves full screen. With notify the room is told (SetFullScreenWindowOff); without it the
     * full-screen layer has already let the window go, so it only goes back to its layer.
     */
    public void resetInFull(boolean notify) {
        if (notify) {
            resetInFull();
            return;
        }
        // Undoes the full-screen state by hand: the sync-maximize state comes back from
        // lastIsMaxInSync, the sync button shows again, and the full-screen icon is restored.
        isMaxInFull = false;
        isMaxInSync = lastIsMaxInSync;
        ivMaxSync.setVisibility(View.VISIBLE);
        ivMaxFull.setImageDrawable(ContextCompat.getDrawable(getView().getContext(), fullDrawableId));
        // With no recorded layer the window stays where it is.
        if (homeLayer != null) {
            moveTo(homeLayer);
        }
    }

    @Override
    public void onDestroy() {
        pptView.destroy();
        super.onDestroy();
    }

    /** The document of a PPT window that is to close. */
    public static class Tuple {
        /**
         * A public, mutable field that holds only the id.
         */
        public String docId;

        public Tuple(String docId) {
            this.docId = docId;
        }
    }
}
