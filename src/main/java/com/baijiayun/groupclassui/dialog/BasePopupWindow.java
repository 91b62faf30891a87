/*
 * Base for popups that hold a router and, once the base class accepts colour selection, listen for
 * router colour-change events until destroyed.
 */
package com.baijiayun.groupclassui.dialog;

import android.content.Context;

import androidx.lifecycle.LifecycleObserver;

import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.global.IRouter;
import com.baijiayun.liveuibase.widgets.popupwindow.BaseAutoArrangePopupWindow;

import io.reactivex.disposables.Disposable;

public abstract class BasePopupWindow extends BaseAutoArrangePopupWindow
        implements LifecycleObserver {
    protected IRouter iRouter;
    private Disposable disposableOfColorAllChange;

    public BasePopupWindow(Context context) {
        // Leaves iRouter null.
        this(context, null);
    }

    public BasePopupWindow(Context context, IRouter iRouter) {
        super(context);
        this.iRouter = iRouter;
    }

    @Override
    protected boolean initColorsSelect() {
        // When the base class reports success, any previous subscription is disposed first, so
        // repeated calls keep a single listener on DrawColorAllChange. String events go to
        // handleColorAllChangeRst.
        boolean rst = super.initColorsSelect();
        if (rst) {
            if (disposableOfColorAllChange != null) {
                disposableOfColorAllChange.dispose();
            }
            disposableOfColorAllChange =
                    iRouter.getSubjectByKey(EventKey.DrawColorAllChange)
                            .ofType(String.class).subscribe(statResult -> handleColorAllChangeRst(statResult));
        }
        return rst;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposableOfColorAllChange != null) {
            disposableOfColorAllChange.dispose();
            // Nulled so the next destroy or initColorsSelect finds no old subscription.
            disposableOfColorAllChange = null;
        }
    }
}
