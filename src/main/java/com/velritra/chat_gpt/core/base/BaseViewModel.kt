/*
 * Gives view models one shared CompositeDisposable for Rx subscriptions, plus error and loading
 * LiveData that wrap each Boolean in a OneTimeEvent and are created only when first read. Clearing
 * the model releases the held subscriptions before the superclass cleanup runs.
 */
package com.velritra.chat_gpt.core.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velritra.chat_gpt.core.OneTimeEvent
import io.reactivex.disposables.CompositeDisposable

open class BaseViewModel : ViewModel() {

    private var subscriptions: CompositeDisposable = CompositeDisposable()

    val compositeDisposable: CompositeDisposable
        get() = subscriptions

    val error: MutableLiveData<OneTimeEvent<Boolean>> by lazy {
        MutableLiveData<OneTimeEvent<Boolean>>()
    }

    val isLoading: MutableLiveData<OneTimeEvent<Boolean>> by lazy {
        MutableLiveData<OneTimeEvent<Boolean>>()
    }

    override fun onCleared() {
        if (subscriptions.isDisposed) subscriptions.dispose()
        if (subscriptions.size() > 0) subscriptions.clear()
        super.onCleared()
    }
}
