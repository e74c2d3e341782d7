/*
 * Turns a scanned QR string into a certificate and private key fetched from a relay server. The
 * constructor Base64-decodes the QR text and decrypts it natively. parseQrData splits the result
 * into a URL, an authentication number and a symmetric key. fetchCerts then posts the
 * authentication number to that URL through sendRequest, decrypts the hex reply with the QR key,
 * and slices out the certificate, the key and an optional second pair. The QR data must be parsed
 * before fetchCerts runs, and the host restriction lives in the static serverUrl, so every
 * instance shares it.
 */
package com.dalleria.ksw;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.Uri;

import com.dalleria.certui.StringTable2;
import com.dalleria.crypto.KSBase64;
import com.dalleria.crypto.KSHex;
import com.dalleria.crypto.KSNative;
import com.dalleria.crypto.KSPem;
import com.dalleria.crypto.KSPkcs1PrivateKey;
import com.dalleria.crypto.KSSeed;
import com.dalleria.crypto.QRByteDataBean;
import com.dalleria.crypto.ReqInfoBean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.HashMap;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManagerFactory;

public final class RSKSWQRRelay extends RSKSWCertRelay {
	
	
    /**
     *Constant string: A string indicating the location of the .p12 file into 'Assets' directory of the project.<br/>
     */    
    public static String QRRELAY_ENC_ASSET = "";

    /**
     *Constant string: A character string representing the state of the .p12 certificate to the base64.<br/>
     */    
    public static String QRRELAY_ENC_BASE64 = "";

    /**
     *Constant string: Hex value character string representing the certificate of .p12.<br/>
     */    
    public static String QRRELAY_ENC_HEX = "hex";

    /**
     *Constant string: PEM character string indicating whether the certificate.<br/>
     */    
    public static String QRRELAY_ENC_PEM = "";

    public static String[] QRRELAY_ENC = new String[]{
    	"", "", "", ""
	};

    /**
     * Static, so the target given to the most recently constructed instance applies to all
     * instances and to getServerUrl. The constructors without a target reset it to null, which
     * turns off the host check in fetchCerts and lets sendRequest install HOSTNAME_VERIFIER when a
     * server keystore is loaded.
     */
    private static String serverUrl = null;
	
	// Hostname verification option: the platform's check of the host against its certificate
	public static HostnameVerifier HOSTNAME_VERIFIER = new HostnameVerifier() {
	    public boolean verify(String hostname, SSLSession session) {
	        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
	    }
	};


	/**
	 * The steps run in this order: library state check, Base64 decode, native QR decryption,
	 * parsing, then the network fetch. A failure at any earlier step throws before any request is
	 * sent.
	 */
	public RSKSWQRRelay(String qrStr, String certPath, Context context, String certType, String target) throws RSKSWException{
		this.context = context;
		// Writes the shared static field, so a null target clears any host restriction set by an
		// earlier instance.
		this.serverUrl = target;
				
		RSKSWLibrary library = RSKSWLibrary.getInstance(context);
		int state = library.getLibraryState(RSKSWLibrary.libraryContext);
		// A negative library state is thrown as the error code itself.
		if(state < 0) {
			throw new RSKSWException(state);
		}
		
		// Base64 decoding of QR code
		byte[] qrBase64 = null;
		try {
			// Surrounding whitespace is trimmed first, so a scan with a trailing newline still
			// decodes.
			qrBase64 = KSBase64.decode(qrStr.trim());
		} catch(Exception e) {
			// If the input is a character that does not fit the Base64 Exception
			throw new RSKSWException(RSKSWException.RSKSW_ERR_QRRELAY_WRONG_QRCODE);
		}
		
		// Decrypt QR data
		ByteArrayOutputStream bodyBuff = new ByteArrayOutputStream();
		// The decrypted QR payload is written into this fixed 1000-byte buffer, and only the first
		// decLen bytes are copied out.
		byte[] tmpData = new byte[1000];	//temp buffer	
	    // securityLevel is inherited and passed to the native decryption unchanged; any negative
	    // return marks the QR code as unreadable.
	    int decLen = KSNative.getInstance().qrdecrypt(tmpData, qrBase64, qrBase64.length, securityLevel);
	    if((decLen == -1) || (decLen < 0)) {
	    	throw new RSKSWException(RSKSWException.RSKSW_ERR_QRRELAY_WRONG_QRCODE);
	    }
	    else{
	    	bodyBuff.write(tmpData, 0, decLen);
	    }
	    
			    
		// Obtaining certificate and certificate keys
		this.qrData = parseQrData(bodyBuff.toByteArray());
		
		// Needs qrData set just above, because both the request URL and the reply's decryption key
		// come from it.
		fetchCerts(certPath, context, certType);
	}	
	
