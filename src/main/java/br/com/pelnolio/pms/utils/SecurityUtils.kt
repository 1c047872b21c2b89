package br.com.pelnolio.pms.utils

import java.security.MessageDigest
import java.security.SecureRandom

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object SecurityUtils {

    private const val TRANSFORMATION = "AES/CBC/PKCS5Padding"
    private const val IV_SIZE = 16

    /** The AES key: the SHA-256 digest of the application id. */
    private val key = SecretKeySpec(
            MessageDigest.getInstance("SHA-256").digest("br.com.pelnolio.pms".toByteArray(Charsets.UTF_8)),
            "AES"
    )

    /**
     * Encrypts the UTF-8 bytes of [content] with AES (CBC, PKCS5 padding). The random IV comes
     * first in the result, followed by the cipher text.
     */
    fun encrypt(content: String): ByteArray {
        val iv = ByteArray(IV_SIZE).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, key, IvParameterSpec(iv))
        return iv + cipher.doFinal(content.toByteArray(Charsets.UTF_8))
    }
}
