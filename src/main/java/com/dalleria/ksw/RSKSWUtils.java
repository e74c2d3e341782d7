/*
 * Static helpers shared by the library: hex, Base64 and PEM conversion with library error codes,
 * random bytes, zeroing, whole-file reads and writes, whole-day differences between UTCTime
 * values, and a stateless Translator returning dates, policy OIDs and error-code names as strings.
 * Every conversion failure is raised as RSKSWException instead of a runtime error.
 */
package com.dalleria.ksw;

import android.os.Build;

import com.dalleria.crypto.KSBase64;
import com.dalleria.crypto.KSHex;
import com.dalleria.crypto.KSNative;
import com.dalleria.crypto.KSPem;
import com.dalleria.crypto.KSX509Util;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.TimeZone;

public final class RSKSWUtils {
	public static final String VERSION = "1.0.0";
	/** encodings of encode/decode */
	public static final int RSKSW_ENCODING_HEX = 1;
	/**
	 * Compared by equality, so combined values such as 3 are rejected.
	 */
	public static final int RSKSW_ENCODING_BASE64 = 2;
	public static final int RSKSW_ENCODING_PEM = 4;

	private static final SecureRandom random = new SecureRandom();
	private static final Translator translator = new Translator();

	public static String getVersion() {
		return VERSION;
	}

	/**
	 * An instance method, unlike the rest, so it needs an object.
	 */
	public String getSOVersion() {
		return KSNative.getInstance().getVersion();
	}

	public static String encode(byte[] data, int encoding) throws RSKSWException {
		if (data == null) {
			throw new RSKSWException(RSKSWException.RSKSW_ERR_INVALID_INPUT);
		}
		if (encoding == RSKSW_ENCODING_HEX) {
			return KSHex.encodeUpper(data);
		} else if (encoding == RSKSW_ENCODING_BASE64) {
			return new String(KSBase64.encode(data));
		}
		// PEM is accepted by decode only, so encode rejects it here.
		throw new RSKSWException(RSKSWException.RSKSW_ERR_INVALID_INPUT);
	}

	public static byte[] decode(String data, int encoding) throws RSKSWException {
		if (data == null) {
			throw new RSKSWException(RSKSWException.RSKSW_ERR_INVALID_INPUT);
		}
		try {
			if (encoding == RSKSW_ENCODING_HEX) {
				// Hex and Base64 input is trimmed first; PEM goes through untrimmed.
				return KSHex.decode(data.trim());
			} else if (encoding == RSKSW_ENCODING_BASE64) {
				return KSBase64.decode(data.trim());
			} else if (encoding == RSKSW_ENCODING_PEM) {
				return KSPem.decode(data);
			}
		} catch (RuntimeException e) {
			// A runtime failure of any of the three decoders gets this same code.
			throw new RSKSWException(RSKSWException.RSKSW_ERR_BASE64_DECODE_FAIL);
		}
		// Reached only for an encoding that matched no branch.
		throw new RSKSWException(RSKSWException.RSKSW_ERR_INVALID_INPUT);
	}

	public static char forDigit(int digit, int radix) {
		// Lowercase, and '\0' for a digit or radix out of range: forDigit(11, 16) is 'b'.
		return Character.forDigit(digit, radix);
	}

	public static byte[] intToByte(int value) {
		// Big-endian: 258 gives 00 00 01 02, -1 gives four 0xFF.
		return new byte[] { (byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value };
	}

	public static byte[] getSecRandom(int length) {
		byte[] rand = new byte[length];
		// One SecureRandom is shared by all callers; a negative length throws
		// NegativeArraySizeException.
		random.nextBytes(rand);
		return rand;
	}

	public static void removeBytes(byte[] data) {
		if (data != null) {
			// Zeroes in place, so every holder of the same array sees zeros.
			Arrays.fill(data, (byte) 0);
		}
	}

	public static byte[] readFile(String path) throws IOException {
		try (InputStream in = new FileInputStream(path)) {
			return readStream(in);
		}
	}

	/** All that is left in the stream; the caller closes it. */
	public static byte[] readStream(InputStream in) throws IOException {
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) != -1) {
			data.write(buf, 0, n);
		}
		return data.toByteArray();
	}

	public static void saveFile(String path, byte[] data) throws IOException {
		// FileOutputStream truncates, so an existing file is replaced; a failure midway can leave
		// it partly written.
		try (OutputStream out = new FileOutputStream(path)) {
			out.write(data);
		}
	}

	/** This device's identity: its build fingerprint. */
	public static String getUniqueId() {
		return Build.FINGERPRINT;
	}

	/** Whole days from one UTCTime (YYMMDDhhmmssZ; now when empty) to another. */
	public static int diffTime(byte[] from, byte[] to) {
		SimpleDateFormat format = new SimpleDateFormat("yyMMddHHmmss'Z'");
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		try {
			// Empty from means now; a null from throws NullPointerException.
			long start = from.length == 0 ? System.currentTimeMillis() : format.parse(new String(from)).getTime();
			// Division truncates toward zero: 60 hours gives 2, minus 36 hours gives -1.
			return (int) ((format.parse(new String(to)).getTime() - start) / 86400000L);
		} catch (ParseException e) {
			// An unparsable value gives 0, the same as a gap under a day.
			return 0;
		}
	}

	public static Translator getTranslator() {
		return translator;
	}

	/** Puts dates, policies and error codes into words. */
	public static final class Translator {
		public String TranslateDate(int year, int month, int day, int hour, int minute, int second) {
			// Zero-padded: month 3 gives "03", year 7 gives "0007".
			return String.format("%04d-%02d-%02d %02d:%02d:%02d", year, month, day, hour, minute, second);
		}

		/** The policy OID in dotted form, "" when there is none. */
		public String TranslatePolicy(byte[] policyOid) {
			return policyOid == null ? "" : new KSX509Util().getOID(policyOid);
		}

		/** The name of the RSKSWException constant of the code. */
		public String TranslateKSExceptionErrorMessage(int errorCode) {
			for (Field field : RSKSWException.class.getFields()) {
				try {
					// Only int fields named RSKSW_ERR..., so the instance errorCode field is never
					// read as static.
					if (field.getType() == int.class && field.getName().startsWith("RSKSW_ERR") && field.getInt(null) == errorCode) {
						// getFields has no fixed order, so with two constants of equal value
						// either name may come back.
						return field.getName();
					}
				} catch (IllegalAccessException e) {
					// not a constant
				}
			}
			return "";
		}
	}
}