	public RSKSWQRRelay(String qrStr, String certPath, Context context) throws RSKSWException{
		// Defaults the server keystore source to QRRELAY_ENC_ASSET and, through the next
		// constructor, leaves serverUrl null.
		this(qrStr, certPath, context, RSKSWQRRelay.QRRELAY_ENC_ASSET);
	}
	
	public RSKSWQRRelay(String qrStr, String certPath, Context context, String certType) throws RSKSWException{
		// A null target disables the domain check for this request and for every later one until a
		// constructor sets another target.
		this(qrStr, certPath, context, certType, null);
	}
		
		
	
	public static int getLibraryState(Context context) {
		// The return value of getInstance is discarded; the state is then read from
		// RSKSWLibrary.libraryContext.
		RSKSWLibrary.getInstance(context);		
		return RSKSWLibrary.getLibraryState(RSKSWLibrary.libraryContext);
	}	
	
	public byte[] getKmKey() {
		return this.kmKey;
	}
	
	public byte[] getKey() {
		return this.key;
	}
	
	private static String getAppVersion(Context context) { 
		ApplicationInfo appInfo = context.getApplicationInfo(); 
        PackageManager packageMgr = context.getPackageManager();
        String version = "";
        try {
             PackageInfo packageInfo =  packageMgr.getPackageInfo(appInfo.packageName, 0);

             // The result is versionName, a separator string from StringTable2, then versionCode;
             // if the package is not found the empty string is returned.
             version = packageInfo.versionName + StringTable2.getString("") + packageInfo.versionCode;

        } catch (PackageManager.NameNotFoundException e) {
             // version stays empty
        }
        return version;
	}
	
	/**
	 * Layout: type, version and service code take one byte each, then three blocks each hold a
	 * one-byte length and that many bytes: URL, authentication number, key. Lengths are masked
	 * with 0xFF, so a length byte of 0x85 reads as 133, not -123. Example: after the header, 0x03
	 * 'a' 'b' 'c' gives URL "abc", and the auth length is read from qrData[7]. A truncated payload
	 * throws ArrayIndexOutOfBoundsException from the reads or System.arraycopy.
	 */
	private QRByteDataBean parseQrData(byte[] qrData) {
		QRByteDataBean result = new QRByteDataBean();
		int offset = 0;
		
		// header
		result.setType(qrData[offset]); offset += 1;
		result.setVersion(qrData[offset]); offset += 1;
		result.setServiceCode(qrData[offset]); offset += 1;
		
		// URL
		int urlLen = (qrData[offset] & 0xFF) ; offset += 1;
		byte[] tmp = null;
		tmp = new byte [urlLen];
		System.arraycopy(qrData, offset, tmp, 0, tmp.length);
		result.setUrl(tmp); offset += urlLen;
		
		// Authentication Number
		int authLen = (qrData[offset] & 0xFF) ; offset += 1;
		tmp = new byte [authLen];
		System.arraycopy(qrData, offset, tmp, 0, tmp.length);
		result.setAuthNumber(tmp); offset += authLen;
		
		// Key   
	
		int keyLen = (qrData[offset] & 0xFF) ; offset += 1;
		tmp = new byte [keyLen];
		System.arraycopy(qrData, offset ,tmp, 0, tmp.length);
		// The key is the last field read; any bytes after it are ignored.
		result.setKey(tmp);	
		return result;
	}
	
	
	public byte[] getKmCert() {
		return this.kmCert;
	}
	
	public byte[] getCert() {		
		return this.cert;
	}
	
