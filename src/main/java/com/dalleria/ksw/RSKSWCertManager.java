package com.dalleria.ksw;

import android.content.Context;

import com.dalleria.crypto.KSPkcs8;
import com.dalleria.crypto.KSPkcs8Util;
import com.dalleria.crypto.KSSign;

import java.io.File;
import java.io.IOException;
import java.security.Signature;

/**
 * The user's certificates: saved in the app's files (one folder per certificate, named by its subject DN hash),
 * password checks and changes, signatures.
 */
public final class RSKSWCertManager {
	public static final String CERT_FILE = "signCert.der";
	public static final String KEY_FILE = "signPri.key";
	public static final String E1_FILE = "e1.dat";

	private static RSKSWCertManager instance = null;
	private final Context context;
	private int certLoadingMode = 0;
	private int certSavingMode = 0;
	private RSKSWBioPinKey bioPinKey = null;
	private boolean oaep = false;

	private RSKSWCertManager(Context context) {
		this.context = context;
	}

	public static synchronized RSKSWCertManager getInstance(Context context) {
		if (instance == null) {
			instance = new RSKSWCertManager(context.getApplicationContext());
		}
		return instance;
	}

	/** Where certificates are loaded from and saved to (the app's files are the one place here). */
	public void setCertLoadingMode(int mode) {
		certLoadingMode = mode;
	}

	public void setCertSavingMode(int mode) {
		certSavingMode = mode;
	}

	/** The bio-PIN key that makes the key passwords; null: the passwords are typed. */
	public void setCertPwdModeBioPin(RSKSWBioPinKey bioPinKey) {
		this.bioPinKey = bioPinKey;
	}

	public void setIsOaep(boolean oaep) {
		this.oaep = oaep;
	}

	public boolean isOaep() {
		return oaep;
	}

	private File certDir(RSKSWCertificate cert) {
		return new File(new File(context.getFilesDir(), "ksw"), cert.getSubjectDnHash());
	}

	public void saveCert(byte[] certData, byte[] keyData) throws IOException, RSKSWException {
		File dir = certDir(new RSKSWCertificate(certData, keyData));
		if (!dir.isDirectory() && !dir.mkdirs()) {
			throw new RSKSWException(RSKSWException.RSKSW_ERR_SAVE_CERT_FAILED);
		}
		RSKSWUtils.saveFile(new File(dir, CERT_FILE).getPath(), certData);
		RSKSWUtils.saveFile(new File(dir, KEY_FILE).getPath(), keyData);
	}

	/** Saves a certificate whose key password comes from a bio-PIN, with the E1 data of that PIN. */
	public void savePinBioCert(byte[] certData, byte[] keyData, byte[] e1Data) throws IOException, RSKSWException {
		saveCert(certData, keyData);
		RSKSWUtils.saveFile(new File(certDir(new RSKSWCertificate(certData, keyData)), E1_FILE).getPath(), e1Data);
	}

	public boolean checkPassword(RSKSWCertificate cert, byte[] password) {
		try {
			new KSPkcs8Util().getDecryptedPrivateKey(cert.getKeyData(), password);
			return true;
		} catch (RSKSWException e) {
			return false;
		}
	}

	/** @return 0, RSKSW_ERR_INVALID_PASSWORD for a wrong old password, or RSKSW_ERR_CHANGE_PASSWORD_FAILED */
	public int changePassword(RSKSWCertificate cert, byte[] oldPassword, byte[] newPassword) {
		try {
			KSPkcs8Util util = new KSPkcs8Util();
			byte[] priKey = util.getDecryptedPrivateKey(cert.getKeyData(), oldPassword);
			byte[] key = new KSPkcs8().EncryptedPrivateKeyInfo(priKey, newPassword, util.getRandom(cert.getKeyData(), oldPassword));
			RSKSWUtils.removeBytes(priKey);
			if (key.length == 0) {
				return RSKSWException.RSKSW_ERR_CHANGE_PASSWORD_FAILED;
			}
			saveCert(cert.getCertData(), key);
			cert.key = key;
			return 0;
		} catch (RSKSWException e) {
			return e.errorCode;
		} catch (IOException e) {
			return RSKSWException.RSKSW_ERR_CHANGE_PASSWORD_FAILED;
		}
	}

	/** CMS SignedData (the data inside) with the certificate's key; signingTime: UTCTime, none when empty. */
	public byte[] cmsSign(RSKSWCertificate cert, byte[] data, byte[] password, byte[] signingTime) throws RSKSWException {
		return KSSign.cmsSign(cert, password, signingTime, data, true);
	}

	/**
	 * Signs the data with the certificate's key and verifies it with the certificate.
	 * @return 0, RSKSW_ERR_INVALID_PASSWORD or RSKSW_ERR_SELF_VERIFY_FAILED
	 */
	public int selfVerify(RSKSWCertificate cert, byte[] password, byte[] data) {
		try {
			byte[] signature = KSSign.briefSign(cert, data, password);
			Signature verifier = Signature.getInstance(KSSign.getSignAlg(cert.getCertData()) == 32 ? "SHA256withRSA" : "SHA1withRSA");
			verifier.initVerify(java.security.cert.CertificateFactory.getInstance("X.509")
					.generateCertificate(new java.io.ByteArrayInputStream(cert.getCertData())));
			verifier.update(data);
			return verifier.verify(signature) ? 0 : RSKSWException.RSKSW_ERR_SELF_VERIFY_FAILED;
		} catch (RSKSWException e) {
			return e.errorCode == RSKSWException.RSKSW_ERR_INVALID_PASSWORD ? e.errorCode : RSKSWException.RSKSW_ERR_SELF_VERIFY_FAILED;
		} catch (Exception e) {
			return RSKSWException.RSKSW_ERR_SELF_VERIFY_FAILED;
		}
	}
}
