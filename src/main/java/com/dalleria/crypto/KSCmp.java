package com.dalleria.crypto;

import com.dalleria.ksw.RSKSWException;

import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1GeneralizedTime;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.cmp.CMPCertificate;
import org.bouncycastle.asn1.cmp.CMPObjectIdentifiers;
import org.bouncycastle.asn1.cmp.CertRepMessage;
import org.bouncycastle.asn1.cmp.CertResponse;
import org.bouncycastle.asn1.cmp.ErrorMsgContent;
import org.bouncycastle.asn1.cmp.GenMsgContent;
import org.bouncycastle.asn1.cmp.GenRepContent;
import org.bouncycastle.asn1.cmp.InfoTypeAndValue;
import org.bouncycastle.asn1.cmp.PKIBody;
import org.bouncycastle.asn1.cmp.PKIHeader;
import org.bouncycastle.asn1.cmp.PKIHeaderBuilder;
import org.bouncycastle.asn1.cmp.PKIMessage;
import org.bouncycastle.asn1.cmp.PKIStatusInfo;
import org.bouncycastle.asn1.cmp.ProtectedPart;
import org.bouncycastle.asn1.crmf.CertReqMessages;
import org.bouncycastle.asn1.crmf.CertReqMsg;
import org.bouncycastle.asn1.crmf.CertRequest;
import org.bouncycastle.asn1.crmf.CertTemplateBuilder;
import org.bouncycastle.asn1.crmf.POPOSigningKey;
import org.bouncycastle.asn1.crmf.ProofOfPossession;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.Certificate;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.cmp.GeneralPKIMessage;
import org.bouncycastle.cert.cmp.ProtectedPKIMessage;
import org.bouncycastle.operator.jcajce.JcaContentVerifierProviderBuilder;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Date;
import java.util.Hashtable;

/**
 * KSCmp
 * 
 * <pre>
 * CMP (RFC 2510) 클라이언트: 밖에서 만든 키쌍으로 인증서를 갱신한다. 호출자가 교환을 이끈다:
 * genm(21) → genp(22) 로 CA 인증서 (id-it-caCerts), kur(7) → kup(8) 로 새 인증서, pkiconf(19) 로 확인.
 * POP 서명 (cmpPOPOSignSrc: CertRequest 의 DER) 과 보호 서명 (cmpPKIProtectionSrc: ProtectedPart 의 DER) 은
 * 호출자가 sha1WithRSAEncryption 으로 만든다. 메시지는 RFC 2510 5.2 의 TCP 틀로 오간다:
 * 길이 (4 바이트, flag 와 값), flag (1 바이트, 0: PKI 메시지), PKIMessage DER.
 * 각 단계는 표를 돌려준다: 잘 되면 비어 있고, 아니면 오류 코드 (RSKSWException) 와 RA 또는 라이브러리의 메시지.
 * </pre>
 */
public final class KSCmp {
	// the keys that the callers read the table under (hidden in their code as here)
	private static final String CODE = KSDerType.decode("");
	private static final String MESSAGE = KSDerType.decode("");
	private static final AlgorithmIdentifier SHA1_RSA = new AlgorithmIdentifier(PKCSObjectIdentifiers.sha1WithRSAEncryption, DERNull.INSTANCE);
	private static final AlgorithmIdentifier RSA = new AlgorithmIdentifier(PKCSObjectIdentifiers.rsaEncryption, DERNull.INSTANCE);

	private Certificate userCert = null;
	private int errorLength = 0;
	private Socket socket = null;
	private byte[] transactionId = null;
	private byte[] senderNonce = null;
	private byte[] recipNonce = null;
	private X509CertificateHolder caCert = null;
	private CertRequest certRequest = null;
	private ProofOfPossession pop = null;
	private PKIHeader header = null;
	private PKIBody body = null;
	private PKIMessage message = null;
	private byte[] random = null;
	private Certificate issuedCert = null;
	private String raText = "";

	private Hashtable result(int code, String text) {
		Hashtable table = new Hashtable();
		table.put(CODE, String.valueOf(code));
		table.put(MESSAGE, text.length() > errorLength ? text.substring(0, errorLength) : text);
		return table;
	}

	private Hashtable result(RSKSWException e) {
		return result(e.errorCode, e.getMessage());
	}

	/**
	 * Begins an update of userCert (DER) to the new key, with the RA at host:port.
	 * @param newPublicKey the new key (PKCS#1 RSAPublicKey)
	 * @param timeout      seconds that the RA has to answer
	 * @param errorLength  the longest message that a result carries
	 */
	public Hashtable updateWithExkeypair_init(byte[] userCert, byte[] newPublicKey, String host, int port, int timeout, int errorLength) {
		cmpInitCtx();
		this.errorLength = errorLength;
		try {
			try {
				this.userCert = Certificate.getInstance(userCert);
			} catch (RuntimeException e) {
				throw new RSKSWException(RSKSWException.RSKSW_ERR_CMP_USERCERTOPEN_FAIL);
			}
			random = new KSRand().getRand(20);
			transactionId = new KSRand().getRand(16);
			socket = new Socket();
			try {
				socket.connect(new InetSocketAddress(host, port), timeout * 1000);
				socket.setSoTimeout(timeout * 1000);
			} catch (IOException e) {
				throw new RSKSWException(RSKSWException.RSKSW_ERR_CMP_CONNECT_FAIL);
			}
			return new Hashtable();
		} catch (RSKSWException e) {
			return result(e);
		}
	}

