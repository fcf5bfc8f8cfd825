/*
 * Encrypts and decrypts strings with AES in ECB mode with PKCS5 padding, using the UTF-8 bytes of
 * a string as the key, and carries the ciphertext as single-line Base64. encrypt returns that
 * Base64 text and decrypt turns it back into UTF-8 text. Both return null after logging through
 * handleException when anything throws. The key must encode to 16, 24 or 32 bytes, or Cipher.init
 * throws and the result is null.
 */
package com.zalnero.base.util

import android.util.Base64
import android.util.Log

import java.nio.charset.StandardCharsets

import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

object AESUtils {
    private const val KEY_ALGORITHM = "AES"
    private const val CIPHER_ALGORITHM = "AES/ECB/PKCS5Padding"
    private val CHARSET_UTF8 = StandardCharsets.UTF_8
    private val TAG = javaClass.simpleName

    /**
     * AES加密
     *
     * secretKey 密钥
     * data 字符串
     */
    fun encrypt(secretKey: String?, data: String): String? {
        val encryptedBytes: ByteArray?
        try {
            // A null secretKey throws at the non-null assertion; the catch turns it into a null
            // result.
            val keySpec = SecretKeySpec(secretKey!!.toByteArray(CHARSET_UTF8), KEY_ALGORITHM)
            val cipher = Cipher.getInstance(CIPHER_ALGORITHM)
            cipher.init(Cipher.ENCRYPT_MODE, keySpec)
            encryptedBytes = cipher.doFinal(data.toByteArray(CHARSET_UTF8))
            return base64Encode(encryptedBytes)
        } catch (e: Exception) {
            handleException("encrypt", e)
        }
        return null
    }

    /**
     * AES解密
     *
     * secretKey 密钥
     * base64Data 经过base64加密后的字符串
     */
    fun decrypt(secretKey: String, base64Data: String?): String? {
        val encryptedBytes: ByteArray?
        val decryptedBytes: ByteArray?
        try {
            // Malformed Base64 throws here, and a wrong key usually fails the padding check in
            // doFinal; both end in null.
            encryptedBytes = base64Decode(base64Data)
            val keySpec = SecretKeySpec(secretKey.toByteArray(CHARSET_UTF8), KEY_ALGORITHM)
            val cipher = Cipher.getInstance(CIPHER_ALGORITHM)
            cipher.init(Cipher.DECRYPT_MODE, keySpec)
            decryptedBytes = cipher.doFinal(encryptedBytes)
            return String(decryptedBytes, CHARSET_UTF8)
        } catch (e: Exception) {
            handleException("decrypt", e)
        }
        return null
    }

    /**
     * NO_WRAP on both sides keeps the text on one line and makes decode accept exactly what encode
     * produces.
     */
    fun base64Encode(data: ByteArray?): String {
        return Base64.encodeToString(data, Base64.NO_WRAP)
    }

    fun base64Decode(data: String?): ByteArray {
        return Base64.decode(data, Base64.NO_WRAP)
    }

    private fun handleException(methodName: String, e: Exception) {
        e.printStackTrace()
        Log.e(TAG, "$methodName---->$e")
    }
}
