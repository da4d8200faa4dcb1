/*
 * Encrypts a string with AES under a key derived from a password and returns uppercase hex, and
 * reverses that for decryption. Both directions turn the password into a 16-byte key through
 * deriveKey, so the same password always yields the same key. The hex helpers convert between the
 * cipher bytes and the stored text.
 */
package com.solnovel.app.utils;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {
    /**
     * Password and plaintext are turned into bytes with the platform default charset, so text
     * encrypted here decrypts to the same string only where decrypt runs with the same charset.
     */
    public static String encrypt(String psw, String orig) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return bytesToHex(encryptBytes(deriveKey(psw.getBytes()), orig.getBytes()));
    }

    public static String decrypt(String psw, String encryptedHex) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Input must be hex produced by encrypt with the same password; a wrong key or damaged hex
        // usually fails in doFinal with BadPaddingException or IllegalBlockSizeException.
        return new String(decryptBytes(deriveKey(psw.getBytes()), hexToBytes(encryptedHex)));
    }

    private static byte[] deriveKey(byte[] seed) throws NoSuchAlgorithmException, NoSuchProviderException {
        // the 128-bit key that KeyGenerator took from the "Crypto" provider's SHA1PRNG seeded with
        // seed; newer platforms lack that provider, and stored passwords need the same key
        return InsecureSHA1PRNGKeyDerivator.deriveInsecureKey(seed, 16);
    }

    private static byte[] encryptBytes(byte[] aesKey, byte[] message) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey, "AES"));
        return cipher.doFinal(message);
    }

    private static byte[] decryptBytes(byte[] aesKey, byte[] message) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, "AES"));
        return cipher.doFinal(message);
    }

    private static final String HEXTAB = "0123456789ABCDEF";

    public static byte[] hexToBytes(String hex) {
        // Two hex digits make one byte, so a trailing odd digit is ignored. For example "0AFF"
        // gives {10, -1}, because Integer.valueOf("FF", 16) is 255 and byteValue keeps only the
        // low eight bits. Non-hex characters throw NumberFormatException.
        byte[] result = new byte[hex.length() / 2];
        for (int i = 0; i < result.length; ++i)
            result[i] = Integer.valueOf(hex.substring(i * 2, i * 2 + 2), 16).byteValue();
        return result;
    }

    public static String bytesToHex(byte[] buf) {
        if (buf != null) {
            StringBuffer result = new StringBuffer(2 * buf.length);
            for (int i = 0; i < buf.length; i++) {
                appendHex(result, buf[i]);
            }
            return result.toString();
        } else {
            // A null array yields an empty string rather than an exception.
            return "";
        }
    }

    private static void appendHex(StringBuffer result, byte b) {
        // The right shift sign-extends negative bytes, so both nibbles are masked with 0x0f. For
        // -1 (0xFF) both masks give 15, and the output is "FF".
        result.append(HEXTAB.charAt((b >> 4) & 0x0f)).append(HEXTAB.charAt(b & 0x0f));
    }
}
