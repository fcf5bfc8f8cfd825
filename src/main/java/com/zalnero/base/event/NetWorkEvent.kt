/*
 * Carries an immutable NetworkUtils.NetworkType value as the payload of an event.
 */
package com.zalnero.base.event

import com.blankj.utilcode.util.NetworkUtils

class NetWorkEvent(val networkType: NetworkUtils.NetworkType) {

}
