/*
 * Draws randomCount distinct integers in 0..size-1 from bytes of a SecureRandom. That SecureRandom
 * is seeded with the time, process and user ids, and device build data. The device part is
 * computed once per instance, and generate pulls a fresh 32-byte block after every pick.
 */
package com.eldelor.coreshield.coremis.corelib.util.randoms;

import android.os.Build;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Random;

public class GenerateRandom {
	
	/**
	 * Runs once when the instance is built and is reused by every generateSeed call.
	 */
	private final byte[] BUILD_FINGERPRINT_AND_DEVICE_SERIAL =
		getBuildFingerprintAndDeviceSerial();
	
	public ArrayList generate(int size, int randomCount) {
		PRNGFixes.apply();
		ArrayList<Integer> list = new ArrayList<Integer>();
		
		// SecureRandom 의 seed 를 SecureRandom 인스턴스의 인자값으로 베팅
		SecureRandom random = new SecureRandom(generateSeed());
		byte[] aBytes = new byte[32]; 
		
		random.nextBytes(aBytes);
		
		int r = 0;
		Random rnd = new Random();
		
		while (true) {
			if (list.size() == randomCount) {
				break;
			}
			
			// A plain Random picks which byte of the block to read; the byte's value, not the
			// index, supplies the number.
			int item = rnd.nextInt(31);
			String tmp = "0" + Integer.toHexString((aBytes[item] & 0xFF));
			// Worked example: byte 0xC8 gives tmp "0c8", the last two characters "c8" give 200,
			// and with size 10 that is 0. The leading "0" pads one-digit hex, so 0x7 reads as
			// "07". Values range over 0..255, so the loop ends only if randomCount is at most both
			// size and 256; a size of 0 throws ArithmeticException.
			r = Integer.parseInt(tmp.substring(tmp.length() - 2), 16) % size;

			// A repeat is dropped and another draw is made, which keeps the list free of
			// duplicates.
			if (!(list.contains(r))) {
				list.add(r);
			}

			random.nextBytes(aBytes);
		}

		return list;
	}
	
	/**
	 * @method name : generateSeed
	 * @description 
	 * 			시드값을 뽑는 Util
	 */
	private byte[] generateSeed() {
		try {
			ByteArrayOutputStream seedBuffer = new ByteArrayOutputStream();
			DataOutputStream seedBufferOut = new DataOutputStream(seedBuffer);

			// The order of writes fixes the seed layout: two longs, two ints, then the fingerprint
			// and serial bytes. close runs before toByteArray reads the buffer.
			seedBufferOut.writeLong(System.currentTimeMillis());
			seedBufferOut.writeLong(System.nanoTime());
			seedBufferOut.writeInt(android.os.Process.myPid());
			seedBufferOut.writeInt(android.os.Process.myUid());
			seedBufferOut.write(BUILD_FINGERPRINT_AND_DEVICE_SERIAL);
			seedBufferOut.close();

			return seedBuffer.toByteArray();

		} catch (IOException e) {
			throw new SecurityException("Failed to generate seed", e);
		}
		
	}
	
	/**
	 * @method name : getDeviceSerialNumber
	 * @description 
	 * 		SerialNumber 받아오는 Util
	 */
	private String getDeviceSerialNumber() {

		try {
			// Reads Build.SERIAL by reflection; any failure gives null, and the serial is then
			// left out of the seed.
			return (String) Build.class.getField("SERIAL").get(null);

		} catch (Exception ignored) {
			return null;
		}
	}
	
	/**
	 * @method name : getBuildFingerprintAndDeviceSerial
	 * @description 
	 * 		Build.FINGERPRINT 와 deviceSerial 을 UTF-8 형태의 바이트로 변경
	 */
	private byte[] getBuildFingerprintAndDeviceSerial() {

		StringBuilder result = new StringBuilder();

		String buildFingerprint = Build.FINGERPRINT;

		if (buildFingerprint != null) {
			result.append(buildFingerprint);
		}

		String deviceSerial = getDeviceSerialNumber();

		if (deviceSerial != null) {
			result.append(deviceSerial);
		}
		try {
			return result.toString().getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException("UTF-8 encoding not supported");
		}
	}
}
