package com.nj.baijiayun.module_common.base;

import java.util.List;

/**
 * The envelope whose data is a list.
 */
public class BaseListResponse<T> extends HttpResult<List<T>> {
}
