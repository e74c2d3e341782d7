/*
 * Encodes and decodes DER tag-length-value items with stateless static methods. The encoders write
 * a tag byte and a short or long-form length in front of the content. The decoders check the tag
 * at an offset, read the length through getLen and bounds-check it with checkLen. They then copy
 * the content into a KSDerType and set its ret to the total bytes consumed, so a caller can add
 * ret to its offset to reach the next item. dSEQUENCE, dSET and dCONTEXTSPECIFIC consume only the
 * header, which leaves the caller to walk the nested children itself.
 */
package com.dalleria.crypto;

import com.dalleria.ksw.RSKSWException;
import com.dalleria.ksw.RSKSWUtils;

import java.io.Serializable;

/**
 * KSDer 클래스
 * 
 * <pre>
 * DER 인코딩/디코딩 함수
 * </pre>
 */
public final class KSDer implements Serializable {
	private static final long	serialVersionUID		= 2108561220259057874L;

	public static final byte	DERTYPE_BOOLEAN			= 0x01;
	public static final byte	DERTYPE_INTEGER			= 0x02;
	public static final byte	DERTYPE_BITSTRING		= 0x03;
	public static final byte	DERTYPE_OCTETSTRING		= 0x04;
	public static final byte	DERTYPE_NULL			= 0x05;
	public static final byte	DERTYPE_OBJECTIDENTIFIER= 0x06;
	public static final byte	DERTYPE_UTF8STRING		= 0x0C;
	public static final byte	DERTYPE_PRINTABLESTRING	= 0x13;
	public static final byte	DERTYPE_T61STRING		= 0x14;
	public static final byte	DERTYPE_IA5STRING		= 0x16;
	public static final byte	DERTYPE_UTCTIME			= 0x17;
	public static final byte	DERTYPE_GENERALIZEDTIME = 0x18;
	public static final byte	DERTYPE_SEQUENCE		= 0x30;
	public static final byte	DERTYPE_SET				= 0x31;
	/**
	 * The cast is needed because 0xA0 exceeds the signed byte range, so the stored value is
	 * negative.
	 */
	public static final byte	DERTYPE_CONTEXTSPECIFIC = (byte)0xA0;
	/**
	 * <pre>
	 * setLen
	 * @param len
	 * @return
	 * 예외:
	 * </pre>
	 */
	public static KSDerType setLen(int len) {
		KSDerType derTmp = new KSDerType();

		// Lengths under 128 use the short form, a single byte. Longer lengths use a 0x8n prefix
		// followed by n big-endian bytes. For example, 300 gives 0x82 0x01 0x2C with len 3.
		if (len < 128) {
			derTmp.len = 1;
			derTmp.dest = new byte[1];
			derTmp.dest[0] = (byte) (len % 0x100);
		} else if ((len >= 128) && (len < 256)) {
			derTmp.len = 2;
			derTmp.dest = new byte[2];
			derTmp.dest[0] = (byte) (0x81 % 0x100);
			derTmp.dest[1] = (byte) (len % 0x100);
		} else if ((len >= 256) && (len < 65536)) {
			derTmp.len = 3;
			derTmp.dest = new byte[3];
			derTmp.dest[0] = (byte) (0x82 % 0x100);
			derTmp.dest[1] = (byte) (len / 0x100);
			derTmp.dest[2] = (byte) (len % 0x100);
		} else if ((len >= 65536) && (len < 16777216)) {
			derTmp.len = 4;
			derTmp.dest = new byte[4];
			derTmp.dest[0] = (byte) (0x83 % 0x100);
			derTmp.dest[1] = (byte) (len >>> 0x10 & 0x000000FF);
			derTmp.dest[2] = (byte) (len >>> 0x08 & 0x000000FF);
			derTmp.dest[3] = (byte) (len & 0x000000FF);
		} else {
			// Any length at or above 16777216, and any negative len, falls through to this
			// four-byte form.
			derTmp.len = 5;
			derTmp.dest = new byte[5];
			derTmp.dest[0] = (byte) (0x84 % 0x100);
			derTmp.dest[1] = (byte) (len >>> 0x18 & 0x000000FF);
			derTmp.dest[2] = (byte) (len >>> 0x10 & 0x000000FF);
			derTmp.dest[3] = (byte) (len >>> 0x08 & 0x000000FF);
			derTmp.dest[4] = (byte) (len & 0x000000FF);
		}

		return derTmp;
	}

