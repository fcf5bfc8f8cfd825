/*
 * Gives each ViewModel an API client plus two lazily created LiveData channels that carry error
 * and success message text.
 */
package com.zalnero.geoartery.base

import androidx.lifecycle.MutableLiveData
import com.zalnero.base.base.BaseViewModel
import com.zalnero.base.http.RxHttp
import com.zalnero.geoartery.http.ApiService

open class AppBaseViewModel : BaseViewModel() {
    /**
     * Looked up through RxHttp on each read of the property.
     */
    val api: ApiService
        get() = RxHttp.getInstance().getApi(ApiService::class.java)

    val showErrorMessage by lazy { MutableLiveData<String>() }

    val showSuccessMessage by lazy { MutableLiveData<String>() }
}
