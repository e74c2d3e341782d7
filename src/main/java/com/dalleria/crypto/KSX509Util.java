/*
 * Formats the fields of a certificate that the KSX509 superclass parses into strings and byte
 * arrays for display and comparison. The DER constructor lets the superclass parse the bytes and
 * keeps its own copy in cert, which getCert and getPEMCert use. getDn, getDnUtf8 and
 * getDnByteArray render KSX501Name values in one fixed order: common name, organizational units
 * from last to first, organization, then country. They join the parts with the separator and
 * prefix fields. The date, policy and OID helpers work on the raw notBefore, notAfter and
 * certificatePolicies data, and several of them take strings from KSNet or KSSeed decryptString.
 */
package com.dalleria.crypto;

import com.dalleria.ksw.RSKSWException;
import com.dalleria.ksw.RSKSWUtils;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;

public final class KSX509Util extends KSX509 {
    /**
     * Joining text and per-component prefixes used when names are rendered; this class sets them
     * only at declaration.
     */
    private String separator = "";
    private String cnPrefix = "";
    private String ouPrefix = "";
    private String oPrefix = "";
    private String cPrefix = "";
    private byte[] cert = null;

    public KSX509Util(byte[] der) throws RSKSWException {
        super(der);
        // Copied so that later changes to the caller's der array do not reach cert.
        this.cert = new byte[der.length];
        System.arraycopy(der, 0, this.cert, 0, der.length);
    }

    /**
     * cert stays null here, so getCert returns null.
     */
    public KSX509Util() {
    }


    public String getNotAfter() {
        // The raw notAfter text is split into two-digit fields: characters 0-1 are the year within
        // 2000-2099, then month, day, hour, minute and second. A shorter or non-numeric string
        // throws from substring or parseInt.
        String afterStr = this.getDateAfter(0);
        int year = Integer.parseInt(afterStr.substring(0, 2)) + 2000;
        int month = Integer.parseInt(afterStr.substring(2, 4));
        int day = Integer.parseInt(afterStr.substring(4, 6));
        int hour = Integer.parseInt(afterStr.substring(6, 8));
        int minute = Integer.parseInt(afterStr.substring(8, 10));
        int second = Integer.parseInt(afterStr.substring(10, 12));
        return RSKSWUtils.getTranslator().TranslateDate(year, month, day, hour, minute, second);
    }

    /**
     * Builds its result from the first six characters of date, read as two-digit year, month and
     * day. A KSNet string goes before the year, a KSSeed string after it and a KSNet string after
     * the month. A date shorter than six characters makes substring throw.
     */
    public String getInnerDate(String date, String separator) {
        String year = date.substring(0, 2);
        String month = date.substring(2, 4);
        String day = date.substring(4, 6);
        StringBuilder builder = new StringBuilder();
        String prefix = KSNet.decryptString("");
        builder.append(prefix).append(year).append(KSSeed.decryptString(""));
        StringBuilder withMonth = builder.append(month).append(KSNet.decryptString(""));
        return withMonth.append(day).toString();
    }

    public String getOu(KSX501Name Name, String separator) {
        StringBuffer OuString = new StringBuffer();

        // Walks ou from the last filled index down, so with ouCount 2 the result is ou[1],
        // separator, ou[0], separator; with ouCount 0 it is empty.
        for(int i = Name.ouCount - 1; i >= 0; --i) {
            StringBuilder builder = new StringBuilder();
            builder.append("");
            OuString.append(builder.append(new String(Name.ou[i])).append(separator).toString());
        }

        return OuString.toString();
    }

    public String getOu(KSX501Name Name, String prefix, String separator) throws UnsupportedEncodingException {
        StringBuffer OuString = new StringBuffer();

        for(int i = Name.ouCount - 1; i >= 0; --i) {
            StringBuilder builder = new StringBuilder();
            builder.append("");
            OuString.append(builder.append(new String(Name.ou[i])).append(separator).toString());
        }

        return OuString.toString();
    }

