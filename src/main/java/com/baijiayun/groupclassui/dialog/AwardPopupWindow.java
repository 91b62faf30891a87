/*
 * Shows a popup that lists each enabled award type with an icon and one user's current count, and
 * reports which type was tapped. Each show rebuilds the rows from the room's award configs,
 * subscribes to award and layout events, then displays the popup. Each dismiss records the time,
 * clears the rows and drops the subscriptions, so rows and subscriptions exist only while the
 * popup is open. tvAwardCounts maps award keys to count views so award events can update single
 * rows, and awardUserInfo holds the counts for userNumber that those views read.
 */
package com.baijiayun.groupclassui.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.global.IRouter;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.LPAwardUserInfo;
import com.baijiayun.livecore.models.LPInteractionAwardModel;
import com.baijiayun.livecore.models.launch.LPAwardConfig;
import com.baijiayun.liveuibase.utils.ThemeDataUtil;
import com.baijiayun.liveuibase.utils.drawable.DrawableBuilder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class AwardPopupWindow extends BasePopupWindow {
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Maps award key to its count view; it is refilled on each rebuild and read by award events.
     */
    private HashMap<String, TextView> tvAwardCounts;
    private boolean isGalleryLayout;

    public interface IOnItemClickListener {
        void onItemClick(String toUserId, String awardKey);
    }

    private RelativeLayout contentView;

    private IOnItemClickListener onItemClickListener;

    /**
     * Starts at -1, before any dismiss, so the first show always passes the 200 ms check.
     */
    private long lastDismissTime = -1;
    private String userNumber;

    private LPAwardUserInfo awardUserInfo;

    public AwardPopupWindow(Context context, IRouter iRouter, IOnItemClickListener onItemClickListener) {
        // Uses an empty user number; setUserNumber can supply one before show.
        this(context, iRouter, "", onItemClickListener);
    }

    public AwardPopupWindow(
            Context context,
            IRouter iRouter,
            String userNumber,
            IOnItemClickListener onItemClickListener) {
        super(context, iRouter);
        this.userNumber = userNumber;
        this.onItemClickListener = onItemClickListener;
        this.contentView = new RelativeLayout(context);
        initCustomOffset(-8, -4);
        createView(contentView, false);
        setDirectionMode(1);
        setOnDismissListener(() -> {
            lastDismissTime = new Date().getTime();
            contentView.removeAllViews();
            unSubscribe();
        });
    }

    /**
     * Rows are stacked vertically. Each row is placed BELOW the previous row's generated id, and
     * the first row has no rule so it sits at the top. A config whose isEnable is anything other
     * than 1 gets no row and no map entry. The counts shown come from awardUserInfo as it stands
     * at build time.
     */
    private void generateContentView(RelativeLayout layout) {
        layout.setBackground(
                new DrawableBuilder()
                        .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_bg_color))
                        .cornerRadius(context.getResources().getDimensionPixelSize(R.dimen.base_common_bg_radius))
                        .build()
        );
        tvAwardCounts = new HashMap<>();
        int itemMargin = context.getResources().getDimensionPixelOffset(R.dimen.bjysc_award_popup_window_item_margin);
        int iconWidth = context.getResources().getDimensionPixelSize(R.dimen.bjysc_award_popup_window_icon_size);
        int tvWidth = context.getResources().getDimensionPixelOffset(R.dimen.bjysc_award_popup_window_award_count_tv_width);
        int tvTxtColor = ContextCompat.getColor(context, R.color.bjysc_award_text_color);
        LPAwardConfig[] awardSettingList = iRouter.getLiveRoom().getAwardConfigs();
        RelativeLayout lastLayout = null;
        for (LPAwardConfig awardSetting : awardSettingList) {
            if (awardSetting.isEnable == 1) {
                RelativeLayout rlItem = new RelativeLayout(context);
                ImageView imgAwardIcon = new ImageView(context);
                imgAwardIcon.setImageDrawable(LPConstants.getAwardTypeDrawable(awardSetting.key, LPConstants.AwardTypeDrawable.Logo));
                imgAwardIcon.setId(View.generateViewId());
                rlItem.addView(
                        imgAwardIcon,
                        new RelativeLayout.LayoutParams(iconWidth, iconWidth)
                );
                TextView tvAwardCount = new TextView(context);
                RelativeLayout.LayoutParams tvCountLp = new RelativeLayout.LayoutParams(
                        tvWidth, iconWidth);
                tvCountLp.addRule(RelativeLayout.CENTER_VERTICAL);
                tvCountLp.addRule(RelativeLayout.END_OF, imgAwardIcon.getId());
                tvAwardCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources()
                        .getDimension(R.dimen.bjysc_award_popup_window_text_size));
                tvAwardCount.setTextColor(tvTxtColor);
                tvAwardCount.setText(getCountFromModel(awardSetting.key));
                tvAwardCount.setLayoutParams(tvCountLp);
                tvAwardCount.setGravity(Gravity.CENTER_VERTICAL);
                rlItem.addView(tvAwardCount, tvCountLp);
                tvAwardCounts.put(awardSetting.key, tvAwardCount);
                RelativeLayout.LayoutParams rlItemLp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                rlItem.setId(View.generateViewId());
                if (lastLayout != null)
                    rlItemLp.addRule(RelativeLayout.BELOW, lastLayout.getId());
                rlItemLp.setMargins(itemMargin, itemMargin, itemMargin, itemMargin);
                lastLayout = rlItem;

                // The listener receives the award key of the row that was tapped.
                rlItem.setOnClickListener(v -> onItemClick(awardSetting.key));

                layout.addView(rlItem, rlItemLp);
            }
        }
    }

    /**
     * Returns "0" when there is no record for the user, no type map, or no entry for key.
     */
    private String getCountFromModel(String key) {
        if (awardUserInfo == null || awardUserInfo.typeCount == null)
            return "0";
        Integer count = awardUserInfo.typeCount.get(key);
        return String.valueOf(count == null ? 0 : count);
    }

    /**
     * Without a listener, a tap neither reports nor dismisses.
     */
    private void onItemClick(String key) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(userNumber, key);
            dismiss();
        }
    }

    @Override
    protected void initViewDataHashMap() {

    }

    @SuppressLint("CheckResult")
    private void subscribe() {
        // This must run before showWithViewOfDirection in show, because it sets isGalleryLayout,
        // which picks the popup direction.
        isGalleryLayout = iRouter.getLiveRoom().getRoomLayoutSwitchSubscribe() == LPConstants.RoomLayoutMode.GALLERY;
        updateAwardCount(iRouter.getLiveRoom().getAwardValue());
        // Any layout switch closes the popup.
        compositeDisposable.add(iRouter.getLiveRoom().getObservableOfRoomLayoutSwitch().observeOn(AndroidSchedulers.mainThread()).subscribe(mode -> {
            dismiss();
        }));
        // Lets through cached replays and live awards whose target is userNumber or the literal
        // "-1"; other events leave the counts alone.
        compositeDisposable.add(iRouter.getLiveRoom().getObservableOfAward()
                .ofType(LPInteractionAwardModel.class)
                .filter(lpInteractionAwardModel ->
                        lpInteractionAwardModel.isFromCache
                                || lpInteractionAwardModel.value.to.equals(userNumber)
                                || lpInteractionAwardModel.value.to.equals("-1")
                )
                .observeOn(AndroidSchedulers.mainThread()).subscribe(lpInteractionAwardModel -> {
                    updateAwardCount(lpInteractionAwardModel);
                    // A cached replay may change any type, so every row is refreshed. A live award
                    // refreshes only its own type's row, if that type has one.
                    if (lpInteractionAwardModel.isFromCache) {
                        for (Map.Entry<String, TextView> entry : tvAwardCounts.entrySet()) {
                            entry.getValue().setText(getCountFromModel(entry.getKey()));
                        }
                    } else {
                        TextView tv = tvAwardCounts.get(lpInteractionAwardModel.value.awardType);
                        if (tv != null) {
                            tv.setText(getCountFromModel(lpInteractionAwardModel.value.awardType));
                        }
                    }
                })
        );
    }

    private void unSubscribe() {
        compositeDisposable.clear();
    }

    /**
     * Picks this user's entry from the all-users record keyed by userNumber. A missing entry sets
     * awardUserInfo to null, which reads as zero counts; a null model keeps the last counts.
     */
    private void updateAwardCount(LPInteractionAwardModel awardModel) {
        if (awardModel == null)
            return;
        awardUserInfo = awardModel.value.recordAwardAll.recordAward.get(userNumber);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        compositeDisposable.clear();
    }

    public void setUserNumber(String userNumber) {
        this.userNumber = userNumber;
    }

    @Override
    public void show(View anchorView) {
        // A show within 200 ms of the last dismiss is ignored. For example, after a dismiss at
        // 1000 ms, a show at 1150 ms does nothing and one at 1250 ms rebuilds the rows. Direction
        // 2 is used in gallery layout and -2 otherwise.
        if ((new Date().getTime() - lastDismissTime) > 200) {
            generateContentView(this.contentView);
            subscribe();
            showWithViewOfDirection(anchorView, isGalleryLayout ? 2 : -2);
        }
    }
}
