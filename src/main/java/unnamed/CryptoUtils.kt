/*
 * Provides AES encryption of app data, plus user-id rotation, HMAC and passphrase-based AES
 * helpers. encrypt and decrypt run AES/CBC with a key chosen by getOrCreateSecretKey. On API 23
 * and later, once the "is_encrypt_decrypt_key_same" preference is true, that key is the Android
 * keystore entry "secretKey"; otherwise it is built from a fixed embedded string. The IV always
 * comes from that same string through toSixteenCharKey. The object's mutable fields secretKey,
 * keyStore and usePkcs7 are shared by every call and cache the chosen key, the loaded keystore and
 * the padding name.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties

import androidx.annotation.RequiresApi

import com.vallelia.jio.jiosdk.encryption.Base64

import java.io.IOException
import java.nio.charset.Charset
import java.security.InvalidAlgorithmParameterException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.UnrecoverableEntryException
import java.security.cert.CertificateException
import java.util.Arrays

import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.Mac
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

import kotlin.jvm.JvmStatic
import kotlin.jvm.Synchronized

import org.apache.commons.codec.binary.Hex

object CryptoUtils {
    @JvmField
    val TAG = CryptoUtils::class.java.name
    /**
     * Cached key shared by encrypt and decrypt; decrypt reuses it without rechecking the
     * preference, so whichever call sets it first decides the key for later decrypts.
     */
    @JvmField
    var secretKey: SecretKey? = null
    @JvmField
    var keyStore: KeyStore? = null
    /**
     * Set to true only in getOrCreateSecretKey when a keystore key is used, and never reset here;
     * it switches the cipher to the PKCS7 padding name and stops generateKeyIfRequired from
     * running.
     */
    @JvmField
    var usePkcs7 = false
    @JvmStatic
    fun base64Encode(bytes: ByteArray?): String? {
        return Base64.encodeBytes(bytes)
    }

    @JvmStatic
    fun decrypt(context: Context, data: ByteArray?): ByteArray {
        Logger2.verbose(TAG, "decrypt")
        if (secretKey == null) {
            secretKey = getOrCreateSecretKey(context)
        }
        val ivParameterSpec: IvParameterSpec = getIvParameterSpec(context)
        val cipher: Cipher
        cipher = if (!usePkcs7) Cipher.getInstance("AES/CBC/" + "PKCS5Padding") else Cipher.getInstance("AES/CBC/" + "PKCS7Padding")
        cipher.init(Cipher.DECRYPT_MODE, secretKey, ivParameterSpec)
        return cipher.doFinal(data)
    }

    @JvmStatic
    fun decryptAes(enc: String?, privateKey: String): String? {
        var decStr: String? = null
        try {
            val key: SecretKeySpec? = deriveAesKey(privateKey)
            val nopadding: Cipher
            nopadding = Cipher.getInstance("AES/ECB/" + "PKCS5PADDING")
            nopadding.init(Cipher.DECRYPT_MODE, key)
            decStr = String(nopadding.doFinal(Base64.decode(enc)), Charset.forName("UTF-8"))
            Logger2.debug(TAG, "2faEncryptionManager decryptAES")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return decStr
    }

    @JvmStatic
    fun decryptString(context: Context, strContent: String?): String? {
        var strDecrypt: String? = null
        if (strContent != null) {
            strDecrypt = String(decrypt(context, Base64.decode(strContent)), Charsets.UTF_8)
        }
        return strDecrypt
    }

    @JvmStatic
    fun rotateUserId(userId: String?): String? {
        var strPIVUserId: String? = null
        if (userId != null && userId.length > 18) {
            val firstString = userId.substring(15, userId.length)
            val secondString = userId.substring(0, 15)
            strPIVUserId = firstString + secondString
        }
        return strPIVUserId
    }

    @JvmStatic
    @Synchronized
    fun encrypt(context: Context, data: ByteArray?): ByteArray {
        generateKeyIfRequired()
        Logger2.verbose(TAG, "encrypt")
        val IS_ENCRYPTION_AND_DECRPTION_KEY_SAME = getPreferenceBoolean(context, "is_encrypt_decrypt_key_same")
        // The preference is written true before getOrCreateSecretKey reads it, so selection takes
        // the keystore path; apply() updates the in-memory preferences at once, so the following
        // read sees true.
        if (secretKey == null || !IS_ENCRYPTION_AND_DECRPTION_KEY_SAME) {
            putPreferenceBoolean(context, "is_encrypt_decrypt_key_same", true)
            secretKey = getOrCreateSecretKey(context)
        }
        val ivParameterSpec: IvParameterSpec = getIvParameterSpec(context)
        val cipher: Cipher
        cipher = if (!usePkcs7) Cipher.getInstance("AES/CBC/" + "PKCS5Padding") else Cipher.getInstance("AES/CBC/" + "PKCS7Padding")
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivParameterSpec)
        return cipher.doFinal(data)
    }

    @JvmStatic
    fun encryptAes(value: String, passphrase: String): String? {
        var encStr: String? = null
        try {
            val key: SecretKeySpec? = deriveAesKey(passphrase)
            val nopadding: Cipher
            nopadding = Cipher.getInstance("AES/ECB/" + "PKCS5PADDING")
            nopadding.init(Cipher.ENCRYPT_MODE, key)
            encStr = base64Encode(nopadding.doFinal(value.toByteArray(Charset.forName("UTF-8"))))
            Logger2.debug(TAG, "2faEncryptionManager EncAES = $encStr")
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return encStr
    }

    @JvmStatic
    fun encryptString(context: Context, strContent: String?): String? {
        var strEncrypt: String? = null
        if (strContent != null) {
            strEncrypt = Base64.encodeBytes(encrypt(context, strContent.toByteArray(Charsets.UTF_8)))
        }
        return strEncrypt
    }

    @JvmStatic
    fun rotateUserIdReverse(userId: String?): String? {
        var strRIVUserId: String? = null
        if (userId != null && userId.length > 18) {
            val length: Int = userId.length
            val firstString = userId.substring(0, 17)
            val secondString = userId.substring(17, length)
            strRIVUserId = secondString + firstString
        }
        return strRIVUserId
    }

    @JvmStatic
    fun hmacSha256Hex(password: String, secret: String): String? {
        var decStr: String? = null
        try {
            val sha256_HMAC = Mac.getInstance("HmacSHA256")
            val secret_key = SecretKeySpec(secret.toByteArray(Charsets.UTF_8), "HmacSHA256")
            sha256_HMAC.init(secret_key)
            decStr = String(Hex.encodeHex(sha256_HMAC.doFinal(password.toByteArray(Charsets.UTF_8))))
            Logger2.debug(TAG, "Hash decStr")
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return decStr
    }

    @JvmStatic
    fun deriveAesKey(privateKey: String): SecretKeySpec? {
        var secretkey: SecretKeySpec? = null
        try {
            val key = MessageDigest.getInstance("SHA-1").digest(privateKey.toByteArray(Charset.forName("UTF-8")))
            secretkey = SecretKeySpec(Arrays.copyOf(key, 16), "AES")
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return secretkey
    }

    @JvmStatic
    fun getKeyStore(): KeyStore? {
        if (keyStore == null) {
            try {
                keyStore = KeyStore.getInstance("AndroidKeyStore")
                Logger2.verbose(TAG, "getKeyStore")
            } catch (e: KeyStoreException) {
                e.printStackTrace()
            }
            try {
                // AndroidKeyStore must be loaded, with a null parameter, before entries can be
                // read.
                keyStore?.load(null)
            } catch (e: CertificateException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
            }
        }
        return keyStore
    }

    @JvmStatic
    @Synchronized
    fun putPreferenceBoolean(context: Context, key: String?, value: Boolean) {
        val settings = getEncryptionPreferences(context)
        if (settings != null) settings.edit().putBoolean(key, value).apply()
    }

    @Synchronized
    fun getPreferenceBoolean(context: Context, key: String?): Boolean {
        val settings = getEncryptionPreferences(context)
        return settings?.getBoolean(key, false) ?: false
    }

    @JvmStatic
    fun generateKeyIfRequired(): Boolean {
        var isKeystoreGenerated = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !usePkcs7 && getSecretKeyFromKeyStore() == null) {
            isKeystoreGenerated = generateSecretKey()
        }
        Logger2.verbose(TAG, "generateKeyIfRequired $isKeystoreGenerated")
        return isKeystoreGenerated
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @JvmStatic
    fun generateSecretKey(): Boolean {
        Logger2.verbose(TAG, "generateSecretKey")
        var keyGenerator: KeyGenerator? = null
        try {
            keyGenerator = KeyGenerator.getInstance(
                    KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: NoSuchProviderException) {
            e.printStackTrace()
        }
        try {
            keyGenerator?.init(
                    KeyGenParameterSpec.Builder(
                            "secretKey",
                            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                            .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                            .setRandomizedEncryptionRequired(false)
                            .build())
        } catch (e: InvalidAlgorithmParameterException) {
            e.printStackTrace()
        }
        return (keyGenerator?.generateKey() != null)
    }

    fun getIvSpecKey(contex: Context): String? {
        // A fixed URL-safe Base64 string whose decoded UTF-8 text seeds both the IV and the
        // fallback key.
        val key: String? = "JDEyM1RlakFuZHJvaWRQV0RfRU5D"
        val raw: ByteArray = android.util.Base64.decode(key, android.util.Base64.URL_SAFE)
        return String(raw, Charsets.UTF_8)
    }

    fun getIvParameterSpec(context: Context): IvParameterSpec {
        // toSixteenCharKey returns 16 ASCII characters, so the IV is 16 bytes, the AES block size,
        // and it is identical on every call.
        return IvParameterSpec(toSixteenCharKey(getIvSpecKey(context)).toByteArray(Charsets.UTF_8))
    }

    fun getEncryptionPreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences("encryption_preference", Context.MODE_PRIVATE)
    }

    /**
     * Uses the keystore key only when the API is 23+ and the preference is true, falling back if
     * the entry is missing. usePkcs7 is set because the keystore key was generated for PKCS7
     * padding. The result is also stored in the shared secretKey field.
     */
    fun getOrCreateSecretKey(context: Context): SecretKey? {
        val IS_ENCRYPTION_AND_DECRPTION_KEY_SAME = getPreferenceBoolean(context, "is_encrypt_decrypt_key_same")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && IS_ENCRYPTION_AND_DECRPTION_KEY_SAME) {
            secretKey = getSecretKeyFromKeyStore()
            if (secretKey == null) {
                secretKey = getFallbackSecretKey(context)
            } else {
                usePkcs7 = true
            }
        } else {
            secretKey = getFallbackSecretKey(context)
        }
        return secretKey
    }

    /**
     * An entry that is not a SecretKeyEntry becomes null through the safe cast, and keystore
     * exceptions are printed and also give null.
     */
    fun getSecretKeyFromKeyStore(): SecretKey? {
        var key: SecretKey? = null
        try {
            val entry = getKeyStore()?.getEntry("secretKey", null)
            val secretKeyEntry = entry as? KeyStore.SecretKeyEntry
            key = secretKeyEntry?.secretKey
        } catch (e: KeyStoreException) {
            e.printStackTrace()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: UnrecoverableEntryException) {
            e.printStackTrace()
        }
        Logger2.verbose(TAG, "getSecretKeyAboveAndroid_M + (key == null)" + (key == null))
        return key
    }

    fun getFallbackSecretKey(contex: Context): SecretKey {
        // Built through toSixteenCharKey from the same string as the IV, so its 16 bytes equal the
        // IV bytes; it makes an AES-128 key.
        return SecretKeySpec(toSixteenCharKey(getIvSpecKey(contex)).toByteArray(Charsets.UTF_8), KeyProperties.KEY_ALGORITHM_AES)
    }

    // Base64-encodes the input, then pads with '0' or truncates to exactly 16 characters.
    fun toSixteenCharKey(isbnandfilename: String?): String {
        // For example, a 3-character string encodes to 4 Base64 characters and gets 12 '0's
        // appended; longer encodings keep their first 16 characters. The output is ASCII, so its
        // UTF-8 form is exactly 16 bytes.
        val sb: StringBuilder = StringBuilder(Base64.encodeBytes(isbnandfilename?.toByteArray(Charsets.UTF_8)))
        return if (sb.length < 16) {
            while (sb.length < 16) sb.append("0")
            sb.toString()
        } else {
            sb.substring(0, 16)
        }
    }
}
