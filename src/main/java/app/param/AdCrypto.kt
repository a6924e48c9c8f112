/*
 * Encrypts and decrypts cached ad text with AES/CBC/PKCS5Padding. The key is made lazily from the
 * first 16 bytes of a SHA-256 digest. Any mode but 1 fails require with IllegalArgumentException.
 */
package app.param

import android.util.Base64
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/** Encrypts the cached ad data. Mode 1: AES-128/CBC, random IV in front, Base64. */
object AdCrypto {
    private const val MODE_AES = 1

    private val key by lazy {
        SecretKeySpec(MessageDigest.getInstance("SHA-256").digest("cn.callalin.joinad.core/t_advert".toByteArray()).copyOf(16), "AES")
    }

    fun encrypt(text: String, mode: Int): String {
        require(mode == MODE_AES) { "unknown mode $mode" }
        val iv = ByteArray(16).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, key, IvParameterSpec(iv))
        // A fresh IV goes in front of the ciphertext. For example, 5 bytes of text pad to one
        // 16-byte block, so the 32 bytes encode to 44 Base64 characters.
        return Base64.encodeToString(iv + cipher.doFinal(text.toByteArray()), Base64.NO_WRAP)
    }

    fun decrypt(text: String, mode: Int): String {
        require(mode == MODE_AES) { "unknown mode $mode" }
        val bytes = Base64.decode(text, Base64.NO_WRAP)
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        // The first 16 decoded bytes are the IV and the rest are the ciphertext, matching
        // encrypt's layout.
        cipher.init(Cipher.DECRYPT_MODE, key, IvParameterSpec(bytes, 0, 16))
        return String(cipher.doFinal(bytes, 16, bytes.size - 16))
    }
}
