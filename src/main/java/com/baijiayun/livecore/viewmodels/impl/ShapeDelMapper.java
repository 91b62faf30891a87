/*
 * RxJava function that casts each item to LPResRoomShapeDelModel, passes it to
 * LPShapeViewModel.access$6400, ignores that call's result, and emits the same model; the single
 * INSTANCE is shared.
 */
package com.baijiayun.livecore.viewmodels.impl;

import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeDelModel;

import io.reactivex.functions.Function;

public final class ShapeDelMapper implements Function {
    public static final ShapeDelMapper INSTANCE = new ShapeDelMapper();

    private ShapeDelMapper() {
    }

    @Override
    public final Object apply(Object it) throws Exception {
        LPResRoomShapeDelModel model = (LPResRoomShapeDelModel) it;
        LPShapeViewModel.access$6400(model);
        return model;
    }
}
