package com.baijiayun.livecore.models;

/**
 * Declares no fields and serves as the element type of question lists.
 */
public class LPQuestionPullResItem extends LPDataModel {
}
