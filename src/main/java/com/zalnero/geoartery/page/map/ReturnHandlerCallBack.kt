/*
 * Adds a backExtra bundle holding tabMode 2 and the tzzTbEvent state as taskTag; tzzTbEvent must
 * be non-null when invoked.
 */
package com.zalnero.geoartery.page.map

import android.os.Bundle

class ReturnHandlerCallBack(val fragment: MainMapFragment) : (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) {
        val extra = Bundle()
        extra.putInt("tabMode", 2)
        extra.putString("taskTag", fragment.tzzTbEvent!!.state)
        bundle.putBundle("backExtra", extra)
    }
}
