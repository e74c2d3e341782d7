/*
 * Produces RSA PKCS#1 v1.5 signatures and wraps them in CMS SignedData. The hash follows the
 * certificate's signature algorithm: a name starting with SHA256 gives alg 32 and SHA-256, and any
 * other name gives 20 and SHA-1. Signing with a stored certificate first decrypts its key with the
 * password through KSPkcs8Util, then hashes, wraps the hash in a DigestInfo and signs it. CMS
 * signatures sign the DER of the authenticated attributes, and cmsSignAll rebuilds those same
 * attributes so the SignerInfo carries exactly what was signed.
 */
package com.dalleria.crypto;

import com.dalleria.ksw.RSKSWCertificate;
import com.dalleria.ksw.RSKSWException;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.ASN1UTCTime;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.cms.Attribute;
import org.bouncycastle.asn1.cms.CMSAttributes;
import org.bouncycastle.asn1.cms.CMSObjectIdentifiers;
import org.bouncycastle.asn1.cms.ContentInfo;
import org.bouncycastle.asn1.cms.IssuerAndSerialNumber;
import org.bouncycastle.asn1.cms.SignedData;
import org.bouncycastle.asn1.cms.SignerIdentifier;
import org.bouncycastle.asn1.cms.SignerInfo;
import org.bouncycastle.asn1.oiw.OIWObjectIdentifiers;
import org.bouncycastle.asn1.nist.NISTObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.Certificate;
import org.bouncycastle.asn1.x509.DigestInfo;

import java.security.MessageDigest;
import java.security.Signature;

/**
 * KSSign
 * 
 * <pre>
 * RSA 전자서명 (PKCS#1 v1.5) 과 CMS SignedData. alg 는 해시 길이: 20 은 SHA-1, 32 는 SHA-256.
 * </pre>
 */
public final class KSSign {

	public static int getSignAlg(byte[] certData) throws RSKSWException {
		// Any algorithm name not starting with SHA256 falls back to 20, that is SHA-1.
		return new KSX509Util(certData).getSignatureAlgorithm().startsWith("SHA256") ? 32 : 20;
	}

	private static AlgorithmIdentifier digestAlgorithm(int alg) {
		// The value 32 selects SHA-256, and every other value, 20 included, selects SHA-1, each
		// with NULL parameters.
		return alg == 32 ? new AlgorithmIdentifier(NISTObjectIdentifiers.id_sha256, DERNull.INSTANCE)
				: new AlgorithmIdentifier(OIWObjectIdentifiers.idSHA1, DERNull.INSTANCE);
	}

