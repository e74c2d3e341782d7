/*
 * Builds and parses the length-prefixed binary packets of a relay protocol, and derives the key
 * material they use from a 12-digit PIN. Each builder that takes a request code starts with a
 * 2-byte ASCII code and a 2-byte big-endian length that counts only the bytes after those four.
 * The keyed builders first call deriveKeyTable and then SEED-CBC encrypt one block through
 * encryptAndPad. The readers walk the same length prefixes from the front, and decryptPayload
 * reverses the encryption through decryptAndUnpad. securityLevel and its constants are inherited
 * from RSKSWCertRelay.
 */
package com.dalleria.crypto;

import com.dalleria.ksw.RSKSWCertRelay;
import com.dalleria.ksw.RSKSWException;

import java.security.SecureRandom;
import java.util.Hashtable;

public class KSICRProtocolTools extends RSKSWCertRelay
{
	/**
	 * readPacketLength rejects any declared length above this value.
	 */
	public static final int MAX_PROTOCOL_DATA_LENGTH = 8192;
	
	// for Error
	public static final String CODE_ERR_NULL_KEY = "";
	public static final String CODE_ERR_NULL_IV = "";
	public static final String CODE_ERR_PT_LENGTH = "";
	public static final String CODE_ERR_NULL_RANDOMVALUE = "";
	public static final String CODE_ERR_NULL_DATA = "";
	
	public static final String CODE_ERR_NULL_INDEX = "";
	public static final String CODE_ERR_NULL_CERTPLUSKEY = "";
	public static final String CODE_ERR_PD_INVALID = "";
	public static final String CODE_ERR_NET_CONNECTION_FAIL = "";
	public static final String CODE_ERR_NULL_CERT = "";
	public static final String CODE_ERR_NULL_USERRANDOMINPUT = "";
	public static final String CODE_ERR_PT_MAKE_INDEX = "";
	public static final String CODE_ERR_PT_PICK_CERTPLUSKEY = "";
	public static final String CODE_ERR_PT_PICK_LENGTH = "";
	public static final String CODE_ERR_PT_INVALID_TYPE = "";
	public static final String CODE_ERR_NET_READ = "";
	public static final String CODE_ERR_PT_ENCRYPTION = "";
	public static final String CODE_ERR_PT_DECRYPTION = "";
	public static final String CODE_ERR_NULL_PRIKEY = "";
	public static final String CODE_ERR_CL_SAVE_CERT_AND_KEY_FAIL = "";
	public static final String CODE_ERR_NET_WRITE = "";	

		
	/**
	 * <code><2 byte code><length><index block><encrypted user input></code> 형태의 packet을 만든다.
	 * @param requestCode
	 *            앞 2 byte가 code로 사용된다.
	 * @param pin
	 *            12자리 key 생성 값
	 * @param userRandomInput
	 *            암호화할 데이터
	 * @return packet
	 * @throws RSKSWException 
	 */
	protected byte[] buildKeyedPacket(String requestCode, String pin, byte[] userRandomInput) throws RSKSWException {
		Hashtable keys = null;
		
		// out
		byte[] indexBlock = null;
		byte[] userRandomKey = null;
		byte[] encryptedUserRandomValue = null;
		byte[] output = null;

		// Flag 0 makes deriveKeyTable use icrpcore; the PIN must be exactly 12 characters or it
		// throws.
		keys = deriveKeyTable(pin, 0);
		indexBlock = (byte[]) keys.get(KSPkcs1.revealString(""));
		userRandomKey = (byte[]) keys.get(KSSign.revealString(""));
		encryptedUserRandomValue = encryptAndPad(userRandomInput, (byte[]) keys.get(KSPkcs1.revealString("")), userRandomKey);
		
		// The fixed 44 is 2 code bytes, 2 length bytes and a 40-byte index block; the 2 is the
		// payload's length prefix. An index block of any other size would shift the fields or
		// overrun the array.
		output = new byte[44 + 2 + encryptedUserRandomValue.length];
		
		// requestCode must give at least two bytes. The output starts zeroed, so the += below just
		// stores each byte.
		byte[] asciiRequestCode = requestCode.getBytes();
		for (int i = 0; i < 2; i++)
			output[i] += asciiRequestCode[i];
			
		// length
		output[2] = (byte)((indexBlock.length + 2 + encryptedUserRandomValue.length) >>> 8 & 0xff);
		// The length excludes the 4 header bytes. With a 40-byte index block and a 16-byte payload
		// it is 58, written as 0x00 0x3A, in a 62-byte packet.
		output[3] = (byte)((indexBlock.length + 2 + encryptedUserRandomValue.length) & 0xff);
		
		// index block
		System.arraycopy(indexBlock, 0, output, 4, indexBlock.length);
		
		// encrypted user input
		output[indexBlock.length + 4] = (byte)((encryptedUserRandomValue.length >>> 8) & 0xff);
		output[indexBlock.length + 4 + 1] = (byte)((encryptedUserRandomValue.length) & 0xff);
		System.arraycopy(encryptedUserRandomValue, 0, output, indexBlock.length + 4 + 2, encryptedUserRandomValue.length);
		
		return output;
	}
	
