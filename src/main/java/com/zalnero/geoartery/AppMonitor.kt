/*
 * Runs onTick once a minute on the io scheduler through a reusable interval Observable. start
 * disposes any earlier subscription first, so it can be called again while only one subscription
 * ticks; the first tick comes one minute after each start.
 */
package com.zalnero.geoartery

import com.zalnero.geoartery.greendao.DaoManager
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class AppMonitor {

    private var timer: Observable<Long>? = null
    private var disposable: Disposable? = null

    fun start() {
        disposable?.let {
            it.dispose()
            disposable = null
        }
        if (timer == null) {
            timer = Observable.interval(1L, TimeUnit.MINUTES, Schedulers.io())
        }
        disposable = timer?.subscribe {
            onTick()
        }
    }

    private fun onTick() {
        DaoManager.getInstance().daoSession.testStatisticsDemoBeanDao
    }
}
