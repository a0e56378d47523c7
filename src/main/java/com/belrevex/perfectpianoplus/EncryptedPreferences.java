package com.belrevex.perfectpianoplus;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stores string values in SharedPreferences, AES-CBC encrypted and Base64 encoded. When encrypted
 * is true, key names are also AES-ECB encrypted with the same key, so a given name always maps to
 * the same stored key.
 */
@SuppressLint("TrulyRandom")
public class EncryptedPreferences
{
    private final Cipher encryptCipher;

    private final Cipher decryptCipher;

    private final Cipher keyCipher;

    private final SharedPreferences preferences;

    private final boolean encrypted;

    /**
     * Constructor
     *
     * @param context
     * @param username name of the shared preferences file
     * @param password
     * @param encrypted <code>true</code> if the preference keys should be encrypted as well
     *                  @throws CryptoException on any issues with cryptography
     */
    @SuppressLint("TrulyRandom")
	public EncryptedPreferences( final Context context, final String username, final String password,
        final boolean encrypted) 
    {
        try 
        {
            // One cipher per direction, because a Cipher keeps a single mode after init.
            this.encryptCipher = Cipher.getInstance( "AES/CBC/PKCS5Padding" );
            this.decryptCipher = Cipher.getInstance( "AES/CBC/PKCS5Padding" );
            // ECB needs no IV and is deterministic, so encryptKey() returns the same string every
            // call, which contains() and the lookups depend on.
            this.keyCipher = Cipher.getInstance( "AES/ECB/PKCS5Padding" );
            initCiphers( password );
          
            // username only names the preferences file, and password only feeds the key.
            preferences = context.getSharedPreferences( username, Context.MODE_PRIVATE );
            this.encrypted = encrypted;
        } 
        catch (final GeneralSecurityException e) 
        {
            // Checked failures are wrapped in the unchecked CryptoException.
            throw new CryptoException( e );
        }
        catch (UnsupportedEncodingException e) 
        {
            throw new CryptoException( e );
        }
    }

    /**
     * init ciphers
     *
     * @param password
     * @throws UnsupportedEncodingException
     * @throws InvalidAlgorithmParameterException
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     */
    protected void initCiphers( final String password )
        throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException,
        NoSuchAlgorithmException
        {
        // Both CBC ciphers get the same key and IV, so decryptCipher reverses exactly what
        // encryptCipher produced.
        final IvParameterSpec ivParams = createIv();
        final SecretKeySpec key = createKey( password );

        encryptCipher.init( Cipher.ENCRYPT_MODE, key, ivParams );
        decryptCipher.init( Cipher.DECRYPT_MODE, key, ivParams );
        keyCipher.init( Cipher.ENCRYPT_MODE, key );
        }

    /**
     * create initialization vector
     *
     * @return vector
     */
    protected IvParameterSpec createIv()
    {
        // One cipher block taken from a fixed string.
        final byte[] iv = new byte[encryptCipher.getBlockSize()];
    
            // Copies the first block-size bytes (16 for AES) of the string's default-charset
            // bytes. The string must be at least that long, or arraycopy throws.
            System.arraycopy( "fldsjfodasjifudslfjdsaofshaufihadsf".getBytes(), 0, iv, 0,
                encryptCipher.getBlockSize() );
        return new IvParameterSpec( iv );
    }

    /**
     * create key
     *
     * @param password
     * @return key
     */
    protected SecretKeySpec createKey( final String password )
        throws UnsupportedEncodingException, NoSuchAlgorithmException
        {
        // SHA-256 yields 32 bytes, so the key length is always 256 bits whatever the password
        // length.
        final byte[] keyData = hashKey( password );
        final SecretKeySpec key = new SecretKeySpec( keyData, "AES/CBC/PKCS5Padding" );
        return key;
        }