	private static byte[] digest(byte[] data, int alg) {
		try {
			return MessageDigest.getInstance(alg == 32 ? "SHA-256" : "SHA-1").digest(data);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** PKCS#1 v1.5 signature of a hash that the caller made. */
	public static byte[] briefSign_withHash(byte[] priKey, byte[] hash, int alg) throws RSKSWException {
		try {
			// NONEwithRSA pads and signs the bytes exactly as given, so the DigestInfo (hash OID
			// plus hash) is built here to give a standard PKCS#1 v1.5 signature.
			Signature signature = Signature.getInstance("NONEwithRSA");
			signature.initSign(KSCrypto.toPrivateKey(priKey));
			signature.update(new DigestInfo(digestAlgorithm(alg), hash).getEncoded(ASN1Encoding.DER));
			return signature.sign();
		} catch (RSKSWException e) {
			throw e;
		} catch (Exception e) {
			throw new RSKSWException(RSKSWException.RSKSW_ERR_SIGN_FAILED);
		}
	}

	/** PKCS#1 v1.5 signature of data. */
	public static byte[] briefSign(byte[] priKey, byte[] data, int alg) throws RSKSWException {
		return briefSign_withHash(priKey, digest(data, alg), alg);
	}

	/** PKCS#1 v1.5 signature of data with the certificate's key, opened by the password. */
	public static byte[] briefSign(RSKSWCertificate cert, byte[] data, byte[] password) throws RSKSWException {
		// A wrong password stops here with RSKSW_ERR_INVALID_PASSWORD, before any hashing.
		byte[] priKey = new KSPkcs8Util().getDecryptedPrivateKey(cert.getKeyData(), password);
		return briefSign(priKey, data, getSignAlg(cert.getCertData()));
	}

	public static byte[] koscomBriefSign(RSKSWCertificate cert, byte[] data, byte[] password) throws RSKSWException {
		return briefSign(cert, data, password);
	}

	/** CMS SignedData with the data inside, signed over authenticated attributes. */
	public static byte[] koscomSign(RSKSWCertificate cert, byte[] data, byte[] password) throws RSKSWException {
		// Attached form with no signing time, so the data is copied into the encapsulated content.
		return cmsSign(cert, password, null, data, true);
	}

	/** CMS SignedData without the data. */
	public static byte[] cmsSignDetached(RSKSWCertificate cert, byte[] password, byte[] signingTime, byte[] data) throws RSKSWException {
		return cmsSign(cert, password, signingTime, data, false);
	}

	/**
	 * CMS SignedData of data with the certificate's key, signed over its authenticated attributes.
	 * @param signingTime UTCTime (YYMMDDhhmmssZ); none when empty
	 */
	public static byte[] cmsSign(RSKSWCertificate cert, byte[] password, byte[] signingTime, byte[] data, boolean attached) throws RSKSWException {
		byte[] priKey = new KSPkcs8Util().getDecryptedPrivateKey(cert.getKeyData(), password);
		int alg = getSignAlg(cert.getCertData());
		// Signs the DER of the attribute set rather than the data, and the set carries the data's
		// digest.
		byte[] signature = briefSign(priKey, new KSSign().AthenticatedAttributes(null, data, alg, signingTime), alg);
		// cmsSignAll recomputes the attributes from the same inputs, giving the same DER, so the
		// set in the SignerInfo matches the signed bytes.
		return cmsSignAll(null, cert.getCertData(), null, signature, signingTime, alg, attached, data);
	}

	private static ASN1Set attributes(byte[] contentType, byte[] data, int alg, byte[] signingTime) {
		ASN1EncodableVector v = new ASN1EncodableVector();
		// contentType is the DER of an OID, and null means id-data.
		ASN1ObjectIdentifier type = contentType == null ? CMSObjectIdentifiers.data : ASN1ObjectIdentifier.getInstance(contentType);
		v.add(new Attribute(CMSAttributes.contentType, new DERSet(type)));
		// A null or empty signingTime omits the attribute; otherwise the bytes are read as UTCTime
		// text.
		if (signingTime != null && signingTime.length > 0) {
			v.add(new Attribute(CMSAttributes.signingTime, new DERSet(new ASN1UTCTime(new String(signingTime)))));
		}
		v.add(new Attribute(CMSAttributes.messageDigest, new DERSet(new DEROctetString(digest(data, alg)))));
		// DERSet sorts its elements by encoding, so the signed bytes do not depend on the order in
		// which attributes were added.
		return new DERSet(v);
	}

	/**
	 * DER of the authenticated attributes (content type, signing time, message digest) that a CMS signature signs.
	 * @param contentType content type OID (DER), id-data when null
	 */
	public byte[] AthenticatedAttributes(byte[] contentType, byte[] data, int alg, byte[] signingTime) throws RSKSWException {
		try {
			return attributes(contentType, data, alg, signingTime).getEncoded(ASN1Encoding.DER);
		} catch (Exception e) {
			throw new RSKSWException(RSKSWException.RSKSW_ERR_PKCS7);
		}
	}

	/**
	 * CMS SignedData from a signature of AthenticatedAttributes(contentType, data, alg, signingTime).
	 * @param caCert a further certificate to carry (null: none)
	 */
	public static byte[] cmsSignAll(byte[] contentType, byte[] certData, byte[] caCert, byte[] signature, byte[] signingTime,
			int alg, boolean attached, byte[] data) throws RSKSWException {
		return signedData(contentType, certData, caCert, signature, attributes(contentType, data, alg, signingTime), alg, attached, data);
	}

	/** CMS SignedData carrying a PKCS#1 signature of the data itself (no authenticated attributes). */
	public static byte[] cmsFromPkcs1(RSKSWCertificate cert, byte[] data, byte[] signature) throws RSKSWException {
		// Null attributes mean the signature covers the data itself, as a briefSign of that data
		// with the certificate's hash does.
		return signedData(null, cert.getCertData(), null, signature, null, getSignAlg(cert.getCertData()), true, data);
	}

	private static byte[] signedData(byte[] contentType, byte[] certData, byte[] caCert, byte[] signature, ASN1Set attributes,
			int alg, boolean attached, byte[] data) throws RSKSWException {
		try {
			Certificate cert = Certificate.getInstance(certData);
			// Identifies the signer by the issuer and serial number of certData, and records the
			// signature algorithm as rsaEncryption whatever the hash.
			SignerInfo signer = new SignerInfo(new SignerIdentifier(new IssuerAndSerialNumber(cert.getIssuer(), cert.getSerialNumber().getValue())),
					digestAlgorithm(alg), attributes, new AlgorithmIdentifier(PKCSObjectIdentifiers.rsaEncryption, DERNull.INSTANCE),
					new DEROctetString(signature), null);
			ASN1EncodableVector certs = new ASN1EncodableVector();
			certs.add(cert);
			// The signer's certificate always comes first, and caCert is appended only when given.
			if (caCert != null) {
				certs.add(Certificate.getInstance(caCert));
			}
			ASN1ObjectIdentifier type = contentType == null ? CMSObjectIdentifiers.data : ASN1ObjectIdentifier.getInstance(contentType);
			SignedData signedData = new SignedData(new DERSet(digestAlgorithm(alg)),
					new ContentInfo(type, attached ? new DEROctetString(data) : null), new DERSet(certs), null, new DERSet(signer));
			// The outer ContentInfo has type signedData, and any certificate parse or encoding
			// error becomes RSKSW_ERR_PKCS7.
			return new ContentInfo(CMSObjectIdentifiers.signedData, signedData).getEncoded(ASN1Encoding.DER);
		} catch (Exception e) {
			throw new RSKSWException(RSKSWException.RSKSW_ERR_PKCS7);
		}
	}

	/**
	 * These four static string methods each return their argument unchanged.
	 */
	public static String decode(String s) {
		return s;
	}

	public static String decodeString(String s) {
		return s;
	}

	public static String decrypt(String s) {
		return s;
	}

	public static String revealString(String s) {
		return s;
	}
}
