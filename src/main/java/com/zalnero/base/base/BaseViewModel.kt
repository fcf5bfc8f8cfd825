package com.zalnero.base.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Root view model: posts the loading state that BaseActivity/BaseFragment observe.
 */
open class BaseViewModel : ViewModel() {

    /** One loading request: show or hide, with an optional text. */
    class LoadingState(val showLoading: Boolean, val loadingText: String? = null)

    val showLoading: MutableLiveData<LoadingState>? = MutableLiveData()

    fun showLoading(show: Boolean, loadingText: String? = null) {
        showLoading?.postValue(LoadingState(show, loadingText))
    }

    companion object {
        /** A factory that hands out the given instance, so pages can build their view model themselves. */
        fun createViewModelFactory(viewModel: ViewModel): ViewModelProvider.Factory {
            return object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T = viewModel as T
            }
        }
    }
}
