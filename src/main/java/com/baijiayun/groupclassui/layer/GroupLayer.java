/*
 * Runs the grouping flow as a blurred overlay. init() adds an overlay that swallows touches and
 * then the group-count window; its next step swaps that window for the group management window for
 * the chosen count. A true on DisplayWindowAllDissolve hides the management window and opens a
 * confirm dialog. The dialog's buttons publish GroupDissolveAllEnable: true closes the grouping
 * layout and requests the dissolve, while false shows the management window again. The two
 * subscriptions are held in this class's own list and disposed in onDestroy.
 */
package com.baijiayun.groupclassui.layer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.dialog.CommonDialog;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.util.RxUtil;
import com.baijiayun.groupclassui.widget.GaussianBlurView;
import com.baijiayun.groupclassui.window.group.GroupManageWindow;
import com.baijiayun.groupclassui.window.group.SetGroupCountWindow;
import com.baijiayun.livecore.models.LPDivideGroupModel;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GroupLayer extends BaseLayer {
    private final String TAG = GroupLayer.class.getCanonicalName();

    /**
     * Subscriptions created in init, kept apart from the base class and disposed in onDestroy;
     * null before init and after destroy.
     */
    private List<Disposable> disposables;

    /**
     * Built on first use and reused for later dissolve prompts.
     */
    private CommonDialog dissolveDialog;

    private SetGroupCountWindow setGroupCountWindow;

    /**
     * Hidden while the dissolve dialog is open and shown again if the dissolve is cancelled.
     */
    private GroupManageWindow groupManageWindow;

    public GroupLayer(Context context) {
        super(context);
    }

    public GroupLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupLayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GroupLayer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    /**
     * Hides the management window rather than removing it, so a cancel can show it again with its
     * state intact.
     */
    private void showAllDissolve() {
        if (groupManageWindow != null) {
            groupManageWindow.getView().setVisibility(INVISIBLE);
        }

        if (dissolveDialog == null) {
            dissolveDialog = new CommonDialog(getContext(), CommonDialog.ChoiceMode.Double_Red)
                    .setMainDisplayText(getContext().getResources().getString(R.string.bjysc_group_all_dissolve_tips))
                    .setNegative(
                            getContext().getResources().getString(R.string.bjysc_cancel),
                            (dialog, which) -> {
                                // Cancel publishes false, which the GroupDissolveAllEnable
                                // subscription in init turns into showing the management window
                                // again.
                                router.getSubjectByKey(EventKey.GroupDissolveAllEnable).onNext(false);
                                dialog.dismiss();
                            })
                    .setPositive(
                            getContext().getResources().getString(R.string.bjysc_confirm),
                            (dialog, which) -> {

                                // Confirm publishes true; the dissolve request itself is sent by
                                // the subscription in init.
                                router.getSubjectByKey(EventKey.GroupDissolveAllEnable).onNext(true);
                                dialog.dismiss();
                            });
        }
        dissolveDialog.show();
    }

    /**
     * Removes the count window before adding a new management window sized to the whole layer for
     * the chosen group count.
     */
    private void showGroupManage(int groupCount) {
        if (setGroupCountWindow != null) {
            removeWindow(setGroupCountWindow);
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        groupManageWindow = new GroupManageWindow(getContext(), groupCount);
        addWindow(groupManageWindow, params);
    }

    /**
     * The count window's next-step callback is the only path to showGroupManage.
     */
    private void showSetGroupCount() {
        setGroupCountWindow = new SetGroupCountWindow(getContext());
        setGroupCountWindow.setOnNextStepListener(new SetGroupCountWindow.OnNextStepListener() {
            @Override
            public void onNextStep(int groupCount) {
                showGroupManage(groupCount);
            }
        });
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addWindow(setGroupCountWindow, params);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void init() {
        super.init();
        // Only true values open the dialog; false is filtered out. The value an earlier group
        // layer left in each subject is skipped, so reopening neither asks nor dissolves again.
        Disposable groupAllDissolveDisposable = router.getSubjectByKey(EventKey.DisplayWindowAllDissolve)
                .skip(router.getSubjectByKey(EventKey.DisplayWindowAllDissolve).hasValue() ? 1 : 0)
                .ofType(Boolean.class)
                .filter(aBoolean -> aBoolean)
                .subscribe(aBoolean -> {
                    Log.d(TAG, "DisplayWindowAllDissolve: " + String.valueOf(aBoolean));
                    showAllDissolve();
                });

        Disposable groupDissolveEnableDisposable = router.getSubjectByKey(EventKey.GroupDissolveAllEnable)
                .skip(router.getSubjectByKey(EventKey.GroupDissolveAllEnable).hasValue() ? 1 : 0)
                .ofType(Boolean.class)
                .subscribe(aBoolean -> {
                    Log.d(TAG, "GroupDissolveAllEnable: " + String.valueOf(aBoolean));
                    if (aBoolean) {
                        // 解散所有分组
                        // 通知关闭分组管理布局
                        router.getSubjectByKey(EventKey.GroupManageLayout).onNext(false);
                        // The request carries an empty groups map, which is how this branch asks
                        // for every group to be dissolved.
                        LPDivideGroupModel lpDivideGroupModel = new LPDivideGroupModel();
                        lpDivideGroupModel.groups = new HashMap<>();
                        router.getLiveRoom().requestDivideGroup(lpDivideGroupModel);
                    } else {
                        // Restores the management window hidden by showAllDissolve; with no window
                        // this does nothing.
                        if (groupManageWindow != null) {
                            groupManageWindow.getView().setVisibility(VISIBLE);
                        }
                    }
                });

        disposables = new ArrayList<>();
        disposables.add(groupAllDissolveDisposable);
        disposables.add(groupDissolveEnableDisposable);

        GaussianBlurView overlayView = new GaussianBlurView(getContext());
        overlayView.setOverlayColor(ContextCompat.getColor(getContext(), R.color.bjysc_half_black));
        // Blur radius of 20 over the half-black tint covers the room behind the grouping windows.
        overlayView.setBlurRadius(20);
        // Returning true consumes every touch on the overlay, so the views under the layer do not
        // react while grouping is open.
        overlayView.setOnTouchListener((v, event) -> true);
        addView(overlayView);
        // Runs after the overlay is added; the count window is created and added here.
        showSetGroupCount();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded because destroy may run before init or more than once; the list is nulled so a
        // repeat call skips this block.
        if (disposables != null) {
            for (Disposable disposable : disposables) {
                RxUtil.dispose(disposable);
            }
            disposables.clear();
            disposables = null;
        }
    }

}