	/**
	 * <pre>
	 * getLen
	 * @param data
	 * @param ofs
	 * @return
	 * 예외:
	 * </pre>
	 */
	public static KSDerType getLen(byte[] data, int ofs) {
		// The result's len holds the decoded length and its ret holds how many length bytes were
		// read, not counting the tag. For example, 0x82 0x01 0x2C gives len 300 and ret 3.
		KSDerType derTmp = new KSDerType();
		int k = ofs;
		// cint makes the byte unsigned, so 0x81 compares as 129 instead of -127.
		if (cint(data[k]) < 0x80) {
			derTmp.len = cint(data[k]);
			k++;

		} else if (cint(data[k]) == 0x81) {
			k++;
			derTmp.len = cint(data[k]);
			k++;

		} else if (cint(data[k]) == 0x82) {
			k++;
			derTmp.len = cint(data[k]) * 0x100;
			k++;
			derTmp.len += cint(data[k]);
			k++;
		} else if (cint(data[k]) == 0x83) {
			k++;
			derTmp.len = cint(data[k]) * 0x100;
			derTmp.len *= 0x100;
			k++;
			derTmp.len += cint(data[k]) * 0x100;
			k++;
			derTmp.len += cint(data[k]);
			k++;
		} else {
			k++;
			derTmp.len = (cint(data[k]) * 0x100);
			derTmp.len *= 0x100;
			derTmp.len *= 0x100;
			k++;
			derTmp.len += (cint(data[k]) * 0x100);
			derTmp.len *= 0x100;
			k++;
			derTmp.len += (cint(data[k]) * 0x100);
			k++;
			derTmp.len += cint(data[k]);
			k++;
		}

		derTmp.ret = k - ofs;

		return derTmp;
	}

	/**
	 * <pre>
	 * byteCompare
	 * @param data1
	 * @param ofs1
	 * @param data2
	 * @param ofs2
	 * @param len
	 * @return
	 * 예외:
	 * </pre>
	 */
	public static int byteCompare(byte[] data1, int ofs1, byte[] data2, int ofs2, int len) {
		// Returns the 1-based index of the first differing byte, or 0 when all len bytes match. A
		// mismatch at the very first byte therefore gives 1, not 0.
		for (int i = 0; i < len; i++) {
			if (data1[ofs1 + i] != data2[ofs2 + i]) {
				return i + 1;
			}
		}
		return 0;
	}

	/**
	 * <pre>
	 * setTypeLen
	 * @param typeId
	 * @param data
	 * @param len
	 * @return
	 * 예외:
	 * </pre>
	 */
	public static byte[] setTypeLen(byte typeId, byte[] data, int len) {
		byte[] buf;
		int k = 0;

		// The buffer is sized as the tag plus the length header plus len content bytes. The
		// content is then copied from data starting at index 0.
		if (len < 128) {
			buf = new byte[2 + len];
			buf[k++] = typeId;
			buf[k++] = (byte) (len % 0x100);

		} else if ((len >= 128) && (len < 256)) {
			buf = new byte[3 + len];
			buf[k++] = typeId;
			buf[k++] = (byte) (0x81 % 0x100);
			buf[k++] = (byte) (len % 0x100);

		} else if ((len >= 256) && (len < 65536)) {
			buf = new byte[4 + len];
			buf[k++] = typeId;
			buf[k++] = (byte) (0x82 % 0x100);
			buf[k++] = (byte) (len / 0x100);
			buf[k++] = (byte) (len % 0x100);
		} else if ((len >= 65536) && (len < 16777216)) {
			buf = new byte[5 + len];
			buf[k++] = typeId;
			buf[k++] = (byte) (0x83 % 0x100);
			buf[k++] = (byte) (len >>> 0x10 & 0x000000FF);
			buf[k++] = (byte) (len >>> 0x08 & 0x000000FF);
			buf[k++] = (byte) (len & 0x000000FF);
		} else {
			buf = new byte[6 + len];
			buf[k++] = typeId;
			buf[k++] = (byte) (0x84 % 0x100);
			buf[k++] = (byte) (len >>> 0x18 & 0x000000FF);
			buf[k++] = (byte) (len >>> 0x10 & 0x000000FF);
			buf[k++] = (byte) (len >>> 0x08 & 0x000000FF);
			buf[k++] = (byte) (len & 0x000000FF);
		}

		System.arraycopy(data, 0, buf, k, len);

		return buf;
	}