	/**
	 * 두 block을 각각 2 byte 길이와 함께 이어 붙인다.
	 */
	protected byte[] buildTwoFieldPacket(byte[] leadingBlock, byte[] followingBlock) {
		byte[] output = null;
		
		// Each length is written big-endian in two bytes, so only the low 16 bits of a length
		// survive. A 3-byte and a 5-byte block give 2+3+2+5 = 12 bytes.
		output = new byte[2 + leadingBlock.length + 2 + followingBlock.length];
		output[0] = (byte)((leadingBlock.length >>> 8) & 0xff);
		output[1] = (byte)((leadingBlock.length) & 0xff);
		System.arraycopy(leadingBlock, 0, output, 2, leadingBlock.length);
	
		output[2 + leadingBlock.length] = (byte)((followingBlock.length >>> 8) & 0xff);
		output[2 + leadingBlock.length + 1] = (byte)((followingBlock.length) & 0xff);
		System.arraycopy(followingBlock, 0, output, 2 + leadingBlock.length + 2, followingBlock.length);
		
		return output;
	}
	
	/** key와 데이터를 packet으로 만든다.
	 * @param requestCode
	 * 			앞 2 byte가 code로 사용된다.
	 * @param key
	 *            key null불가
	 * @param data
	 *            
	 * @return <code><2 byte code><length><key><data length><data></code>
	 * @throws RSKSWException */
	protected byte[] buildSecretPacket(String requestCode, byte[] key, byte[] data) throws RSKSWException {
		byte[] output = null;

		if (key == null) {
			// data is not checked here, and a null data fails when its length is read.
			throw new RSKSWException(CODE_ERR_NULL_CERTPLUSKEY);
		}
		
		// 45 + data.length fits a 40-byte key at offset 4, a one-byte data length at 44 and the
		// data from 45.
		output = new byte[43 + 1 + 1 + data.length];
		byte[] asciiRequestCode = requestCode.getBytes();
		
		for (int i = 0; i < 2; i++)
			output[i] += asciiRequestCode[i];

		// length
		output[2] = (byte)((key.length + 1 + data.length) >>> 8 & 0xff);
		// The length counts the key, the one length byte and the data, but not the 4 header bytes.
		output[3] = (byte)((key.length + 1 + data.length) & 0xff);
		
		// key
		System.arraycopy(key, 0, output, 4, key.length);
		
		// data length
		output[44] = (byte)(data.length & 0xff);
		
		System.arraycopy(data, 0, output, 44 + 1, data.length);
		
		return output;
	}
	
