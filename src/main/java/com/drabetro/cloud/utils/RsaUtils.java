/*
 * Decrypts Base64 ciphertext with an RSA private key given as Base64 PKCS#8 text, using PKCS#1
 * v1.5 padding. decryptRsa loads the key and initialises the cipher. decryptData then splits the
 * ciphertext into 128-byte blocks, decrypts each one on its own and joins the plaintexts. The
 * bytes become a String in the platform default charset, and any failure is printed and yields
 * null.
 */
package com.drabetro.cloud.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;

public final class RsaUtils {
    private static String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    /**
     * str is the private key text and data is the ciphertext.
     */
    public static String decryptRsa(String str, String data) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            PrivateKey privateKey = loadPrivateKey(str);

            cipher.init(Cipher.DECRYPT_MODE, privateKey);

            // Malformed Base64 makes decode return null, and ByteArrayInputStream then throws
            // NullPointerException; the generic catch turns that into a null result.
            byte[] result = decryptData(cipher, Base64.decode(data));

            return new String(result);
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    private static byte[] decryptData(Cipher cipher, byte[] encryptedData) throws IllegalBlockSizeException, BadPaddingException, IOException {
        // 128 bytes is one RSA block for a 1024-bit key, so the ciphertext length should be a
        // multiple of the key size. For example, 256 bytes decrypt as two blocks.
        int MAX_ENCRYPT_BLOCK = 128;
        ByteArrayInputStream inputStream = new ByteArrayInputStream(encryptedData);
        ByteArrayOutputStream swapStream = new ByteArrayOutputStream();
        byte[] buf = new byte[MAX_ENCRYPT_BLOCK];

        int bufl;

        while ((bufl = inputStream.read(buf)) != -1) {
            byte[] block = null;
            // A full read reuses buf directly; a short tail is copied so doFinal sees exactly bufl
            // bytes.
            if (MAX_ENCRYPT_BLOCK == bufl) {
                block = buf;
            } else {
                block = new byte[bufl];
                for (int i = 0; i < bufl; i++) {
                    block[i] = buf[i];
                }
            }
            // doFinal resets the cipher to its initialised state, so the same instance decrypts
            // the next block.
            swapStream.write(cipher.doFinal(block));
        }
        return swapStream.toByteArray();
    }


    public static PrivateKey loadPrivateKey(String privateKey) throws Exception {
        // Malformed Base64 gives null here, and PKCS8EncodedKeySpec then throws
        // NullPointerException.
        byte[] buffer = Base64.decode(privateKey);

        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(buffer);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        return keyFactory.generatePrivate(keySpec);
    }
}
