/*
 * Encrypts a UTF-8 message with AES-256 under a key derived from a password, and returns the
 * result as one line of Base64 text.
 */
package vellavio.android.com.depends.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-256 加密：密钥为密码的 SHA-256，CBC 模式，全零 IV，PKCS5/PKCS7 填充，结果 Base64 (NO_WRAP)
 */
public class AESCrypt {
    private static final String CIPHER = "AES/CBC/PKCS5Padding";
    private static final byte[] IV = new byte[16];

    public static String encrypt(String password, String message) throws GeneralSecurityException {
        // SHA-256 always yields 32 bytes, which makes the key AES-256 whatever the password's
        // length.
        byte[] key = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance(CIPHER);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(IV));
        byte[] cipherText = cipher.doFinal(message.getBytes(StandardCharsets.UTF_8));
        // NO_WRAP keeps the Base64 output free of line breaks.
        return Base64.encodeToString(cipherText, Base64.NO_WRAP);
    }
}