    /**
     * new String(byte[]) without a charset decodes the cn bytes with the platform default charset.
     */
    public String getCname(KSX501Name Name) throws UnsupportedEncodingException {
        byte[] StrByte = this.getCn(Name);
        return new String(StrByte);
    }

    /**
     * The result is a KSNet string followed by the text form of the version field.
     */
    public String getVersion() {
        StringBuilder builder = new StringBuilder();
        String prefix = KSNet.decryptString("");
        builder.append(prefix).append(this.version);
        return builder.toString();
    }

    public byte[] getCn(KSX501Name Name) throws UnsupportedEncodingException {
        return Name.cn;
    }

    /**
     * flag 0 returns the raw notBefore text. Flags 1 to 3 pass it through getInnerDate together
     * with a KSSeed or KSNet string. Any other flag gives an empty string.
     */
    public String getDateBefore(int flag) {
        if (0 == flag) {
            return new String(this.notBefore);
        } else if (1 == flag) {
            return this.getInnerDate(new String(this.notBefore), KSSeed.decryptString(""));
        } else if (2 == flag) {
            return this.getInnerDate(new String(this.notBefore), KSNet.decryptString(""));
        } else {
            return 3 == flag ? this.getInnerDate(new String(this.notBefore), KSSeed.decryptString("")) : "";
        }
    }

    /**
     * Same flag rules as getDateBefore, applied to notAfter.
     */
    public String getDateAfter(int flag) {
        if (0 == flag) {
            return new String(this.notAfter);
        } else if (1 == flag) {
            return this.getInnerDate(new String(this.notAfter), KSSeed.decryptString(""));
        } else if (2 == flag) {
            return this.getInnerDate(new String(this.notAfter), KSNet.decryptString(""));
        } else {
            return 3 == flag ? this.getInnerDate(new String(this.notAfter), KSSeed.decryptString("")) : "";
        }
    }

    public String getSubjectOu() {
        // The last character of the getOu result is cut off. When there are no units, Math.max
        // keeps the end index at 0, so an empty string comes back instead of an exception.
        String ouWithSepa = this.getOu(this.subject, "");
        return ouWithSepa.substring(0, Math.max(0, ouWithSepa.length() - 1));
    }

    public String getSubjectOu(String prefix) throws UnsupportedEncodingException {
        return this.getOu(this.subject, prefix, "");
    }

    public String getSubjectOu(String prefix, String separator) throws UnsupportedEncodingException {
        return this.getOu(this.subject, separator);
    }

    public int getRemain() {
        // Passes RSKSWUtils.diffTime the bytes of a KSSeed string and the raw notAfter bytes, and
        // returns what diffTime computes from them.
        return RSKSWUtils.diffTime(KSSeed.decryptString("").getBytes(), this.notAfter);
    }

    public boolean isGPKI() {
        // res starts false and becomes true when the issuer organization equals any of the
        // compared strings, the empty string included. The checks run to the end rather than
        // stopping at the first match. If getIssuerOrg throws, false is returned.
        boolean res = false;

        try {
            String org = this.getIssuerOrg();
            String expected = KSNet.decryptString("");
            if (expected.equals(org)) {
                res = true;
            }

            if ("".equals(org)) {
                res = true;
            }

            expected = KSSeed.decryptString("");
            if (expected.equals(org)) {
                res = true;
            }

            expected = KSNet.decryptString("");
            if (expected.equals(org)) {
                res = true;
            }

            return res;
        } catch (UnsupportedEncodingException e) {
            return res;
        }
    }

    public String getSignatureAlgorithm() {
        return this.signatureAlgorithm;
    }

    public String getSerialNumberHex() {
        return KSHex.encodeLower(this.serialNumberBytes);
    }

    public String getSerialNumberInt() {
        // serialNumber becomes its string form through StringBuilder.append.
        StringBuilder builder = new StringBuilder();
        builder.append("");
        return new String(builder.append(this.serialNumber).toString());
    }

