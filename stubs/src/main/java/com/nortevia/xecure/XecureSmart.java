package com.nortevia.xecure;

import com.nortevia.xecure.crypto.CertMgr;
import com.nortevia.xecure.util.XUtil;

import java.io.File;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1IA5String;
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.asn1.x509.AccessDescription;
import org.bouncycastle.asn1.x509.AuthorityInformationAccess;
import org.bouncycastle.asn1.x509.AuthorityKeyIdentifier;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.CRLDistPoint;
import org.bouncycastle.asn1.x509.CertificatePolicies;
import org.bouncycastle.asn1.x509.DistributionPoint;
import org.bouncycastle.asn1.x509.DistributionPointName;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.Extensions;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.asn1.x509.PolicyInformation;
import org.bouncycastle.asn1.x509.PolicyQualifierId;
import org.bouncycastle.asn1.x509.PolicyQualifierInfo;
import org.bouncycastle.asn1.x509.UserNotice;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.util.encoders.Hex;

/**
 * Stand-in for the certificate store (outside code): lists, checks and changes the certificates that CertMgr keeps in
 * the app's files. getCertTree writes one certificate a line, its fields split by tabs: 0 its place in the list,
 * 1 version … 19 authority information access (the numbers the app reads). Errors are CertMgr's codes, with
 * lastErrMsg.
 */
public class XecureSmart {

    public static int mDefaultMediaID = 1;

    private static final String[] KEY_USAGES = { "digitalSignature", "nonRepudiation", "keyEncipherment",
            "dataEncipherment", "keyAgreement", "keyCertSign", "cRLSign", "encipherOnly", "decipherOnly" };

    private static XecureSmart instance;
    private String lastErrMsg = "";

    public static synchronized XecureSmart getInstance() {
        if (instance == null) instance = new XecureSmart();
        return instance;
    }

    public String lastErrMsg() {
        return lastErrMsg;
    }

    /** Every stored certificate (one store: the media, type and filter arguments select nothing here). */
    public String getCertTree(int mediaId, int certType, int days, int option, String filter) {
        StringBuilder tree = new StringBuilder();
        int index = 0;
        for (File entry : CertMgr.getInstance().entries()) {
            try {
                String[] fields = fields(CertMgr.getInstance().certificate(entry));
                fields[0] = String.valueOf(index++);
                tree.append(String.join("\t", fields)).append('\n');
            } catch (Exception e) {
                lastErrMsg = "unreadable certificate " + entry.getName() + ": " + e.getMessage();
            }
        }
        return tree.toString();
    }

    public int verifyPassword(int mediaId, String subjectDN, String password) {
        File entry = find(subjectDN);
        if (entry == null) return CertMgr.ERR_NO_CERTIFICATE;
        try {
            CertMgr.getInstance().privateKey(entry, password);
            return 0;
        } catch (Exception e) {
            return error(CertMgr.ERR_WRONG_PASSWORD, "wrong password");
        }
    }

    /** The owner's name against the certificate's CN, whole or up to its "(" (the ID number is not in the certificate). */
    public int verifyCertOwner(int mediaId, String subjectDN, String ownerName, String ownerNo) {
        if (find(subjectDN) == null) return CertMgr.ERR_NO_CERTIFICATE;
        String cn = XUtil.getCNFromRDN(subjectDN);
        if (ownerName != null && !ownerName.isEmpty() && (cn.equals(ownerName) || cn.startsWith(ownerName + "("))) return 0;
        return error(CertMgr.ERR_OWNER, "the owner's name is not the certificate's");
    }

    public int changePassword(String subjectDN, String oldPassword, String newPassword) {
        File entry = find(subjectDN);
        if (entry == null) return CertMgr.ERR_NO_CERTIFICATE;
        PrivateKeyInfo key;
        try {
            key = CertMgr.getInstance().privateKey(entry, oldPassword);
        } catch (Exception e) {
            return error(CertMgr.ERR_WRONG_PASSWORD, "wrong password");
        }
        try {
            CertMgr.getInstance().storePrivateKey(entry, key, newPassword);
            return 0;
        } catch (Exception e) {
            return error(CertMgr.ERR_NO_STORE, "key not stored: " + e.getMessage());
        }
    }

    public int deleteCertificateWithSubjectDN(String subjectDN) {
        File entry = find(subjectDN);
        if (entry == null) return CertMgr.ERR_NO_CERTIFICATE;
        for (File file : entry.listFiles()) file.delete();
        entry.delete();
        return 0;
    }