	/**
	 * 네 field를 각각 2 byte 길이와 함께 이어 붙인다.
	 */
	protected byte[] buildFourFieldPacket(byte[] field1, byte[] field2, byte[] field3, byte[] field4) {
		byte[] output = null;

		// Same layout as buildTwoFieldPacket extended to four fields, each preceded by a 2-byte
		// big-endian length.
		output = new byte[2 + field1.length + 2 + field2.length + 2 + field3.length + 2 + field4.length];
		output[0] = (byte)((field1.length >>> 8) & 0xff);
		output[1] = (byte)((field1.length) & 0xff);
		System.arraycopy(field1, 0, output, 2, field1.length);
	
		output[2 + field1.length] = (byte)((field2.length >>> 8) & 0xff);
		output[2 + field1.length + 1] = (byte)((field2.length) & 0xff);
		System.arraycopy(field2, 0, output, 2 + field1.length + 2, field2.length);
		
		output[2 + field1.length + 2 + field2.length] = (byte)((field3.length >>> 8) & 0xff);
		output[2 + field1.length + 2 + field2.length + 1] = (byte)((field3.length) & 0xff);
		System.arraycopy(field3, 0, output, 2 + field1.length + 2 + field2.length + 2, field3.length);
		
		output[2 + field1.length + 2 + field2.length + 2 + field3.length] = (byte)((field4.length >>> 8) & 0xff);
		output[2 + field1.length + 2 + field2.length + 2 + field3.length + 1] = (byte)((field4.length) & 0xff);
		System.arraycopy(field4, 0, output, 2 + field1.length + 2 + field2.length + 2 + field3.length + 2, field4.length);
		
		return output;
	}
	
	/**
	 * <code><2 byte code><length><index block><digi length><digi><flag><leading length><leading block><encrypted following block></code>
	 * 형태의 packet을 만든다.
	 */
	protected byte[] buildExtendedPacket(String requestCode, String pin, byte[] digi, int flag, byte[] leadingBlock, byte[] followingBlock) throws RSKSWException {
		int calculated = 0;	
		byte[] output = null;
		byte[] userRandomKey = null;
		byte[] encryptedFollowingBlock = null;
		byte[] indexBlock = null;
		
		// non-input
		byte[] asciiRequestCode = null;
		int offset = 0;
		Hashtable keys = null;
		
		// The flag selects the native routine: 0 or 1 uses icrpcore and 2 or 3 uses icrpcore2.
		keys = deriveKeyTable(pin, flag);
		indexBlock = (byte[]) keys.get(KSSign.revealString(""));
		userRandomKey = (byte[]) keys.get(KSPkcs1.revealString(""));
		encryptedFollowingBlock = encryptAndPad(followingBlock, (byte[]) keys.get(KSSign.revealString("")), userRandomKey);
		
		// Sized for a 40-byte index block: 45 covers the 4 header bytes, the index block and the
		// digi length byte. The two 1s are the flag and leading-length bytes, and 2 is the
		// payload's length prefix.
		output = new byte[digi.length + 45 + 1 + 1 + leadingBlock.length + 2 + encryptedFollowingBlock.length];
		asciiRequestCode = requestCode.getBytes();
		for (int i = 0; i < 2; i++)
			output[i] += asciiRequestCode[i];
			
		// length
			calculated = indexBlock.length + 1 + digi.length + 1 + 1 + leadingBlock.length + 2 + encryptedFollowingBlock.length;
		// The length counts everything after the 4 header bytes, including the one-byte flag and
		// leading length.
		output[2] = (byte)((calculated >>> 8) & 0xff);
		output[3] = (byte)(calculated & 0xff);
			
		// index block
			offset = indexBlock.length;
		System.arraycopy(indexBlock, 0, output, 4, indexBlock.length);
				
		// digi (pin type)
		output[44] = (byte)((digi.length) & 0xff);
		// The digi length is stored at the fixed offset 44 while its data goes at 5 + offset, so
		// both agree only for a 40-byte index block.
		System.arraycopy(digi, 0, output, 5 + offset, digi.length);
			offset += digi.length + 1;
					
		// flag and leading block length
		output[4 + offset] = (byte)((flag) & 0xff);
		// One byte each for the flag and the leading block length, so a leading block longer than
		// 255 bytes loses its high bits.
		output[4 + offset + 1] = (byte)((leadingBlock.length) & 0xff);
				offset += 2;
	
		// secret data
		System.arraycopy(leadingBlock, 0, output, 4 + offset, leadingBlock.length);
			offset += leadingBlock.length;			
					
		// follow block
		output[4 + offset] = (byte)((encryptedFollowingBlock.length >>> 8) & 0xff);
		output[4 + offset + 1] = (byte)((encryptedFollowingBlock.length) & 0xff);
			offset += 2;
		System.arraycopy(encryptedFollowingBlock, 0, output, 4 + offset, encryptedFollowingBlock.length);
				
		return output;
	}
	
