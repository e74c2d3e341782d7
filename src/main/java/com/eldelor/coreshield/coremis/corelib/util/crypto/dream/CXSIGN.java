/*
 * Wraps a string in toolkit EnvelopedData addressed to the certificate held in SERVER_AUTH and
 * returns the result as Base64. Each call initializes the toolkit, decodes and parses the
 * certificate, adds it as the only recipient, then generates and encodes the envelope.
 */
package com.eldelor.coreshield.coremis.corelib.util.crypto.dream;

import com.dreamsecurity.dstoolkit.DSToolkit;
import com.dreamsecurity.dstoolkit.cert.X509Certificate;
import com.dreamsecurity.dstoolkit.cms.EnvelopedData;
import com.dreamsecurity.dstoolkit.util.Base64;

public class CXSIGN 
{
	
	private final String SERVER_AUTH = "MIICLzCCAZigAwIBAgIBATANBgkqhkiG9w0BAPWICSTGGRisIVWVNKFZGcWLJtJPBXTXS5EUGoFYTQYsLD5jMQH2ecx3qSSLRE8GS6GCMlCXOHAqmQHAH99fCOUWBrTNJEQDLMe1yh7xCZBkX93hQU9gb23dFykAUBIsPWBgPXRvJmT2LqjNJwGqKTDdFUWrShV3VaFTWGtfTASKYPLCQpRDNrWWMKNWW7KXLyNQRIPhGO6gRPR4ner5rPDEBH2HD7UWEgUUTWDcaIQJE17ySTYYDfROCASYMHw1at4kTLVsC82jWD0fp56heS0wGDUDFhTHznqGPCPLFCFCuO8BDONVKvOBWUUKLYSWHGnOlZvlvFvO3FQpd0a/4c0FyTsEePMKpHVgCVMptNf2+dkFqjOfH82bWIgaCyHDL/Ez02qxnJOsbobuN19Oq+XnfQ+InocPuHJe15e9y99P47hwUyjQZUz4c9eQY4cXAh7dLtftRmghltmrLAIktecE6QdXr/+P5JuSZlKOJXBtMlJLJK3NT9KvEiAFXL0ICBAVQPUrZGWESiFDwngAQTGOAOUHqJKKQCbMHkUL2VlwnHqTxYewOL/8zyZlztNzUVEKN2KA3ebVxikbPdD9EMn3GRy6JSn+sq7MZ75d4D02RRAP2ehmi47usSInERLbhk6i7vQnsVvMIvF4X5ULDZ1m3wNOQF95PXLJS9PG0uy5ChTWG+j4CTYxsdfr5SX6HcCC+xUYyRp=";
	
	public CXSIGN()
	{
		
	}

	/**
	 * 서버 인증서로 EnvelopedData 를 만들어 Base64 로 반환
	 * @param aszJson 암호화 할 문자열
	 * @return Base64 문자열, 입력이 비어 있으면 null
	 */
	public String encryption( String aszJson )
	{
		String ret = null;
		// Null or empty input returns null before the toolkit is touched.
		if(aszJson == null || aszJson.length() <= 0)
			return ret;
		
		// Uses the platform default charset.
		byte pRawData[] = aszJson.getBytes();
		
		// toolkit 초기화
		DSToolkit.init(".");
		
		Base64 base64 = new Base64();
		X509Certificate cert	 = new X509Certificate(base64.decode(SERVER_AUTH));
		
		// The envelope uses the "ARIA" algorithm. Exceptions from the toolkit calls are not caught
		// here and reach the caller.
		EnvelopedData envPkcs7 = new EnvelopedData(2, "ARIA");
		envPkcs7.addRecipient(cert);
		byte[] pbyEnveloped  = envPkcs7.generate(pRawData);
		ret = base64.encode(pbyEnveloped);		
		
		return ret;
	}
}
