package com.nortevia.xecure.crypto;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import com.nortevia.xecure.XecureSmart;

import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.openssl.PKCS8Generator;
import org.bouncycastle.openssl.jcajce.JceOpenSSLPKCS8EncryptorBuilder;
import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.operator.OutputEncryptor;
import org.bouncycastle.pkcs.PKCS8EncryptedPrivateKeyInfo;
import org.bouncycastle.pkcs.PKCS8EncryptedPrivateKeyInfoBuilder;
import org.bouncycastle.pkcs.PKCSException;
import org.bouncycastle.pkcs.jcajce.JcePKCSPBEInputDecryptorProviderBuilder;
import org.bouncycastle.util.encoders.Hex;

/**
 * Stand-in for the certificate store's manager (outside code): a small working store in the app's files
 * (files/xecure/ID/signCert.der with its encrypted private key signPri.key), on the JDK's X.509 classes and
 * BouncyCastle. Media ids name no separate media here: there is one store.
 */
public class CertMgr {

    public static final int ERR_NO_STORE = 1001;
    public static final int ERR_NO_CERTIFICATE = 1002;
    public static final int ERR_BAD_CERTIFICATE = 1003;
    public static final int ERR_WRONG_PASSWORD = 1004;
    public static final int ERR_OWNER = 1005;

    private static CertMgr instance;
    private File storeDirectory;

    public static synchronized CertMgr getInstance() {
        if (instance == null) instance = new CertMgr();
        return instance;
    }

    public void setStoreDirectory(File filesDir) {
        storeDirectory = new File(filesDir, "xecure");
    }

    /** Copies a DER certificate and its key file into the store; 0 on success. */
    public int importCertificateWithDer(int mediaId, String pin, String certPath, String keyPath, String kmCertPath, String kmKeyPath, int option) {
        if (storeDirectory == null) return ERR_NO_STORE;
        try {
            byte[] der = Files.readAllBytes(new File(certPath).toPath());
            certificate(der);
            File dir = new File(storeDirectory, Hex.toHexString(MessageDigest.getInstance("SHA-1").digest(der)));
            dir.mkdirs();
            Files.write(new File(dir, "signCert.der").toPath(), der);
            Files.write(new File(dir, "signPri.key").toPath(), Files.readAllBytes(new File(keyPath).toPath()));
            return 0;
        } catch (Exception e) {
            return ERR_BAD_CERTIFICATE;
        }
    }

    /** The stored certificates' folders. */
    public List<File> entries() {
        List<File> entries = new ArrayList<File>();
        File[] dirs = storeDirectory == null ? null : storeDirectory.listFiles();
        if (dirs != null) {
            for (File dir : dirs) {
                if (new File(dir, "signCert.der").isFile()) entries.add(dir);
            }
        }
        return entries;
    }

    public X509Certificate certificate(File entry) throws IOException, CertificateException {
        return certificate(Files.readAllBytes(new File(entry, "signCert.der").toPath()));
    }

    private static X509Certificate certificate(byte[] der) throws CertificateException {
        return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(der));
    }

    /** The folder of the stored certificate with this subject (RFC 2253), or null. */
    public File find(String subjectDN) {
        for (File entry : entries()) {
            try {
                if (certificate(entry).getSubjectX500Principal().getName().equals(subjectDN)) return entry;
            } catch (Exception e) {
                // an unreadable entry matches nothing
            }
        }
        return null;
    }

    /** The certificate policy OIDs of the stored certificate with this subject, comma-separated. */
    public String getPolicyIDWithSubjectDN(int mediaId, int option, String subjectDN) {
        File entry = find(subjectDN);
        try {
            return entry == null ? "" : XecureSmart.fields(certificate(entry))[12];
        } catch (Exception e) {
            return "";
        }
    }

    /** The stored private key, decrypted with this password. */
    public PrivateKeyInfo privateKey(File entry, String password) throws IOException, PKCSException, OperatorCreationException {
        PKCS8EncryptedPrivateKeyInfo info = new PKCS8EncryptedPrivateKeyInfo(Files.readAllBytes(new File(entry, "signPri.key").toPath()));
        return info.decryptPrivateKeyInfo(new JcePKCSPBEInputDecryptorProviderBuilder().setProvider(new BouncyCastleProvider()).build(password.toCharArray()));
    }

    /** Stores the private key encrypted with this password (PBES2, AES-256-CBC). */
    public void storePrivateKey(File entry, PrivateKeyInfo key, String password) throws IOException, OperatorCreationException {
        OutputEncryptor encryptor = new JceOpenSSLPKCS8EncryptorBuilder(PKCS8Generator.AES_256_CBC)
                .setProvider(new BouncyCastleProvider()).setPassword(password.toCharArray()).build();
        Files.write(new File(entry, "signPri.key").toPath(), new PKCS8EncryptedPrivateKeyInfoBuilder(key).build(encryptor).getEncoded());
    }
}
