package com.nj.baijiayun.module_common.base;

/**
 * The list envelope under the name the course lists use.
 */
public class HttpListResult<T> extends BaseListResponse<T> {
}
