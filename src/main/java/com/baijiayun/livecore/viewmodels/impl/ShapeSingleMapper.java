/*
 * RxJava function that casts each item to LPResRoomShapeSingleModel, passes it to
 * LPShapeViewModel.access$7200, ignores that call's result, and emits the same model; the single
 * INSTANCE is shared.
 */
package com.baijiayun.livecore.viewmodels.impl;

import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeSingleModel;

import io.reactivex.functions.Function;

public final class ShapeSingleMapper implements Function {
    public static final ShapeSingleMapper INSTANCE = new ShapeSingleMapper();

    private ShapeSingleMapper() {
    }

    @Override
    public final Object apply(Object it) throws Exception {
        LPResRoomShapeSingleModel model = (LPResRoomShapeSingleModel) it;
        LPShapeViewModel.access$7200(model);
        return model;
    }
}
