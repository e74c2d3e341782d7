/*
 * Reads an X.500 name's RDNs into UTF-8 byte fields, keeping C, O, CN, L and ST, collecting every
 * OU and skipping other attribute types.
 */
package com.dalleria.crypto;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1String;
import org.bouncycastle.asn1.x500.RDN;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.style.BCStyle;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * KSX501Name
 * 
 * <pre>
 * X.501 Name 의 속성 값 (UTF-8). 없는 속성은 null, OU 는 인코딩 순서대로.
 * </pre>
 */
public final class KSX501Name {
	public byte[] c;
	public byte[] o;
	public byte[][] ou;
	public int ouCount;
	public byte[] cn;
	public byte[] l;
	public byte[] st;

	public KSX501Name(X500Name name) {
		ArrayList<byte[]> units = new ArrayList<byte[]>();
		for (RDN rdn : name.getRDNs()) {
			// Only the first attribute of a multi-valued RDN is read; a value that is not an
			// ASN1String throws ClassCastException.
			ASN1ObjectIdentifier type = rdn.getFirst().getType();
			byte[] value = ((ASN1String) rdn.getFirst().getValue()).getString().getBytes(StandardCharsets.UTF_8);
			if (BCStyle.C.equals(type)) {
				// A repeated attribute overwrites, so the last one in encoding order wins.
				c = value;
			} else if (BCStyle.O.equals(type)) {
				o = value;
			} else if (BCStyle.OU.equals(type)) {
				units.add(value);
			} else if (BCStyle.CN.equals(type)) {
				cn = value;
			} else if (BCStyle.L.equals(type)) {
				l = value;
			} else if (BCStyle.ST.equals(type)) {
				st = value;
			}
		}
		// With no OU, ou is an empty array and ouCount 0, never null.
		ou = units.toArray(new byte[units.size()][]);
		ouCount = ou.length;
	}
}
