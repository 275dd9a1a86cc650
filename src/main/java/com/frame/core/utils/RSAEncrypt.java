/*
 * Encrypts a UTF-8 string with an RSA public key and returns the ciphertext as single-line Base64,
 * or an empty string when any step fails.
 */
package com.frame.core.utils;

import android.support.annotation.NonNull;
import android.util.Base64;

import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Encrypts with the backend's public key (the setting app.rsa.publicKey, else the embedded one)
 * using RSA/ECB/PKCS1Padding; PKCS#1 padding limits the
 * input to the modulus size minus 11 bytes.
 */
public class RSAEncrypt
{
    public static final String    CHARSET    = "UTF-8";

    public static final String    TAG        = "RSAEncrypt";

    public static String encrypt(@NonNull String source) {
        RSAPublicKey     publicKey;
        String       mi  = "";
        try {
            // 解码公钥
            byte[] publicKeyByte = Base64.decode(System.getProperty("app.rsa.publicKey", "MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAJXbe1/R/kpTzJPXFW+oj47w9aLY0DySaMwjZD5Y6XKt/nHtHnvtl2ueCFPuteEGlHZ/VyJrqhLBNxm6cO1Fcr0CAwEAAQ=="), Base64.DEFAULT );
            KeyFactory     keyFactory       = KeyFactory.getInstance( "RSA" );
            EncodedKeySpec pubKeySpec       = new X509EncodedKeySpec( publicKeyByte );
            publicKey       = (RSAPublicKey) keyFactory.generatePublic( pubKeySpec );
            Cipher cipher       = Cipher.getInstance( "RSA/ECB/PKCS1Padding");
            cipher.init( Cipher.ENCRYPT_MODE, publicKey );
            // Input longer than the padding limit makes doFinal throw, which also ends in the
            // empty result because the catch covers every exception.
            byte[] encryptByte = cipher.doFinal( source.getBytes( CHARSET ) );

            // Base64.DEFAULT wraps its output every 76 characters; removing the newlines keeps the
            // result on one line.
            mi = Base64.encodeToString( encryptByte,Base64.DEFAULT ).replace( "\n", "" );
        } catch( Exception e ) {
            mi = "";
        }
        return mi;
    }
}
