/*
 * Reads a properties resource from the classpath and decrypts one stored entry with AES-256
 * through CryptManager, returning the plain project key.
 */
package com.eldelor.coreshield.coremas.core.util;

import com.eldelor.coreshield.coremis.core.crypt.CryptManager;

import java.io.InputStream;
import java.util.Properties;

/**
  * CoreMAS 설정 파일을 읽어들여 프로젝트키를 세팅한다.
  */
public class ProjectProperty {
    private static final String PROJECT_KEY1 = "yVpsTVp6+3OyQgy1mDrIIA11";    // CoreMAS Project Key 1;

    // Placeholder: supply the project's 32-byte AES-256 key.
    private static final byte[] KEY = new byte[32];

    private static final byte[] IV = new byte[16];

    /**
     * The resource is resolved relative to clazz, so a path without a leading slash is looked up
     * in that class's package. Any failure, including a missing resource (null stream makes load
     * throw) or a decryption error, ends in an empty string rather than an exception.
     */
    public static String getValue(Class clazz, String resourcePath) {
        String value = "";

        try (InputStream is = clazz.getResourceAsStream(resourcePath)) {
            Properties props = new Properties();
            props.load(is);

            // The property name itself is the constant above, not a readable label.
            String encProjectKey = props.getProperty(PROJECT_KEY1);
            value = new CryptManager("CryptAES256").decrypt(encProjectKey, KEY, IV);
        } catch (Exception e) {
            e.printStackTrace();
            value = "";
        }
        return value;
    }
}
