/*
 * Wraps the CncCrypto library: it holds a decoding version and an MID, and decodes field content
 * by type, where the *_TYPE constants are the nType values for decode. getInstance lazily builds
 * one shared instance, but the constructor is also public, so other instances can exist. decodeMId
 * Base64-decodes an MID and reorders its parts.
 */
package ncms.nfc.crypt;

import android.text.TextUtils;
import android.util.Base64;

import com.renmenia.cipher.CncCrypto;

public class NfcCrypto {
    public static final int NAME_TYPE = 1; // 성명
    public static final int ADDRESS_TYPE = 2; // 주소
    public static final int BODY_LEVEL_TYPE = 3; // 신체등급
    public static final int DISPOSAL_TYPE = 4; // 처분
    public static final int BIRTH_DATE_TYPE = 5; // 생년월일
    public static final int SERIAL_NUMBER_TYPE = 6; // 일련번호

    private static NfcCrypto mInstance = null;

    private CncCrypto mCrypto = null;

    private String mMId = null;

    public static NfcCrypto getInstance() {
        if (mInstance == null) {
            mInstance = new NfcCrypto();
        }

        return mInstance;
    }

    public NfcCrypto() {
        mCrypto = new CncCrypto();
    }

    public String getMId() {
        return mMId;
    }

    public void setMId(String mid) {
        mMId = mid;
    }

    public void setKey(String key) {
        // The key goes to a static CncCrypto method, so it applies to every NfcCrypto instance,
        // whereas setVersion affects only this instance's mCrypto.
        CncCrypto.setKey(key);
    }

    public void setVersion(String ver) {
        mCrypto.setVersion(ver);
    }

    public boolean isEncode() {
        return mCrypto.isEncode();
    }

    public String decode(int nType, String content) {
        return CncCrypto.decode(nType, content);
    }

    /**
     * MID 변환 함수
     *
     * @param mid: MID
     */
    public String decodeMId(String mid) {
        String result = "";

        // A null or empty MID yields "".
        if (TextUtils.isEmpty(mid)) {
            result = "";
        } else {
            String decodeMid = "";
            int decodeLength = 0;

            try {
                // The decoded bytes are turned into text with the platform default charset.
                decodeMid = new String(Base64.decode(mid, Base64.DEFAULT));
                decodeLength = decodeMid.length();
            } catch (Exception e) {
                e.printStackTrace();
                // Any decoding failure forces length 0, which sends control to the branch that
                // returns the input unchanged.
                decodeLength = 0;
            }

            // Example: decoded "ABCDEFGH12345" becomes "12345ABCDEFGH". This result is plain
            // decoded text, not Base64.
            if (decodeLength == 13) {
                // 앞 8자리와 나머지 5자리의 순서를 서로 바꿈
                String mId = decodeMid.substring(0, 8);
                String versionCode = decodeMid.substring(8);

                result = versionCode + mId;
            } else {
                // For any other length, the original Base64 string is returned.
                result = mid;
            }
        }

        return result;
    }
}
