package com.dalleria.ksw;

import android.content.Context;

import com.dalleria.crypto.KSCrypto;
import com.dalleria.crypto.KSICRProtocolTools;
import com.dalleria.crypto.ReqInfoBean;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Hashtable;

/**
 * The certificate relay protocol between this device and a PC, through the relay server, by a 12-digit number.
 * <ul>
 * <li>import1: makes the number (generatedNumber) and registers it with the relay; the PC sends the certificate
 * under it; import2 fetches and opens it (getCert, getKey, getKmCert, getKmKey).</li>
 * <li>export1: sends a certificate and its keys under the number that the PC shows.</li>
 * </ul>
 * A request is a keyed packet (KSICRProtocolTools.buildKeyedPacket: 2-byte request code, length, the number's index
 * block, the payload encrypted under the number's key); the relay holds the payload by the index. Its answer is a
 * 1-byte-length status ("OK" or an error code), a 2-byte-length message and a 2-byte-length payload.
 * The payload of a certificate is buildFourFieldPacket(cert, key, kmCert, kmKey).
 * Each call answers a table: CODE (CODE_SUCCESS, or the library's error code; RSKSW_ERR_ICRP for the relay's refusal) and MESSAGE
 * (the message stands under the tool's hidden key too).
 */
public final class RSKSWICRProtocol extends KSICRProtocolTools {
	public static final String CODE_SUCCESS = "";
	public static final String KEY_CODE = "CODE";
	public static final String KEY_MESSAGE = "MESSAGE";
	public static final String REQ_IMPORT1 = "I1";
	public static final String REQ_IMPORT2 = "I2";
	public static final String REQ_EXPORT1 = "E1";
	public static final String STATUS_OK = "OK";
	private static final int TIMEOUT = 30000;

	private String host;
	private int port;
	private String number = null;
	private byte[] cert = null;
	private byte[] key = null;
	private byte[] kmCert = null;
	private byte[] kmKey = null;

	/** @throws RSKSWException the library state when the library may not be used (no licence) */
	public RSKSWICRProtocol(Context context, String host, int port) throws RSKSWException {
		RSKSWLibrary.getInstance(context);
		int state = RSKSWLibrary.getLibraryState(RSKSWLibrary.libraryKey);
		if (state < 0) {
			throw new RSKSWException(state);
		}
		this.host = host;
		this.port = port;
	}

	public static int getLibraryState(Context context) {
		RSKSWLibrary.getInstance(context);
		return RSKSWLibrary.getLibraryState(RSKSWLibrary.libraryKey);
	}

	private static Hashtable result(String code, String message) {
		Hashtable table = new Hashtable();
		table.put(KEY_CODE, code);
		table.put(KEY_MESSAGE, message);
		// the certificate tool reads code and message under hidden keys, which stand empty here: the message is there
		table.put(ReqInfoBean.decrypt(""), message);
		return table;
	}

	private static Hashtable result(RSKSWException e) {
		int code = e.errorCode == 0 ? RSKSWException.RSKSW_ERR_ICRP : e.errorCode;
		return result(String.valueOf(code), e.getMessage());
	}

	/** Sends a keyed packet to the relay and answers the relay's answer, when its status is OK. */
	private byte[] exchange(String request, String pin, byte[] payload) throws RSKSWException {
		byte[] packet = buildKeyedPacket(request, pin, payload);
		byte[] answer;
		try (Socket socket = new Socket()) {
			socket.connect(new InetSocketAddress(host, port), TIMEOUT);
			socket.setSoTimeout(TIMEOUT);
			socket.getOutputStream().write(packet);
			socket.shutdownOutput();
			InputStream in = socket.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			answer = out.toByteArray();
		} catch (IOException e) {
			throw new RSKSWException(RSKSWException.RSKSW_ERR_SOCK_CONNECT_FAILED);
		}
		if (answer.length < 5) {
			throw new RSKSWException(RSKSWException.RSKSW_ERR_SOCK_RECV_FAILED);
		}
		if (!STATUS_OK.equals(readHeaderString(answer))) {
			throw new RSKSWException(readHeaderString(answer) + " " + readBodyString(answer));
		}
		return answer;
	}

	/** Makes the 12-digit number and registers it with the relay. */
	public Hashtable import1() {
		try {
			byte[] digits = KSCrypto.generateRandom(12);
			for (int i = 0; i < digits.length; i++) {
				digits[i] = (byte) ('0' + (digits[i] & 0xFF) % 10);
			}
			number = new String(digits);
			exchange(REQ_IMPORT1, number, new byte[0]);
			return result(CODE_SUCCESS, "");
		} catch (RSKSWException e) {
			return result(e);
		}
	}

	public String generatedNumber() {
		return number;
	}

	/** Fetches what the PC sent under the number of import1 and opens it. */
	public Hashtable import2() {
		try {
			byte[] answer = exchange(REQ_IMPORT2, number, new byte[0]);
			byte[] relayKey = getDerivedBytes(deriveKeyTable(number, securityLevel));
			byte[] fields = decryptPayload(answer, relayKey, relayKey);
			cert = readLeadingField(fields);
			key = readSecondField(fields);
			kmCert = readThirdField(fields);
			kmKey = readFourthField(fields);
			if (cert.length == 0) {
				throw new RSKSWException(RSKSWException.RSKSW_ERR_ICRP_IMPORT_INVALID_CERT);
			}
			if (key.length == 0) {
				throw new RSKSWException(RSKSWException.RSKSW_ERR_ICRP_IMPORT_INVALID_KEY);
			}
			kmCert = kmCert.length == 0 ? null : kmCert;
			kmKey = kmKey.length == 0 ? null : kmKey;
			return result(CODE_SUCCESS, "");
		} catch (RSKSWException e) {
			return result(e);
		} catch (RuntimeException e) {
			return result(new RSKSWException(RSKSWException.RSKSW_ERR_ICRP_IMPORT_INVALID_CERT));
		}
	}

	/** Sends the certificate and its keys (the key-management pair may be null) under the PC's 12-digit number. */
	public Hashtable export1(byte[] cert, byte[] key, byte[] kmCert, byte[] kmKey, String pin) {
		try {
			if (cert == null) {
				throw new RSKSWException(RSKSWException.RSKSW_ERR_ICRP_EXPORT_INVALID_CERT);
			}
			if (key == null) {
				throw new RSKSWException(RSKSWException.RSKSW_ERR_ICRP_EXPORT_INVALID_KEY);
			}
			byte[] fields = buildFourFieldPacket(cert, key, kmCert == null ? new byte[0] : kmCert, kmKey == null ? new byte[0] : kmKey);
			exchange(REQ_EXPORT1, pin, fields);
			return result(CODE_SUCCESS, "");
		} catch (RSKSWException e) {
			return result(e);
		}
	}

	public byte[] getCert() {
		return cert;
	}

	public byte[] getKey() {
		return key;
	}

	public byte[] getKmCert() {
		return kmCert;
	}

	public byte[] getKmKey() {
		return kmKey;
	}
}
