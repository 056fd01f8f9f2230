/*
 * Encrypts and decrypts strings with AES keyed by a request id, and manages a device id.
 * Ciphertext is Base64 text, and the key is the request id cut or padded to 16 characters. Cipher
 * failures are logged to Crashlytics instead of thrown. A random device id persists in a file on
 * external storage. updateDeviceIdSd reads it back into sDeviceId and shared preferences, or
 * creates and writes one when the file is empty or unreadable. getDeviceId instead hashes
 * FeatureUtils' device id into a UUID and does not use sDeviceId.
 */
package com.pribedor.android.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.util.Base64;

import com.crashlytics.android.Crashlytics;
import com.pribedor.android.App;
import com.pribedor.android.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.Key;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class SecurityTool {
    public static final String TRANSFORMATION_MODE_1 = "AES/ECB/ZeroBytePadding";
    public static final String TRANSFORMATION_MODE_2 = "AES/ECB/PKCS7Padding";

    /**
     * Uses TRANSFORMATION_MODE_2; the UTF-8 bytes of the text are encrypted and the result is
     * Base64-encoded with default flags.
     */
    private static String encrypt(String Data, Key k) throws Exception {
        Cipher c = Cipher.getInstance(TRANSFORMATION_MODE_2);
        c.init(Cipher.ENCRYPT_MODE, k);
        byte[] encVal = c.doFinal(Data.getBytes("UTF-8"));
        String encryptedValue = Base64.encodeToString(encVal, Base64.DEFAULT);
        return encryptedValue;
    }

    /**
     * Reverses encrypt: Base64-decodes, then decrypts with the same transformation; the bytes are
     * turned back into a String with the platform charset.
     */
    private static String decrypt(String encryptedData, Key k) throws Exception {
        Cipher c = Cipher.getInstance(TRANSFORMATION_MODE_2);
        c.init(Cipher.DECRYPT_MODE, k);
        byte[] decordedValue = Base64.decode(encryptedData, Base64.DEFAULT);
        byte[] decValue = c.doFinal(decordedValue);
        String decryptedValue = new String(decValue);
        return decryptedValue;
    }

    /**
     * Builds a 16-character key string: longer ids keep their first 16 characters, and shorter
     * ones are followed by "x" up to 16. For example, "abc" becomes "abc" plus 13 "x" characters.
     * The key bytes are that string's UTF-8 encoding, so they are 16 bytes only when the
     * characters are ASCII.
     */
    private static Key getKet(String requestId) {
        String correctRequestId = "";
        if (requestId.length() >= 16) {
            correctRequestId = requestId.substring(0, 16);
        } else {
            for (int i = 0; i < 16 - requestId.length(); i++) {
                if (i == 0) {
                    correctRequestId = correctRequestId + requestId;
                }
                correctRequestId = correctRequestId + "x";
            }
        }
        Key k = null;
        try {
            k = new SecretKeySpec(correctRequestId.getBytes("UTF-8"), "AES");
        } catch (UnsupportedEncodingException e) {
            Crashlytics.logException(e);
            e.printStackTrace();
        }
        if (k == null) {
            byte[] encoded = new byte[0];
            k = new SecretKeySpec(encoded, "AES");
        }
        return k;
    }

    /**
     * If encryption throws, the input is returned unencrypted; a null input comes back as the
     * string "null" because of the concatenation.
     */
    public static String encryptData(String data, String request_id) {

        String dataEncrypted = "" + data;
        try {
            dataEncrypted = encrypt(data, getKet(request_id));
        } catch (Exception e) {
            Crashlytics.logException(e);
            e.printStackTrace();
        }
        return dataEncrypted;
    }

    /**
     * Any failure, including bad Base64 or the wrong key, yields an empty string rather than null.
     */
    public static String decryptData(String enryptedData, String request_id) {
        String dataDecrypted = null;
        try {
            dataDecrypted = decrypt(enryptedData, getKet(request_id));
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
        if (dataDecrypted == null)
            dataDecrypted = "";
        return dataDecrypted;
    }

    public static String sDeviceId;

    @Nullable
    public static synchronized String getDeviceId() {
        String deviceId = FeatureUtils.getDeviceId(App.getContext());

        String uuId = null;
        try {
            uuId = UUID.nameUUIDFromBytes(deviceId.getBytes("utf8")).toString();
        } catch (UnsupportedEncodingException e) {
            Crashlytics.logException(e);
            e.printStackTrace();
        }
        return uuId;
    }

    private static void putDeviceIdPrefs(Context context, String bufferDeviceID) {
        SharedPreferences mPrefs = context.getSharedPreferences(
                context.getString(R.string.persistent_app_name),
                Context.MODE_PRIVATE);
        mPrefs.edit().putString("device_id", bufferDeviceID).apply();
    }

    /**
     * Reads the id file line by line and keeps the trimmed last line. Any exception, such as a
     * missing file, returns null.
     */
    private static String getDeviceIdFromSd() {
        String deviceId = null;

        try {
            BufferedReader br;
            File dataDir = Environment.getExternalStorageDirectory();
            if (dataDir == null || !dataDir.exists())
                dataDir.mkdir();
            File deviceIdFile = new File(dataDir, ".tiKeys");
            br = new BufferedReader(new FileReader(deviceIdFile));
            String line;
            while ((line = br.readLine()) != null) {
                deviceId = line.trim();
            }
            br.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceId;
    }

    /**
     * When no id is passed, falls back to sDeviceId, creating a random UUID once if that is empty.
     * The file is overwritten with the id, write errors are only printed, and the id is returned
     * either way.
     */
    public static String putDeviceIdSd(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            if (TextUtils.isEmpty(sDeviceId)) {
                sDeviceId = getRequestId();
            }
            deviceId = sDeviceId;
        }
        File dataDir = Environment.getExternalStorageDirectory();
        if (dataDir == null || !dataDir.exists()) {
            dataDir.mkdir();
        }
        File deviceIdFile = new File(dataDir, ".tiKeys");
        try {
            deviceIdFile.createNewFile();
            FileWriter writer = new FileWriter(deviceIdFile);
            writer.write(deviceId);
            writer.flush();
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return deviceId;
    }

    public static String getRequestId() {
        return UUID.randomUUID().toString();
    }

    /**
     * Call this before relying on sDeviceId. An id found on external storage is cached in memory
     * and saved to preferences; otherwise a new id is generated and written to the file, and
     * preferences stay untouched on that path.
     */
    public static void updateDeviceIdSd(Context ctx) {
        String deviceIdFromSd = getDeviceIdFromSd();
        if (TextUtils.isEmpty(deviceIdFromSd)) {
            putDeviceIdSd(null);/** generate new id and save to sd*/
        } else {
            sDeviceId = deviceIdFromSd;
            putDeviceIdPrefs(ctx, sDeviceId);
        }
    }
}
