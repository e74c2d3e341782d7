package com.dalleria.crypto;

public final class QRByteDataBean {
	private byte[] key;

	private byte version;

	private byte type;

	private byte serviceCode;

	private byte[] authNumber;

	private byte[] url;

	public void setServiceCode(byte serviceCode) {
		this.serviceCode = serviceCode;
	}

	public byte[] getUrl() {
		return url;
	}

	public void setUrl(byte[] url) {
		this.url = url;
	}

	public void setVersion(byte version) {
		this.version = version;
	}

	public byte[] getKey() {
		return key;
	}

	public void setAuthNumber(byte[] authNumber) {
		this.authNumber = authNumber;
	}

	public byte getType() {
		return type;
	}

	public byte getServiceCode() {
		return serviceCode;
	}

	public byte[] getAuthNumber() {
		return authNumber;
	}

	public void setType(byte type) {
		this.type = type;
	}

	public void setKey(byte[] key) {
		this.key = key;
	}

	public byte getVersion() {
		return version;
	}

	// Decodes a string whose characters are XORed with two alternating keys, from the end
	public static String xorDecode(String in) {
		int size = in.length();
		char[] outBuffer = new char[size];

		for (int i = size - 1; i >= 0; i--) {
			char c = in.charAt(i);
			outBuffer[i--] = (char) (c ^ 110);

			if (i < 0) {
				break;
			}

			c = in.charAt(i);
			outBuffer[i] = (char) (c ^ 52);
		}

		return new String(outBuffer);
	}

	// hands its argument back
	public static String decode(String s) {
		return s;
	}

	// hands its argument back
	public static String decodeString(String s) {
		return s;
	}

	// hands its argument back
	public static String decodeText(String s) {
		return s;
	}

	// hands its argument back
	public static String decrypt(String s) {
		return s;
	}

	// hands its argument back
	public static String revealString(String s) {
		return s;
	}
}
