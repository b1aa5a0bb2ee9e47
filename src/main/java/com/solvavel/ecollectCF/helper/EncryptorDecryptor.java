/*
 * Encrypts and decrypts byte arrays with AES, using one static key derived from a fixed seed
 * string. Both methods create the key on first use if it is still null, so neither has to be
 * called first. Errors are logged and returned as null rather than thrown.
 */
package com.solvavel.ecollectCF.helper;

import android.annotation.SuppressLint;
import android.util.Log;

import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class EncryptorDecryptor {

    private static final String TAG="EncryptorDecryptor";
    private static final String ENCRYPTION_ERROR="Error occured while encryption";
    private static final String DECRIPTION_ERROR="Error occured while decryption";
    private static final String KEY_ERROR="Error occured while generating key";

    private static byte[] seedValue;
    private static SecretKeySpec secreteKey;

    //Encrypts the given bytes with AES
    @SuppressLint("TrulyRandom")
    public static byte[] encryptorMethod(byte[] plainText){
        // If key generation fails, the key stays null and the cipher init below throws. That is
        // caught, so the method returns null.
        if(secreteKey==null) {
            generateKey();
        }
        byte[] encryptedValue = null;
        try {
            //Getting instance for encryption Type and initializing
            Cipher encryptCipher= Cipher.getInstance("AES");
            // Plain "AES" with no mode or padding uses the provider's default transformation.
            // Decryption relies on the same default.
            encryptCipher.init(Cipher.ENCRYPT_MODE,secreteKey);
            //Returning the encrypted bytes
            return encryptCipher.doFinal(plainText);
        }
        catch (Exception e){
            Log.e(TAG,ENCRYPTION_ERROR);
        }
        return encryptedValue;
    }

    public static byte[] decryptorMethod(byte[] plainText){
        if(secreteKey==null) {
            generateKey();
        }
        try {
            //Getting instance for decryption Type and initializing
            Cipher decryptCipher=Cipher.getInstance("AES");
            decryptCipher.init(Cipher.DECRYPT_MODE,secreteKey);
            // The input must come from encryptorMethod under the same key; otherwise doFinal
            // throws and the method returns null.
            return decryptCipher.doFinal(plainText);
        }
        catch (Exception e){
            Log.e(TAG,DECRIPTION_ERROR,e);
        }
        return null;
    }

    @SuppressLint("TrulyRandom")
    private static void generateKey()
    {
        try {
            // The seed is encoded as UTF-8 bytes before hashing, so the derived key depends on
            // that encoding.
            seedValue = "<ENCRYPTION_SEED>".getBytes("UTF-8");
            // hash the seed value with SHA-1
            seedValue = MessageDigest.getInstance("SHA-1").digest(seedValue);
            // use only first 128 bit from the seed value.
            seedValue = Arrays.copyOf(seedValue, 128 / 8);
            // create SecretKeySpec using the encodedKey
            secreteKey = new SecretKeySpec(seedValue, "AES");
        }
        catch (Exception e)
        {
            // The key stays null after a failure, so the next encrypt or decrypt call tries to
            // generate it again.
            Log.e(TAG,KEY_ERROR);
        }
    }
}
