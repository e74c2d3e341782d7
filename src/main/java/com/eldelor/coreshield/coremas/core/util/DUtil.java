package com.eldelor.coreshield.coremas.core.util;

import android.content.Context;
import android.os.Build;

import com.eldelor.coreshield.coremis.MisComm;
import com.eldelor.coreshield.coremis.corelib.util.CApp;
import com.eldelor.coreshield.coremis.corelib.util.CFile;
import com.eldelor.coreshield.coremis.corelib.util.control.CDIntegrity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.zip.ZipFile;

/**
 * The MIS library's DUtil, with what the integrity check adds: the app's dex hash and the checks
 * that name what they found.
 */
public class DUtil extends com.eldelor.coreshield.coremis.core.util.DUtil {

    /**
     * Where getDexHash saves the app's classes.dex while it hashes it.
     */
    public static final String SAVE_PATH = MisComm.FILE_PATH + MisComm.SAVE_FILE_NAME;

    private static final String DEX_NAME = "classes.dex";

    public static boolean deleteFile(String path) {
        return new CFile().deleteFile(path);
    }

    /**
     * The names of the installed apps among appIds, separated by spaces, or "" when none is.
     */
    public static String chkBlackApp(Context context, ArrayList<String> appIds) {
        return new CDIntegrity(context).checkBlackApp(toECode(appIds));
    }

    /**
     * This device's model when it is one of models, else "".
     */
    public static String unSupportModel(ArrayList<String> models) {
        return isUnSupportModel(models) ? Build.MODEL : "";
    }

    /**
     * The text with each run of white space made one space and none at the ends, e.g. "a  b " gives
     * "a b".
     */
    public static String regex(String text) {
        return text.replaceAll("\\s+", " ").trim();
    }

    /**
     * SHA-256, in lowercase hex, of the classes.dex of the installed APK, saved to savePath on the
     * way. Returns "null" when the APK or its dex cannot be read.
     */
    public static String getDexHash(Context context, String savePath) {
        String hash = null;
        String apkPath = new CApp(context).getInstallApkPath(context.getPackageName());
        try {
            ZipFile apk = new ZipFile(apkPath);
            try {
                File saved = new File(savePath);
                saved.getParentFile().mkdirs();
                MessageDigest digest = MessageDigest.getInstance("SHA-256");
                InputStream in = apk.getInputStream(apk.getEntry(DEX_NAME));
                OutputStream out = new FileOutputStream(saved);
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) > 0) {
                    digest.update(buffer, 0, len);
                    out.write(buffer, 0, len);
                }
                out.close();
                in.close();

                StringBuilder hex = new StringBuilder();
                for (byte b : digest.digest()) {
                    hex.append(String.format("%02x", b));
                }
                hash = hex.toString();
            } finally {
                apk.close();
            }
        } catch (Exception e) {
            MasLog.e("getDexHash : " + e);
        }
        return String.valueOf(hash);
    }
}