	/**
	 * <pre>
	 * INTEGER
	 * @param integer
	 * @return
	 * 예외:
	 * </pre>
	 */
	public static byte[] INTEGER(int integer) {
		byte[] buf;
		byte[] intByte = RSKSWUtils.intToByte(integer);
		int intSize = 0;

		// Zero yields an empty array with no tag at all.
		if (integer == 0) {
			buf = new byte[0];

		} else {
			// The loop treats intByte as four bytes, high byte first. It drops a leading zero byte
			// only while the next byte's sign bit is clear, so a positive value keeps a zero pad
			// byte. For example, 200 (00 00 00 C8) stops with intSize 2 and encodes as 02 02 00
			// C8.
			while (intSize < 3 && intByte[intSize] == 0x00 && intByte[intSize + 1] >= 0) {
				intSize++;
			}
			buf = new byte[6 - intSize];
			buf[0] = DERTYPE_INTEGER;
			buf[1] = (byte) (4 - intSize);
			System.arraycopy(intByte, intSize, buf, 2, 4 - intSize);
		}

		return buf;

	}

	/**
	 * <pre>
	 * byteCompare
	 * @param data1
	 * @param data2
	 * @return
	 * 예외:
	 * </pre>
	 */
	public static int byteCompare(byte[] data1, byte[] data2) {
		// Arrays of different lengths return the length difference, whose sign shows which array
		// is longer. Equal-length arrays return the same 1-based mismatch index as the offset
		// version.
		int diff = data1.length - data2.length;
		if (diff != 0) {
			return diff;
		}
		for (int i = 0; i < data1.length; i++) {
			if (data1[i] != data2[i])
				return i + 1;
		}
		return 0;
	}

	/**
	 * <pre>
	 * setTypeLen
	 * @param typeId
	 * @param data
	 * @return
	 * 예외:
	 * </pre>
	 */
	public static byte[] setTypeLen(byte typeId, byte[] data) {
		return setTypeLen(typeId, data, data.length);
	}

	/**
	 * <pre>
	 * OCTETSTRING
	 * @param data1
	 * @return
	 * 예외:
	 * </pre>
	 */
	public static byte[] OCTETSTRING(byte[] data1) {
		return setTypeLen(DERTYPE_OCTETSTRING, data1);
	}

	/**
	 * <pre>
	 * SEQUENCE
	 * @param data1
	 * @return
	 * 예외:
	 * </pre>
	 */
	public static byte[] SEQUENCE(byte[] data1) {
		return setTypeLen(DERTYPE_SEQUENCE, data1);
	}

	/**
	 * <pre>
	 * dOBJECTIDENTIFIER
	 * @param data
	 * @param ofs
	 * @return
	 * @throws RSKSWException
	 * 예외:
	 * </pre>
	 */
	public static KSDerType dOBJECTIDENTIFIER(byte[] data, int ofs) throws RSKSWException {
		KSDerType derTmp;
		int k = ofs;

		if (data[k++] != DERTYPE_OBJECTIDENTIFIER) {
			throw new RSKSWException(QRByteDataBean.decode(""));
		}

		derTmp = KSDer.getLen(data, k);
		k += derTmp.ret;
		// Checking before the copy turns a declared length that runs past the array into an
		// RSKSWException instead of an index error from System.arraycopy.
		checkLen(data, k, derTmp.len);
		derTmp.dest = new byte[derTmp.len];
		System.arraycopy(data, k, derTmp.dest, 0, derTmp.len);
		k += derTmp.len;
		// ret now spans the tag, the length header and the content, so the caller advances past
		// the whole item.
		derTmp.ret = k - ofs;
		return derTmp;
	}

	/**
	 * <pre>
	 * dIA5STRING
	 * @param data
	 * @param ofs
	 * @return
	 * @throws RSKSWException
	 * 예외:
	 * </pre>
	 */
	public static KSDerType dIA5STRING(byte[] data, int ofs) throws RSKSWException {
		KSDerType derTmp;
		int k = ofs;

		if (data[k++] != DERTYPE_IA5STRING) {
			throw new RSKSWException(KSPkcs1PrivateKey.decode(""));
		}

		derTmp = KSDer.getLen(data, k);
		k += derTmp.ret;
		checkLen(data, k, derTmp.len);
		derTmp.dest = new byte[derTmp.len];
		System.arraycopy(data, k, derTmp.dest, 0, derTmp.len);
		k += derTmp.len;
		derTmp.ret = k - ofs;

		return derTmp;
	}

