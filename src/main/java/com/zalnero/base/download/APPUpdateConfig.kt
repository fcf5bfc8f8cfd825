package com.zalnero.base.download

import java.io.Serializable

/**
 * What to download for an app update and how (fluent setters); passed to DownloadService.
 */
class APPUpdateConfig : Serializable {
    var url: String? = null
        private set
    var savePath: String? = null
        private set
    var localName: String? = null
        private set
    var updateMsg: String? = null
        private set
    var serverMd5: String? = null
        private set
    private var force = false
    private var append = false
    private var checkMd5 = false

    fun url(url: String?) = apply { this.url = url }

    fun savePath(savePath: String?) = apply { this.savePath = savePath }

    fun localName(localName: String?) = apply { this.localName = localName }

    fun updateMsg(updateMsg: String?) = apply { this.updateMsg = updateMsg }

    fun serverMd5(serverMd5: String?) = apply { this.serverMd5 = serverMd5 }

    /** A forced update offers no way to skip it. */
    fun forceToUpdate(force: Boolean) = apply { this.force = force }

    fun isForceToUpdate() = force

    /** Resume a partly downloaded file instead of starting again. */
    fun isAppend(append: Boolean) = apply { this.append = append }

    fun isAppend() = append

    /** Check the downloaded file against [serverMd5]. */
    fun isCheckMd5(checkMd5: Boolean) = apply { this.checkMd5 = checkMd5 }

    fun isCheckMd5() = checkMd5
}