	public static String getServerUrl() {
		return RSKSWQRRelay.serverUrl ;
	}
	
	private static String getAppLabel(Context context) {
		ApplicationInfo info = context.getApplicationInfo();
		PackageManager pm = context.getPackageManager();
		return (String)pm.getApplicationLabel(info);
	}
	
	/**
	 * Returns null only for a null URL. If the marker string from KSPkcs1PrivateKey is absent, the
	 * whole URL is the address and name and value stay null. Otherwise the address is the text
	 * before the marker. The rest, marker included, is split at the first StringTable2 separator:
	 * name is the text before it, and value is the text from the next character on.
	 */
	private ReqInfoBean parseUrl(String url){
		int pos = 0;
		ReqInfoBean reqInfo = new ReqInfoBean();
		if(url == null) return null;
		
		pos = url.indexOf(KSPkcs1PrivateKey.getStringValue(""));
		
		if(pos < 0){
			reqInfo.setAddress(url);
			return reqInfo;
		}else{
		
			reqInfo.setAddress(url.substring(0,pos));   // URL
			
			url = url.substring(pos);
			
			pos = url.indexOf(StringTable2.getString(""));
			
			if(pos != -1){
				reqInfo.setName(url.substring(0,pos));                         // parameter name
				reqInfo.setValue(url.substring(pos+1));                         // parameter value
			}
			// With no separator, value is left null and replaced by an empty string, while name
			// stays null.
			if(reqInfo.getValue() == null)
				reqInfo.setValue("");
			
			return reqInfo;
		}
	}
	
	private void fetchCerts(String certPath, Context context, String certType) throws RSKSWException{
		byte[] decData = null;			
		// Only the address from parseUrl takes effect, since name and value are overwritten on the
		// next two lines with a fixed parameter name and the QR authentication number.
		ReqInfoBean reqInfo = parseUrl(new String(qrData.getUrl()));
		reqInfo.setName(KSPkcs1PrivateKey.getStringValue(""));
		reqInfo.setValue(new String(qrData.getAuthNumber()));
		
		HashMap params = new HashMap();
		if(reqInfo.getName() != null) {
			params.put(reqInfo.getName(), reqInfo.getValue());
			try {
				// The second parameter carries device and app details: a prefix string, the
				// Android release, the device model, the app label and getAppVersion. They are
				// joined and URL-encoded with a charset named by StringTable2.
				params.put(StringTable2.getString(""), URLEncoder.encode(KSPkcs1PrivateKey.getStringValue("") + android.os.Build.VERSION.RELEASE + "" + android.os.Build.MODEL + "" + getAppLabel(context)+  ""+ getAppVersion(context), StringTable2.getString("")));
			} catch (UnsupportedEncodingException e) {
				throw new RSKSWException(RSKSWException.RSKSW_ERR_QRRELAY_NOT_SUPPORTED_ENCODING);
			}
		}
		
		String host = Uri.parse(reqInfo.getAddress()).getAuthority();
		// When serverUrl is set, the request address's authority must equal, ignoring case, either
		// serverUrl itself or the authority parsed from serverUrl, and a null authority is
		// rejected. With serverUrl null, no check is made.
		if((RSKSWQRRelay.serverUrl != null) && (host == null || !host.equalsIgnoreCase(RSKSWQRRelay.serverUrl) && !host.equalsIgnoreCase(Uri.parse(RSKSWQRRelay.serverUrl).getAuthority()))){
				throw new RSKSWException(RSKSWException.RSKSW_ERR_QRRELAY_WRONG_DOMAIN);   		
		}		
		
		String result = sendRequest(reqInfo.getAddress(), params, certPath, certType);		
		String[] data = result == null ? null : result.split(KSPkcs1PrivateKey.getStringValue(""));
		
		
		// Covers a null reply from sendRequest and a reply without the separator, both reported as
		// a wrong QR code.
		if(data == null || data.length < 2){
			throw new RSKSWException(RSKSWException.RSKSW_ERR_QRRELAY_WRONG_QRCODE);
		}
		
		// The first field is compared to a success marker. On a match, the second field is hex
		// text of the encrypted payload; otherwise it is taken as the server's error text.
		if(data[0].equals(StringTable2.getString(""))){
	
			try {
				// Hex decoding happens before decryption, and errors from decryptData are rethrown
				// with the same error code.
				decData = decryptData(KSHex.decode(data[1].trim()));	
			} catch (RSKSWException rse) {
				throw new RSKSWException(rse.errorCode);
			}				
						
				
			// Each value is prefixed by a two-byte big-endian length: bytes 0x01 0x2C give 1*256 +
			// 44 = 300, so 300 certificate bytes follow and offset advances by 302 in all.
			int offset = 0, valLen = 0;
			
			valLen = ((decData[offset++] & 0xFF) * 256) + (decData[offset++] & 0xFF);
			cert = new byte[valLen];
			System.arraycopy(decData, offset, cert, 0, cert.length);	offset += valLen;		
			
			valLen = ((decData[offset++] & 0xFF) * 256) + (decData[offset++] & 0xFF);
			key = new byte[valLen];
			System.arraycopy(decData, offset, key, 0, key.length);	offset += valLen;  
			
			/* kmcert, kmkey exist */
			if(decData.length - offset > 16) {
				
				// Reached only when more than 16 bytes remain after the key block; otherwise
				// kmCert and kmKey keep their null values.
				valLen = ((decData[offset++] & 0xFF) * 256) + (decData[offset++] & 0xFF);
				kmCert = new byte[valLen];
				System.arraycopy(decData, offset, kmCert, 0, kmCert.length);	offset += valLen;  
				
				valLen = ((decData[offset++] & 0xFF) * 256) + (decData[offset++] & 0xFF);
				kmKey = new byte[valLen];
				System.arraycopy(decData, offset, kmKey, 0, kmKey.length);	offset += valLen;  
			}
				
				
		}else{	
			// The server's text after the separator becomes the exception, so no certificate
			// fields are set.
			throw new RSKSWException(data[1]);
		}
	}
	
