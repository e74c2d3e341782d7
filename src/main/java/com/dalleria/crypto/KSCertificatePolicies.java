package com.dalleria.crypto;

import com.dalleria.certui.StringTable;
import com.dalleria.ksw.RSKSWException;

/**
 * KSCertificatePolicies(DER Associated Class) 클래스
 * 
 * <pre>
 * CertificatePolicies Class - ByteArray Parsing 기능을 Wrapping
 * </pre>
 */
public final class KSCertificatePolicies {
	/**
	 * policyOID
	 */
	byte[]	policyOid;

	/**
	 * OID
	 */
	byte[]	qualifierId;

	/**
	 * qualifier
	 */
	byte[]	qualifier;

	/**
	 * <pre>
	 * dQualifier
	 * @param data
	 * @param ofs
	 * @return
	 * @throws RSKSWException
	 * 예외:
	 * </pre>
	 */
	public int dQualifier(byte[] data, int ofs) throws RSKSWException {
		int k;
		if (KSDer.cint(data[ofs]) == KSDer.DERTYPE_IA5STRING) {
			KSDerType derTmp = KSDer.dIA5STRING(data, ofs);
			qualifier = new byte[derTmp.len];
			System.arraycopy(derTmp.dest, 0, qualifier, 0, derTmp.len);
			k = ofs + derTmp.ret;
		} else if (KSDer.cint(data[ofs]) == KSDer.DERTYPE_SEQUENCE) {
			KSDerType derTmp = KSDer.dSEQUENCE(data, ofs);
			k = ofs + derTmp.ret;
			k += derTmp.len;
		} else {
			throw new RSKSWException(KSNet.decode(""));
		}

		return k - ofs;
	}

	/**
	 * <pre>
	 * dCertPolicyId
	 * @param data
	 * @param ofs
	 * @return
	 * @throws RSKSWException
	 * 예외:
	 * </pre>
	 */
	public int dCertPolicyId(byte[] data, int ofs) throws RSKSWException {
		KSDerType derTmp = KSDer.dOBJECTIDENTIFIER(data, ofs);
		policyOid = new byte[derTmp.len];
		System.arraycopy(derTmp.dest, 0, policyOid, 0, derTmp.len);

		return derTmp.ret;
	}

	/**
	 * <pre>
	 * dCertificatePolicies
	 * @param bEncoded
	 * @param ofs
	 * @return
	 * @throws RSKSWException
	 * 예외:
	 * </pre>
	 */
	public int dCertificatePolicies(byte[] bEncoded, int ofs) throws RSKSWException {
		int k = ofs;

		KSDerType derTmp = KSDer.dSEQUENCE(bEncoded, k);

		int endOfs = derTmp.len;
		k += derTmp.ret;

		do {
			k += dPolicyInformation(bEncoded, k);

			if (k < 0) {
				throw new RSKSWException(StringTable.decode(""));
			}
		} while ((k - ofs) < (endOfs + derTmp.ret));

		return k - ofs;
	}

	/**
	 * <pre>
	 * dPolicyInformation
	 * @param data
	 * @param ofs
	 * @return
	 * @throws RSKSWException
	 * 예외:
	 * </pre>
	 */
	public int dPolicyInformation(byte[] data, int ofs) throws RSKSWException {
		int k;
		KSDerType derTmp = KSDer.dSEQUENCE(data, ofs);
		int endOfs = derTmp.len;

		k = ofs + derTmp.ret;
		k += dCertPolicyId(data, k);

		if (k - ofs < endOfs + derTmp.ret) {
			/* policyQualifiers optional */
			derTmp = KSDer.dSEQUENCE(data, k);
			k += derTmp.ret;

			do {
				k += dPolicyQualifierInfo(data, k);

				if (k < 0) {
					throw new RSKSWException(KSNet.decode(""));
				}

			} while (k - ofs < endOfs + derTmp.ret);
		}

		return k - ofs;
	}

	/**
	 * <pre>
	 * dPolicyQualifierInfo
	 * @param data
	 * @param ofs
	 * @return
	 * @throws RSKSWException
	 * 예외:
	 * </pre>
	 */
	public int dPolicyQualifierInfo(byte[] data, int ofs) throws RSKSWException {
		int k;
		KSDerType derTmp = KSDer.dSEQUENCE(data, ofs);

		k = ofs + derTmp.ret;
		derTmp.ret = dPolicyQualifierId(data, k);
		k += derTmp.ret;

		derTmp.ret = dQualifier(data, k);
		k += derTmp.ret;

		return k - ofs;
	}

	/**
	 * <pre>
	 * dPolicyQualifierId
	 * @param data
	 * @param ofs
	 * @return
	 * @throws RSKSWException
	 * 예외:
	 * </pre>
	 */
	public int dPolicyQualifierId(byte[] data, int ofs) throws RSKSWException {
		KSDerType derTmp = KSDer.dOBJECTIDENTIFIER(data, ofs);
		qualifierId = new byte[derTmp.len];
		System.arraycopy(derTmp.dest, 0, qualifierId, 0, derTmp.len);
		return derTmp.ret;
	}

	/**
	 * KSCertificatePolicies
	 * 
	 * @param bEncoded
	 *            DER 인코딩된 CertificatePolicies
	 * @throws RSKSWException
	 */
	public KSCertificatePolicies(byte[] bEncoded) throws RSKSWException {
		dCertificatePolicies(bEncoded, 0);
	}
}
