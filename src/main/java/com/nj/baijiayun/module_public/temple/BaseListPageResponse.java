/*
 * Paged list response whose payload wraps items of type T.
 */
package com.nj.baijiayun.module_public.temple;

import com.nj.baijiayun.module_common.base.HttpResult;

import androidx.annotation.Keep;

@Keep
public class BaseListPageResponse<T> extends HttpResult<BaseListPageWrapperBean<T>> {
}
