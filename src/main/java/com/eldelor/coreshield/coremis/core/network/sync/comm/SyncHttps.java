/*
 * HTTPS POST transport over HttpsURLConnection. It follows the same connect, send, recv, close
 * order as the plain HTTP variant and shares one connection in mHttps. Unlike that variant, a
 * failed connect clears mHttps and returns E_NOT_CONNECTED. A following send then fails on the
 * null connection and returns E_SEND_TO_SERVER, and recv returns E_RECV_FROM_SERVER. The response
 * is the reply lines joined without separators and trimmed, and is read back through
 * getRespPayload.
 */
package com.eldelor.coreshield.coremis.core.network.sync.comm;

import com.eldelor.coreshield.coremis.MisErrors;
import com.eldelor.coreshield.coremis.core.network.sync.ISyncManager;
import com.eldelor.coreshield.coremis.corelib.util.CLog;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.URL;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

public class SyncHttps implements ISyncManager
{
    final static HostnameVerifier HOSTNAME_VERIFIER = new PlatformHostnameVerifier();

    final static int INET4ADDRESS = 4;
    final static int INET6ADDRESS = 6;

    /**
     * 30,000 ms (30 seconds), used for both the connect and read timeouts.
     */
    private final int MAX_TIME_OUT = 1000 * 30;
    private HttpsURLConnection mHttps = null;
    private String mResponse = "";

    @Override
    public int connect(String addr, String secure)
    {
        int resp = 0;

        try
        {
            URL url = new URL(addr);

            // The cast requires an https URL. An http address yields a connection that is not an
            // HttpsURLConnection; the resulting ClassCastException is caught, and connect reports
            // E_NOT_CONNECTED.
            mHttps = (HttpsURLConnection) url.openConnection();
            mHttps.setUseCaches(false);
            mHttps.setDoInput(true);
            mHttps.setDoOutput(true);
            mHttps.setConnectTimeout(MAX_TIME_OUT);
            mHttps.setReadTimeout(MAX_TIME_OUT);
            mHttps.setRequestMethod("POST");
            mHttps.connect();
        }
        catch (Exception e)
        {
            mHttps = null;
            e.printStackTrace();
            resp = MisErrors.E_NOT_CONNECTED;
        }

        return resp;
    }

    @Override
    public int connect(String protocol, String hostAddr, String port, String method, String secureAddr)
    {
        int resp = 0;

        CLog.d("protocol0 :: " + protocol);
        CLog.d("host_addr0 :: " + hostAddr);
        CLog.d("port0 :: " + port);
        CLog.d("method0 :: " + method);
        CLog.d("secure_addr :: " + secureAddr);
        StringBuilder builder = new StringBuilder();
        builder.append(protocol);
        builder.append(hostAddr);
        builder.append(":");
        builder.append(port);
        builder.append(method);
        CLog.d("protocol :: " + protocol);
        CLog.d("host_addr :: " + hostAddr);
        CLog.d("port :: " + port);
        CLog.d("method :: " + method);

        try
        {
            CLog.e(builder.toString());
            URL url = new URL(builder.toString());

            mHttps = (HttpsURLConnection) url.openConnection();
            mHttps.setUseCaches(false);
            mHttps.setDoInput(true);
            mHttps.setDoOutput(true);
            mHttps.setConnectTimeout(MAX_TIME_OUT);
            mHttps.setReadTimeout(MAX_TIME_OUT);
            mHttps.setRequestMethod("POST");
            // Only this overload sets the text/plain content type.
            mHttps.setRequestProperty("Content-Type", "text/plain");
            mHttps.connect();
        }
        catch (Exception e)
        {
            mHttps = null;
            e.printStackTrace();
            resp = MisErrors.E_NOT_CONNECTED;
        }

        return resp;
    }

    @Override
    public int send(String params)
    {
        int resp = 0;

        DataOutputStream out = null;
        try
        {
            out = new DataOutputStream(mHttps.getOutputStream());
            // Body bytes use the platform default charset.
            out.write(params.getBytes());
            out.flush();
        }
        catch (Exception e)
        {
            resp = MisErrors.E_SEND_TO_SERVER;
            e.printStackTrace();
        }
        finally
        {
            // When getOutputStream failed, out is null; that exception is swallowed so the send
            // error code survives.
            try { out.close(); }
            catch (Exception e) { }
        }

        return resp;
    }

    @Override
    public int recv()
    {
        int resp = 0;

        StringBuilder builder = new StringBuilder();
        BufferedReader reader = null;
        try
        {
            reader = new BufferedReader(new InputStreamReader(mHttps.getInputStream()));
            String line = "";
            while ((line = reader.readLine()) != null)
            {
                builder.append(line);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            resp = MisErrors.E_RECV_FROM_SERVER;
        }
        finally
        {
            try { reader.close(); }
            catch (Exception e) { }
        }

        // Assigned even after a read error, so a failed recv replaces any earlier response with
        // the partial or empty text read.
        mResponse = builder.toString().trim();
        return resp;
    }

    @Override
    public int close()
    {
        try
        {
            if (mHttps != null)
                mHttps.disconnect();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Cleared outside the try, so the field is null even when disconnect throws; close always
        // returns 0.
        mHttps = null;

        return 0;
    }

    @Override
    public String getRespPayload()
    {
        return mResponse;
    }
}
