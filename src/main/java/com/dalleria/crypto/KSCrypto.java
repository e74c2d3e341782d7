/*
 * Key and cipher helpers built on the JCA and BouncyCastle: RSA key pair generation, RSA
 * encryption under a PKCS#1 public key, random bytes, and ARIA-CBC over block-aligned data. Keys
 * cross this API as bare PKCS#1 structures, and toPublicKey and toPrivateKey wrap them in the
 * X.509 and PKCS#8 envelopes that KeyFactory expects, tagged rsaEncryption. generateKeyPairRSA
 * leaves its result in two static fields, so callers read pubkeySeq and prikeySeq after it
 * returns, and the next call overwrites them. Each failure surfaces as an RSKSWException carrying
 * a code for its step.
 */
package com.dalleria.crypto;

import com.dalleria.ksw.RSKSWException;

import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.engines.ARIAEngine;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * KSCrypto
 * 
 * <pre>
 * RSA 키 생성/암호화, 난수, 대칭키 암복호화 함수. RSA 키는 PKCS#1 (RSAPublicKey, RSAPrivateKey) DER 로 주고받는다.
 * </pre>
 */
public final class KSCrypto {
	/**
	 * A single provider instance that other classes in this package hand to BouncyCastle builders,
	 * such as the verifier in KSCmp and the PBE builders in KSPkcs8.
	 */
	static final Provider BC = new BouncyCastleProvider();
	private static final AlgorithmIdentifier RSA = new AlgorithmIdentifier(PKCSObjectIdentifiers.rsaEncryption, DERNull.INSTANCE);

	/** PKCS#1 RSAPublicKey of the last generateKeyPairRSA */
	public static byte[] pubkeySeq = null;
	/** PKCS#1 RSAPrivateKey of the last generateKeyPairRSA */
	public static byte[] prikeySeq = null;

	public static void generateKeyPairRSA(int bits) throws RSKSWException {
		try {
			KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
			gen.initialize(bits);
			KeyPair pair = gen.generateKeyPair();
			// Strips the SubjectPublicKeyInfo wrapper, since the octets of its BIT STRING are the
			// PKCS#1 RSAPublicKey.
			pubkeySeq = SubjectPublicKeyInfo.getInstance(pair.getPublic().getEncoded()).getPublicKeyData().getOctets();
			// Unwraps PKCS#8 PrivateKeyInfo to the inner RSAPrivateKey and encodes that structure
			// on its own.
			prikeySeq = PrivateKeyInfo.getInstance(pair.getPrivate().getEncoded()).parsePrivateKey().toASN1Primitive().getEncoded();
		} catch (Exception e) {
			throw new RSKSWException(RSKSWException.RSKSW_ERR_CMP_KEYGENERATE_FAIL);
		}
	}

	static PublicKey toPublicKey(byte[] pkcs1) throws RSKSWException {
		try {
			// Rebuilds a SubjectPublicKeyInfo around the PKCS#1 bytes so X509EncodedKeySpec can
			// parse them, and any parse error becomes RSKSW_ERR_PKCS1_WRONG_KEY_TYPE.
			return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(new SubjectPublicKeyInfo(RSA, pkcs1).getEncoded()));
		} catch (Exception e) {
			throw new RSKSWException(RSKSWException.RSKSW_ERR_PKCS1_WRONG_KEY_TYPE);
		}
	}

	static PrivateKey toPrivateKey(byte[] pkcs1) throws RSKSWException {
		try {
			// Parses the PKCS#1 bytes and wraps them in a PrivateKeyInfo so PKCS8EncodedKeySpec
			// accepts them.
			return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(new PrivateKeyInfo(RSA, org.bouncycastle.asn1.pkcs.RSAPrivateKey.getInstance(pkcs1)).getEncoded()));
		} catch (Exception e) {
			throw new RSKSWException(RSKSWException.RSKSW_ERR_INVALID_KEY);
		}
	}

	/**
	 * RSA 공개키 암호화.
	 * @param mode 1: RSAES-PKCS1-v1_5, 그 외: RSAES-OAEP (SHA-1)
	 */
	public static byte[] encode(byte[] data, byte[] publicKey, int mode) throws RSKSWException {
		PublicKey key = toPublicKey(publicKey);
		try {
			// Only mode 1 selects PKCS#1 v1.5, and any other value, such as 0 or 2, selects OAEP
			// with SHA-1.
			Cipher c = Cipher.getInstance(mode == 1 ? "RSA/ECB/PKCS1Padding" : "RSA/ECB/OAEPWithSHA-1AndMGF1Padding");
			c.init(Cipher.ENCRYPT_MODE, key);
			return c.doFinal(data);
		} catch (Exception e) {
			throw new RSKSWException(RSKSWException.RSKSW_ERR_ENVELOPE_FAILED);
		}
	}

	public static byte[] generateRandom(int length) throws RSKSWException {
		return new KSRand().getRand(length);
	}

	/**
	 * ARIA CBC, no padding (the caller aligns the data to the block).
	 * @param alg 4: ARIA
	 * @param mode 2: CBC
	 * @param padding 1: none
	 */
	public static byte[] symEncrypt(byte[] data, byte[] iv, byte[] key, int alg, int mode, int padding) throws RSKSWException {
		return aria(true, data, iv, key);
	}

	public static byte[] symDecrypt(byte[] data, byte[] iv, byte[] key, int alg, int mode, int padding) throws RSKSWException {
		return aria(false, data, iv, key);
	}

	/**
	 * Only the ARIA engine and CBC chaining act here, and the alg, mode and padding arguments of
	 * the public methods do not reach it. The loop steps one 16-byte block at a time, so 40 bytes
	 * of data give blocks at offsets 0, 16 and 32, and the last is short; BouncyCastle then
	 * throws, which is reported as RSKSW_ERR_SYM.
	 */
	private static byte[] aria(boolean encrypt, byte[] data, byte[] iv, byte[] key) throws RSKSWException {
		try {
			BlockCipher c = CBCBlockCipher.newInstance(new ARIAEngine());
			c.init(encrypt, new ParametersWithIV(new KeyParameter(key), iv));
			byte[] out = new byte[data.length];
			for (int i = 0; i < data.length; i += c.getBlockSize()) {
				c.processBlock(data, i, out, i);
			}
			return out;
		} catch (Exception e) {
			throw new RSKSWException(RSKSWException.RSKSW_ERR_SYM);
		}
	}
}
