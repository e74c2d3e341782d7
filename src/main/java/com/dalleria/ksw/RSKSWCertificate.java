package com.dalleria.ksw;

import com.dalleria.crypto.KSHex;
import com.dalleria.crypto.KSSha2;
import com.dalleria.crypto.KSX509Util;

/**
 * A user certificate with its encrypted private key (and the key-management pair, and the bio-PIN E1 data, where there are).
 */
public final class RSKSWCertificate {
	private final byte[] cert;
	byte[] key;
	byte[] kmCert = null;
	byte[] kmKey = null;
	byte[] e1Data = null;
	private final KSX509Util x509;

	public RSKSWCertificate(byte[] cert, byte[] key) throws RSKSWException {
		if (cert == null) {
			throw new RSKSWException(RSKSWException.RSKSW_ERR_INVALID_CERT);
		}
		this.x509 = new KSX509Util(cert);
		this.cert = cert;
		this.key = key;
	}

	public byte[] getCertData() {
		return cert;
	}

	public byte[] getKeyData() {
		return key;
	}

	public byte[] getKmCertData() {
		return kmCert;
	}

	public byte[] getKmKeyData() {
		return kmKey;
	}

	public String getSubjectCn() {
		return x509.getSubjectNameOnly();
	}

	/** Upper-case hex of SHA-256 of the subject name's DER: the certificate's id in the store. */
	public String getSubjectDnHash() {
		return KSHex.encodeUpper(new KSSha2().digest(x509.getSubjectDer()));
	}

	public byte[] getE1Data() {
		return e1Data;
	}

	public boolean isBioPin() {
		return e1Data != null;
	}
}
