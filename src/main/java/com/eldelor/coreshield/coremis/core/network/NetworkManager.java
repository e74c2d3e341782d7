/*
 * Builds each request from a protocol object, which supplies the header, payload and method, then
 * runs it on a NetworkHandler bound to one background looper created in the constructor.
 * Authentication and key pad pattern requests take their protocol, host, port and path from the
 * URL returned by MisComm, and they store these in fields shared between calls. Policy break
 * requests take the protocol, host and port from the site manager instead. Every handler reports
 * through the same ResponseForwarder, which passes the error code and payload to the listener
 * given at construction.
 */
package com.eldelor.coreshield.coremis.core.network;

import android.content.Context;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

import com.eldelor.coreshield.coremis.MisComm;
import com.eldelor.coreshield.coremis.core.network.handler.INetworkHandlerListener;
import com.eldelor.coreshield.coremis.core.network.handler.NetworkHandler;
import com.eldelor.coreshield.coremis.core.network.protocol.AppAuthProtocol;
import com.eldelor.coreshield.coremis.core.network.protocol.KeyPadPatternProtocol;
import com.eldelor.coreshield.coremis.core.network.protocol.PolicyBreakProtocol;
import com.eldelor.coreshield.coremis.core.network.site.ISiteManager;
import com.eldelor.coreshield.coremis.core.network.site.SiteManager;
import com.eldelor.coreshield.coremis.corelib.util.CLog;

import java.net.MalformedURLException;
import java.net.URL;

public class NetworkManager implements INetworkManager {

    /**
     * Site manager built from the context and version. It is passed to every handler and is the
     * only source of the address for policy break requests.
     */
    private ISiteManager mSiteManager;
    private Looper mLooper = null;
    /**
     * Package-private so ResponseForwarder can read it. It may be null, in which case results are
     * dropped.
     */
    INetworkListener mListener = null;
    /**
     * These fields persist between reqAuth and reqKeyPadPattern. If the URL is malformed, they
     * keep the values of the last successful parse, or empty strings if no parse has succeeded.
     */
    private String req_protocol = "";
    private String req_host = "";
    private String req_port = "";
    private String req_path = "";
    private INetworkHandlerListener mHandlerListener = new ResponseForwarder(this);

    public NetworkManager(Context context, int version, INetworkListener listener) {
        mListener = listener;
        // The network steps of every request run on this background looper rather than on the
        // caller's thread.
        mLooper = createHandlerThread(context.getPackageName() + "_thread");
        mSiteManager = new SiteManager(context, version);
    }

    private Looper createHandlerThread(String threadName) {
        HandlerThread thread = new HandlerThread(threadName, Process.THREAD_PRIORITY_BACKGROUND);
        thread.setDaemon(true);
        thread.start();

        // getLooper waits until the started thread has prepared its looper, so start must come
        // first.
        return thread.getLooper();
    }

    @Override
    public void reqAuth(Context context) {
        AppAuthProtocol httpProtocol = new AppAuthProtocol(context);

        String req_header = httpProtocol.getReqHeader();
        String req_payload = httpProtocol.getReqPayload();

        try {
            req_protocol = new URL(MisComm.getInst().getUrl()).getProtocol() + "://";
            req_host = new URL(MisComm.getInst().getUrl()).getHost();
            int port = new URL(MisComm.getInst().getUrl()).getPort();
            req_path = new URL(MisComm.getInst().getUrl()).getPath();
            req_port = String.valueOf(port);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        // The request path is the URL path followed by the protocol's method name.
        String path = req_path + httpProtocol.getReqMethod();

        CLog.e("reqAuth()");

        new NetworkHandler(context, mLooper, req_protocol, req_host, req_port, path, req_header, req_payload, mSiteManager).start(mHandlerListener);
    }

    @Override
    public void policyBreak(Context context, int validSeq, String validPolicy) {
        PolicyBreakProtocol httpPolicy = new PolicyBreakProtocol(context, validSeq, validPolicy);

        String req_header = httpPolicy.getReqHeader();
        String req_payload = httpPolicy.getReqPayload();
        String proto = mSiteManager.getReqProtocol();
        // These locals shadow the fields of the same name, so policy break never changes the
        // values that the other two requests reuse.
        String req_host = mSiteManager.getReqHost();
        String req_port = mSiteManager.getReqPort();
        String req_method = httpPolicy.getReqMethod();

        CLog.d("PolicyBreakProtocol proto:" + proto);
        CLog.d("PolicyBreakProtocol req_host :" + req_host);
        CLog.d("PolicyBreakProtocol req_port :" + req_port);
        CLog.d("PolicyBreakProtocol req_method :" + req_method);
        CLog.d("PolicyBreakProtocol header :" + req_header);
        CLog.d("PolicyBreakProtocol payload :" + req_payload);

        // Unlike the other requests, the method is passed without any URL path in front of it.
        new NetworkHandler(context, mLooper, proto, req_host, req_port, req_method, req_header, req_payload, mSiteManager).start(mHandlerListener);
    }

    @Override
    public void reqKeyPadPattern(Context context) {
        KeyPadPatternProtocol httpProtocol = new KeyPadPatternProtocol(context);

        String req_header = httpProtocol.getReqHeader();
        String req_payload = httpProtocol.getReqPayload();

        try {
            // Parsed the same way as in reqAuth, overwriting the shared fields.
            req_protocol = new URL(MisComm.getInst().getUrl()).getProtocol() + "://";
            req_host = new URL(MisComm.getInst().getUrl()).getHost();
            int port = new URL(MisComm.getInst().getUrl()).getPort();
            req_path = new URL(MisComm.getInst().getUrl()).getPath();
            req_port = String.valueOf(port);

        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        String path = req_path + httpProtocol.getReqMethod();

        CLog.d("reqKeyPadPattern proto:" + req_protocol);
        CLog.d("reqKeyPadPattern req_host :" + req_host);
        CLog.d("reqKeyPadPattern req_port :" + req_port);
        CLog.d("reqKeyPadPattern req_method :" + path);
        CLog.d("reqKeyPadPattern header :" + req_header);
        CLog.d("reqKeyPadPattern payload :" + req_payload);

        new NetworkHandler(context, mLooper, req_protocol, req_host, req_port, path, req_header, req_payload, mSiteManager).start(mHandlerListener);
    }
}