    public String getDn(KSX501Name Name) {
        // Each part is decoded with the platform default charset. cn, the units in reverse order,
        // o and c always appear, joined by separator. l and st are added only when non-null, each
        // after separator and a label string.
        StringBuffer Dn = new StringBuffer();
        StringBuilder builder = new StringBuilder();
        builder.append("");
        Dn.append(builder.append(new String(Name.cn)).append(this.separator).toString());

        int i;
        for(i = Name.ouCount - 1; i >= 0; --i) {
            builder = new StringBuilder();
            builder.append("");
            Dn.append(builder.append(new String(Name.ou[i])).append(this.separator).toString());
        }

        builder = new StringBuilder();
        builder.append("");
        Dn.append(builder.append(new String(Name.o)).append(this.separator).toString());
        builder = new StringBuilder();
        builder.append("");
        Dn.append(builder.append(new String(Name.c)));
        if (null != Name.l) {
            builder = new StringBuilder();
            builder.append(this.separator);
            builder = builder.append(KSSeed.decryptString(""));
            Dn.append(builder.append(new String(Name.l)));
        }

        if (null != Name.st) {
            builder = new StringBuilder();
            builder.append(this.separator);
            builder = builder.append(KSNet.decryptString(""));
            Dn.append(builder.append(new String(Name.st)));
        }

        return Dn.toString();
    }

    public byte[] getDnByteArray(KSX501Name Name) throws UnsupportedEncodingException {
        // The first pass adds up prefix, value and separator byte lengths in the same order as the
        // copies below, so the buffer can hold them all. With a 1-byte separator, no prefix bytes,
        // a 3-byte cn, one 4-byte unit, a 2-byte o and a 2-byte c, total is 3+1+4+1+2+1+2 = 14.
        // Unlike getDn, l and st are left out.
        int total = this.cnPrefix.getBytes().length + Name.cn.length + this.separator.getBytes().length;
        for(int j = Name.ouCount - 1; j >= 0; --j) {
            total += this.ouPrefix.getBytes().length + Name.ou[j].length + this.separator.getBytes().length;
        }
        total += this.oPrefix.getBytes().length + Name.o.length + this.separator.getBytes().length;
        total += this.cPrefix.getBytes().length + Name.c.length;
        byte[] StrByte = new byte[total];
        // The second pass copies each prefix, value and separator at offset and moves offset past
        // what was written; no separator follows c.
        System.arraycopy(this.cnPrefix.getBytes(), 0, StrByte, 0, this.cnPrefix.getBytes().length);
        int offset = 0 + this.cnPrefix.getBytes().length;
        System.arraycopy(Name.cn, 0, StrByte, offset, Name.cn.length);
        offset += Name.cn.length;
        System.arraycopy(this.separator.getBytes(), 0, StrByte, offset, this.separator.getBytes().length);
        offset += this.separator.getBytes().length;

        int i;
        for(i = Name.ouCount - 1; i >= 0; --i) {
            System.arraycopy(this.ouPrefix.getBytes(), 0, StrByte, offset, this.ouPrefix.getBytes().length);
            offset += this.ouPrefix.getBytes().length;
            System.arraycopy(Name.ou[i], 0, StrByte, offset, Name.ou[i].length);
            offset += Name.ou[i].length;
            System.arraycopy(this.separator.getBytes(), 0, StrByte, offset, this.separator.getBytes().length);
            offset += this.separator.getBytes().length;
        }

        System.arraycopy(this.oPrefix.getBytes(), 0, StrByte, offset, this.oPrefix.getBytes().length);
        offset += this.oPrefix.getBytes().length;
        System.arraycopy(Name.o, 0, StrByte, offset, Name.o.length);
        offset += Name.o.length;
        System.arraycopy(this.separator.getBytes(), 0, StrByte, offset, this.separator.getBytes().length);
        offset += this.separator.getBytes().length;
        System.arraycopy(this.cPrefix.getBytes(), 0, StrByte, offset, this.cPrefix.getBytes().length);
        offset += this.cPrefix.length();
        System.arraycopy(Name.c, 0, StrByte, offset, Name.c.length);
        offset += Name.c.length;
        // The result is trimmed to offset, the count actually written.
        byte[] rv = new byte[offset];
        System.arraycopy(StrByte, 0, rv, 0, offset);
        return rv;
    }

