/*
 * Plain HTTP POST transport over HttpURLConnection. connect opens and configures one connection
 * held in mHttp, send writes the body to it, recv reads the whole reply into mResponse, and close
 * disconnects. The same connection object links these steps, so send and recv only work after a
 * successful connect and before close. Every failure is reported as a MisErrors code rather than
 * thrown.
 */
package com.eldelor.coreshield.coremis.core.network.sync.comm;

import com.eldelor.coreshield.coremis.MisErrors;
import com.eldelor.coreshield.coremis.core.network.sync.ISyncManager;
import com.eldelor.coreshield.coremis.corelib.util.CLog;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class SyncHttp implements ISyncManager
{
    /**
     * 30,000 ms (30 seconds), used for both the connect and the read timeout.
     */
    private final int MAX_TIME_OUT = 1000 * 30;
    private HttpURLConnection mHttp = null;
    private String mResponse = "";

    @Override
    public int connect(String addr, String secure)
    {
        int resp = 0;

        try
        {
            mHttp = (HttpURLConnection) new URL(addr).openConnection();
            mHttp.setUseCaches(false);
            mHttp.setDoInput(true);
            // Output must be enabled before connecting, otherwise getOutputStream in send throws
            // and send returns E_SEND_TO_SERVER.
            mHttp.setDoOutput(true);
            mHttp.setConnectTimeout(MAX_TIME_OUT);
            mHttp.setReadTimeout(MAX_TIME_OUT);
            mHttp.setRequestMethod("POST");
            mHttp.connect();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Any exception, including a malformed URL or a timeout, is reported as
            // E_UNKNOWN_HOST.
            resp = MisErrors.E_UNKNOWN_HOST;
        }

        return resp;
    }

    @Override
    public int connect(String protocol, String hostAddr, String port, String method, String secureAddr)
    {
        int resp = 0;

        StringBuilder builder = new StringBuilder();
        builder.append(protocol);
        builder.append(hostAddr);
        builder.append(":");
        builder.append(port);
        builder.append(method);
        CLog.e("host : " + builder.toString());

        try
        {
            mHttp = (HttpURLConnection) new URL(builder.toString()).openConnection();
            mHttp.setUseCaches(false);
            mHttp.setDoInput(true);
            mHttp.setDoOutput(true);
            mHttp.setConnectTimeout(MAX_TIME_OUT);
            mHttp.setReadTimeout(MAX_TIME_OUT);
            mHttp.setRequestMethod("POST");
            // Only the five-part connect sets a text/plain content type; the two-part form sets
            // none here.
            mHttp.setRequestProperty("Content-Type", "text/plain");
            mHttp.connect();
        }
        catch (Exception e)
        {
            CLog.e("SyncHttp connect Exception: " + e.toString());
            resp = MisErrors.E_UNKNOWN_HOST;
        }

        CLog.e("SyncHttp connect : " + resp);
        return resp;
    }

    @Override
    public int send(String params)
    {
        int resp = 0;

        DataOutputStream out = null;
        try
        {
            out = new DataOutputStream(mHttp.getOutputStream());
            // getBytes uses the platform default charset, so non-ASCII text depends on the device
            // encoding.
            out.write(params.getBytes());
            out.flush();
        }
        catch (Exception e)
        {
            resp = MisErrors.E_SEND_TO_SERVER;
        }
        finally
        {
            // If getOutputStream failed, out is still null; the resulting exception is swallowed,
            // which keeps the earlier error code.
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
            reader = new BufferedReader(new InputStreamReader(mHttp.getInputStream()));
            String line = "";
            while ((line = reader.readLine()) != null)
            {
                // readLine drops line terminators, so a reply "a\nb" is stored as "ab".
                builder.append(line);
            }
        }
        catch (Exception e)
        {
            resp = MisErrors.E_RECV_FROM_SERVER;
        }
        finally
        {
            try { reader.close(); }
            catch (Exception e) { }
        }

        // Runs even after a read error, so mResponse then holds whatever was read before the
        // failure, possibly empty.
        mResponse = builder.toString().trim();
        return resp;
    }

    @Override
    public int close()
    {
        try
        {
            if (mHttp != null)
            {
                mHttp.disconnect();
                // Clearing the field makes repeated close calls skip the disconnect and still
                // return 0.
                mHttp = null;
            }
        }
        catch (Exception e) { }

        return 0;
    }

    @Override
    public String getRespPayload()
    {
        return mResponse;
    }
}
