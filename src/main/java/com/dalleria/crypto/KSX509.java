/*
 * Decodes a DER X.509 certificate with Bouncy Castle into fields: the number forms, name DERs,
 * times reformatted as UTCTime and the raw public key bits, plus a KSX509Extension when extensions
 * exist. A decoding failure in either stage becomes RSKSW_ERR_X509_DECODE_ERROR. The no-argument
 * constructor leaves every field null or 0.
 */
package com.dalleria.crypto;

import com.dalleria.ksw.RSKSWException;

import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.x509.Certificate;
import org.bouncycastle.asn1.x509.TBSCertificate;
import org.bouncycastle.asn1.x509.Time;
import org.bouncycastle.operator.DefaultAlgorithmNameFinder;

import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * KSX509
 * 
 * <pre>
 * X.509 인증서 DER 디코딩.
 * </pre>
 */
public class KSX509 {
	/**
	 * One-based as Bouncy Castle counts it: a v3 certificate gives 3.
	 */
	protected int version;
	protected BigInteger serialNumber;
	/**
	 * Two's complement, so a serial of 0x80 gives 00 80.
	 */
	protected byte[] serialNumberBytes;
	/**
	 * The whole INTEGER with tag and length, for 0x80: 02 02 00 80.
	 */
	protected byte[] serialNumberDer;
	protected String signatureAlgorithm;
	protected KSX501Name issuer;
	protected byte[] issuerDer;
	/** UTCTime (YYMMDDhhmmssZ) */
	protected byte[] notBefore;
	protected byte[] notAfter;
	protected KSX501Name subject;
	protected byte[] subjectDer;
	/** the subjectPublicKey BIT STRING (PKCS#1 RSAPublicKey for RSA) */
	protected byte[] subjectPublicKey;
	protected KSX509Extension extension;

	public KSX509() {
	}

	public KSX509(byte[] der) throws RSKSWException {
		TBSCertificate tbs;
		try {
			tbs = Certificate.getInstance(der).getTBSCertificate();
			version = tbs.getVersionNumber();
			serialNumber = tbs.getSerialNumber().getValue();
			serialNumberBytes = serialNumber.toByteArray();
			serialNumberDer = tbs.getSerialNumber().getEncoded(ASN1Encoding.DER);
			// Name looked up from the signature algorithm identifier inside the TBS part.
			signatureAlgorithm = new DefaultAlgorithmNameFinder().getAlgorithmName(tbs.getSignature());
			issuer = new KSX501Name(tbs.getIssuer());
			issuerDer = tbs.getIssuer().getEncoded(ASN1Encoding.DER);
			notBefore = utcTime(tbs.getStartDate());
			notAfter = utcTime(tbs.getEndDate());
			subject = new KSX501Name(tbs.getSubject());
			subjectDer = tbs.getSubject().getEncoded(ASN1Encoding.DER);
			subjectPublicKey = tbs.getSubjectPublicKeyInfo().getPublicKeyData().getOctets();
		} catch (Exception e) {
			throw new RSKSWException(RSKSWException.RSKSW_ERR_X509_DECODE_ERROR);
		}
		// Decoded apart so a certificate without extensions keeps extension null instead of
		// failing.
		if (tbs.getExtensions() != null) {
			try {
				extension = new KSX509Extension(tbs.getExtensions().getEncoded(ASN1Encoding.DER), 0);
			} catch (java.io.IOException e) {
				throw new RSKSWException(RSKSWException.RSKSW_ERR_X509_DECODE_ERROR);
			}
		}
	}

	/**
	 * Reformats either time type into a two-digit year in UTC, so a GeneralizedTime loses its
	 * century; the digits are ASCII.
	 */
	private static byte[] utcTime(Time time) {
		SimpleDateFormat format = new SimpleDateFormat("yyMMddHHmmss'Z'");
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format.format(time.getDate()).getBytes();
	}
}