	/**
	 * The first byte is the header length, read as a signed byte, followed by that many header
	 * bytes. Empty input yields null.
	 */
	protected byte[] readHeaderField(byte[] input) {
		byte[] output = null;
		int fieldLength = 0;
		
		if( input.length == 0 )
			return null;

		fieldLength = input[0];
		output = new byte[fieldLength];
		System.arraycopy(input, 1, output, 0, fieldLength);
		
		return output;
	}
	
	/**
	 * Reads the third field, which follows the header and the 2-byte-prefixed body, and decrypts
	 * it with key and iv.
	 */
	protected byte[] decryptPayload(byte[] input, byte[] key, byte[] iv) throws RSKSWException {
		if (input == null) {
			throw new RSKSWException(CODE_ERR_NULL_DATA);
		}
		if (key == null) {
			throw new RSKSWException(CODE_ERR_NULL_KEY);
		}
		if (iv == null) {
			throw new RSKSWException(CODE_ERR_NULL_IV);
		}
		
		int offset = 0;
		int fieldLength = 0;
		
		// decryption
		byte[] blockEncrypted = null; 
		byte[] blockDecrypted = null; 
		
		// init
		offset = readHeaderField(input).length + 1 + readBodyField(input).length + 2;
		// offset is the header length + 1 + the body length + 2, which is where the payload's
		// 2-byte big-endian length sits.
		fieldLength = 256 * ((input[offset] + 256) % 256) + ((input[offset + 1] + 256) % 256);
		
		blockEncrypted = new byte[fieldLength];
		blockDecrypted = new byte[fieldLength];
		System.arraycopy(input, offset + 2, blockEncrypted, 0, fieldLength);
		
		// decryption
		return this.decryptAndUnpad(blockEncrypted, key, iv);
	}
	
	/**
	 * Reads the body that follows the header: byte 0 is the header length, then the header, then a
	 * 2-byte body length. A 3-byte header puts the length at bytes 4 and 5 and the body from byte
	 * 6.
	 */
	protected byte[] readBodyField(byte[] input) {
		byte[] output = null;
		int offset = 0;
		int fieldLength = 0;
		
		offset = readHeaderField(input).length;
		if( input.length == 0 )
			return null;
		// Input too short to hold the body length gives null, which readBodyString turns into an
		// empty string.
		if( offset + 2 + 1 > input.length )
			return null;
		
		// Adding 256 then taking % 256 turns each signed byte into 0..255 before the big-endian
		// combine.
		fieldLength = 256 * ((input[offset + 1] + 256) % 256) + ((input[offset + 2] + 256) % 256);
		
		output = new byte[fieldLength];
		System.arraycopy(input, offset + 1 + 2/* header length byte + body length */, output, 0, fieldLength);
		
		return output;
	}
	
	/* decryption */
	protected byte[] decryptAndUnpad(byte[] input, byte[] key, byte[] iv) throws RSKSWException {
		if (input == null) {
			throw new RSKSWException(CODE_ERR_NULL_DATA);
		}
		if (key == null) {
			throw new RSKSWException(CODE_ERR_NULL_KEY);
		}
		if (iv == null) {
			throw new RSKSWException(CODE_ERR_NULL_IV);
		}
		
		byte[] output = null;
		
		output = new KSSeed().CBCDecrypt(input, key, iv);
		
		// unpad(as PKCS# 5 padding)
		int padLength = output[output.length - 1];
		if (padLength > KSSeed.SEED_BLOCK_SIZE) {
			throw new RSKSWException(CODE_ERR_PT_PICK_LENGTH);
		}
		byte[] unpadded = new byte[output.length - padLength];
		System.arraycopy(output, 0, unpadded, 0, output.length - padLength);
		
		return unpadded;
	}
	
	/* encryption */
	protected byte[] encryptAndPad(byte[] input, byte[] key, byte[] iv) throws RSKSWException {
		if (input == null) {
			throw new RSKSWException(CODE_ERR_NULL_DATA);
		}
		if (key == null) {
			throw new RSKSWException(CODE_ERR_NULL_KEY);
		}
		if (iv == null) {
			throw new RSKSWException(CODE_ERR_NULL_IV);
		}
		
		byte[] output = null;
		
		// encryption
		int len = KSSeed.SEED_BLOCK_SIZE - input.length % KSSeed.SEED_BLOCK_SIZE;
		int len1 = len + input.length;
		byte[] userRandomValue = new byte[len1];
		
		// padding
		System.arraycopy(input, 0, userRandomValue, 0, input.length);
		for (int i = 0; i < len1 - input.length; i++) {
			userRandomValue[input.length + i] = (byte) len;
		}
		
		output = new KSSeed().CBCEncrypt(userRandomValue, key, iv);
		
		return output;
	}
	
