package com.nj.baijiayun.module_common.base;

/**
 * The list envelope under the name some responses use.
 */
public class BaseResponse<T> extends BaseListResponse<T> {
}
