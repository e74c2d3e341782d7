package com.dalleria.crypto;

import com.dalleria.ksw.RSKSWUtils;

/** 이 클래스는 byte array 값과 hex string 간의 상호 변환을 제공한다. */
public final class KSHex
{

	/** byte array를 hex string으로 변환한다.
	 * 
	 * @param raw
	 *            바이트 형태의 데이터.( not {@code null} )
	 * @param upperCase
	 *            0이면 소문자, 그 외에는 대문자
	 * @param isSpaceInserted
	 *            사용되지 않음
	 * @return {@code raw} 의 hex 표현. byte 배열이 {@code null} 이거나 길이가 0일 경우
	 *         {@code null}을 반환한다. */
	public static String encode(byte[] raw, int upperCase,
			int isSpaceInserted)
	{

		if (raw == null || raw.length <= 0)
		{
			return null;
		}

		int lineLength = 16;
		int length = raw.length;
		int totalLine = length / lineLength;

		StringBuffer sb_ret = new StringBuffer(16 * lineLength);
		for (int i = 0; i <= totalLine; i++)
		{
			// 실제 변환된 값을 저장할 저장할 버퍼
			StringBuffer sb_line = new StringBuffer(5 * lineLength + 3);

			int startByte = i * lineLength;

			int lineSize = Math.min(lineLength, length - startByte);

			for (int j = 0; j < lineSize; j++)
			{
				int baseIdx = startByte + j;

				char c1 = RSKSWUtils.forDigit((raw[baseIdx] >> 4) & 15, 16);
				char c2 = RSKSWUtils.forDigit(raw[baseIdx] & 15, 16);

				if (upperCase == 0)
				{
					// Lower Case
					sb_line.append(Character.toLowerCase(c1));
					sb_line.append(Character.toLowerCase(c2));
				}
				else
				{
					// Upper Case Insert
					sb_line.append(Character.toUpperCase(c1));
					sb_line.append(Character.toUpperCase(c2));
				}
			}
			// 완성된 라인을 최종 버퍼에 추가
			sb_ret.append(sb_line.toString());
		}

		return sb_ret.toString();
	}

	/** hex string을 byte array로 변환한다.
	 * 
	 * @param src
	 *            변환할 hex string ( not {@code null} )
	 * @return {@code src}의 바이트 형태. {@code src} 이 {@code null} 이거나 길이가 0일 경우
	 *         {@code null}을 반환한다. */
	public static byte[] decode(byte[] src)
	{

		byte[] decodedStr = null;

		if (src != null && src.length > 0)
		{

			int srcLen = src.length;
			if (srcLen % 2 == 1)
			{
				// Hex 특성상 항상 Size가 2의 배수이다.
				// 홀수일 경우 return.....
				return null;
			}
			decodedStr = new byte[srcLen / 2];

			// 0 부터 2씩 증가하므로 srcLen / 2 의 if문이 가능
			for (int i = 0; i < srcLen; i += 2)
			{
				int hi = -1;
				int lo = -1;

				// 자리수 변경....
				if (src[i] >= 'a')
				{
					hi = (src[i] - 'a' + 10);
				}
				else if (src[i] >= 'A')
				{
					hi = (src[i] - 'A' + 10);
				}
				else
				{
					hi = (src[i] - '0');
				}

				if (src[i + 1] >= 'a')
				{
					lo = (src[i + 1] - 'a' + 10);
				}
				else if (src[i + 1] >= 'A')
				{
					lo = (src[i + 1] - 'A' + 10);
				}
				else
				{
					lo = (src[i + 1] - '0');
				}

				int value = ((hi << 4) + lo);
				decodedStr[i / 2] = (byte) value;
			}
		}

		return decodedStr;
	}

	/** byte array를 대문자 hex string으로 변환한다.
	 * 
	 * @param raw
	 *            바이트 형태의 데이터 ( not {@code null} )
	 * @return {@code raw} 의 hex 표현. byte 배열이 {@code null} 이거나 길이가 0일 경우
	 *         {@code null}을 반환한다. */
	public static String encodeUpper(byte[] raw)
	{
		return encode(raw, 1, 0);
	}

	/** byte array 를 소문자의 hex string으로 변환한다.
	 * 
	 * @param raw
	 *            바이트 형태의 데이터 ( not {@code null} )
	 * @return {@code raw} 의 hex 표현. byte 배열이 {@code null} 이거나 길이가 0일 경우
	 *         {@code null}을 반환한다. */
	public static String encodeLower(byte[] raw)
	{
		return encode(raw, 0, 0);
	}

	/** hex string을 byte array로 변환한다.
	 * 
	 * @param src
	 *            변환할 hex string ({@code not null})
	 * @return {@code src}의 바이트 형태. {@code src} 이 {@code null} 이거나 길이가 0일 경우
	 *         {@code null}을 반환한다. */
	public static byte[] decode(String src)
	{

		byte[] decodedStr = null;

		if (src != null)
		{
			decodedStr = decode(src.getBytes());
		}

		return decodedStr;
	}
}
