/*
 * Hands certificate checks to the platform's default X509 trust manager, which is found once per
 * instance. When none is found, every check throws and no issuers are accepted.
 */
package com.eldelor.coreshield.coremis.corelib.util;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class PlatformTrustManager implements X509TrustManager
{
	final CHttpUrl url;
	
	private final X509TrustManager platform;
	
	PlatformTrustManager(CHttpUrl url)
	{
		this.url = url;
		this.platform = platformTrustManager();
	}
	
	private static X509TrustManager platformTrustManager()
	{
		try
		{
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// A null KeyStore makes the factory use the system's default trust store; the first
			// X509TrustManager it lists is the one taken.
			tmf.init((KeyStore) null);
			for (TrustManager tm : tmf.getTrustManagers())
			{
				if (tm instanceof X509TrustManager)
					return (X509TrustManager) tm;
			}
		}
		catch (GeneralSecurityException e)
		{
		}
		// Reached on a GeneralSecurityException, or when the factory lists no X509TrustManager.
		return null;
	}
	
	@Override
	public void checkClientTrusted( X509Certificate[] chain, String authType )
	{
		if (platform == null)
			throw new IllegalStateException("No X509TrustManager available");
		try
		{
			platform.checkClientTrusted(chain, authType);
		}
		catch (CertificateException e)
		{
			// A rejected chain is rethrown unchecked, so callers see IllegalStateException rather
			// than CertificateException; the server check below does the same.
			throw new IllegalStateException(e);
		}
	}
	
	@Override
	public void checkServerTrusted( X509Certificate[] chain, String authType )
	{
		if (platform == null)
			throw new IllegalStateException("No X509TrustManager available");
		try
		{
			platform.checkServerTrusted(chain, authType);
		}
		catch (CertificateException e)
		{
			throw new IllegalStateException(e);
		}
	}
	
	@Override
	public X509Certificate[] getAcceptedIssuers()
	{
		if (platform == null)
			return new X509Certificate[0];
		return platform.getAcceptedIssuers();
	}			
}
