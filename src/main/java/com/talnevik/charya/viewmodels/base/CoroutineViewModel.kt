package com.talnevik.charya.viewmodels.base

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

/**
 * A ViewModel that is itself a CoroutineScope on the given dispatcher; its coroutines are cancelled
 * when the ViewModel is cleared.
 */
abstract class CoroutineViewModel(private val dispatcher: CoroutineDispatcher) : ViewModel(), CoroutineScope {

    /**
     * A single Job for the whole scope. Once it is cancelled, every coroutine launched here ends,
     * and any later launch starts already cancelled.
     */
    private val job = Job()

    override val coroutineContext: CoroutineContext
        get() = dispatcher + job

    override fun onCleared() {
        super.onCleared()
        // Runs after super.onCleared(), ending the Job behind coroutineContext.
        cancel()
    }
}
