/*
 * Sends one encrypted request. It opens a session at session_url with the fixed certificate DN,
 * encrypts plain through the channel, sends it to url as form field data= with the shared cookie,
 * then decrypts the reply and closes the session. The SecChannelWeb object is created lazily and
 * kept, so later calls on the same instance reuse it.
 */
package com.eldelor.coreshield.coremis.corelib.util.crypto.eldelor;

import com.eldelor.wizsign.others.CookieManager;
import com.eldelor.wizsign.others.E2E_Connection;
import com.eldelor.wizsign.sdk.SecChannelWeb;

import java.net.URLEncoder;

public class CKSignE2E {

	private SecChannelWeb secChannelWeb;
	private final String CERTIFICATE_DN = "CN=applet3,OU=pki,DC=pki,DC=vendor,DC=example";
	private final String ENCODING_UTF8 = "UTF-8";
	private final String REGEX_PLUS = "\\+";
	private final String REPLACEMENT_SPACE = "%20";
	private final String PARAM_DATA = "data=";
	
	public String request(String session_url, String url, String plain) throws Exception {
		String cipher_data = null;
		String body = null;
		boolean isOpenSession = false;
		
		try {
			if(secChannelWeb == null) {
				secChannelWeb = new SecChannelWeb();
			}
			
			secChannelWeb.isOpenSession();
			
			// A failed open returns null before anything is encrypted or sent.
			isOpenSession = secChannelWeb.openSession(session_url, null, false, CERTIFICATE_DN);
			if (!isOpenSession) {
				return null;
			}
			
			// URLEncoder writes a literal '+' in the input as %2B, so any remaining '+' stands for
			// a space and becomes %20; for example "a b" gives "a+b", then "a%20b".
			cipher_data = PARAM_DATA + URLEncoder.encode(secChannelWeb.doEncrypt(plain), ENCODING_UTF8).replaceAll(REGEX_PLUS, REPLACEMENT_SPACE);
			
			CookieManager cm = CookieManager.getInstance();
			String cookie = cm.getCookie();
			
			E2E_Connection http = new E2E_Connection();
			byte[] response = http.request(url, cipher_data, cookie);
			
			// A null or empty reply leaves body null, and null is returned.
			if(response != null && response.length > 0) {
				body = secChannelWeb.doDecrypt(new String(response));
			}
			
			secChannelWeb.closeSession();
			
		} catch (Throwable throwable) {
			throw throwable;
		}
		
		return body;
	}
	
}
