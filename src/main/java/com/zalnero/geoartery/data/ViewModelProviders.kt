/*
 * Fetches ViewModels from the owner's ViewModelStore through a reflective factory. A model class
 * therefore needs an accessible no-argument constructor, and later calls for the same class return
 * the stored instance.
 */
package com.zalnero.geoartery.data

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

object ViewModelProviders {

    fun <T : ViewModel> create(owner: ViewModelStoreOwner, clazz: Class<T>): T {
        val provider = ViewModelProvider(owner, Factory())
        return provider[clazz]
    }

    private class Factory : ViewModelProvider.Factory {
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            return modelClass.newInstance()
        }
    }
}
