/*
 * Encrypts and decrypts request text with a key derived from a string; encrypt returns raw bytes
 * that encode turns into Base64, and decrypt takes that Base64 text back.
 */
package com.quasarix.otoreport.library;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The request cipher: AES-128-CBC with PKCS#5 padding and a random IV in front of the cipher
 * text. The AES key is the first 16 bytes of SHA-256 over the given key text, so "" and the
 * registration id give two different keys. The wire form is Base64.
 */
public class CipherHelper {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;
    /**
     * One shared generator gives each message a fresh IV, so equal texts encrypt to different
     * bytes.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    public byte[] encrypt(String text, String key) throws GeneralSecurityException {
        byte[] iv = new byte[IV_LENGTH];
        RANDOM.nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, keyFor(key), new IvParameterSpec(iv));
        // Padding fills whole 16-byte blocks: 20 bytes of UTF-8 become 32, so the result is 16 +
        // 32 = 48 bytes, or 64 Base64 characters; a text of exactly 16 bytes gains a full padding
        // block.
        byte[] body = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        byte[] out = Arrays.copyOf(iv, IV_LENGTH + body.length);
        System.arraycopy(body, 0, out, IV_LENGTH, body.length);
        return out;
    }

    public byte[] decrypt(String encoded, String key) throws GeneralSecurityException {
        byte[] data;
        try {
            data = Base64.getDecoder().decode(encoded);
        } catch (IllegalArgumentException e) {
            throw new GeneralSecurityException("not Base64", e);
        }
        // Data no longer than the IV holds no cipher text, so it is refused before decryption.
        if (data.length <= IV_LENGTH) {
            throw new GeneralSecurityException("too short");
        }
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, keyFor(key), new IvParameterSpec(data, 0, IV_LENGTH));
        return cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
    }

    public static String encode(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }

    private static SecretKeySpec keyFor(String key) throws GeneralSecurityException {
        byte[] hash = MessageDigest.getInstance("SHA-256")
                .digest((key == null ? "" : key).getBytes(StandardCharsets.UTF_8));
        // Only bytes 0 to 15 of the 32-byte hash are used, giving a 128-bit key; a null key text
        // counts as empty.
        return new SecretKeySpec(hash, 0, 16, "AES");
    }
}
