/*
 * Encrypts a string with an AES key derived from a passphrase or PIN and a salt, then stores the
 * Base64 ciphertext in the JNICore preference store under a key built from the passphrase. decrypt
 * reads that entry back and reverses the steps. Both directions go through generateKey and
 * getCipher, so a value can only be recovered with the same passphrase, salt and transformation.
 * Failures inside encrypt and decrypt are logged and never thrown: encrypt then stores nothing and
 * decrypt returns null.
 */
package com.elvavia.adeliverycore;

import android.util.Base64;
import android.util.Log;

import com.elvavia.adeliverycore.exceptions.CryptExceptions;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class Crypt {


    /**
     * Prefix of the preference key. The passphrase itself is appended, so a different PIN looks up
     * a different entry and decrypt returns null for it.
     */
    private static final String PREF_KEY = "KEY_";

    /**
     * private constructor for Utils class
     */
    private Crypt(){
        // nothing to do
    }

    private static String algoCrypt = "AES/CBC/PKCS5Padding";


    /**
     * Encrypt a message and store it in the preferences
     *
     * @param passphraseOrPin passphrase used to derive the key
     * @param salt salt for the key derivation
     * @param toCrypt message to crypt
     */
    public static void encrypt(String passphraseOrPin, String salt, String toCrypt) {
        try {

            // A null passphrase or salt throws here, which the catch below only logs.
            SecretKey key = generateKey(passphraseOrPin.toCharArray(), salt.getBytes());
            Cipher pbeCipher = getCipher(algoCrypt, Cipher.ENCRYPT_MODE, key);

            String encodedString = Base64.encodeToString(pbeCipher.doFinal(toCrypt.getBytes("UTF-8")), Base64.DEFAULT);

            JNICore.INSTANCE.saveValueIntoPreferenceManager(PREF_KEY +  passphraseOrPin , encodedString);

        } catch (Exception e) {
            Log.e(Crypt.class.getName(), "Encrypt Exception", e);
        }
    }

    protected static Cipher getCipher(String algoCrypt, int mode, SecretKey key) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidAlgorithmParameterException, InvalidKeyException {
        Cipher cipher = Cipher.getInstance(algoCrypt);
        // The IV is a new byte array the length of the cipher block (16 bytes for AES), built the
        // same way in both modes, so only the ciphertext has to be stored.
        cipher.init(
                mode,
                key,
                new IvParameterSpec(new byte[cipher.getBlockSize()])
        );
        return cipher;
    }


    /**
     * Decrypt the message stored in the preferences
     *
     * @param pinFile passphrase used to derive the key
     * @param salt salt for the key derivation
     * @return the decrypted message, or null if none is stored or decryption failed
     */
    public static String decrypt(String pinFile, String salt) {
        try {
            SecretKey key = generateKey(pinFile.toCharArray(), salt.getBytes());

            String passInPref = JNICore.INSTANCE.getValueIntoPreferenceManager(PREF_KEY + pinFile);


            if (passInPref != null) {
                byte decstr[] = Base64.decode(passInPref, Base64.DEFAULT);
                Cipher cipher = getCipher(algoCrypt, Cipher.DECRYPT_MODE, key);


                // With a wrong passphrase or salt, this usually fails the padding check and
                // throws, which the catch turns into a null result.
                byte[] decodedBytes = cipher.doFinal(decstr);
                // Decoded with the platform default charset, which is UTF-8 on Android and so
                // matches the encoding used in encrypt.
                return new String(decodedBytes);
            }
        } catch (Exception e) {
            Log.e(Crypt.class.getName(), "Decrypt Exception", e);
        }
        return null;
    }



    public static SecretKey generateKey(char[] passphraseOrPin, byte[] salt) throws CryptExceptions {
        // Number of PBKDF2 hardening rounds to use.
        final int iterations = 1000;

        // Generate a 256-bit key
        final int keySize = 256;

        SecretKey key = null;
        try {
            SecretKeyFactory pbkdf2 = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");

            KeySpec ks = new PBEKeySpec(passphraseOrPin, salt, iterations, keySize);

            key = pbkdf2.generateSecret(ks);
        } catch (NoSuchAlgorithmException e) {
            Log.e(Crypt.class.getName(), "Generate Key NoSuchAlgorithmException", e);
            throw new CryptExceptions("Crypt generateKey error");
        } catch (InvalidKeySpecException e) {
            Log.e(Crypt.class.getName(), "Generate Key InvalidKeySpecException", e);
            throw new CryptExceptions("Crypt generateKey error");
        }

        // PBKDF2 yields 256 bits, that is 32 bytes. Rewrapping them as an AES SecretKeySpec gives
        // a key the AES cipher accepts. Both lookup failures above become the same
        // CryptExceptions, with the cause only in the log.
        return new SecretKeySpec(key.getEncoded(), "AES");
    }

}
