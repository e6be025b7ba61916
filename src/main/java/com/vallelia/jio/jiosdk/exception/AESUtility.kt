/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding. The key is derived from a
 * passphrase and a hex salt by PBKDF2 with HMAC-SHA1. encrypt and decrypt each derive the key with
 * generateKey, then pass it and a hex IV to doFinal, which re-initialises the one shared Cipher
 * before running it. Ciphertext travels as Base64 text and plaintext as UTF-8 bytes. Checked
 * crypto exceptions are rethrown as IllegalStateException.
 */
package com.vallelia.jio.jiosdk.exception

import com.vallelia.jio.jiosdk.encryption.Base64

import java.io.IOException
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.spec.InvalidKeySpecException

import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKey
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

import org.apache.commons.codec.DecoderException
import org.apache.commons.codec.binary.Hex

/**
 * keySize is the derived key length in bits, passed to PBEKeySpec, so 128 yields a 16-byte AES
 * key; iterationCount sets the PBKDF2 rounds.
 */
class AESUtility(private val keySize: Int, private val iterationCount: Int) {
    /**
     * Created once in init and reused by every call. Each doFinal call re-initialises it, so the
     * mode, key and IV of an earlier call never carry over.
     */
    private var cipher: Cipher? = null

    init {
        try {
            cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        } catch (e: NoSuchAlgorithmException) {
            throw fail(e)
        } catch (e: NoSuchPaddingException) {
            throw fail(e)
        }
    }

    /**
     * The IV is given as hex. AES in CBC needs a 16-byte IV, which is 32 hex digits. Any other
     * length makes init throw InvalidAlgorithmParameterException, which is wrapped by fail.
     */
    private fun doFinal(encryptMode: Int, key: SecretKey, iv: String, bytes: ByteArray?): ByteArray? {
        try {
            cipher?.init(encryptMode, key, IvParameterSpec(decodeHex(iv)))
            return cipher?.doFinal(bytes)
        } catch (e: InvalidKeyException) {
            throw fail(e)
        } catch (e: InvalidAlgorithmParameterException) {
            throw fail(e)
        } catch (e: IllegalBlockSizeException) {
            throw fail(e)
        } catch (e: BadPaddingException) {
            throw fail(e)
        }
    }

    /**
     * Keeps the checked exception as the cause, so callers only have to handle the unchecked
     * IllegalStateException.
     */
    private fun fail(e: Exception) = IllegalStateException(e)

    private fun generateKey(salt: String, passphrase: String): SecretKey {
        try {
            val factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
            // The salt is hex-decoded first, so a malformed salt surfaces as IllegalStateException
            // from decodeHex.
            val key = factory.generateSecret(PBEKeySpec(passphrase.toCharArray(), decodeHex(salt), iterationCount, keySize))
            return SecretKeySpec(key.encoded, "AES")
        } catch (e: NoSuchAlgorithmException) {
            throw fail(e)
        } catch (e: InvalidKeySpecException) {
            throw fail(e)
        }
    }

    fun decrypt(salt: String, iv: String, passphrase: String, stringToDecrypt: String?): String? {
        try {
            val key = generateKey(salt, passphrase)
            // Malformed Base64 gives null here, which is reported as an IllegalStateException.
            val decoded = decodeBase64(stringToDecrypt) ?: throw IllegalStateException("Input is not valid Base64")
            val bytes = doFinal(Cipher.DECRYPT_MODE, key, iv, decoded)
            // A wrong passphrase, salt or IV usually shows up as BadPaddingException inside
            // doFinal and is rethrown, not returned as null.
            return if (bytes != null) String(bytes, Charset.forName("UTF-8")) else null
        } catch (e: UnsupportedEncodingException) {
            throw fail(e)
        }
    }

    fun encrypt(salt: String, iv: String, passphrase: String, stringToEncrypt: String): String? {
        try {
            val key = generateKey(salt, passphrase)
            // For example, a 5-byte UTF-8 string is padded to one 16-byte block before Base64
            // encoding.
            val bytes = doFinal(Cipher.ENCRYPT_MODE, key, iv, stringToEncrypt.toByteArray(charset("UTF-8")))
            return encodeBase64(bytes)
        } catch (e: UnsupportedEncodingException) {
            throw fail(e)
        }
    }

    companion object {

        fun encodeBase64(bytes: ByteArray?): String? {
            return Base64.encodeBytes(bytes)
        }

        /**
         * Returns null instead of throwing when Base64.decode raises IOException; decrypt turns
         * that null into an error.
         */
        fun decodeBase64(str: String?): ByteArray? {
            try {
                return Base64.decode(str)
            } catch (e: IOException) {
                e.printStackTrace()
            }
            return null
        }

        fun decodeHex(str: String): ByteArray {
            try {
                return Hex.decodeHex(str.toCharArray())
            } catch (e: DecoderException) {
                throw IllegalStateException(e)
            }
        }
    }
}
