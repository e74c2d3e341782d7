/*
 * Wraps data in a CMS enveloped-data message for a single recipient certificate built from
 * SERVER_AUTH, using the ARIA cipher, and returns the whole message as Base64 text. Both encrypt
 * overloads follow the same steps; the String overload first takes the string's bytes. Null or
 * empty input returns null before the toolkit is touched, and any toolkit error is printed and
 * gives null.
 */
package com.eldelor.coreshield.coremis.core.crypt;

import com.dreamsecurity.dstoolkit.DSToolkit;
import com.dreamsecurity.dstoolkit.cert.X509Certificate;
import com.dreamsecurity.dstoolkit.cms.EnvelopedData;
import com.dreamsecurity.dstoolkit.util.Base64;

public class CryptCXSign implements ICryptManager {

    /**
     * Base64 text of the recipient's X.509 certificate, decoded again on each encrypt call.
     */
    private final String SERVER_AUTH = "MIICLzCCAZigAwIBAgIBATANBgkqhkiG9w0BAPWICSTGGRisIVWVNKFZGcWLJtJPBXTXS5EUGoFYTQYsLD5jMQH2ecx3qSSLRE8GS6GCMlCXOHAqmQHAH99fCOUWBrTNJEQDLMe1yh7xCZBkX93hQU9gb23dFykAUBIsPWBgPXRvJmT2LqjNJwGqKTDdFUWrShV3VaFTWGtfTASKYPLCQpRDNrWWMKNWW7KXLyNQRIPhGO6gRPR4ner5rPDEBH2HD7UWEgUUTWDcaIQJE17ySTYYDfROCASYMHw1at4kTLVsC82jWD0fp56heS0wGDUDFhTHznqGPCPLFCFCuO8BDONVKvOBWUUKLYSWHGnOlZvlvFvO3FQpd0a/4c0FyTsEePMKpHVgCVMptNf2+dkFqjOfH82bWIgaCyHDL/Ez02qxnJOsbobuN19Oq+XnfQ+InocPuHJe15e9y99P47hwUyjQZUz4c9eQY4cXAh7dLtftRmghltmrLAIktecE6QdXr/+P5JuSZlKOJXBtMlJLJK3NT9KvEiAFXL0ICBAVQPUrZGWESiFDwngAQTGOAOUHqJKKQCbMHkUL2VlwnHqTxYewOL/8zyZlztNzUVEKN2KA3ebVxikbPdD9EMn3GRy6JSn+sq7MZ75d4D02RRAP2ehmi47usSInERLbhk6i7vQnsVvMIvF4X5ULDZ1m3wNOQF95PXLJS9PG0uy5ChTWG+j4CTYxsdfr5SX6HcCC+xUYyRp=";

    public CryptCXSign() {
    }

    @Override
    public String encrypt(String data, byte[] key, byte[] iv) {
        String resultString = null;
        if (data == null || data.length() <= 0)
            return resultString;
        try {
            // The toolkit is initialised before any certificate or envelope object is built, on
            // each call, so no earlier setup is needed.
            DSToolkit.init(".");
            Base64 b64 = new Base64();

            X509Certificate x509 = new X509Certificate(b64.decode(SERVER_AUTH));

            // Encrypt
            EnvelopedData encryptor = new EnvelopedData(2, "ARIA");
            // The content key is wrapped for this one recipient, so only the holder of the
            // matching private key can open the envelope.
            encryptor.addRecipient(x509);

            // getBytes uses the platform default charset, so the receiving side must decode the
            // plaintext with the same charset.
            byte[] encedMsg = encryptor.generate(data.getBytes());

            resultString = b64.encode(encedMsg);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultString;
    }

    @Override
    public String encrypt(byte[] data, byte[] key, byte[] iv) {
        String resultString = null;
        if (data == null || data.length <= 0)
            return resultString;
        try {
            DSToolkit.init(".");
            Base64 b64 = new Base64();

            X509Certificate x509 = new X509Certificate(b64.decode(SERVER_AUTH));

            // Encrypt
            EnvelopedData encryptor = new EnvelopedData(2, "ARIA");
            encryptor.addRecipient(x509);

            // The byte overload envelopes the array unchanged, with no charset step.
            byte[] encedByte = encryptor.generate(data);

            // The toolkit's Base64 encodes the complete envelope, including the recipient info,
            // not only the ciphertext.
            resultString = b64.encode(encedByte);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultString;
    }

    @Override
    public String decrypt(String data, byte[] key, byte[] iv) {
        return null;
    }

    @Override
    public String decrypt(byte[] data, byte[] key, byte[] iv) {
        return null;
    }
}
