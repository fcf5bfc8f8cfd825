/*
 * Checks every 30 seconds, on the main thread, whether the running app matches a licence record
 * stored in its manifest meta-data, and blocks the app when it does not. start drives the polling
 * and passes the topmost tracked activity to test. test decrypts the meta-data value with the RSA
 * public key, parses it as JSON and compares the app name, the package name and the first
 * signature SHA1 with the installed app. On a mismatch, or on any decrypt or parse exception, it
 * shows an AES-encrypted request payload in a dialog that cannot be cancelled; its button copies
 * the payload and exits.
 */
package com.zalnero.base.manager

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import cn.hutool.crypto.asymmetric.KeyType
import cn.hutool.crypto.asymmetric.RSA
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.MetaDataUtils
import com.zalnero.base.R
import com.zalnero.base.util.AESUtils
import com.zalnero.base.util.GeoArtery
import com.zalnero.base.util.GsonUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

object ControlManager {

    /**
     * Built once, on first use, from a public key only, with a null private key, so it can only
     * decrypt data that was encrypted with the matching private key.
     */
    val obj: RSA by lazy {
        RSA(
            null,
            "MIICIDANBgkqhkiG9w0BAQEFAAOCAg0AMIICCAKCAgEAtct/Izb1zbH5vJIdLV0x0t5VK9Jgxacenftm8rS8sAS6t6Og6J+5ZzK3cTSlFEg3TXhvkfNkqB4uoh/EiRrooJHvJQE/FYebYpbE3fzLnZ19qnRN/RrZkoSOlu3+CXcmD7ImNg9Nh1DlYidbiG6fwi9V87yEkZC/BA+yeGuNcuA8BjWWKSQCT2PmryzQ5cmxRzMM4d9BHspf8k2n6dLWacNmaXWopVRAY445nwldJrXqfztjuJFMzEXKqQpTErqumsxaMA5PsU8UO9+TlE7cwLGD9iEZ1KXg0tYdwmtf1pW/uInRA96Mc5TKnH1SDqPavm+VhE02B6n8vU53JtZYx5NCDdKI0RG2HEJDwn/tBYZ2oyoVInhvrWvO4R96ApnWeCLUAvWLmRd3e4h2ErjHDL/o+0EHUVLF43xHhH4Y8e49ZMCT6lpipvjAIJIh4N9BqWlmdeyUESiGi4SE0VSvT5db0nLFcww0VZoP/om9oPmG1St6l3dQJpPej7YUsq5sH7FMSOy1i+g4ezTPIytZ17Hdm7hm274KjOnnf7REm+MUnXxTUwElXx7viNCsFWuQqcWdgYkuYfTk8//LjBWddAwdG3pbGnZ50zNdGtbRKAegbwyFbriHZU4AlLw/h4eItFtcVn5XZwu+gVnHv0tDurT+2CcUbKXBOSKlxPUA1PkCAQM="
        )
    }

    /**
     * 30s算法轮询
     */
    fun start() {
        // The first check runs 30 seconds after start and then every 30 seconds; results are moved
        // to the main thread because test may show a dialog.
        Observable.interval(30, 30, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // A tick with no tracked activity is skipped.
                ActivityManager.getInstance().getLastActivity()?.let { test(it) }
            }
    }

    fun test(context: Context): Boolean {
        val artery = GeoArtery()
        // enk is the AES key used to encrypt the payload shown to the user.
        val enk = artery.a()
        val result = try {
            // The meta-data key name comes from a string resource, and its value is expected to be
            // ciphertext made with the private key.
            val decryptStr = obj.decryptStr(
                    MetaDataUtils.getMetaDataInApp(context.getString(R.string.sdk_package)),
                    KeyType.PublicKey
            )
            val fromJson = (GsonUtils.getGson().fromJson(decryptStr, HashMap::class.java)) as MutableMap<String, Any>
            // All three must match; appSign is compared only with the first entry of the signature
            // list.
            AppUtils.getAppName() == fromJson["appName"] && AppUtils.getAppPackageName() == fromJson["appPackageName"] && AppUtils.getAppSignaturesSHA1()[0] == fromJson["appSign"]
        } catch (e: Exception) {
            // Missing meta-data, bad ciphertext, malformed JSON or an empty signature list all
            // count as a failed check.
            false
        }
        if (!result) {
            val map   = mutableMapOf<String, Any>()
            map["authType"] = 1
            map["authTarget"] = 1
            map["version"] = AppUtils.getAppVersionName()
            map["appName"] = AppUtils.getAppName()
            map["appPackageName"] = AppUtils.getAppPackageName()
            // Unlike the check above, the payload carries the whole signature list under appSign.
            map["appSign"] = AppUtils.getAppSignaturesSHA1()
            val json = GsonUtils.getGson().toJson(map)
            val data = AESUtils.encrypt(enk, GsonUtils.getGson().toJson(map))
            val dialog = AlertDialog.Builder(context)
            dialog.setTitle(context.resources.getString(R.string.dialog_hint))
            dialog.setMessage("${context.getString(R.string.alert)}\n${data}")//设置内容
            dialog.setPositiveButton(context.getString(R.string.alert_btn), DialogInterface.OnClickListener { dialog, which ->
                ClipboardUtils.copyText(data)
                AppUtils.exitApp()
            })
            val createDialog: AlertDialog = dialog.create()
            // Back presses and outside taps cannot dismiss the dialog, so the only way out is the
            // button, which exits the app.
            createDialog.setCancelable(false)
            createDialog.show()
        }
        // The periodic caller in start ignores this result.
        return result
    }
}
