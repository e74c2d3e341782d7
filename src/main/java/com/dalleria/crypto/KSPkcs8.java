package com.dalleria.crypto;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.kisa.KISAObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.Attribute;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.asn1.pkcs.RSAPrivateKey;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.pkcs.PKCS8EncryptedPrivateKeyInfoBuilder;
import org.bouncycastle.pkcs.jcajce.JcePKCSPBEOutputEncryptorBuilder;

/**
 * KSPkcs8
 * 
 * <pre>
 * PKCS#8 EncryptedPrivateKeyInfo 생성 (PBES2: PBKDF2 + SEED-CBC). 개인키의 random 값은 PrivateKeyInfo 의 속성으로 보관한다.
 * </pre>
 */
public final class KSPkcs8 {
	/** The password for PBKDF2. BouncyCastle refuses an empty one; one zero byte is the same HMAC key (keys are zero-padded). */
	static char[] pbePassword(byte[] password) {
		return password.length == 0 ? new char[1] : new String(password).toCharArray();
	}

	/**
	 * @param privateKey PKCS#1 RSAPrivateKey
	 * @param password   비밀번호
	 * @param random     개인키 random 값 (없으면 null)
	 * @return EncryptedPrivateKeyInfo DER, 실패하면 길이 0
	 */
	public byte[] EncryptedPrivateKeyInfo(byte[] privateKey, byte[] password, byte[] random) {
		try {
			DERSet attributes = random == null ? null : new DERSet(new Attribute(
					ASN1ObjectIdentifier.getInstance(KSOid.oidVidRandom), new DERSet(new DERBitString(random))));
			PrivateKeyInfo info = new PrivateKeyInfo(new AlgorithmIdentifier(PKCSObjectIdentifiers.rsaEncryption, DERNull.INSTANCE),
					RSAPrivateKey.getInstance(privateKey), attributes);
			return new PKCS8EncryptedPrivateKeyInfoBuilder(info)
					.build(new JcePKCSPBEOutputEncryptorBuilder(KISAObjectIdentifiers.id_seedCBC).setProvider(KSCrypto.BC)
							.build(pbePassword(password)))
					.getEncoded();
		} catch (Exception e) {
			return new byte[0];
		}
	}
}
