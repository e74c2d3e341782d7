/*
 * Sends requests through an encrypted channel. connect opens a SecChannelWeb session against the
 * secure address. send encrypts the parameters, URL-encodes them and posts them as a data form
 * field to the plain address, with the stored cookie. recv decrypts the raw reply into the string
 * that getRespPayload returns. All steps share the session object, so calls must follow the order
 * connect, send, recv, close. After close the session is null, and send or recv fail with their
 * error codes.
 */
package com.eldelor.coreshield.coremis.core.network.sync.comm;

import com.eldelor.coreshield.coremis.MisErrors;
import com.eldelor.coreshield.coremis.core.network.sync.ISyncManager;
import com.eldelor.wizsign.others.CookieManager;
import com.eldelor.wizsign.others.E2E_Connection;
import com.eldelor.wizsign.sdk.SecChannelWeb;

import java.net.URLEncoder;

public class SyncEldeLor implements ISyncManager
{
    /**
     * Passed as the last argument of every openSession call.
     */
    private final String CERTIFICATE_DN     = "CN=applet3,OU=pki,DC=pki,DC=vendor,DC=example";
    private final String ENCODING_UTF8      = "UTF-8";
    private final String REGULAR_EXPRESSION = "\\+";
    private final String REPLACEMENT        = "%20";
    private final String PARAM_DATA         = "data=";

    private SecChannelWeb mSecChannelWeb    = null;
    private String mSecureAddr              = null;
    private byte[] mRespPayload             = null;
    private String mResponse                = null;
    private String mAddr                    = null;

    @Override
    public int connect(String addr, String secureAddr)
    {
        mAddr = addr;
        mSecureAddr = secureAddr;

        mSecChannelWeb = new SecChannelWeb();

        boolean ret = false;
        try
        {
            ret = mSecChannelWeb.openSession(mSecureAddr, null, false, CERTIFICATE_DN);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        if (!ret)
            return MisErrors.E_NOT_CONNECTED;

        return 0;
    }

    @Override
    public int connect(String protocol, String hostAddr, String port, String method, String secureAddr)
    {
        mAddr = protocol + hostAddr + ":" + port + method;
        mSecureAddr = secureAddr;

        mSecChannelWeb = new SecChannelWeb();

        boolean ret = false;
        try
        {
            ret = mSecChannelWeb.openSession(mSecureAddr, null, false, CERTIFICATE_DN);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        if (!ret)
            return MisErrors.E_NOT_CONNECTED;

        return 0;
    }

    @Override
    public int send(String params)
    {
        String cookie = CookieManager.getInstance().getCookie();

        E2E_Connection e2e = new E2E_Connection();
        try
        {
            String encParams = URLEncoder.encode(mSecChannelWeb.doEncrypt(params), ENCODING_UTF8);
            // URLEncoder turns spaces into "+" while literal plus signs become %2B, so replacing
            // each "+" with %20 only rewrites spaces. For example, "a b" becomes "a+b", then
            // "a%20b".
            String param = encParams.replaceAll(REGULAR_EXPRESSION, REPLACEMENT);
            mRespPayload = e2e.request(mAddr, PARAM_DATA + param, cookie);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return MisErrors.E_SEND_TO_SERVER;
        }

        return 0;
    }

    @Override
    public int recv()
    {
        try
        {
            // An empty or missing reply keeps the previous mResponse, which is null before any
            // successful decrypt, and still returns 0.
            if (mRespPayload != null && mRespPayload.length > 0)
                mResponse = mSecChannelWeb.doDecrypt(new String(mRespPayload));
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return MisErrors.E_RECV_FROM_SERVER;
        }

        return 0;
    }

    @Override
    public int close()
    {
        try
        {
            mSecChannelWeb.closeSession();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            // Cleared even when closeSession throws, so a second close hits a null session, is
            // caught and still returns 0.
            mSecChannelWeb = null;
        }

        return 0;
    }

    @Override
    public String getRespPayload()
    {
        return mResponse;
    }
}
