package com.zalnero.base.util

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.DESKeySpec
import javax.crypto.spec.IvParameterSpec

/**
 * DES (CBC, PKCS5 padding, IV = the key's first 8 bytes) on Base64 text, with the given key.
 */
class DESHelper(private val key: String) {

    /** The plain text of Base64 [data], or "" when the key or the data do not decrypt. */
    fun decrypt(data: String): String = try {
        val keyBytes = key.toByteArray(Charsets.UTF_8)
        val secret = SecretKeyFactory.getInstance("DES").generateSecret(DESKeySpec(keyBytes))
        val cipher = Cipher.getInstance("DES/CBC/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, secret, IvParameterSpec(keyBytes.copyOf(8)))
        String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)), Charsets.UTF_8)
    } catch (e: Exception) {
        GLogUtils.e("DESHelper", "decrypt failed: ${e.message}")
        ""
    }
}
