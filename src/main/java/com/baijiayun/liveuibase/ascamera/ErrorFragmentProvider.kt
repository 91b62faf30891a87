/*
 * A factory object that builds a new ErrorFragment on each invocation.
 */
package com.baijiayun.liveuibase.ascamera

import com.baijiayun.liveuibase.error.ErrorFragment

internal object ErrorFragmentProvider : Function0<ErrorFragment> {
    override fun invoke(): ErrorFragment {
        return ErrorFragment()
    }
}
