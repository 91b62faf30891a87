/*
 * Parsed by field name; a missing key leaves data or expression null.
 */
package com.baijiayun.playback.bean;

import com.baijiayun.playback.bean.models.LPExpressionModel;

import java.util.List;

/**
 * The expression list of a room: {data: {expression: [...]}}.
 */
public class ExpressionBean {
    public Data data;

    public static class Data {
        public List<LPExpressionModel> expression;
    }
}
