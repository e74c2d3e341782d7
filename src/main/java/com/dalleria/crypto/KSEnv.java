package com.dalleria.crypto;

import com.dalleria.ksw.RSKSWException;

public final class KSEnv
{
	static byte cmsBuffer[] = new byte[50000];
	
	// public methods
	/** 개인정보를 암호화된 데이터로 반환
	 * 
	 * @param secret
	 *            암호화할 id, null불가
	 * @param certDER
	 *            certificate
	 * @param encryptedKey
	 *            key 생성에 사용할 값
	 * @param password
	 *            key 생성에 사용할 값
	 * @return 암호화된 random key와 암호화된 content
	 * @throws RSKSWException */
	public byte[] envlopeIdAndRandom(final String secret,
			final byte[] certDER,
			final byte[] encryptedKey,
			final String password) throws RSKSWException
	{
		byte[] random = new KSPkcs8Util().getRandom(encryptedKey, password.getBytes());
		
		return this.envlopeIdAndRandom(secret, random, certDER);
	}
	
	/** 개인정보를 암호화된 데이터로 반환
	 * 
	 * @param id
	 *            id null불가
	 * @param key
	 *            key null불가
	 * @param certDER
	 *            certificate, null불가
	 * @return 암호화된 random key와 암호화된 content
	 * @throws RSKSWException */
	public byte[] envlopeIdAndRandom(final String id,
			final byte[] key,
			final byte[] certDER) throws RSKSWException
	{
		// java object check
		if (id == null)
		{
			throw new RSKSWException(QRByteDataBean.revealString(""));
		}

		if (key == null)
		{
			throw new RSKSWException(QRByteDataBean.revealString(""));
		}
		
		if (certDER == null)
		{
			throw new RSKSWException(QRByteDataBean.revealString(""));
		}

		// generating encrypted data
		
		final byte[] envelope;
		
		{
			// hash content 생성
			final byte[] hashContent = this.encodeHashContent(id.getBytes(), key);

			// content 암호화.
			final byte[] randomKey = new KSRand().getRand(16);
			final byte[] iv = new byte[16];
			byte[] encryptedContent = this.encodeEncryptedContent(hashContent, iv,
					randomKey);

			// 랜덤 key를 인증서의 공개키로 암호화
			final byte[] enc_randomKey = KSCrypto.encode(randomKey, new KSX509Util(certDER)
					.getPublickeyDer(), 1);
			envelope = new byte[enc_randomKey.length + encryptedContent.length];

			System.arraycopy(enc_randomKey, 0, envelope, 0,
					enc_randomKey.length);
			System.arraycopy(encryptedContent, 0, envelope,
					enc_randomKey.length, encryptedContent.length);
		}

		return envelope;
	}

	/** 주어진 데이터를 padding 후 SEED CBC로 암호화한다.
	 * 
	 * @param content
	 * @param iv
	 * @param randomkey
	 * @return */
	public byte[] encodeEncryptedContent(byte[] content, byte[] iv, final byte[] randomkey) throws RSKSWException
	{
		int len = KSSeed.SEED_BLOCK_SIZE - content.length % KSSeed.SEED_BLOCK_SIZE;
		int len1 = len + content.length;
		byte tmpBuffer[] = new byte[len1];

		System.arraycopy(content, 0, tmpBuffer, 0, content.length);
		for (int i = content.length; i < len1; ++i)
		{
			tmpBuffer[i] = (byte) len;
		}
		return new KSSeed().CBCEncrypt(tmpBuffer, iv, randomkey);
	}

	/** 주어진 데이터를 요구되는 형식으로 인코딩한다.
	 * 
	 * @param data
	 * @param key
	 * @return */
	public byte[] encodeHashContent(byte[] data, final byte[] key)
	{
		final int len = 4 + data.length + 1 + key.length;
		final byte[] array = new byte[len + 2];
		int varPos = 0;

		array[varPos++] = KSDer.DERTYPE_SEQUENCE;
		array[varPos++] = (byte) len;
		array[varPos++] = KSDer.DERTYPE_PRINTABLESTRING;
		array[varPos++] = (byte) data.length;

		System.arraycopy(data, 0, array, varPos, data.length);
		varPos += data.length;

		array[varPos++] = KSDer.DERTYPE_BITSTRING;
		array[varPos++] = (byte) (key.length + 1);
		array[varPos++] = (byte) 0x00; // pad. bits

		System.arraycopy(key, 0, array, varPos, key.length);
		return array;
	}
	
	public static synchronized byte[] cmsEnv(byte[] in, byte[] cert) throws RSKSWException {
		int nret;		
		byte[] buff;
		nret = KSNative.getInstance().cmsEnv(cmsBuffer, in, in.length, cert, cert.length);		
		if(nret < 0){
			throw new RSKSWException(nret);
		}
		buff = new byte[nret];
		System.arraycopy(cmsBuffer, 0, buff, 0, nret);
		return buff;		
	}
}
