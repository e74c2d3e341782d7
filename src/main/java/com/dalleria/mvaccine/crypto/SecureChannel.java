/*
 * Builds a hybrid-encrypted envelope and reads back replies. The constructor stores the public
 * key, either given directly or loaded through KeyFileReader from a name. encryptWithSessionKey
 * creates a fresh cipher key and IV in the fields, then prefixes them and the session key to the
 * data. decrypt reuses that same key and IV, so it only works after an encrypt call on the same
 * instance.
 */
package com.dalleria.mvaccine.crypto;

import java.io.IOException;

public final class SecureChannel{
	private byte[] cipherKey=null;
	private byte[] iv=null;
	
	public byte[] sessionKey;
	public byte[] publicKey=null;

	/**
	 * Decodes the input, decrypts it with the key and IV from the latest encrypt call, then strips
	 * trailing padding whose length is the value of the last byte.
	 */
	public byte[] decrypt(byte[] decode_bytes) throws CryptoException{
		
		
		byte[] buffer = Codec.decode(decode_bytes);	
		
		BlockCipher c = new BlockCipher();
		byte[] b = c.decrypt(buffer, iv, cipherKey);
		
		int pad = b[b.length - 1];
		
		// Padding longer than one 16-byte block means the plaintext is unusable. For example, 32
		// decrypted bytes ending in 4 return the first 28.
		if( pad > 16 ) {
			throw new CryptoException(StringPool.get(""));							
		}																		
		
		byte[] ret = new byte[b.length-pad];										
		
		System.arraycopy(b, 0, ret, 0, b.length-pad);
		
		return ret;
		
	}
	
	public SecureChannel(String publickey_name) throws IOException {
		publicKey = KeyFileReader.read(publickey_name);		
	}

	/**
	 * A null static_key means a random 20-byte session key is used; otherwise the caller's 20
	 * bytes are copied in. Each call replaces the cipher key and IV that decrypt depends on.
	 */
	public String encryptWithSessionKey(byte[] plain_bytes, byte[] static_key) throws IOException, CryptoException {
		
		if( plain_bytes == null ) {
			throw new CryptoException(MessageTable.get(""));
		}
		
		if( static_key != null ) {
			// The session key fills a fixed 20-byte slot in the header, so any other length is
			// rejected.
			if( static_key.length != 20 ) {
				throw new CryptoException(StringPool.get(""));
			}
		}		
		RandomBytes rb = new RandomBytes();
		cipherKey = rb.generate(16);
		
		iv = rb.generate(16);
		
		if( static_key == null ) {
			this.sessionKey = rb.generate(20);
		} else {
			this.sessionKey = new byte[static_key.length];

			System.arraycopy(static_key, 0, this.sessionKey, 0, static_key.length);
		}
		
		// layout: session key (20) | iv (16) | cipher key (16) | plain data
		byte[] plain_buffer = new byte[ plain_bytes.length + 52];
		
		System.arraycopy(this.sessionKey , 0 , plain_buffer , 0 , 20);
		System.arraycopy(iv              , 0 , plain_buffer , 20, 16);
		System.arraycopy(cipherKey       , 0 , plain_buffer , 36, 16);
		// For example, 10 plain bytes give a 62-byte buffer with the data starting at offset 52.
		System.arraycopy(plain_bytes     , 0 , plain_buffer , 52, plain_bytes.length);
				
		HybridEncryptor hybrid = new HybridEncryptor();

				
		// The whole buffer is encrypted for the stored public key, and the result comes back as a
		// string.
		return hybrid.encryptHybrid(plain_buffer, publicKey);
	}
		
	public SecureChannel(byte[] publicKey) throws IOException {
		this.publicKey = publicKey;
	}
	public String encrypt(byte[] plain_bytes) throws IOException, CryptoException{
		return encryptWithSessionKey(plain_bytes, null);
	}
}
