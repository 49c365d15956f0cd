/*
 * Encrypts strings with DES in CBC mode with PKCS5 padding and returns lowercase hex, which
 * decrypt reverses. Both directions rebuild the key and IV from the same static key string, so
 * text decrypts only with identical key bytes. encrypt and decrypt print any failure and return an
 * empty string, while decryptHex lets exceptions propagate to its caller.
 */
package com.dalvario.jobcircle.util;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public final class DesCipher {
    /**
     * Serves as both key material and IV, so changing it makes earlier ciphertext unreadable.
     */
    private static String key = "KEY_HERE";

    public static String encrypt(String src) {
        String enc = "";
        try {

            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");

            // DESKeySpec takes the first 8 bytes and throws if there are fewer.
            DESKeySpec dks = new DESKeySpec(key.getBytes("UTF-8"));

            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey secretKey = keyFactory.generateSecret(dks);

            // iv 密钥向量，与解密时的iv相同
            IvParameterSpec param = new IvParameterSpec(key.getBytes("UTF-8"));

            cipher.init(Cipher.ENCRYPT_MODE, secretKey, param);

            // PKCS5 always adds padding: 5 input bytes become 8 output bytes (16 hex chars), and 8
            // bytes become 16 (32 hex chars).
            byte[] cipherText = cipher.doFinal(src.getBytes("UTF-8"));
            enc = toHex(cipherText);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return enc;
    }

    public static String decrypt(String src) {
        String dec = "";
        try {
            dec = decryptHex(src);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return dec;
    }

    public static String decryptHex(String hexStr) throws UnsupportedEncodingException,
            InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {

        // Two hex chars make one byte, and an odd trailing char is ignored.
        byte[] bs = new byte[hexStr.length() / 2];

        for (int i = 0; i < bs.length; i++) {
            int pos = i * 2;
            String str = hexStr.substring(pos, pos + 2);
            // For example, "ff" parses to 255 and the cast stores -1, which restores the byte that
            // toHex wrote.
            int value = Integer.parseInt(str, 16);
            bs[i] = (byte) value;
        }

        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");

        DESKeySpec dks = new DESKeySpec(key.getBytes("UTF-8"));

        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey key2 = keyFactory.generateSecret(dks);

        IvParameterSpec iv = new IvParameterSpec(key.getBytes("UTF-8"));

        cipher.init(Cipher.DECRYPT_MODE, key2, iv);

        byte[] decrypted = cipher.doFinal(bs);
        return new String(decrypted, "UTF-8");
    }

    private static String toHex(byte[] input) {
        StringBuffer m_sb = new StringBuffer();
        for (int i = 0; i < input.length; i++) {
            // Masking with 0xFF keeps a negative byte at two digits, so -1 becomes ff instead of
            // ffffffff, and 10 becomes a, padded to 0a.
            String temptStr = Integer.toHexString(input[i] & 0xFF);
            temptStr = temptStr.length() < 2 ? "0" + temptStr : temptStr;
            try {
                m_sb.append(temptStr);
            } catch (Exception e) {
            } catch (OutOfMemoryError oe) {

            }
        }
        return m_sb.toString();
    }
}
