/*
 * A singleton holding three mutable Double values shared across the process, each starting at 0.0.
 */
package com.zalnero.media.data

object AppCache {

    var fwj = 0.0

    var cqj = 0.0

    var fyj = 0.0

}