	/**
	 * <pre>
	 * dCONTEXTSPECIFIC
	 * @param data
	 * @param ofs
	 * @return
	 * @throws RSKSWException
	 * 예외:
	 * </pre>
	 */
	public static KSDerType dCONTEXTSPECIFIC(byte[] data, int ofs) throws RSKSWException {
		KSDerType derTmp;
		int k = ofs;
		// Masking gives the unsigned tag value. The top two bits must be 10 (context-specific
		// class), so only tags 0x80 to 0xBF pass.
		int id = data[k++] & 0x000000FF;

		if (id >>> 0x6 != 0x2) {
			throw new RSKSWException(QRByteDataBean.decode(""));
		}

		// Tags 0x80 to 0x9F are primitive and 0xA0 to 0xBF are constructed. Subtracting the base
		// leaves the tag number, for example 0xA3 gives spec 3. This mirrors CONTEXTSPECIFIC and
		// CONTEXTSPECIFIC0.
		if (id >>> 5 == 4) {
			id -= 0x80;
		} else {
			id -= 0xA0;
		}

		derTmp = KSDer.getLen(data, k);
		// Only the tag byte is added to ret and no content is copied, so the caller lands on the
		// first inner item.
		derTmp.ret += 1;
		derTmp.spec = id;

		return derTmp;
	}

	/**
	 * <pre>
	 * SET
	 * @param data1
	 * @return
	 * 예외:
	 * </pre>
	 */
	public static byte[] SET(byte[] data1) {
		return setTypeLen(DERTYPE_SET, data1);
	}

	/**
	 * <pre>
	 * dOCTETSTRING
	 * @param data
	 * @param ofs
	 * @return
	 * @throws RSKSWException
	 * 예외:
	 * </pre>
	 */
	public static KSDerType dOCTETSTRING(byte[] data, int ofs) throws RSKSWException {
		KSDerType derTmp;
		int k = ofs;
		if (data[k++] != DERTYPE_OCTETSTRING) {
			throw new RSKSWException(KSPkcs1PrivateKey.decode(""));
		}
		derTmp = getLen(data, k);
		k += derTmp.ret;

		checkLen(data, k, derTmp.len);
		derTmp.dest = new byte[derTmp.len];
		System.arraycopy(data, k, derTmp.dest, 0, derTmp.len);
		k += derTmp.len;
		derTmp.ret = k - ofs;

		return derTmp;
	}

	/**
	 * <pre>
	 * dBITSTRING
	 * @param data
	 * @param ofs
	 * @return
	 * @throws RSKSWException
	 * 예외:
	 * </pre>
	 */
	public static KSDerType dBITSTRING(byte[] data, int ofs) throws RSKSWException {
		KSDerType derTmp;
		int k = ofs;

		if (data[k++] != DERTYPE_BITSTRING) {
			throw new RSKSWException(KSPkcs1PrivateKey.decode(""));
		}
		derTmp = getLen(data, k);
		k += derTmp.ret;
		// The first content byte is the unused-bit count. It is stored separately and subtracted
		// from len, so dest holds only the bit data.
		derTmp.unusedBit = data[k++];
		derTmp.len -= 1;
		checkLen(data, k, derTmp.len);
		derTmp.dest = new byte[derTmp.len];
		System.arraycopy(data, k, derTmp.dest, 0, derTmp.len);
		k += derTmp.len;
		derTmp.ret = k - ofs;

		return derTmp;
	}

	/**
	 * <pre>
	 * dSET
	 * @param data
	 * @param ofs
	 * @return
	 * @throws RSKSWException
	 * 예외:
	 * </pre>
	 */
	public static KSDerType dSET(byte[] data, int ofs) throws RSKSWException {
		KSDerType derTmp;
		int k = ofs;

		if (data[k++] != DERTYPE_SET) {
			throw new RSKSWException(QRByteDataBean.decode(""));
		}

		derTmp = KSDer.getLen(data, k);
		// As with dSEQUENCE, ret covers just the tag and length so that the caller can iterate
		// over the members.
		derTmp.ret = derTmp.ret + 1;

		return derTmp;
	}

	/**
	 * <pre>
	 * dINTEGER
	 * @param data
	 * @param ofs
	 * @return
	 * @throws RSKSWException
	 * 예외:
	 * </pre>
	 */
	public static KSDerType dINTEGER(byte[] data, int ofs) throws RSKSWException {
		KSDerType derTmp;
		int k = ofs;

		if (data[k++] != DERTYPE_INTEGER) {
			throw new RSKSWException(KSPkcs1PrivateKey.decode(""));
		}

		derTmp = getLen(data, k);
		k += derTmp.ret;
		checkLen(data, k, derTmp.len);
		derTmp.dest = new byte[derTmp.len];
		System.arraycopy(data, k, derTmp.dest, 0, derTmp.len);
		// Builds num from the content bytes as an unsigned big-endian value. For example, the
		// content 01 00 gives 256.
		for (int i = 1; i <= derTmp.len; i++) {
			int temp = data[k++] & 0xFF;
			derTmp.num += temp << (8 * (derTmp.len - i));
		}
		derTmp.ret = k - ofs;

		return derTmp;
	}