	private PKIHeader header(AlgorithmIdentifier protectionAlg) throws RSKSWException {
		senderNonce = new KSRand().getRand(16);
		PKIHeaderBuilder builder = new PKIHeaderBuilder(PKIHeader.CMP_2000, new GeneralName(userCert.getSubject()),
				caCert == null ? PKIHeader.NULL_NAME : new GeneralName(caCert.getSubject()));
		builder.setMessageTime(new ASN1GeneralizedTime(new Date())).setTransactionID(transactionId).setSenderNonce(senderNonce);
		if (recipNonce != null) {
			builder.setRecipNonce(recipNonce);
		}
		return builder.setProtectionAlg(protectionAlg).build();
	}

	/** Sends genm (21) as it is, or kur (7) and pkiconf (19) once they are signed (cmpSetPKIProtectionSign). */
	public Hashtable sendPKIMessage(int type) {
		try {
			if (type == PKIBody.TYPE_GEN_MSG) {
				message = new PKIMessage(header(null), new PKIBody(type, new GenMsgContent(new InfoTypeAndValue(CMPObjectIdentifiers.id_it_caCerts))));
			} else if (type != PKIBody.TYPE_KEY_UPDATE_REQ && type != PKIBody.TYPE_CONFIRM) {
				throw new RSKSWException(RSKSWException.RSKSW_ERR_CMP_MSG_NOT_SUPPORTED);
			} else if (message == null || message.getBody().getType() != type || message.getProtection() == null) {
				throw new RSKSWException(RSKSWException.RSKSW_ERR_CMP_INVALID_CONTEXT);
			}
			try {
				byte[] der = message.getEncoded(ASN1Encoding.DER);
				DataOutputStream out = new DataOutputStream(socket.getOutputStream());
				out.writeInt(der.length + 1);
				out.write(0);
				out.write(der);
				out.flush();
			} catch (IOException e) {
				throw new RSKSWException(RSKSWException.RSKSW_ERR_CMP_SEND_FAIL);
			} finally {
				message = null;
			}
			return new Hashtable();
		} catch (RSKSWException e) {
			return result(e);
		}
	}

	private static String text(PKIStatusInfo status) {
		StringBuilder text = new StringBuilder();
		for (int i = 0; status.getStatusString() != null && i < status.getStatusString().size(); i++) {
			text.append(i == 0 ? "" : " ").append(status.getStatusString().getStringAtUTF8(i).getString());
		}
		return text.toString();
	}

	/** Receives the RA's answer, which must be genp (22) or kup (8); an error message answers the RA's reason. */
	public Hashtable recvPKIMessage(int type) {
		try {
			PKIMessage answer;
			try {
				DataInputStream in = new DataInputStream(socket.getInputStream());
				int length = in.readInt();
				if (length < 2) {
					throw new RSKSWException(RSKSWException.RSKSW_ERR_CMP_INVALID_LENGTH);
				}
				in.readByte();
				byte[] der = new byte[length - 1];
				in.readFully(der);
				answer = PKIMessage.getInstance(der);
			} catch (IOException e) {
				throw new RSKSWException(RSKSWException.RSKSW_ERR_CMP_RECV_FAIL);
			} catch (RuntimeException e) {
				throw new RSKSWException(RSKSWException.RSKSW_ERR_CMP_INVALID_TAG);
			}
			recipNonce = answer.getHeader().getSenderNonce() == null ? null : answer.getHeader().getSenderNonce().getOctets();
			PKIBody answerBody = answer.getBody();
			if (answerBody.getType() == PKIBody.TYPE_ERROR) {
				return result(RSKSWException.RSKSW_ERR_CMP_PKIERROR, text(ErrorMsgContent.getInstance(answerBody.getContent()).getPKIStatusInfo()));
			}
			if (answerBody.getType() != type) {
				throw new RSKSWException(RSKSWException.RSKSW_ERR_CMP_INVALID_TAG);
			}
			if (type == PKIBody.TYPE_GEN_REP) {
				for (InfoTypeAndValue info : GenRepContent.getInstance(answerBody.getContent()).toInfoTypeAndValueArray()) {
					if (CMPObjectIdentifiers.id_it_caCerts.equals(info.getInfoType())) {
						caCert = new X509CertificateHolder(CMPCertificate.getInstance(DERSequence.getInstance(info.getInfoValue()).getObjectAt(0)).getX509v3PKCert());
					}
				}
				if (caCert == null) {
					throw new RSKSWException(RSKSWException.RSKSW_ERR_CMP_CACERTOPEN_FAIL);
				}
			} else {
				if (!new ProtectedPKIMessage(new GeneralPKIMessage(answer)).verify(new JcaContentVerifierProviderBuilder().setProvider(KSCrypto.BC).build(caCert))) {
					throw new RSKSWException(RSKSWException.RSKSW_ERR_CMP_PKIERROR);
				}
				CertResponse response = CertRepMessage.getInstance(answerBody.getContent()).getResponse()[0];
				if (response.getCertReqId().intValueExact() != 0) {
					throw new RSKSWException(RSKSWException.RSKSW_ERR_CMP_INVALID_CERTREQID);
				}
				raText = text(response.getStatus());
				if (response.getStatus().getStatus().intValue() > 1) {
					return result(RSKSWException.RSKSW_ERR_CMP_INVALID_STATUS, raText);
				}
				issuedCert = response.getCertifiedKeyPair().getCertOrEncCert().getCertificate().getX509v3PKCert();
			}
			return new Hashtable();
		} catch (RSKSWException e) {
			return result(e);
		} catch (Exception e) {
			return result(RSKSWException.RSKSW_ERR_CMP_INVALID_TAG, String.valueOf(e.getMessage()));
		}
	}

