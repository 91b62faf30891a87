/*
 * Each invoke builds a fresh observer that starts the question tab by calling the fragment's
 * initSuccess on a true value.
 */
package com.baijiayun.live.ui.toolbox.questionanswer

import androidx.lifecycle.Observer

internal class QADetailNavigateToMainObserverFactory(val fragment: QADetailFragment): () -> Observer<Boolean> {
    override fun invoke(): Observer<Boolean> {
        // Null or false is ignored; only true triggers initSuccess.
        return Observer<Boolean> { t ->
            if(t == true) {
                fragment.initSuccess()
            }
        }
    }
}