	/**
	 * packet의 길이 field를 읽어 고정 부분(40 byte)을 뺀 길이를 반환한다.
	 * @throws RSKSWException **/
	protected int readPacketLength(byte[] input) throws RSKSWException {
		int len = 256 * ((input[2] + 256) % 256) + ((input[3] + 256) % 256);
		if (len < 0 || len > MAX_PROTOCOL_DATA_LENGTH) {
			throw new RSKSWException(CODE_ERR_PT_INVALID_TYPE);
		}
		
		len -= 40;
		return len;
	}
	
	/**
	 * packet 앞 2 byte의 code를 문자열로 반환한다.
	 */
	protected String readCodeString(byte[] input) {
		byte[] codeBlock = new byte[2];
		
		for (int i = 0; i < 2; i++) {
			codeBlock[i] = input[i];
		}
		
		// The two code bytes are decoded with the platform default charset.
		return new String(codeBlock);
	}
	
	protected String readHeaderString(byte[] input) {
		byte[] output = null;
		
		output = readHeaderField(input);

		return new String(output);
	}
	
	protected String readBodyString(byte[] input) {
		byte[] output = null;
		
		output = readBodyField(input);
		if (output == null)
			return "";

		return new String(output);
	}
	
	/**
	 * 12자리 random 숫자로 key table을 만든다.
	 */
	protected Hashtable generateKeyTable() {
		byte[] key = new byte[20];
		byte[] cipherKey = new byte[16];
		byte[] iv = new byte[16];
		
		Hashtable table = new Hashtable();
		byte[] digits = null;
		String number = null;

		try {
			// If KSCrypto cannot supply 12 random bytes, the failure is printed and SecureRandom
			// supplies them instead.
			digits = KSCrypto.generateRandom(12);
		} catch (RSKSWException e) {
			e.printStackTrace();
			digits = new byte[12];
			new SecureRandom().nextBytes(digits);
		}
		
		for (int i = 0; i < 12; i++) {
			// Each byte is mapped to 0..255, then to a decimal digit, then to its ASCII character.
			// The byte -3 becomes 253, then 3, then '3' (48 + 3 = 51).
			digits[i] = (byte) (((digits[i] + 256) % 256) % 10);
			digits[i] += 48;
		}
		number = new String(digits, 0, 12);
		
		// The inherited securityLevel selects icrpcore or icrpcore2. The three buffers are read
		// after the call, so the native routine writes its results into them.
		if(securityLevel == RSKSWConstCRSecLevel_SHA1)
		{
			KSNative.getInstance().icrpcore(key, cipherKey, iv, digits, digits.length);
		}
		else if(securityLevel == RSKSWConstCRSecLevel_SHA256)
		{
			KSNative.getInstance().icrpcore2(key, cipherKey, iv, digits, digits.length);
		}
		// The key is stored as lowercase hex bytes; a 20-byte key gives 40 characters.
		String keyHex = KSHex.encodeLower(key);
		
		table.put(KSSign.revealString(""), keyHex.getBytes());
		table.put(KSPkcs1.revealString(""), number);
		table.put(KSSign.revealString(""), cipherKey);
		table.put(KSPkcs1.revealString(""), iv);
		
		return table;
	}
	
	/**
	 * 길이가 앞에 붙은 두 번째 field를 읽는다.
	 */
	protected byte[] readSecondField(byte[] input) {
		byte[] output = null;
		int offset = 0;
		int fieldLength = 0;

		offset = readLeadingField(input).length;

		fieldLength = 2 + offset;
		fieldLength = 256 * ((input[fieldLength] + 256) % 256) + ((input[fieldLength + 1] + 256) % 256);

		output = new byte[fieldLength];
		System.arraycopy(input, 2 + offset + 2/* leading field + field length */, output,
				0, fieldLength);

		return output;
	}
	
