/*
 * Parses the DER extensions block of an X.509 certificate and keeps the value of each extension it
 * recognises. The constructor calls dExtensions. dExtensions reads the outer SEQUENCE header, then
 * calls dExtension once per inner extension, moving forward by the byte count each call returns
 * until the outer SEQUENCE is used up. The total consumed is stored in ret. dExtension identifies
 * an extension by comparing the bytes after its SEQUENCE header with each KSOid constant, and
 * stores the OCTET STRING contents in the matching field. Fields for extensions that never appear
 * stay null.
 */
package com.dalleria.crypto;

import com.dalleria.ksw.RSKSWException;

public final class KSX509Extension {
    private byte[] authorityKeyIdentifier;
    private byte[] subjectKeyIdentifier;
    public byte[] subjectAltName;
    private byte[] issuerAltName;
    private byte[] keyUsage;
    /**
     * Built from the certificatePolicies OCTET STRING contents, and null when no such extension
     * was found, so readers must test it before using policyOid.
     */
    public KSCertificatePolicies certificatePolicies;
    private byte[] crlDistributionPoint;
    private byte[] authorityInfoAccess;
    /**
     * Bytes consumed from start by the whole extensions block, header included, as returned by
     * dExtensions.
     */
    public int ret;

    public KSX509Extension(byte[] src, int start) throws RSKSWException {
        this.ret = dExtensions(src, start);
    }

    public int dExtensions(byte[] src, int start) throws RSKSWException {
        KSDerType r = KSDer.dSEQUENCE(src, start);
        // r.ret is the size of the SEQUENCE header and r.len its content length, so total_len
        // spans the whole block; a 2-byte header over 40 content bytes gives 42.
        int total_len = r.ret + r.len;
        int offset = start + r.ret;

        int ire;
        // The do-while reads at least one extension, even when the outer SEQUENCE has no content.
        do {
            offset += this.dExtension(src, offset);
            if (offset < 0) {
                throw new RSKSWException(KSSha1.decryptString(""));
            }
            // ire is measured from start and includes the header, so the loop ends once the header
            // plus every extension read so far reaches total_len.
            ire = offset - start;
        } while (ire < total_len);

        return ire;
    }

