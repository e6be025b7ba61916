/*
 * Keeps one process-wide AES key, stored Base64-encoded in a file in the app's private files
 * directory, and uses it to turn strings into Base64 ciphertext and back. getInstance builds the
 * singleton, which reads the enabled flag from preferences. init, encryptString and decryptString
 * each make sure the key is available: they generate and write it when the file is missing, or
 * read it back when it is not yet in memory. The first successful encryption sets the enabled flag
 * and saves it to preferences.
 */
package com.galsavik.mhood.services.encryption;

import android.content.Context;
import android.util.Base64;

import com.galsavik.mhood.services.api.util.CommonUtils;
import com.galsavik.mhood.services.api.util.JioPreferences;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.OutputStreamWriter;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import unnamed.ErrorLogger;

public class JioEncryption {
    /**
     * The singleton is created lazily and keeps the Context from the first getInstance call for
     * the life of the process.
     */
    private static JioEncryption instance;
    private boolean encryptionEnabled = false;
    public static String PREF_ENCRYPTION_ENABLED_KEY = "pref_encryption_enabled";
    private Context context;
    private File keyFile;
    private SecretKey secretKey;

    private JioEncryption(Context context) {
        this.context = context;
        // The file name is fixed, so the whole app reads and writes the same key.
        keyFile = new File(this.context.getFilesDir(), "KeyText.txt");
        encryptionEnabled = JioPreferences.getInstance(this.context).getBoolean(PREF_ENCRYPTION_ENABLED_KEY, false);
    }

    public static JioEncryption getInstance(Context context) {
        // Locking on the class stops two threads from each building an instance; later calls
        // ignore their Context argument and return the existing one.
        synchronized (JioEncryption.class) {
            if (instance == null) {
                instance = new JioEncryption(context);
            }
        }
        return instance;
    }

    public void init() {
        if (keyFile.exists()) {
            if (secretKey == null) {
                loadKey();
            }
        } else {
            // Generation runs on a new thread, so init returns before the key exists. Because both
            // key methods synchronize on the instance, a concurrent loadKey or generateAndSaveKey
            // waits until the running one finishes.
            new Thread() {
                @Override
                public void run() {
                    generateAndSaveKey();
                }
            }.start();
        }
    }

    public boolean isEncryptionEnabled() {
        return encryptionEnabled;
    }

    /**
     * This changes only the in-memory flag; unlike encryptString, it does not write the
     * preference.
     */
    public void setEncryptionEnabled(boolean enable) {
        this.encryptionEnabled = enable;
    }

    final synchronized void generateAndSaveKey() {
        try {
            // Nothing happens once a key is in memory, so repeated calls keep the first key.
            if (secretKey == null) {
                KeyGenerator keygen = KeyGenerator.getInstance("AES");
                secretKey = keygen.generateKey();

                String encodedKey = Base64.encodeToString(secretKey.getEncoded(), Base64.DEFAULT);
                // An existing file is never overwritten; in that case the new key is kept only in
                // memory.
                if (!keyFile.exists()) {
                    keyFile.createNewFile();
                    // With ownerOnly set to true, the read and write permissions apply only to
                    // this app's user id.
                    keyFile.setWritable(true, true);
                    keyFile.setReadable(true, true);
                    FileOutputStream outputStream = new FileOutputStream(keyFile);
                    OutputStreamWriter outputStreamWriter = new OutputStreamWriter(outputStream);
                    outputStreamWriter.write(encodedKey);
                    outputStreamWriter.flush();
                    outputStreamWriter.close();
                }
            }
        } catch (Exception e) {
            // Any failure is logged and swallowed, and secretKey may already be set even if
            // writing the file failed.
            ErrorLogger.log(JioEncryption.class, "Exception in encoding");
            ErrorLogger.log(JioEncryption.class, CommonUtils.printStacktrace(e));
        }
    }

    synchronized private void loadKey() {
        try {
            FileInputStream inputStream = new FileInputStream(keyFile);
            FileReader fileReader = new FileReader(this.keyFile);
            BufferedReader bufferedReader = new BufferedReader(fileReader);
            // Only the first line is read; it holds the whole encoding while that encoding is
            // shorter than Base64.DEFAULT's 76-character wrap width.
            String encodedKey = bufferedReader.readLine();
            bufferedReader.close();
            inputStream.close();
            byte[] decodedKey = Base64.decode(encodedKey, Base64.DEFAULT);
            secretKey = new SecretKeySpec(decodedKey, 0, decodedKey.length, "AES");
        } catch (Exception e) {
            ErrorLogger.log(JioEncryption.class, "Exception in decoding");
            // On any read or decode failure the key is cleared, so the caller's next cipher.init
            // throws and its own catch handles it.
            this.secretKey = null;
        }
    }

    public String encryptString(String value) {
        // Null input returns null, and if the cipher throws, the plain value is returned
        // unchanged.
        String encryptedValue = value;
        if (value == null) {
            encryptedValue = null;
        } else {
            if (!keyFile.exists()) {
                generateAndSaveKey();
            }
            if (secretKey == null) {
                loadKey();
            }
            try {
                // With the bare algorithm name, the provider's defaults choose the mode and
                // padding; decryptString uses the same name so it can read this output.
                Cipher cipher = Cipher.getInstance("AES");
                cipher.init(Cipher.ENCRYPT_MODE, secretKey);
                byte[] encryptedByte = cipher.doFinal(value.getBytes("UTF-8"));
                // The flag is saved after the first successful cipher run, and this method never
                // sets it back to false.
                if (!encryptionEnabled) {
                    encryptionEnabled = true;
                    JioPreferences.getInstance(this.context).putBoolean(PREF_ENCRYPTION_ENABLED_KEY, encryptionEnabled);
                }
                encryptedValue = Base64.encodeToString(encryptedByte, Base64.DEFAULT);
            } catch (Exception e) {
                ErrorLogger.log(getClass(), "Encryption failed");
            }
        }
        return encryptedValue;
    }

    public String decryptString(String value) {
        // Null stays null, and on any failure, including input that was never encrypted, the
        // original string is returned as it was.
        String decryptedValue = value;
        if (value != null) {
            if (!keyFile.exists()) {
                generateAndSaveKey();
            }
            if (secretKey == null) {
                loadKey();
            }
            try {
                Cipher cipher = Cipher.getInstance("AES");
                cipher.init(Cipher.DECRYPT_MODE, secretKey);
                byte[] dec = cipher.doFinal(Base64.decode(value, Base64.DEFAULT));
                decryptedValue = new String(dec, "UTF-8");
            } catch (Exception e) {
            }
        }
        return decryptedValue;
    }
}