	/**
	 * Walks past three 2-byte-prefixed fields, updating offset from each length, to read the
	 * fourth.
	 */
	protected byte[] readFourthField(byte[] input) {
		byte[] output = null;
		int offset = 0;
		int fieldLength = 0;

		offset = readLeadingField(input).length;

		offset += 2;
		fieldLength = 256 * ((input[offset] + 256) % 256)
				+ ((input[offset + 1] + 256) % 256);

		offset += 2 + fieldLength;
		fieldLength = 256 * ((input[offset] + 256) % 256)
				+ ((input[offset + 1] + 256) % 256);

		offset += 2 + fieldLength;
		fieldLength = 256 * ((input[offset] + 256) % 256)
				+ ((input[offset + 1] + 256) % 256);

		output = new byte[fieldLength];
		System.arraycopy(input, offset + 2, output,
				0, fieldLength);

		return output;
	}
	
	/**
	 * 2 byte 길이가 앞에 붙은 첫 field를 읽는다.
	 */
	protected byte[] readLeadingField(byte[] input) {
		byte[] output = null;
		int fieldLength = 0;
		
		fieldLength = 256 * ((input[0] + 256) % 256) + ((input[0 + 1] + 256) % 256);
		
		output = new byte[fieldLength];

		System.arraycopy(input, 2, output, 0, fieldLength);
		
		return output;
	}
	
	/**
	 * Like readFourthField but stops after the second length step and copies the third field.
	 */
	protected byte[] readThirdField(byte[] input) {
		byte[] output = null;
		int offset;
		int fieldLength = 0;
		
		offset = readLeadingField(input).length;

		offset += 2;
		fieldLength = 256 * ((input[offset] + 256) % 256) + ((input[offset + 1] + 256) % 256);
		
		offset += 2 + fieldLength;
		fieldLength = 256 * ((input[offset] + 256) % 256) + ((input[offset + 1] + 256) % 256);
		
		offset += 2;
		
		output = new byte[fieldLength];
		System.arraycopy(input, offset, output, 0, fieldLength);
		
		return output;
	}
	
	/**
	 * The length is checked on the String, but the digits passed to the native routine come from
	 * getBytes in the default charset.
	 */
	protected Hashtable deriveKeyTable(String pin, int flag) throws RSKSWException {
		if (pin.length() != 12) {
			throw new RSKSWException(CODE_ERR_PD_INVALID);	
		}
		
		byte[] key = new byte[20];
		byte[] cipherKey = new byte[16];
		byte[] iv = new byte[16];
		Hashtable table = new Hashtable();

		byte[] digits = pin.getBytes();
		String number = new String(digits, 0, 12);

		// Flags 0 and 1 use icrpcore, and 2 and 3 use icrpcore2. Any other flag calls neither
		// routine before the buffers are stored.
		if (flag == 1 || flag == 0) {			
			KSNative.getInstance().icrpcore(key, cipherKey, iv, digits, digits.length);
		}
		else if (flag == 2 || flag == 3) {
			KSNative.getInstance().icrpcore2(key, cipherKey, iv, digits, digits.length);
		}
		
		String keyHex = KSHex.encodeLower(key);
		
		table.put(KSPkcs1.revealString(""), keyHex.getBytes());
		table.put(KSSign.revealString(""), number);
		table.put(KSPkcs1.revealString(""), cipherKey);
		table.put(KSSign.revealString(""), iv);
		
		return table;
	}
	
	/**
	 * @param table
	 *            key table
	 * @return table에 저장된 문자열 값
	 * @throws RSKSWException
	 */
	protected String getStringValue(Hashtable table) throws RSKSWException {
		String output = null;
		
		if(table == null) {
			throw new RSKSWException(CODE_ERR_PT_MAKE_INDEX);
		}
		
		output = (String) table.get(KSPkcs1.revealString(""));
		
		if (output == null)
			throw new RSKSWException(CODE_ERR_PT_MAKE_INDEX);
		
		return output;
	}
	
	/**
	 * @param table
	 *            key table
	 * @return table에 저장된 byte 값
	 */
	protected byte[] getDerivedBytes(Hashtable table) {
		// The entry is cast to byte[], so a value of another type raises ClassCastException, and
		// an absent entry returns null.
		return (byte[]) table.get(KSSign.revealString(""));
	}
}