    public int dExtension(byte[] src, int start) throws RSKSWException {
        KSDerType r = KSDer.dSEQUENCE(src, start);
        // irs points at the first byte inside this extension's SEQUENCE, where the extension OID
        // bytes are expected.
        int irs = start + r.ret;
        int ire;
        int ids;
        KSDerType v;
        // Each KSOid constant is compared over its full length at irs, and the first match picks
        // the branch, so ids starts right after those OID bytes.
        if (KSDer.byteCompare(KSOid.authorityKeyIdentifier, 0, src, irs, KSOid.authorityKeyIdentifier.length) == 0) {
            ids = irs + KSOid.authorityKeyIdentifier.length;
            v = KSDer.dOCTETSTRING(src, ids);
            // v.ret is the full length of the OCTET STRING element, so ire lands just past it;
            // v.dest, its contents, is copied into a fresh array.
            ire = ids + v.ret;
            this.authorityKeyIdentifier = new byte[v.dest.length];
            System.arraycopy(v.dest, 0, this.authorityKeyIdentifier, 0, v.dest.length);
        } else if (KSDer.byteCompare(KSOid.subjectKeyIdentifier, 0, src, irs, KSOid.subjectKeyIdentifier.length) == 0) {
            ids = irs + KSOid.subjectKeyIdentifier.length;
            v = KSDer.dOCTETSTRING(src, ids);
            ire = ids + v.ret;
            this.subjectKeyIdentifier = new byte[v.dest.length];
            System.arraycopy(v.dest, 0, this.subjectKeyIdentifier, 0, v.dest.length);
        } else if (KSDer.byteCompare(KSOid.keyUsage, 0, src, irs, KSOid.keyUsage.length) == 0) {
            ids = irs + KSOid.keyUsage.length;
            // An optional critical BOOLEAN may sit between the OID and the value; it is skipped by
            // its encoded length and not kept. This branch and those after it test for it, while
            // the two key-identifier branches read the OCTET STRING directly.
            if (src[ids] == KSDer.DERTYPE_BOOLEAN) {
                ids += KSDer.dBOOLEAN(src, ids).ret;
            }
            v = KSDer.dOCTETSTRING(src, ids);
            ire = ids + v.ret;
            this.keyUsage = new byte[v.dest.length];
            System.arraycopy(v.dest, 0, this.keyUsage, 0, v.dest.length);
        } else if (KSDer.byteCompare(KSOid.certificatePolicies, 0, src, irs, KSOid.certificatePolicies.length) == 0) {
            ids = irs + KSOid.certificatePolicies.length;
            if (src[ids] == KSDer.DERTYPE_BOOLEAN) {
                ids += KSDer.dBOOLEAN(src, ids).ret;
            }
            v = KSDer.dOCTETSTRING(src, ids);
            ire = ids + v.ret;
            // Only this extension is decoded further, by handing the OCTET STRING contents to
            // KSCertificatePolicies.
            this.certificatePolicies = new KSCertificatePolicies(v.dest);
        } else if (KSDer.byteCompare(KSOid.subjectAltName, 0, src, irs, KSOid.subjectAltName.length) == 0) {
            ids = irs + KSOid.subjectAltName.length;
            ids += src[ids] == KSDer.DERTYPE_BOOLEAN ? KSDer.dBOOLEAN(src, ids).ret : 0;
            v = KSDer.dOCTETSTRING(src, ids);
            ire = ids + v.ret;
            this.subjectAltName = new byte[v.dest.length];
            System.arraycopy(v.dest, 0, this.subjectAltName, 0, v.dest.length);
        } else if (KSDer.byteCompare(KSOid.issuerAltName, 0, src, irs, KSOid.issuerAltName.length) == 0) {
            ids = irs + KSOid.issuerAltName.length;
            ids += src[ids] == KSDer.DERTYPE_BOOLEAN ? KSDer.dBOOLEAN(src, ids).ret : 0;
            v = KSDer.dOCTETSTRING(src, ids);
            ire = ids + v.ret;
            this.issuerAltName = new byte[v.dest.length];
            System.arraycopy(v.dest, 0, this.issuerAltName, 0, v.dest.length);
        } else if (KSDer.byteCompare(KSOid.crlDistributionPoint, 0, src, irs, KSOid.crlDistributionPoint.length) == 0) {
            ids = irs + KSOid.crlDistributionPoint.length;
            ids += src[ids] == KSDer.DERTYPE_BOOLEAN ? KSDer.dBOOLEAN(src, ids).ret : 0;
            v = KSDer.dOCTETSTRING(src, ids);
            ire = ids + v.ret;
            this.crlDistributionPoint = new byte[v.dest.length];
            System.arraycopy(v.dest, 0, this.crlDistributionPoint, 0, v.dest.length);
        } else if (KSDer.byteCompare(KSOid.authorityInfoAccess, 0, src, irs, KSOid.authorityInfoAccess.length) == 0) {
            ids = irs + KSOid.authorityInfoAccess.length;
            ids += src[ids] == KSDer.DERTYPE_BOOLEAN ? KSDer.dBOOLEAN(src, ids).ret : 0;
            v = KSDer.dOCTETSTRING(src, ids);
            ire = ids + v.ret;
            this.authorityInfoAccess = new byte[v.dest.length];
            System.arraycopy(v.dest, 0, this.authorityInfoAccess, 0, v.dest.length);
        } else {
            // Unknown extension: skip its whole content
            ire = irs + r.len;
        }

        // The byte count from start to the end of this extension, which dExtensions adds to its
        // offset.
        return ire - start;
    }
}