	/**
	 * Decrypts with KSSeed in CBC mode under a 16-byte zero IV and the key from the QR payload.
	 * The last byte must not exceed SEED_BLOCK_SIZE, or a padding error is thrown. The copy
	 * returned keeps the full decrypted length, trailing pad bytes included, and fetchCerts reads
	 * it through its length prefixes.
	 */
	private byte[] decryptData(byte[] data) throws RSKSWException{
		byte[] iv = new byte[16];
		for(int i=0;i<iv.length;i++){
			iv[i] = 0;
		}
		
		KSSeed decryptor = new KSSeed();
		byte[] key = qrData.getKey();
		
		byte[] paddedData = decryptor.CBCDecrypt(data, iv, key);

		if(paddedData[paddedData.length - 1] > KSSeed.SEED_BLOCK_SIZE){
			throw new RSKSWException(RSKSWException.RSKSW_ERR_SYM_WRONG_PADDING);
		}
		byte[] unpaddedData = new byte[paddedData.length];
		System.arraycopy(paddedData, 0, unpaddedData, 0, paddedData.length);
		
		return unpaddedData;
	}
		
	/**
	 * Each pair is the URL-encoded name, a StringTable2 separator, then the URL-encoded value,
	 * with the charset named by KSPkcs1PrivateKey. Pair order follows HashMap iteration, so it is
	 * not fixed. Each value must be a String or the cast throws ClassCastException, and an empty
	 * map yields an empty string.
	 */
	public String getQuery(HashMap params) throws UnsupportedEncodingException {
        StringBuilder query = new StringBuilder();

        boolean hasParam = true;
        Set<String> names = params.keySet();
        for (String name : names) {
            // hasParam is true only before the first pair, so the joining separator goes between
            // pairs and never in front.
            if (hasParam) {
                hasParam = false;
            } else {
                query.append(StringTable2.getString("")) ;
            }
            query.append(URLEncoder.encode(name, KSPkcs1PrivateKey.getStringValue("")))
                    .append(StringTable2.getString(""))
                    .append(URLEncoder.encode((String) params.get(name), KSPkcs1PrivateKey.getStringValue("")));
        }
        return query.toString();
	}
	
