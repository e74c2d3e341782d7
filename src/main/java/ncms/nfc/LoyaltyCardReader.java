/*
 * Reads a card over NFC by sending a fixed sequence of hex commands to an IsoDep tag: three applet
 * selects, each followed by record reads. Each response's data is parsed into an NfcDataInfo, and
 * the outcome is reported through the AccountCallback. State is shared through fields rather than
 * return values: isoDepTransceiver leaves its verdict in mResType for the loop in onTagDiscovered
 * to act on, and fills mDataInfo through the set*Data parsers. The MY_SELECT response sets
 * mIsAsis, which changes how the later MY records are parsed, so that select must run first.
 */
package ncms.nfc;

import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import ncms.nfc.data.NfcDataInfo;
import ncms.nfc.util.Util;

public class LoyaltyCardReader implements NfcAdapter.ReaderCallback {

	private static final String TAG = LoyaltyCardReader.class.getName();

	// AID Command value, 동일한 Applet을 사용하단 하지만
	// 기본정보와 상세정보를 구분하다 위해 2개로 구분하여 처리함.
	private static final String SELECT_APPLET_MY = "00A4040008455F4D5F54454D50"; // MY
	// TEMP
	private static final String DEFAULT_INFO_MY = "90B2010C"; // 본인 기본정보
	// select 후 입력
	private static final String DETAIL_INFO_MY = "90B20114"; // 본인 상세정보
	// select 후 입력
	private static final String DEFAULT_INFO_MILITARY = "00B2010C"; // 병역 기본정보
	// select 후 입력
	private static final String DETAIL_INFO_MILITARY = "00B20114"; // 병역 상세정보
	// select 후 입력

	// AID Command value
	private static final String SELECT_APPLET_MILITARY = "00A4040007D4100000130010"; // 병적
	// 기록부
	private static final String LAST_INFO_MILITARY = "00B2011C"; // 병역 마지막정보
	// select 후 입력

	// AID Command value
	private static final String SELECT_APPLET_DISCHARGE = "00A4040007D4100000130020"; // 예비역
	// 신고서
	private static final String DEFAULT_INFO_DISCHARGE = "00B2010C"; // 예비군 기본 정보
	// select 후 입력
	private static final String DETAIL_INFO_DISCHARGE = "00B20114"; // 예비군 상세 정보
	// select 후 입력
	// AID Command, SelectType 순서와 동일
	private static final String[] SELECT_COMMAND = { SELECT_APPLET_MY, // select My
			DEFAULT_INFO_MY, // select My 기본정보
			DETAIL_INFO_MY, // select My 상세정보
			SELECT_APPLET_MILITARY, // select 병적기록부
			DEFAULT_INFO_MILITARY, // 병역 기본정보
			DETAIL_INFO_MILITARY, // 병역 상세정보
			LAST_INFO_MILITARY, // 병역 마지막정보
			SELECT_APPLET_DISCHARGE, // select 예비역신고서
			DEFAULT_INFO_DISCHARGE, // 예비역 기본정보
			DETAIL_INFO_DISCHARGE }; // 예비역 상세정보

	// nfc asis 경우 병적번호 대신 사용하는 값
	private static final String NFC_ASIS_RESOCID = "123456789!@#";

	// SW1, SW2
	private static final byte[] SELECT_OK_SW = { (byte) 0x90, (byte) 0x00 };
	/**
	 * Compared with the full two-byte status word; a match makes the result EMPTY, and when it
	 * answers a select, the loop skips that applet's reads.
	 */
	private static final byte[] SELECT_OK_NONE = { (byte) 0x6A, (byte) 0x83 };
	private static final byte[] SELECT_ERROR_LENGHT = { (byte) 0x67, (byte) 0x00 };
	/**
	 * Only one byte long, so it is compared against the first status byte alone; the second byte
	 * is then sent back as a length suffix.
	 */
	private static final byte[] SELECT_RE_COMMAND = { (byte) 0x6C };

