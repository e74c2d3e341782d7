/*
 * Opens a password-encrypted PKCS#8 private key with BouncyCastle and returns either the bare
 * PKCS#1 key or the random value stored among its attributes. Both public methods decrypt afresh
 * through one private step. That step maps null input to RSKSW_ERR_INVALID_INPUT and every
 * decryption or parse failure to RSKSW_ERR_INVALID_PASSWORD. It turns the password bytes into
 * characters through KSPkcs8.pbePassword, the same conversion KSPkcs8 applies when encrypting, so
 * an empty password opens what was sealed with an empty one.
 */
package com.dalleria.crypto;

import com.dalleria.ksw.RSKSWException;

import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.pkcs.Attribute;
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.pkcs.PKCS8EncryptedPrivateKeyInfo;
import org.bouncycastle.pkcs.jcajce.JcePKCSPBEInputDecryptorProviderBuilder;

/**
 * KSPkcs8Util
 * 
 * <pre>
 * 비밀번호로 암호화된 PKCS#8 개인키의 복호화.
 * </pre>
 */
public final class KSPkcs8Util {
	private PrivateKeyInfo decrypt(byte[] encryptedKey, byte[] password) throws RSKSWException {
		if (encryptedKey == null || password == null) {
			throw new RSKSWException(RSKSWException.RSKSW_ERR_INVALID_INPUT);
		}
		try {
			return new PKCS8EncryptedPrivateKeyInfo(encryptedKey).decryptPrivateKeyInfo(
					new JcePKCSPBEInputDecryptorProviderBuilder().setProvider(KSCrypto.BC).build(KSPkcs8.pbePassword(password)));
		} catch (Exception e) {
			throw new RSKSWException(RSKSWException.RSKSW_ERR_INVALID_PASSWORD);
		}
	}

	/** @return PKCS#1 RSAPrivateKey; RSKSW_ERR_INVALID_PASSWORD for a wrong password */
	public byte[] getDecryptedPrivateKey(byte[] encryptedKey, byte[] password) throws RSKSWException {
		try {
			// Only parsing or re-encoding the inner key can raise IOException here, because
			// decryption errors have already become RSKSW_ERR_INVALID_PASSWORD.
			return decrypt(encryptedKey, password).parsePrivateKey().toASN1Primitive().getEncoded(ASN1Encoding.DER);
		} catch (java.io.IOException e) {
			throw new RSKSWException(RSKSWException.RSKSW_ERR_INVALID_KEY);
		}
	}

	/** @return the private key's random value, null when it holds none */
	public byte[] getRandom(byte[] encryptedKey, byte[] password) throws RSKSWException {
		PrivateKeyInfo info = decrypt(encryptedKey, password);
		// A key with no attribute set, or none of type oidVidRandom, yields null rather than an
		// error.
		if (info.getAttributes() != null) {
			ASN1ObjectIdentifier randomOid = ASN1ObjectIdentifier.getInstance(KSOid.oidVidRandom);
			for (int i = 0; i < info.getAttributes().size(); i++) {
				Attribute attribute = Attribute.getInstance(info.getAttributes().getObjectAt(i));
				if (randomOid.equals(attribute.getAttrType())) {
					// Takes the first value of the first matching attribute, read as the BIT
					// STRING that KSPkcs8 writes there.
					return DERBitString.getInstance(attribute.getAttrValues().getObjectAt(0)).getOctets();
				}
			}
		}
		return null;
	}
}