    private File find(String subjectDN) {
        File entry = CertMgr.getInstance().find(subjectDN);
        if (entry == null) error(CertMgr.ERR_NO_CERTIFICATE, "no certificate of " + subjectDN);
        return entry;
    }

    private int error(int code, String message) {
        lastErrMsg = message;
        return code;
    }

    /** The certificate's fields by the numbers that getCertTree writes. */
    public static String[] fields(X509Certificate cert) throws Exception {
        Extensions extensions = new X509CertificateHolder(cert.getEncoded()).getExtensions();
        StringBuilder policyIds = new StringBuilder(), notices = new StringBuilder(), cpsUris = new StringBuilder();
        CertificatePolicies policies = CertificatePolicies.fromExtensions(extensions);
        if (policies != null) {
            for (PolicyInformation info : policies.getPolicyInformation()) {
                join(policyIds, info.getPolicyIdentifier().getId());
                if (info.getPolicyQualifiers() == null) continue;
                for (ASN1Encodable element : info.getPolicyQualifiers()) {
                    PolicyQualifierInfo qualifier = PolicyQualifierInfo.getInstance(element);
                    if (PolicyQualifierId.id_qt_cps.equals(qualifier.getPolicyQualifierId())) {
                        join(cpsUris, ASN1IA5String.getInstance(qualifier.getQualifier()).getString());
                    } else if (PolicyQualifierId.id_qt_unotice.equals(qualifier.getPolicyQualifierId())) {
                        UserNotice notice = UserNotice.getInstance(qualifier.getQualifier());
                        if (notice.getExplicitText() != null) join(notices, notice.getExplicitText().getString());
                    }
                }
            }
        }
        StringBuilder keyUsage = new StringBuilder();
        boolean[] usage = cert.getKeyUsage();
        for (int i = 0; usage != null && i < usage.length && i < KEY_USAGES.length; i++) {
            if (usage[i]) join(keyUsage, KEY_USAGES[i]);
        }
        StringBuilder crlPoints = new StringBuilder();
        CRLDistPoint crl = CRLDistPoint.fromExtensions(extensions);
        if (crl != null) {
            for (DistributionPoint point : crl.getDistributionPoints()) {
                DistributionPointName name = point.getDistributionPoint();
                if (name != null && name.getType() == DistributionPointName.FULL_NAME) names(crlPoints, GeneralNames.getInstance(name.getName()).getNames());
            }
        }
        StringBuilder aias = new StringBuilder();
        AuthorityInformationAccess aia = AuthorityInformationAccess.fromExtensions(extensions);
        if (aia != null) {
            for (AccessDescription access : aia.getAccessDescriptions()) names(aias, access.getAccessLocation());
        }
        StringBuilder altNames = new StringBuilder();
        GeneralNames san = GeneralNames.fromExtensions(extensions, Extension.subjectAlternativeName);
        if (san != null) names(altNames, san.getNames());
        AuthorityKeyIdentifier aki = AuthorityKeyIdentifier.fromExtensions(extensions);
        BasicConstraints constraints = BasicConstraints.fromExtensions(extensions);
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        String[] fields = { "", String.valueOf(cert.getVersion()), cert.getSerialNumber().toString(16), cert.getSigAlgName(),
                cert.getIssuerX500Principal().getName(), time.format(cert.getNotBefore()), time.format(cert.getNotAfter()),
                cert.getSubjectX500Principal().getName(), cert.getPublicKey().getAlgorithm(),
                Hex.toHexString(cert.getPublicKey().getEncoded()), Hex.toHexString(cert.getSignature()),
                aki == null || aki.getKeyIdentifier() == null ? "" : Hex.toHexString(aki.getKeyIdentifier()),
                policyIds.toString(), altNames.toString(), keyUsage.toString(),
                constraints == null ? "" : "CA=" + constraints.isCA(), crlPoints.toString(), notices.toString(),
                cpsUris.toString(), aias.toString() };
        for (int i = 0; i < fields.length; i++) fields[i] = fields[i].replaceAll("[\t\n]", " ");
        return fields;
    }

    private static void names(StringBuilder list, GeneralName... names) {
        for (GeneralName name : names) join(list, name.getName().toString());
    }

    private static void join(StringBuilder list, String value) {
        if (list.length() > 0) list.append(", ");
        list.append(value);
    }
}
