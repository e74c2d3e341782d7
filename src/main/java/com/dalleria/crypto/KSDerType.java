package com.dalleria.crypto;

/**
 * KSDerType 클래스
 * 
 * <pre>
 *  DER 파싱 결과 저장
 * </pre>
 */
public final class KSDerType {

	/**
	 * boolean 값 저장
	 */
	public boolean	bool;

	/**
	 * 길이 저장
	 */
	public int		len;

	/**
	 * 정수값 저장
	 */
	public int		num;

	/**
	 * Unused bit 저장
	 */
	public int		unusedBit;

	/**
	 * 컨텐츠 값 저장
	 */
	public byte[]	dest;

	/**
	 * 결과값 저장
	 */
	public int		ret;

	/**
	 * Spec 값 저장
	 */
	public int		spec;

	/**
	 * KSDerType
	 */
	public KSDerType() {

	}

	/**
	 * KSDerType
	 * 
	 * @param length
	 *            dest 값의 길이
	 */
	public KSDerType(int length) {
		dest = new byte[length];
	}

	/**
	 * 문자열 디코딩 (뒤에서부터 XOR 키 0x1a, 0x2c 를 번갈아 적용)
	 * 
	 * @param s
	 *            인코딩된 문자열
	 * @return 디코딩된 문자열
	 */
	public static String decode(String s) {
		int length = s.length();
		char[] chars = new char[length];
		int i = length - 1;
		while (i >= 0) {
			char current = s.charAt(i);
			int next = i - 1;
			chars[i] = (char) (current ^ 0x1a);
			if (next < 0) {
				break;
			}
			i = next - 1;
			chars[next] = (char) (s.charAt(next) ^ 0x2c);
		}
		return new String(chars);
	}

	// hands its argument back
	public static String decodeText(String s) {
		return s;
	}

	// hands its argument back
	public static String decrypt(String s) {
		return s;
	}
}