	/** The bytes that the POP signs with the new key: the DER of the CertRequest (subject of the user's certificate, the new key). */
	public byte[] cmpPOPOSignSrc(byte[] newPublicKey) throws RSKSWException {
		try {
			certRequest = new CertRequest(0, new CertTemplateBuilder().setSubject(userCert.getSubject())
					.setPublicKey(new SubjectPublicKeyInfo(RSA, newPublicKey)).build(), null);
			return certRequest.getEncoded(ASN1Encoding.DER);
		} catch (IOException e) {
			throw new RSKSWException(RSKSWException.RSKSW_ERR_CMP_PUBKEYENCODE_FAIL);
		}
	}

	public void cmpSetPOPOSign(byte[] signature) {
		pop = new ProofOfPossession(new POPOSigningKey(null, SHA1_RSA, new DERBitString(signature)));
	}

	/** The bytes that the protection of kur (7) or pkiconf (19) signs with the user's key: the DER of its ProtectedPart. */
	public byte[] cmpPKIProtectionSrc(int type) throws RSKSWException {
		if (type == PKIBody.TYPE_KEY_UPDATE_REQ) {
			body = new PKIBody(type, new CertReqMessages(new CertReqMsg(certRequest, pop, null)));
		} else if (type == PKIBody.TYPE_CONFIRM) {
			body = new PKIBody(type, DERNull.INSTANCE);
		} else {
			throw new RSKSWException(RSKSWException.RSKSW_ERR_CMP_MSG_NOT_SUPPORTED);
		}
		header = header(SHA1_RSA);
		try {
			return new ProtectedPart(header, body).getEncoded(ASN1Encoding.DER);
		} catch (IOException e) {
			throw new RSKSWException(RSKSWException.RSKSW_ERR_CMP_INVALID_CONTEXT);
		}
	}

	/** Signs the message of cmpPKIProtectionSrc(type), which carries the user's certificate for the RA to check. */
	public void cmpSetPKIProtectionSign(byte[] signature, int type) throws RSKSWException {
		if (body == null || body.getType() != type) {
			throw new RSKSWException(RSKSWException.RSKSW_ERR_CMP_INVALID_TYPE);
		}
		message = new PKIMessage(header, body, new DERBitString(signature), new CMPCertificate[] { new CMPCertificate(userCert) });
	}

	/** Ends the exchange: the RA's word on the new certificate, or RSKSW_ERR_CMP_NONEXIST_USERCERT when it issued none. */
	public Hashtable updateWithExkeypair_final() {
		try {
			socket.close();
		} catch (IOException | RuntimeException e) {
			// closed already
		}
		return issuedCert == null ? result(new RSKSWException(RSKSWException.RSKSW_ERR_CMP_NONEXIST_USERCERT))
				: result(RSKSWException.RSKSW_SUCCESS, raText);
	}

	/** The certificate (DER) that the RA issued for the new key. */
	public byte[] getUserCertFromServer() throws RSKSWException {
		try {
			return issuedCert.getEncoded(ASN1Encoding.DER);
		} catch (IOException | RuntimeException e) {
			throw new RSKSWException(RSKSWException.RSKSW_ERR_CMP_NONEXIST_USERCERT);
		}
	}

	/** The random value that the new private key keeps (its VID random). */
	public byte[] random4Exkey() {
		return random;
	}

	/** Forgets the exchange (closing its connection). */
	public void cmpInitCtx() {
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
				// closed already
			}
		}
		userCert = null;
		socket = null;
		transactionId = senderNonce = recipNonce = random = null;
		caCert = null;
		certRequest = null;
		pop = null;
		header = null;
		body = null;
		message = null;
		issuedCert = null;
		raText = "";
	}
}