	/**
	 * <pre>
	 * dBOOLEAN
	 * @param data
	 * @param ofs
	 * @return
	 * @throws RSKSWException
	 * 예외:
	 * </pre>
	 */
	public static KSDerType dBOOLEAN(byte[] data, int ofs) throws RSKSWException {
		KSDerType derTmp = new KSDerType();
		int k = ofs;

		if (data[k++] != DERTYPE_BOOLEAN) {
			throw new RSKSWException(KSPkcs1PrivateKey.decode(""));
		}
		// The length byte must be exactly 1. Any nonzero content byte is then read as true.
		if (data[k++] != 1) {
			throw new RSKSWException(QRByteDataBean.decode(""));
		}

		if (data[k++] == 0) {
			derTmp.bool = false;
		} else {
			derTmp.bool = true;
		}

		derTmp.ret = k - ofs;

		return derTmp;
	}

	/**
	 * <pre>
	 * CONTEXTSPECIFIC
	 * @param data
	 * @param typeId
	 * @return
	 * 예외:
	 * </pre>
	 */
	public static byte[] CONTEXTSPECIFIC(byte[] data, byte typeId) {
		return setTypeLen((byte) (typeId + 0xA0), data);
	}

	/**
	 * <pre>
	 * dUTF8STRING
	 * @param data1
	 * @param ofs
	 * @return
	 * @throws RSKSWException
	 * 예외:
	 * </pre>
	 */
	public static KSDerType dUTF8STRING(byte[] data1, int ofs) throws RSKSWException {
		KSDerType derTmp;
		int k = ofs;

		if (data1[k++] != DERTYPE_UTF8STRING) {
			throw new RSKSWException(QRByteDataBean.decode(""));
		}
		derTmp = getLen(data1, k);
		k += derTmp.ret;
		checkLen(data1, k, derTmp.len);
		derTmp.dest = new byte[derTmp.len];
		System.arraycopy(data1, k, derTmp.dest, 0, derTmp.len);
		k += derTmp.len;

		derTmp.ret = k - ofs;

		return derTmp;
	}

	/**
	 * <pre>
	 * dSEQUENCE
	 * @param data
	 * @param ofs
	 * @return
	 * @throws RSKSWException
	 * 예외:
	 * </pre>
	 */
	public static KSDerType dSEQUENCE(byte[] data, int ofs) throws RSKSWException {
		KSDerType derTmp;
		int k = ofs;

		// The error message includes the byte after the tag and the offset k, which has already
		// been advanced past the tag.
		if (data[k++] != DERTYPE_SEQUENCE) {
			throw new RSKSWException(KSPkcs1PrivateKey.decode("") + data[k] + QRByteDataBean.decode("")
					+ k + KSPkcs1PrivateKey.decode(""));
		}

		derTmp = getLen(data, k);
		// Adds the tag byte to the length-header size. KSCertificatePolicies relies on this by
		// adding ret and then parsing each child in turn.
		derTmp.ret++;

		return derTmp;
	}

	/**
	 * <pre>
	 * CONTEXTSPECIFIC0
	 * @param data
	 * @param typeId
	 * @return
	 * 예외:
	 * </pre>
	 */
	public static byte[] CONTEXTSPECIFIC0(byte[] data, byte typeId) {
		// Tag number plus 0x80 gives a primitive context-specific tag, while CONTEXTSPECIFIC uses
		// 0xA0 for a constructed one.
		return setTypeLen((byte) (typeId + 0x80), data);
	}

	/**
	 * <pre>
	 * cint
	 * @param intUchar
	 * @return
	 * 예외:
	 * </pre>
	 */
	public static int cint(byte intUchar) {
		// Java bytes are signed, so masking with 0xFF is what lets tag and length comparisons
		// against values of 0x80 and above work.
		return intUchar & 0xFF;
	}

	private static void checkLen(byte[] data, int ofs, int len) throws RSKSWException {
		// This rejects a negative length or offset and any length that would read past the end of
		// data. Writing the test as data.length - ofs avoids int overflow from ofs + len.
		if (len < 0 || ofs < 0 || len > data.length - ofs) {
			throw new RSKSWException(QRByteDataBean.decode(""));
		}
	}

}