	/**
	 * Verdict of the latest isoDepTransceiver call, which the loop in onTagDiscovered reads right
	 * after each command; a RE_COMMAND retry overwrites it with the retried command's result.
	 */
	private ResultType mResType;

	// Call back 처리를 위한 parameter
	private NfcDataInfo mDataInfo;

	// 담당자 정보 조회 결과 이벤트 사용
	private WeakReference<AccountCallback> mAccountCallback;

	// AsIs To Be
	private boolean mIsAsis;

	@Override
	public void onTagDiscovered(Tag tag) {
		Log.d(TAG, "New tag discovered");
		// A fresh NfcDataInfo for each tag, so fields from an earlier card never leak into this
		// one's result.
		mDataInfo = new NfcDataInfo();
		IsoDep isoDep = IsoDep.get(tag);

		if (isoDep != null) {
			try {
				isoDep.connect();

				// LOADING is reported only after connect succeeds; a failed connect goes straight
				// to the IOException branch and reports ERROR.
				mAccountCallback.get().onAccountReceived(ResultType.LOADING, null);

				// SelectType ordinals index SELECT_COMMAND, so both must list the same ten steps
				// in the same order.
				for (int i = 0; i < SelectType.values().length; i++) {
					String sRequestCmd = SELECT_COMMAND[i];
					SelectType selectType = SelectType.values()[i];
					isoDepTransceiver(sRequestCmd, isoDep, selectType);

					switch (mResType) {
					case EMPTY:
					case LENGTH_ERROR:
						// 다음 반복에서 해당 applet select 부터 진행
						if (selectType == SelectType.MY_SELECT) {
							// Setting i to one less than the target ordinal lets the loop's i++
							// land on it: with MILITARY_SELECT at ordinal 3, i becomes 2 and the
							// next pass sends SELECT_APPLET_MILITARY, skipping MY_DEFAULT and
							// MY_DETAIL.
							i = SelectType.MILITARY_SELECT.ordinal() - 1;
						} else if (selectType == SelectType.MILITARY_SELECT) {
							// Same jump to ordinal 7, DISCHARGE_SELECT, skipping the three
							// military reads.
							i = SelectType.DISCHARGE_SELECT.ordinal() - 1;
						} else if (selectType == SelectType.DISCHARGE_SELECT) {
							// With no discharge applet, the result depends only on whether a
							// service number was read, and the read ends there.
							if (Util.isEmptyNullStr(mDataInfo.militaryId)) {
								mAccountCallback.get().onAccountReceived(ResultType.ERROR, null);
							} else {
								mAccountCallback.get().onAccountReceived(ResultType.OK, mDataInfo);
							}
							return;
						} else if (selectType == SelectType.DISCHARGE_DETAIL) {
							// Reached when the last record answers with the empty status word, or
							// with no data after the status word (see responseDataToString);
							// whatever was gathered is still reported if a service number exists.
							if (Util.isEmptyNullStr(mDataInfo.militaryId)) {
								mAccountCallback.get().onAccountReceived(ResultType.ERROR, null);
							} else {
								mAccountCallback.get().onAccountReceived(ResultType.OK, mDataInfo);
							}
						}
						break;

					case ERROR:
						// The ERROR is reported, but the break only leaves the switch, so the loop
						// goes on with the next command.
						mAccountCallback.get().onAccountReceived(ResultType.ERROR, null);
						break;

					// The failed transceive has been reported, and the read ends there.
					case LOST:
						return;

					default:
						break;
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
				mAccountCallback.get().onAccountReceived(ResultType.ERROR, null);
			} finally {
				try {
					// Runs on every exit path, including the early returns inside the loop.
					isoDep.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void isoDepTransceiver(String sReqCMD, IsoDep isoDep, SelectType selectType) {
		Log.d(TAG, "AID: " + sReqCMD);
		byte[] select_result = null;

		try {
			select_result = isoDep.transceive(buildSelectApdu(sReqCMD));

			// Fewer than two bytes cannot hold a status word, so nothing further is parsed.
			if (select_result == null || select_result.length < 2) {
				mResType = ResultType.ERROR;
				return;
			}

			byte[] temp_data;
			byte[] temp_sw_code = new byte[2];
			byte[] temp_sw = new byte[1];

			temp_sw_code[0] = select_result[select_result.length - 2];
			temp_sw_code[1] = select_result[select_result.length - 1];

			// Everything before the last two status bytes is the record data handed to the
			// parsers.
			temp_data = Arrays.copyOf(select_result, select_result.length - 2);
			temp_sw[0] = select_result[select_result.length - 2];

			// MY select 응답의 구분값으로 asis 여부를 판단함.
			if (selectType == SelectType.MY_SELECT) {
				String sSelectRes = ByteArrayToHexString(select_result);
				// The response as uppercase hex has two characters per byte, so characters 54 to
				// 56 are byte index 27; a response shorter than 28 bytes is never treated as asis.
				mIsAsis = sSelectRes.length() >= 56 && sSelectRes.substring(54, 56).equals("00");
			}

			Log.d(TAG, "statusWord : " + ByteArrayToHexString(temp_sw_code));
			Log.d(TAG, "asis : " + mIsAsis);

			// ok
			if (Arrays.equals(SELECT_OK_SW, temp_sw_code)) {

				mResType = ResultType.OK;
				String sData = ByteArrayToHexString(temp_data);
				Log.d(TAG, "데이터: " + sData);

				try {
					// Parsers throw on malformed data (substring bounds, null arrays, number
					// parsing); catching RuntimeException here turns those into ERROR instead of
					// ending the callback.
					responseDataToString(sData, selectType);
				} catch (RuntimeException e) {
					Log.e(TAG, "response parse error", e);
					mResType = ResultType.ERROR;
				}
				// none value
			} else if (Arrays.equals(SELECT_OK_NONE, temp_sw_code)) {
				mResType = ResultType.EMPTY;
				// length error
			} else if (Arrays.equals(SELECT_ERROR_LENGHT, temp_sw_code)) {
				mResType = ResultType.LENGTH_ERROR;
				// SW2 를 길이로 붙여서 재전송
			} else if (Arrays.equals(SELECT_RE_COMMAND, temp_sw)) {
				mResType = ResultType.RE_COMMAND;
				byte[] byte_temp_sw_code = new byte[1];
				byte_temp_sw_code[0] = select_result[select_result.length - 1];
				isoDepTransceiver(sReqCMD + ByteArrayToHexString(byte_temp_sw_code), isoDep, selectType);
			} else {
				mResType = ResultType.ERROR;
			}
		} catch (IOException e) {
			e.printStackTrace();

			// A message that is part of "Tag was lost." is reported as LOST, and any other as
			// ERROR. mResType becomes LOST either way, which ends the read.
			mResType = ResultType.LOST;
			if ("Tag was lost.".contains(e.getMessage())) {
				mAccountCallback.get().onAccountReceived(ResultType.LOST, null);
			} else {
				mAccountCallback.get().onAccountReceived(ResultType.ERROR, null);
			}
		}
	}

	private void setMyDefaultData(String sRes) {
		String[] temp = {""};
		if (mIsAsis) {
			//이름만 가져오는데, asis 인 경우 .
			String[] tempName = hexStringToKSC5601("C1", sRes);
			// In asis mode the card carries no service number here, so this fixed value fills
			// militaryId and lets the loop's non-empty check report OK.
			mDataInfo.militaryId = NFC_ASIS_RESOCID;

			if (tempName != null) {
				mDataInfo.name = tempName[0];
				temp = tempName;
			}

			Log.d(TAG, "-------------------------------------");
			Log.d(TAG, "본인 기본정보");
			Log.d(TAG, "이름 : " + temp[0]);
			Log.d(TAG, "-------------------------------------");
		} else {
			//이름과 군번을 가져옴.
			String[] tempId = hexStringToBCD("C1", sRes, "F");
			String[] temp2 = hexStringToKSC5601("C2", tempId[1]);
			String[] temp3 = hexStringToKSC5601("C3", temp2[1]);
			// C4 is parsed only to step over it; its value is not stored.
			hexStringToKSC5601("C4", temp3[1]);

			if (tempId != null) {
				mDataInfo.militaryId = tempId[0];
			} else {
				tempId = temp;
			}

			if (temp2 != null) {
				mDataInfo.name = temp2[0];
				temp = temp2;
			}

			Log.d(TAG, "-------------------------------------");
			Log.d(TAG, "본인 기본정보");
			Log.d(TAG, "병적번호 : " + tempId[0]);
			Log.d(TAG, "이름 : " + temp[0]);
			Log.d(TAG, "-------------------------------------");
		}
	}

	private void setMyDetailData(String sRes) {
		String[] temp = {""};
		String[] tempAddr = hexStringToKSC5601("C1", sRes);

		// In asis mode the address record is parsed but nothing is stored or logged.
		if (!mIsAsis) {
			if (tempAddr != null) {
				mDataInfo.address = tempAddr[0];
				temp = tempAddr;
			}

			Log.d(TAG, "-------------------------------------");
			Log.d(TAG, "본인 상세정보");
			Log.d(TAG, "주소 : " + temp[0]);
			Log.d(TAG, "-------------------------------------");
		}
	}

	private void setMilitaryDefaultData(String sRes) {

		// Each value is the hex text between the first occurrence of one tag and the first
		// occurrence of the next, with no length byte read.
		String sAgent = getTagToString("C1", "C2", sRes);
		String sPhone = getTagToString("C2", "C3", sRes);
		// "No Tag" can never appear in the uppercase hex text, so the card number runs to the end
		// of the data.
		String sCardNumber = getTagToString("C3", "No Tag", sRes);

		// 카드번호는 16자리로 제한..
		if (!Util.isEmptyNullStr(sCardNumber) && sCardNumber.length() > 16) {
			// Keeps the last 16 characters, e.g. a 20-character value loses its first 4.
			sCardNumber = sCardNumber.substring(sCardNumber.length() - 16);
		}

		mDataInfo.cin = sCardNumber;

		Log.d(TAG, "-------------------------------------");
		Log.d(TAG, "병역 기본정보");
		Log.d(TAG, "? : " + sAgent);
		Log.d(TAG, "?? : " + sPhone);
		Log.d(TAG, "카드번호 : " + sCardNumber);
		Log.d(TAG, "-------------------------------------");
	}

	private void setMilitaryDetailData(String sRes) {
		// Tag code => C1 : 이름, C2 : 미사용, C3 : 병역처분일(BCD), C4 : 주소,
		// C5 : 신체등위, C6 : 병역처분, C7 : 병무청코드
		String userName = "";
		String strDate = "";
		String strAddr = "";
		String strBodyLevel = "";
		String strDisposal = "";
		String strMilitaryCode = "";
		String[] tempName = hexStringToKSC5601("C1", sRes);
		// C2 is parsed only to move past it; the C3 date keeps every BCD digit because no clip
		// character is given.
		String[] tempDate = hexStringToBCD("C3", hexStringToKSC5601("C2", tempName[1])[1], null);
		String[] tempAddr = hexStringToKSC5601("C4", tempDate[1]);
		String[] tempBodyLevel = hexStringToKSC5601("C5", tempAddr[1]);
		String[] tempDisposal = hexStringToKSC5601("C6", tempBodyLevel[1]);
		String[] tempMilitaryCode = hexStringToKSC5601("C7", tempDisposal[1]);

		if (tempName != null) {
			userName = tempName[0];
			mDataInfo.name = userName;
		}

		if (tempDate != null) {
			strDate = tempDate[0];
			mDataInfo.disposalDate = strDate;
		}

		if (tempAddr != null) {
			strAddr = tempAddr[0];
			mDataInfo.address = strAddr;
		}

		if (tempBodyLevel != null) {
			strBodyLevel = tempBodyLevel[0];
			mDataInfo.bodyLevel = strBodyLevel;
		}

		if (tempDisposal != null) {
			strDisposal = tempDisposal[0];
			mDataInfo.disposal = strDisposal;
		}

		if (tempMilitaryCode != null) {
			strMilitaryCode = tempMilitaryCode[0];
			mDataInfo.militaryCode = strMilitaryCode;
		}

		Log.d(TAG, "-------------------------------------");
		Log.d(TAG, "병역 상세정보");
		Log.d(TAG, "이름 : " + userName);
		Log.d(TAG, "병역처분일 : " + strDate);
		Log.d(TAG, "주소 : " + strAddr);
		Log.d(TAG, "신체등위 : " + strBodyLevel);
		Log.d(TAG, "병역처분 : " + strDisposal);
		Log.d(TAG, "병무청코드 : " + strMilitaryCode);
		Log.d(TAG, "-------------------------------------");
	}

	private void setMilitaryLastData(String sRes) {
		// Tag code => C1 : String, C2 : String, C3 : String
		String strMilitaryCode = "";

		// C1 and C2 are parsed only to reach C3, whose value is the only one kept.
		String[] temp = hexStringToKSC5601("C1", sRes);
		temp = hexStringToKSC5601("C2", temp[1]);
		temp = hexStringToKSC5601("C3", temp[1]);

		if(null != temp) {
			strMilitaryCode = temp[0];
		}

		// 상세정보에서 병무청코드를 얻지 못한 경우에만 사용
		if (Util.isEmptyNullStr(mDataInfo.militaryCode)) {
			mDataInfo.militaryCode = strMilitaryCode;
		}

		Log.d(TAG, "-------------------------------------");
		Log.d(TAG, "병역 마지막정보");
		Log.d(TAG, "병무청코드 : " + strMilitaryCode);
		Log.d(TAG, "-------------------------------------");
	}

	private void setDischargeDetailData(String sRes) {
		// Tag code => C1, C2 : 미사용, C3 : 군번(BCD), C4 : 입대일(BCD), C5 : 전역일(BCD),
		// C6 ~ CB : String, CC : 발행일(BCD), CD : 전역증번호, CE : 군구분

		String[] temp = {""};
		// C1 and C2 are parsed and dropped; the service number in C3 is clipped at the first "F".
		String[] tempSerial = hexStringToBCD("C3", hexStringToBCD("C2", hexStringToKSC5601("C1", sRes)[1], null)[1], "F");
		String[] tempEnlistment = hexStringToBCD("C4", tempSerial[1], null);
		String[] tempDischarge = hexStringToBCD("C5", tempEnlistment[1], null);
		String[] tempBranch = hexStringToKSC5601("C6", tempDischarge[1]);
		String[] tempRank = hexStringToKSC5601("C7", tempBranch[1]);
		String[] tempStatus = hexStringToKSC5601("C8", tempRank[1]);
		String[] tempBlood = hexStringToKSC5601("C9", tempStatus[1]);
		String[] tempTroop = hexStringToKSC5601("CA", tempBlood[1]);
		String[] tempGrounds = hexStringToKSC5601("CB", tempTroop[1]);
		String[] tempPublish = hexStringToBCD("CC", tempGrounds[1], null);
		String[] tempCardNumber = hexStringToKSC5601("CD", tempPublish[1]);
		String[] tempSort = hexStringToKSC5601("CE", tempCardNumber[1]);

		if (tempSerial != null) {
			mDataInfo.serialNumber = tempSerial[0];
		} else {
			tempSerial = temp;
		}

		if (tempEnlistment != null) {
			mDataInfo.enlistmentDate = tempEnlistment[0];
		} else {
			tempEnlistment = temp;
		}

		if (tempDischarge != null) {
			mDataInfo.dischargeDate = tempDischarge[0];
		} else {
			tempDischarge = temp;
		}

		if (tempBranch != null) {
			mDataInfo.branchCode = tempBranch[0];
		} else {
			tempBranch = temp;
		}

		if (tempRank != null) {
			mDataInfo.rankName = tempRank[0];
		} else {
			tempRank = temp;
		}

		if (tempStatus != null) {
			mDataInfo.status = tempStatus[0];
		} else {
			tempStatus = temp;
		}

		if (tempBlood != null) {
			mDataInfo.bloodType = tempBlood[0];
		} else {
			tempBlood = temp;
		}

		if (tempTroop != null) {
			mDataInfo.troop = tempTroop[0];
		} else {
			tempTroop = temp;
		}

		if (tempPublish != null) {
			mDataInfo.publishDate = tempPublish[0];
		} else {
			tempPublish = temp;
		}

		if (tempCardNumber != null) {
			mDataInfo.dischargeCardNumber = tempCardNumber[0];
		} else {
			tempCardNumber = temp;
		}

		if (tempSort != null) {
			mDataInfo.militarySort = tempSort[0];
		} else {
			tempSort = temp;
		}

		if (tempGrounds != null) {
			// 형식이 맞지 않으면 원본 값을 그대로 사용
			try {
				// The grounds text must have at least four parts separated by "_"; the fourth,
				// with "0x" removed, is a yyyyMMdd date reformatted as year.month.day without
				// leading zeros. Fewer parts throw and fall back to the raw value; an unparsable
				// date yields "" and leaves empty parentheses.
				String[] tempList = tempGrounds[0].split("_");

				StringBuffer buf = new StringBuffer();
				buf.append(tempList[0] + " 인명 ");
				buf.append("(" + tempList[1] + ") ");
				buf.append("제 " + tempList[2] + "호");
				buf.append("(" + getConvertDate(tempList[3].replace("0x", ""), "yyyyMMdd", "yyyy.M.d") + ")");

				mDataInfo.dischargeGrounds = buf.toString();
			} catch (Exception e) {
				mDataInfo.dischargeGrounds = tempGrounds[0];
			}
		} else {
			tempGrounds = temp;
		}

		Log.d(TAG, "-------------------------------------");
		Log.d(TAG, "전역 상세정보");
		Log.d(TAG, "군번 : " + tempSerial[0]);
		Log.d(TAG, "입대일 : " + tempEnlistment[0]);
		Log.d(TAG, "전역(임관)일 : " + tempDischarge[0]);
		Log.d(TAG, "병과(특기) : " + tempBranch[0]);
		Log.d(TAG, "계급 : " + tempRank[0]);
		Log.d(TAG, "역종 : " + tempStatus[0]);
		Log.d(TAG, "혈액형 : " + tempBlood[0]);
		Log.d(TAG, "전역당시부대 : " + tempTroop[0]);
		Log.d(TAG, "전역사유 : " + tempGrounds[0]);
		Log.d(TAG, "발행일 : " + tempPublish[0]);
		Log.d(TAG, "전역증번호 : " + tempCardNumber[0]);
		Log.d(TAG, "군구분 : " + tempSort[0]);
		Log.d(TAG, "-------------------------------------");

		// Reached only when the last record parses, so this is the success report for a complete
		// read.
		mAccountCallback.get().onAccountReceived(ResultType.OK, mDataInfo);
	}

	private void responseDataToString(String sRes, SelectType selectType) {

		// Empty data after stripping the status word leaves mResType as OK with nothing parsed,
		// except for the last command, where it counts as EMPTY so that the read still ends with
		// a result.
		if (Util.isEmptyNullStr(sRes)) {
			// DISCHARGE_DETAIL is the last command, so EMPTY here sends the loop to its final
			// report; for earlier commands mResType stays OK and the loop moves on.
			if (selectType == SelectType.DISCHARGE_DETAIL) {
				mResType = ResultType.EMPTY;
			}
			return;
		}

		switch (selectType) {
		case MY_DEFAULT:
			setMyDefaultData(sRes);
			break;

		case MY_DETAIL:
			setMyDetailData(sRes);
			break;

		case MILITARY_DEFAULT:
			setMilitaryDefaultData(sRes);
			break;

		case MILITARY_DETAIL:
			setMilitaryDetailData(sRes);
			break;

		case MILITARY_LAST:
			setMilitaryLastData(sRes);
			break;

		case DISCHARGE_DETAIL:
			setDischargeDetailData(sRes);
			break;

		default:
			// DISCHARGE_DEFAULT and the three select types fall here, so their response data is
			// not parsed.
			break;
		}
	}

	/**
	 * Returns null when the start tag is missing; a missing end tag means the value runs to the
	 * end of the string.
	 */
	private static String getTagToString(String sSTag, String sETag, String sRes) {
		if (Util.isEmptyNullStr(sRes)) {
			return null;
		}

		int iFirst = sRes.indexOf(sSTag);
		int iLast = sRes.indexOf(sETag);
		if (iFirst < 0) {
			return null;
		}

		// indexOf returns -1 when the end tag is absent; a 0 would place it before the start tag,
		// so that case also runs to the end.
		if (iLast <= 0) {
			iLast = sRes.length();
		}

		return sRes.substring(iFirst + sSTag.length(), iLast);
	}

	/**
	 * Parses a hex string as a long and returns it in decimal, e.g. "1A" gives "26".
	 */
	private static String getHexToDec(String sHex) {
		if (Util.isEmptyNullStr(sHex)) {
			return null;
		}

		return String.valueOf(Long.parseLong(sHex, 16));
	}

	/**
	 * Reads a tag, a one-byte hex length and that many bytes, decoded as KSC5601 text and trimmed.
	 * It returns the text and the rest of the string after the value, or null when the tag, length
	 * or value is missing. Example: "C1" at index 0 with length "03" covers characters 4 to 10,
	 * and the rest starts at 10.
	 */
	private static String[] hexStringToKSC5601(String sTag, String sRes) {
		if (Util.isEmptyNullStr(sRes)) {
			return null;
		}
		int iFirst = sRes.indexOf(sTag);

		if (iFirst < 0) {
			return null;
		}

		// length
		int iSatrtLength = iFirst + sTag.length();
		// The length field spans as many characters as the tag, two, which is one byte in hex.
		int iEndLength = iSatrtLength + sTag.length();
		if (iEndLength > sRes.length()) {
			return null;
		}
		int iLen = Integer.parseInt(getHexToDec(sRes.substring(iSatrtLength, iEndLength)));

		// Value
		int iSatrtValue = iEndLength;
		// Each byte is two hex characters, so the value spans twice the byte count.
		int iEndValue = iSatrtValue + (iLen * 2);
		if (iEndValue > sRes.length()) {
			return null;
		}

		byte[] byteMessage = hexStringToByteArray(sRes.substring(iEndLength, iEndValue));

		try {
			return new String[] { (new String(byteMessage, "KSC5601").trim()), sRes.substring(iEndValue) };
		} catch (UnsupportedEncodingException e) {
			return null;
		}
	}

	/**
	 * Same tag, length and value walk as hexStringToKSC5601, but the value is returned as raw hex
	 * digits. With a clip character, the value is cut at its first occurrence unless that is
	 * position 0, e.g. "1234FF" with "F" gives "1234".
	 */
	private static String[] hexStringToBCD(String sTag, String sRes, String sCliping) {
		if (Util.isEmptyNullStr(sRes)) {
			return null;
		}

		int iFirst = sRes.indexOf(sTag);

		if (iFirst < 0) {
			return null;
		}

		// length
		int iSatrtLength = iFirst + sTag.length();
		int iEndLength = iSatrtLength + sTag.length();
		if (iEndLength > sRes.length()) {
			return null;
		}
		int iLen = Integer.parseInt(getHexToDec(sRes.substring(iSatrtLength, iEndLength)));

		// Value
		int iSatrtValue = iEndLength;
		int iEndValue = iSatrtValue + (iLen * 2);
		if (iEndValue > sRes.length()) {
			return null;
		}

		String sValue = sRes.substring(iSatrtValue, iEndValue);

		if (sCliping != null) {
			int iCliping = sValue.indexOf(sCliping);
			if (iCliping > 0) {
				sValue = sValue.substring(0, iCliping);
			}
		}

		return new String[] { sValue, sRes.substring(iEndValue) };
	}

	private static byte[] buildSelectApdu(String aid) {
		return hexStringToByteArray(aid);
	}

	/**
	 * Each byte becomes two uppercase hex characters, e.g. bytes 90 00 give "9000"; the parsers
	 * rely on this uppercase form when searching for tags.
	 */
	private static String ByteArrayToHexString(byte[] bytes) { // 바이트
		// 배열을
		// 16진수
		// 문자열로
		// 변환
		final char[] hexArray = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
		char[] hexChars = new char[bytes.length * 2];
		int v;
		for (int j = 0; j < bytes.length; j++) { // 문자열을 한 바이트씩 잘라서
			// 처리합니다.
			v = bytes[j] & 0xFF;
			hexChars[j * 2] = hexArray[v >>> 4];// >>>은 빈 공간을 0으로
			// 채우고 나머지는 전부 오른쪽으로
			// 시프트 합니다.
			hexChars[j * 2 + 1] = hexArray[v & 0x0F]; // 값이 비트 연산되어 나온
			// 값을 배열에서 해당되는 문자를
			// 찾아서 바꿔줍니다.
		}

		return new String(hexChars);
	}

	// 16진수 문자열을 바이트 배열로 변환
	private static byte[] hexStringToByteArray(String sHex) {
		// Expects an even number of hex characters; each pair becomes one byte, e.g. "90B2" gives
		// 90 B2.
		int len = sHex.length();
		byte[] data = new byte[len / 2];
		for (int i = 0; i < len; i += 2) {
			data[i / 2] = (byte) ((Character.digit(sHex.charAt(i), 16) << 4) + Character.digit(sHex.charAt(i + 1), 16));
		}
		return data;
	}

	private static String getConvertDate(String sDate, String orgFormat, String changeFormat) {
		// Any null argument or parse failure yields "" rather than an exception.
		if (sDate == null || orgFormat == null || changeFormat == null) {
			return "";
		}

		SimpleDateFormat oldFormat = new SimpleDateFormat(orgFormat);

		Date oldDate = null;
		try {
			oldDate = oldFormat.parse(sDate);
		} catch (ParseException e) {
			return "";
		}

		SimpleDateFormat newFormat = new SimpleDateFormat(changeFormat);
		return newFormat.format(oldDate);
	}

	/**
	 * LOADING is sent once per tag before the commands run; LOST and ERROR are also sent from
	 * isoDepTransceiver when a transceive fails.
	 */
	public enum ResultType {
		OK, ERROR, EMPTY, LENGTH_ERROR, RE_COMMAND, LOADING, LOST
	}

	/**
	 * Order matters: the ordinals index SELECT_COMMAND, and the loop's skip logic jumps by
	 * ordinal.
	 */
	private enum SelectType {
		MY_SELECT, MY_DEFAULT, MY_DETAIL, MILITARY_SELECT, MILITARY_DEFAULT, MILITARY_DETAIL, MILITARY_LAST, DISCHARGE_SELECT, DISCHARGE_DEFAULT, DISCHARGE_DETAIL
	}

	/**
	 * Callback interface for presenting the reader results
	 * 
	 */
	public static interface AccountCallback {
		public void onAccountReceived(ResultType result, NfcDataInfo account);
	}

	public LoyaltyCardReader(AccountCallback mAccountCallback) {
		// Held weakly, so the reader does not keep the callback's owner from being garbage
		// collected.
		this.mAccountCallback = new WeakReference<AccountCallback>(mAccountCallback);
	}
}