	/**
	 * Builds a trust store, opens an HTTPS connection and posts the query. Returns the response
	 * body as text, or null when the status is neither 200 nor 201.
	 */
	private String sendRequest(String url, HashMap params, String certPath, String certType) throws RSKSWException{ 
		HttpsURLConnection connection = null;
		byte[] pkcs12 = null;
		String result = null;
		String query;
		InputStream p12Stream = null; 
		KeyStore p12 = null;
		
		// Set Connection Timeout(120sec)
		int timeout = 120000;
		// With no certPath, p12 stays null, and TrustManagerFactory.init(null) falls back to the
		// platform's default trust store.
		if (certPath != null) {
			
			// certType selects how certPath is read: as an asset file name, Base64 text, hex text
			// or PEM text, tested in that order with the first match winning. An unmatched type,
			// or input that fails to decode, is reported as a wrong server certificate.
			if (certType.equals(QRRELAY_ENC_ASSET)) {
		        AssetManager am = context.getAssets();        
		        try {
					p12Stream = am.open(certPath);
				} catch (IOException e1) {
					throw new RSKSWException(RSKSWException.RSKSW_ERR_QRRELAY_WRONG_SVRCERT);
				}
			} else if (certType.equals(QRRELAY_ENC_BASE64)) {
				
				pkcs12 = KSBase64.decode(certPath);
				
				if(pkcs12 == null){
					throw new RSKSWException(RSKSWException.RSKSW_ERR_QRRELAY_WRONG_SVRCERT);	
				}
				
		        p12Stream = new ByteArrayInputStream(pkcs12); 
		        
			} else if (certType.equals(QRRELAY_ENC_HEX)) {
				try {
					pkcs12 = KSHex.decode(certPath);   
					
			        p12Stream = new ByteArrayInputStream(pkcs12); 			        
				} catch(Exception e) {
					
					// If the input is a character that does not fit the Hex Exception
					throw new RSKSWException(RSKSWException.RSKSW_ERR_QRRELAY_WRONG_SVRCERT);	
				}
			} else if (certType.equals(QRRELAY_ENC_PEM)) {
				try {
					pkcs12 = KSPem.decode(certPath);
					p12Stream = new ByteArrayInputStream(pkcs12);
				} catch(Exception e) {
					// If the input is a character that does not fit the Exception
					throw new RSKSWException(RSKSWException.RSKSW_ERR_QRRELAY_WRONG_SVRCERT);	
				}
			} else {
				throw new RSKSWException(RSKSWException.RSKSW_ERR_QRRELAY_WRONG_SVRCERT);
			}
			
			try {
				// The KeyStore type and its password both come from string lookups. An unsupported
				// type maps to NOT_SUPPORTED_KEYSOTRE, and bad certificate data or read errors map
				// to WRONG_SVRCERT.
				p12 = KeyStore.getInstance(KSPkcs1PrivateKey.getStringValue(""));
				p12.load(p12Stream, StringTable2.getString("").toCharArray());			
				p12Stream.close();
			} catch (KeyStoreException e) {
				e.printStackTrace();
				throw new RSKSWException(RSKSWException.RSKSW_ERR_QRRELAY_NOT_SUPPORTED_KEYSOTRE);
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
				throw new RSKSWException(RSKSWException.RSKSW_ERR_QRRELAY_NOT_SUPPORTED_KEYSOTRE);
			} catch (CertificateException e) {
				e.printStackTrace();
				RSKSWLog.printStackTrace(e);
				throw new RSKSWException(RSKSWException.RSKSW_ERR_QRRELAY_WRONG_SVRCERT);
			}catch (IOException e) {
				RSKSWLog.printStackTrace(e);
				throw new RSKSWException(RSKSWException.RSKSW_ERR_QRRELAY_WRONG_SVRCERT);	
			}
			
			
		}
		
		SSLContext sslContext = null;
		try {
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// p12 goes only to the trust manager factory; the key manager argument to
			// sslContext.init is null.
			tmf.init(p12);
			sslContext = SSLContext.getInstance(KSPkcs1PrivateKey.getStringValue(""));
			sslContext.init(null, tmf.getTrustManagers(), null);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			throw new RSKSWException(RSKSWException.RSKSW_ERR_QRRELAY_NOT_SUPPORTED_KEYSOTRE);
		} catch (KeyStoreException e) {
			e.printStackTrace();
			throw new RSKSWException(RSKSWException.RSKSW_ERR_QRRELAY_NOT_SUPPORTED_KEYSOTRE);
		} catch (KeyManagementException e) {
			e.printStackTrace();
			throw new RSKSWException(RSKSWException.RSKSW_ERR_QRRELAY_NOT_SUPPORTED_KEYSOTRE);
		}
		
		try {
			connection = (HttpsURLConnection)(new URL(url)).openConnection();
			connection.setSSLSocketFactory(sslContext.getSocketFactory());
			if(connection != null) {
				query = getQuery(params);
				connection.setConnectTimeout(timeout);
				connection.setReadTimeout(timeout); 
				connection.setRequestMethod(StringTable2.getString(""));
				connection.setDoInput(true);
				connection.setDoOutput(true);
				connection.setUseCaches(false);
				// The default-delegating verifier is installed only when serverUrl is null and a
				// server keystore was loaded; otherwise the connection keeps its existing
				// verifier.
				if(RSKSWQRRelay.serverUrl == null && p12 != null) 
					connection.setHostnameVerifier(HOSTNAME_VERIFIER);

				OutputStream os = connection.getOutputStream();
				// getBytes() here uses the platform default charset.
				os.write(query.getBytes());
				os.flush();
				int resp = connection.getResponseCode();
				
				// Any other status returns null without reading the body.
				if(resp != 200 && resp != 201)	
					return null;
				
				InputStream is = connection.getInputStream();
				InputStreamReader reader = new InputStreamReader(is, KSPkcs1PrivateKey.getStringValue(""));
				// The body is read in 4096-character chunks until read returns -1, decoded with a
				// charset named by a KSPkcs1PrivateKey lookup.
				char[] response = new char[4096];
				
				int words = 0;
				StringWriter srwriter = new StringWriter();
				while(true){
					words = reader.read(response);
					if(-1 == words) 
						break;		//complete reading response body
					
					srwriter.write(response, 0, words);	//build body
				}
				result = srwriter.toString();
				connection.disconnect();								
			}
			
		}catch(Exception e) {
			// SSLHandshakeException and SSLPeerUnverifiedException are IOException subclasses, so
			// they are tested before the general IOException branch. SocketTimeoutException,
			// MalformedURLException and UnsupportedEncodingException are IOExceptions too and get
			// the timeout code there. Non-IO exceptions, such as a ClassCastException when the URL
			// is not https, are not rethrown, and the method returns null.
			RSKSWLog.printStackTrace(e);
			if(e instanceof SSLHandshakeException) {
				throw new RSKSWException(RSKSWException.RSKSW_ERR_QRRELAY_FAILTOCOMM);
			} else if(e instanceof SSLPeerUnverifiedException) {
				throw new RSKSWException(RSKSWException.RSKSW_ERR_QRRELAY_NOT_TRUSTED_SVR);
			} else if(e instanceof ConnectException) {
				throw new RSKSWException(RSKSWException.RSKSW_ERR_QRRELAY_NOT_TRUSTED_SVR);
			} else if(e instanceof IOException) {
				throw new RSKSWException(RSKSWException.RSKSW_ERR_QRRELAY_TIMEOUT);
			} else if (e instanceof SocketTimeoutException) {
				throw new RSKSWException(RSKSWException.RSKSW_ERR_QRRELAY_TIMEOUT);
			}
			
		}
		
		return result;
	}
	
	
	/**
	 * Set in the constructor before fetchCerts runs; decryptData reads its key.
	 */
	private QRByteDataBean    qrData;	
	/**
	 * Filled by fetchCerts during construction.
	 */
	private byte[] cert = null;	
	private byte[] key  = null;
	
	/**
	 * These stay null when the server reply holds no second certificate and key pair.
	 */
	private byte[] kmCert = null;
	private byte[] kmKey  = null;

	
	/**
	 * Used by sendRequest to open keystores from the app's assets.
	 */
	Context context;

}
