package com.dalleria.crypto;

import com.dalleria.ksw.RSKSWException;

import org.bouncycastle.cms.CMSAlgorithm;
import org.bouncycastle.cms.CMSEnvelopedDataGenerator;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.jcajce.JceCMSContentEncryptorBuilder;
import org.bouncycastle.cms.jcajce.JceKeyTransRecipientInfoGenerator;
import org.bouncycastle.crypto.DerivationFunction;
import org.bouncycastle.crypto.digests.SHA1Digest;
import org.bouncycastle.crypto.agreement.kdf.ConcatenationKDFGenerator;
import org.bouncycastle.crypto.generators.KDF1BytesGenerator;
import org.bouncycastle.crypto.generators.KDF2BytesGenerator;
import org.bouncycastle.crypto.params.KDFParameters;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.Provider;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

/**
 * Stand-in for the certificate library's native part (outside code). Hash, KDF, CMS envelope and chain
 * verification hand on to the JDK and BouncyCastle. The relay key derivation and the QR decryption are the
 * vendor's own: here a plain derivation from the hash of the number, and QR data that is not encrypted.
 */
public final class KSNative {
	private static final Provider BC = new BouncyCastleProvider();
	private static KSNative instance = null;
	private MessageDigest hash = null;

	public static synchronized KSNative getInstance() {
		if (instance == null) {
			instance = new KSNative();
		}
		return instance;
	}

	public String getVersion() {
		return "stand-in";
	}

	private static int kdf(DerivationFunction f, byte[] z, byte[] keydata, int keylen) {
		f.init(new KDFParameters(z, null));
		return f.generateBytes(keydata, 0, keylen);
	}

	public int afkdf1(byte[] z, byte[] keydata, int keylen) {
		return kdf(new KDF1BytesGenerator(new SHA1Digest()), z, keydata, keylen);
	}

	public int afkdf2(byte[] z, byte[] keydata, int keylen) {
		return kdf(new KDF2BytesGenerator(new SHA1Digest()), z, keydata, keylen);
	}

	public int afkdf3(byte[] z, byte[] keydata, int keylen) {
		return kdf(new ConcatenationKDFGenerator(new SHA1Digest()), z, keydata, keylen);
	}

	/** CMS EnvelopedData (SEED-CBC content key, RSA key transport to the certificate) into out. */
	public int cmsEnv(byte[] out, byte[] in, int inLen, byte[] cert, int certLen) {
		try {
			CMSEnvelopedDataGenerator gen = new CMSEnvelopedDataGenerator();
			gen.addRecipientInfoGenerator(new JceKeyTransRecipientInfoGenerator(toCertificate(cert, certLen)).setProvider(BC));
			byte[] in2 = new byte[inLen];
			System.arraycopy(in, 0, in2, 0, inLen);
			byte[] env = gen.generate(new CMSProcessableByteArray(in2),
					new JceCMSContentEncryptorBuilder(CMSAlgorithm.SEED_CBC).setProvider(BC).build()).getEncoded();
			if (env.length > out.length) {
				return RSKSWException.RSKSW_ERR_BUFFER_OVERFLOW;
			}
			System.arraycopy(env, 0, out, 0, env.length);
			return env.length;
		} catch (Exception e) {
			return RSKSWException.RSKSW_ERR_ENVELOPE_FAILED;
		}
	}

	/** 0 when cert is signed by the key of chain (a CA certificate) and both are within their validity. */
	public int KSVerifyChain(byte[] cert, int certLen, byte[] chain, int chainLen) {
		try {
			X509Certificate ca = toCertificate(chain, chainLen);
			X509Certificate c = toCertificate(cert, certLen);
			ca.checkValidity();
			c.checkValidity();
			c.verify(ca.getPublicKey());
			return 0;
		} catch (Exception e) {
			return RSKSWException.RSKSW_ERR_CHE_CHAINVERIFY_FAIL;
		}
	}

	private static X509Certificate toCertificate(byte[] der, int len) throws Exception {
		return (X509Certificate) CertificateFactory.getInstance("X.509")
				.generateCertificate(new ByteArrayInputStream(der, 0, len));
	}

	/** The relay keys of a 12-digit number: index/key (20), key (16) and IV (16) from SHA-1 of the number. */
	public int icrpcore(byte[] key, byte[] key2, byte[] iv, byte[] pin, int pinLen) {
		return derive("SHA-1", key, key2, iv, pin, pinLen);
	}

	/** As icrpcore, from SHA-256. */
	public int icrpcore2(byte[] key, byte[] key2, byte[] iv, byte[] pin, int pinLen) {
		return derive("SHA-256", key, key2, iv, pin, pinLen);
	}

	private static int derive(String alg, byte[] key, byte[] key2, byte[] iv, byte[] pin, int pinLen) {
		try {
			byte[][] outs = { key, key2, iv };
			for (int i = 0; i < outs.length; i++) {
				MessageDigest md = MessageDigest.getInstance(alg);
				md.update(pin, 0, pinLen);
				md.update((byte) i);
				System.arraycopy(md.digest(), 0, outs[i], 0, outs[i].length);
			}
			return 0;
		} catch (Exception e) {
			return RSKSWException.RSKSW_ERR_ICRP;
		}
	}

	/** QR data is not encrypted by this stand-in: it is copied into out. */
	public int qrdecrypt(byte[] out, byte[] in, int inLen, int securityLevel) {
		if (inLen > out.length) {
			return -1;
		}
		System.arraycopy(in, 0, out, 0, inLen);
		return inLen;
	}

	/** Streaming hash: SHA-256 (alg 3). */
	public int hash_init(int alg) {
		try {
			hash = MessageDigest.getInstance("SHA-256");
			return 0;
		} catch (Exception e) {
			return RSKSWException.RSKSW_ERR_EXECUTE_CRYPTO_FAILED;
		}
	}

	public int hash_update(byte[] data, int len) {
		if (hash == null) {
			return RSKSWException.RSKSW_ERR_INVALID_INPUT;
		}
		hash.update(data, 0, len);
		return 0;
	}

	public int hash_final(byte[] out) {
		if (hash == null) {
			return RSKSWException.RSKSW_ERR_INVALID_INPUT;
		}
		byte[] digest = hash.digest();
		System.arraycopy(digest, 0, out, 0, digest.length);
		hash = null;
		return digest.length;
	}
}
