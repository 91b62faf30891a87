package com.baijiayun.livecore.models;

/**
 * Declares no fields and relies on LPDataModel alone.
 */
public class LPQuestionPubModel extends LPDataModel {
}
