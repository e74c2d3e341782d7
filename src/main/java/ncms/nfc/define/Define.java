/*
 * App-wide constants: a data key, a 60000 ms network timeout, the public Downloads path, and a
 * storage-permission request code.
 */
package ncms.nfc.define;

import android.os.Environment;

public class Define {
    public static final String NFC_DATA_KEY = "nfcData";

    public static final int NETWORK_TIME_OUT = 60 * 1000;

    public static final String USER_DATA_PATH = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();

    //permission code
    public static final int REQ_CODE_CHECK_PERMISSION_WRITE_EXTERNAL_STORAGE = 801;
}
