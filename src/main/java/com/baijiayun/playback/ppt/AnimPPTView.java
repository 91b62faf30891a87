/*
 * Builds an animated-slide web view for playback with a transparent whiteboard over it, both
 * filling the PPTView parent. attachRoom creates the two views once, loads the slide page with a
 * URL built from the room id, session and token, and then adds both views to the parent. destroy
 * releases and nulls both views, so a later attachRoom builds fresh ones. setDocList and
 * updatePage use the views directly, so attachRoom must have run first.
 */
package com.baijiayun.playback.ppt;

import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.baijiayun.log.BJFileLog;
import com.baijiayun.playback.PBRoom;
import com.baijiayun.playback.context.PBConstants;
import com.baijiayun.playback.mocklive.PlaybackRoomImpl;
import com.baijiayun.playback.ppt.animppt.LPAnimPPTView;
import com.baijiayun.playback.viewmodel.impl.DocListVMImpl;
import com.baijiayun.videoplayer.core.R;

import java.util.ArrayList;
import java.util.List;

public class AnimPPTView {
    private static final String TAG = "a";

    private LPAnimPPTView animPPTView;
    private WhiteboardView whiteboardView;
    private PPTView pptView;
    private List<DocListVMImpl.DocPage> mDocList = new ArrayList<>();

    public AnimPPTView(PPTView pptView) {
        this.pptView = pptView;
    }


    /**
     * Returns early when either view exists, so only the first attach creates views and loads the
     * URL. An exception while building or loading the URL, such as a failed cast to
     * PlaybackRoomImpl, is printed and leaves the views created but with no page loaded.
     */
    private void initAnimPPT(PBRoom partnerLiveRoom) {
        if (animPPTView != null || whiteboardView != null) {
            return;
        }
        animPPTView = new LPAnimPPTView(pptView.getContext());
        animPPTView.setPBRoom(partnerLiveRoom);

        whiteboardView = new WhiteboardView(pptView.getContext());
        whiteboardView.attachPBRoom(partnerLiveRoom);
        // Anim mode makes the whiteboard's getOffsetWidth and getOffsetHeight return centring
        // offsets instead of 0.
        whiteboardView.setAnimPPT(true);

        animPPTView.setRouterListener(pptView);

        try {
            // The room id, session id text and token come from the room; the remaining query
            // fields are fixed, and has_whiteboard=1 is always sent.
            String pptH5Url = PBConstants.BASE_ANIM_PPT_URL
                    .concat("?class_id=").concat(String.valueOf(partnerLiveRoom.getRoomId()))
                    .concat("&session_id=").concat(((PlaybackRoomImpl) partnerLiveRoom).getSessionIdText())
                    .concat("&token=").concat(((PlaybackRoomImpl) partnerLiveRoom).getToken())
                    .concat("&user_avatar=")
                    .concat("&user_group=0")
                    .concat("&user_id=926180")
                    .concat("&user_name=PlaybackStudent")
                    .concat("&user_number=10086")
                    .concat("&&user_type=0")
                    .concat("&can_page=0")
                    .concat("&has_whiteboard=1");
            animPPTView.loadUrl(pptH5Url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void layoutViews() {
        if (pptView == null) {
            return;
        }
        if (whiteboardView == null || animPPTView == null) {
            return;
        }
        // Detaching first lets layoutViews run again without adding a child that already has a
        // parent.
        if (whiteboardView.getParent() != null) {
            pptView.removeView(whiteboardView);
        }
        if (animPPTView.getParent() != null) {
            pptView.removeView(animPPTView);
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        pptView.setBackgroundColor(ContextCompat.getColor(pptView.getContext(), R.color.lp_ppt_bg));
        whiteboardView.setBackgroundColor(ContextCompat.getColor(pptView.getContext(), R.color.lp_ppt_transparent));

        // Add order sets stacking: the slide view goes below and the transparent whiteboard is
        // drawn above it, so ink shows over the slides.
        pptView.addView(animPPTView, layoutParams);
        pptView.addView(whiteboardView, layoutParams);
        animPPTView.sizeChange();
    }


    void attachRoom(PBRoom partnerLiveRoom) {
        initAnimPPT(partnerLiveRoom);
        layoutViews();
    }

    public void destroy() {
        if (animPPTView != null) {
            animPPTView.destroy();
        }
        // Nulling both views lets the guard in initAnimPPT pass again on the next attach.
        animPPTView = null;

        if (whiteboardView != null) {
            whiteboardView.destroy();
        }
        whiteboardView = null;
    }

    public WhiteboardView getWhiteboard() {
        return whiteboardView;
    }

    public void setDocList(List<DocListVMImpl.DocPage> docList) {
        this.mDocList = docList;
        // whiteboardView is dereferenced here, so this needs attachRoom first.
        whiteboardView.setDocList(docList);
    }

    public void sizeChange() {
        if (animPPTView != null) {
            animPPTView.sizeChange();
        }
    }

    public void updatePage(int index, int step) {
        BJFileLog.d(AnimPPTView.class, "updatePage page=" + index + ", step=" + step);
        // The page index and animation step are passed unchanged to the web view.
        animPPTView.gotoPage(index, step);
    }
}
