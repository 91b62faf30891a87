/*
 * A factory object that builds a new ErrorViewModel on each invocation.
 */
package com.baijiayun.liveuibase.ascamera

import com.baijiayun.liveuibase.error.ErrorViewModel

internal object ErrorViewModelProvider : Function0<ErrorViewModel> {
    override fun invoke(): ErrorViewModel {
        return ErrorViewModel()
    }
}