    /**
     * hash key
     *
     * @param password
     * @return hash
     * @throws UnsupportedEncodingException
     * @throws NoSuchAlgorithmException
     */
    protected byte[] hashKey( final String password )
        throws UnsupportedEncodingException, NoSuchAlgorithmException
        {
        // Use the SHA-256 message digest algorithm from the standard Java library.
        final MessageDigest digester = MessageDigest.getInstance( "SHA-256" );
        digester.reset();

        // Generate the hash
        final byte[] hash = digester.digest( password.getBytes( "UTF-8" ) );
        return hash;
        }

    /**
     * putValue
     *
     * @param key
     * @param value
     */
    public void putValue( final String key, final String value )
        {
        // A null value deletes the entry, so getString() afterwards returns "0".
        if( value == null )
            {
            // Remove the key from the preferences.
            preferences.edit().remove( encryptKey( key ) ).commit();
            }
        else
            {
            storeEncrypted( encryptKey( key ), value );
            }
        }

    /**
     * get String
     *
     * @param key
     * @return string
     */
    public String getString( final String key )
        {
        // A missing key yields the string "0", never null. encryptKey() runs twice here and gives
        // the same result both times.
        return preferences.contains( encryptKey( key ) ) ? decryptText( preferences.getString( encryptKey( key ), "0" ) )
            : "0";
        }

    /**
     * get boolean
     *
     * @param key
     * @return boolean
     */
    public boolean getBoolean( final String key )
        {
        // A missing key yields false. Any decrypted text other than "true" (ignoring case) also
        // gives false.
        return preferences.contains( encryptKey( key ) ) ? Boolean.parseBoolean(
            decryptText( preferences.getString( encryptKey( key ), "false" ) ) ) : Boolean
            .parseBoolean( "false" );
        }

    /**
     * encrypt key
     *
     * @param key
     * @return key or encrypted key
     */
    private String encryptKey( final String key )
        {
        return encrypted ? encryptText( key, keyCipher ) : key;
        }

    /**
     * store encrypted
     *
     * @param key
     * @param value
     */
    private void storeEncrypted( final String key, final String value )
        {
        final String textData = encryptText( value, encryptCipher );
        // commit() writes synchronously, and its success flag is ignored.
        preferences.edit().putString( key, textData ).commit();
        }

    /**
     * encrypt text
     *
     * @param text
     * @param encryptCipher
     * @return encrypted text
     */
    @SuppressLint("NewApi")
    protected String encryptText( final String text, final Cipher encryptCipher )
        {
        final byte[] cipherBytes;
        try 
        {
            cipherBytes = doCipher( encryptCipher, text.getBytes( "UTF-8" ) );
        }
        catch( final UnsupportedEncodingException e )
        {
            throw new CryptoException( e );
        }
        return android.util.Base64.encodeToString( cipherBytes, android.util.Base64.NO_WRAP );
        }

    /**
     * decrypt text
     *
     * @param encryptedText
     * @return string
     */
    @SuppressLint("NewApi")
    protected String decryptText( final String encryptedText )
        {
        // Expects unwrapped Base64 as written by encryptText(). Altered or foreign data fails in
        // doCipher() as CryptoException.
        final byte[] cipherData = android.util.Base64.decode( encryptedText, android.util.Base64.NO_WRAP );
        final byte[] clearBytes = doCipher( decryptCipher, cipherData );
        try 
        {
            return new String( clearBytes, "UTF-8" );
        }
        catch( final UnsupportedEncodingException e ) 
        {
            throw new CryptoException( e );
        }
        }

    /**
     * do cipher
     *
     * @param cipher
     * @param data
     * @return data
     */
    private static byte[] doCipher( final Cipher cipher, final byte[] data )
        {
        try 
        {
            // doFinal() returns the cipher to its initialized state, which lets the same Cipher
            // objects serve every call.
            return cipher.doFinal( data );
        }
        catch( final Exception e )
        {
            throw new CryptoException( e );
        }
        }

    /**
     * Crypto Exception class
     */
    public static class CryptoException extends RuntimeException
    {
        /**
         * Unchecked, so callers of the get and put methods need no try blocks.
         */
        public CryptoException(final Throwable throwable) 
        {
            super( throwable );
        }
    }
}
