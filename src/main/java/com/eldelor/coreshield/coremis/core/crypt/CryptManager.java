/*
 * Front for the ICryptManager implementations. The constructor loads the class in this package
 * whose simple name is cryptMode, such as "CryptAES256", and each call is forwarded to that
 * instance. If the name does not resolve, or the class cannot be created through a public
 * no-argument constructor, the error is printed and every method returns null.
 */
package com.eldelor.coreshield.coremis.core.crypt;

public class CryptManager implements ICryptManager {
    private ICryptManager mInterface = null;

    public CryptManager(String cryptMode) {
        initCrypt(cryptMode);
    }

    // Instantiates the ICryptManager implementation of this package named by cryptMode
    private void initCrypt(String cryptMode) {
        String strPackage = getClass().getPackage().getName();

        Class<?> cls = null;
        try {
            // cryptMode must be a simple class name: "CryptAES256" becomes
            // "com.eldelor.coreshield.coremis.core.crypt.CryptAES256".
            cls = Class.forName(strPackage + "." + cryptMode);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (cls != null) {
            try {
                // A class that loads but does not implement ICryptManager throws
                // ClassCastException here; it is caught, and mInterface stays null.
                mInterface = (ICryptManager) cls.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public String encrypt(String data, byte[] key, byte[] iv) {
        // A null mInterface means construction failed, so null is returned instead of forwarding.
        if (mInterface == null)
            return null;
        return mInterface.encrypt(data, key, iv);
    }

    @Override
    public String encrypt(byte[] data, byte[] key, byte[] iv) {
        if (mInterface == null)
            return null;
        return mInterface.encrypt(data, key, iv);
    }

    @Override
    public String decrypt(String data, byte[] key, byte[] iv) {
        if (mInterface == null)
            return null;
        return mInterface.decrypt(data, key, iv);
    }

    @Override
    public String decrypt(byte[] data, byte[] key, byte[] iv) {
        if (mInterface == null)
            return null;
        return mInterface.decrypt(data, key, iv);
    }
}