    public String getDnUtf8(KSX501Name Name) throws UnsupportedEncodingException {
        // Same layout as getDn, but every part is decoded as UTF-8, and l and st are not included.
        StringBuffer Dn = new StringBuffer();
        StringBuilder builder = new StringBuilder();
        builder.append("");
        Dn.append(builder.append(toUtf8(Name.cn)).append(this.separator).toString());

        int i;
        for(i = Name.ouCount - 1; i >= 0; --i) {
            builder = new StringBuilder();
            builder.append("");
            Dn.append(builder.append(toUtf8(Name.ou[i])).append(this.separator).toString());
        }

        builder = new StringBuilder();
        builder.append("");
        Dn.append(builder.append(toUtf8(Name.o)).append(this.separator).toString());
        builder = new StringBuilder();
        builder.append("");
        Dn.append(builder.append(toUtf8(Name.c)));
        return Dn.toString();
    }

    // Decodes a name component as UTF-8; a missing component stays null
    private static String toUtf8(byte[] value) throws UnsupportedEncodingException {
        return value == null ? null : new String(value, "UTF-8");
    }

    public String getIssuerDn() {
        return this.getDn(this.issuer);
    }

    public String getSubjectDn() {
        return this.getDn(this.subject);
    }

    public String getIssuerDnUtf8() {
        try {
            return this.getDnUtf8(this.issuer);
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    public String getSubjectDnUtf8() {
        try {
            return this.getDnUtf8(this.subject);
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    public byte[] getIssuerDnByteArray() {
        try {
            return this.getDnByteArray(this.issuer);
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    public byte[] getSubjectDnByteArray() {
        try {
            return this.getDnByteArray(this.subject);
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    public String getIssuerOrg() throws UnsupportedEncodingException {
        return this.getOrg(this.issuer);
    }

    public String getSubjectOrg() throws UnsupportedEncodingException {
        return this.getOrg(this.subject);
    }

    public byte[] getSubjectPublicKey_ByteArray() {
        // Returns the array the superclass holds, not a copy, so changes made by a caller show up
        // in every getter that returns subjectPublicKey.
        return this.subjectPublicKey;
    }

    public String getSubjectPublicKey() {
        return KSHex.encodeLower(this.subjectPublicKey);
    }

    /**
     * Same array as getSubjectPublicKey_ByteArray and getPublickeyDer return.
     */
    public byte[] getSubjectPublicKeyDer() {
        return this.subjectPublicKey;
    }

    public byte[] getPublickeyDer() {
        return this.subjectPublicKey;
    }

    public KSPkcs1PublicKey getPkcs1PublicKey() throws RSKSWException {
        return new KSPkcs1PublicKey(this.subjectPublicKey);
    }

    public byte[] getSerialNumberDer() {
        return this.serialNumberDer;
    }

    public byte[] getIssuerDer() {
        return this.issuerDer;
    }

    public byte[] getSubjectDer() {
        return this.subjectDer;
    }

    public String getSubjectNameOnly() {
        // A null cn gives an empty string instead of an exception; other bytes are decoded with
        // the platform default charset.
        return this.subject.cn == null ? "" : new String(this.subject.cn);
    }

    public String getPolicyOID() {
        // certificatePolicies is null when KSX509Extension found no such extension, and an empty
        // string is returned then.
        if (null == this.extension.certificatePolicies) {
            return "";
        } else {
            byte[] policyByte = this.extension.certificatePolicies.policyOid;
            return this.getOID(policyByte);
        }
    }

    public String getPolicy() throws RSKSWException {
        byte[] policyByte = null;
        // policyByte stays null without a policy extension, and that null is what TranslatePolicy
        // receives.
        if (null != this.extension.certificatePolicies) {
            policyByte = this.extension.certificatePolicies.policyOid;
        }

        return RSKSWUtils.getTranslator().TranslatePolicy(policyByte);
    }

    public String getPolicyCode() {
        // Lower-case hex of the raw policy OID bytes, or an empty string when there is no policy
        // extension.
        return null == this.extension.certificatePolicies ? "" : KSHex.encodeLower(this.extension.certificatePolicies.policyOid);
    }

    public byte[] getOIDBytes() {
        return this.extension.certificatePolicies.policyOid;
    }

    public byte[] getVidMsg() {
        // Returns the tail of the subjectAltName contents. The length is 20 or 32, picked by two
        // comparisons of getSignatureAlgorithm(), and 0 when neither matches. For 100 bytes of
        // altData and length 32, bytes 68 to 99 are copied.
        byte[] altData = this.getSubjectAltName();
        if (altData == null) {
            return "".getBytes();
        } else {
            int len = 0;
            if (this.getSignatureAlgorithm() == "") {
                len = 20;
            } else if (this.getSignatureAlgorithm() == "") {
                len = 32;
            }

            byte[] vidData = new byte[len];
            System.arraycopy(altData, altData.length - len, vidData, 0, len);
            return vidData;
        }
    }

    public byte[] getSubjectAltName() {
        return this.extension.subjectAltName;
    }

    public String getOrg(KSX501Name Name) throws UnsupportedEncodingException {
        return new String(Name.o);
    }

    public String getOID(byte[] buffer) {
        // Decodes OID content bytes, without tag and length, into dotted-decimal text. Each byte
        // adds its low 7 bits to value, and a byte with the high bit clear ends one subidentifier.
        // For bytes 2A 86 48: 0x2A is 42, which gives 1.2; 0x86 leaves 6 pending, and 0x48 makes
        // 6*128+72 = 840, so the text is 1.2.840.
        StringBuffer oid = new StringBuffer();
        long value = 0L;
        BigInteger bigValue = null;
        boolean first = true;

        for(int i = 0; i != buffer.length; ++i) {
            int b = buffer[i] & 255;
            // The limit is 2^55. Below it, value*128+127 still fits in a long, so larger
            // subidentifiers continue in BigInteger.
            if (value < 36028797018963968L) {
                value = value * 128L + ((long)b & 127L);
                if ((b & 128) == 0) {
                    if (first) {
                        // The first encoded value packs the first two arcs
                        int firstArc = (int)value / 40;
                        long arcOffset;
                        // Values 0-39 give arc 0, 40-79 arc 1, and 80 or more arc 2 with the rest
                        // as the second arc; 42 gives 1.2 and 100 gives 2.20.
                        switch(firstArc) {
                        case 0:
                            oid.append('0');
                            arcOffset = 0L;
                            break;
                        case 1:
                            oid.append('1');
                            arcOffset = 40L;
                            break;
                        default:
                            oid.append('2');
                            arcOffset = 80L;
                        }

                        value -= arcOffset;
                        first = false;
                    }

                    oid.append('.');
                    oid.append(value);
                    value = 0L;
                }
            } else {
                // value is not changed in this branch, so it stays at or above the limit. Later
                // bytes of the same subidentifier also come here until the closing byte resets
                // value to 0.
                if (bigValue == null) {
                    bigValue = BigInteger.valueOf(value);
                }

                bigValue = bigValue.shiftLeft(7).or(BigInteger.valueOf((long)(b & 127)));
                if ((b & 128) == 0) {
                    oid.append('.');
                    oid.append(bigValue);
                    value = 0L;
                    bigValue = null;
                }
            }
        }

        return oid.toString();
    }


    public String getPEMCert() throws RSKSWException {
        // PEM-encodes the stored copy of the DER bytes through KSPem.encode.
        return KSPem.encode("", this.cert);
    }

    public byte[] getCert() {
        // Returns the stored copy itself, so changes made by a caller also affect getPEMCert.
        return this.cert;
    }
}
