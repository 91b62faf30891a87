/*
 * A predicate that passes a Boolean through unchanged, so a filter keeps only true values.
 */
package com.baijiayun.liveuibase.ascamera

import io.reactivex.functions.Predicate

internal object BooleanPredicate : Predicate<Boolean> {
    override fun test(aBoolean: Boolean): Boolean {
        return aBoolean
    }
}
