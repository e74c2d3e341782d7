/*
 * Runs one HTTP or HTTPS request as a chain of messages on the looper passed in, one message per
 * step: connect, send, receive, close, then report. Each step stores its result code in mError and
 * returns the next state. handleMessage posts that state as the next message until a step returns
 * STATE_NONE. Any failure jumps to the close step, so on every path the sync manager is closed and
 * the listener receives the error code. Connection work goes through a SyncManager chosen by class
 * name, with the certificate name taken from the site manager.
 */
package com.eldelor.coreshield.coremis.core.network.handler;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.eldelor.coreshield.coremis.MisErrors;
import com.eldelor.coreshield.coremis.core.network.site.ISiteManager;
import com.eldelor.coreshield.coremis.core.network.sync.ISyncManager;
import com.eldelor.coreshield.coremis.core.network.sync.SyncManager;
import com.eldelor.coreshield.coremis.corelib.util.CLog;

public class NetworkHandler extends Handler {

    /**
     * The state numbers double as message what codes, running from 0 for none up to 5 for
     * response.
     */
    private final int STATE_NONE = 0;
    private final int STATE_CONNECT = STATE_NONE + 1;
    private final int STATE_SEND = STATE_CONNECT + 1;
    private final int STATE_RECV = STATE_SEND + 1;
    private final int STATE_DISCONNECT = STATE_RECV + 1;
    private final int STATE_RESPONSE = STATE_DISCONNECT + 1;

    private Context mContext = null;
    private ISyncManager mSyncManager = null;
    private INetworkHandlerListener mListener = null;

    private String mProtocol = null;
    private String mAddr = null;
    private String mMethod = null;
    private String mPort = null;
    private String mReqHeader = null;
    private String mReqPayload = null;
    /**
     * Stays null unless receive succeeds, so failed requests report a null payload.
     */
    private String mRespPayload = null;
    private int    mError;

    private ISiteManager mSiteManager;

    /**
     * Sets only the address, header, payload and site manager; the protocol, port and method stay
     * null.
     */
    public NetworkHandler(Context context, Looper looper, String addr, String req_header, String req_payload, ISiteManager mSiteManager){
        super(looper);
        this.mContext = context;
        this.mAddr = addr;
        this.mReqHeader = req_header;
        this.mReqPayload = req_payload;
        this.mSiteManager = mSiteManager;
    }

    public NetworkHandler(Context context, Looper looper, String proto, String addr, String port, String method, String req_header, String req_payload, ISiteManager mSiteManager){
        super(looper);
        this.mContext = context;
        this.mProtocol = proto;
        this.mAddr = addr;
        this.mMethod = method;
        this.mPort = port;
        this.mReqHeader = req_header;
        this.mReqPayload = req_payload;
        this.mSiteManager = mSiteManager;

        CLog.d( "mAddr " + mAddr );
        CLog.d( "mMethod " + mMethod);
        CLog.d( "mPort " + mPort);
        CLog.d( "mReqHeader " + mReqHeader);
        CLog.d( "mReqPayload " + mReqPayload);
        CLog.d( "mSiteManager " + mSiteManager);
    }

    /**
     * Records the listener and posts the first step. The steps then run on the looper's thread,
     * not the caller's.
     */
    public void start(INetworkHandlerListener listener){
        mListener = listener;
        goNextState(STATE_CONNECT);
    }

    // Runs one step of the connect/send/receive/close/respond sequence and schedules the next one.
    @Override
    public void handleMessage (Message message){
        int event = message.what;
        int state = STATE_NONE;

        switch(event){
            case STATE_CONNECT:
                state = open();
                break;
            case STATE_SEND:
                state = send();
                break;
            case STATE_RECV:
                state = receive();
                break;
            case STATE_DISCONNECT:
                state = close();
                break;
            case STATE_RESPONSE:
                state = response();
                break;
        }

        // STATE_NONE, whether returned by response or left by an unknown what code, ends the
        // chain.
        if(state != STATE_NONE){
            goNextState(state);
        }
    }

    private void goNextState(int state){
        Message message = obtainMessage(state);
        sendMessage(message);
    }

    private int open(){
        // With no usable network, connecting is skipped and E_DISCONNECTED is reported; close then
        // finds no sync manager to close.
        if(isConnNetwork() == false){
            mError = MisErrors.E_DISCONNECTED;
            return STATE_DISCONNECT;
        }

        String className = null;

        // Anything other than plain http is handled as https.
        if(mProtocol.equals("http://")){
            className = "SyncHttp";
        }else{
            className = "SyncHttps";
        }

        String crt_name = mSiteManager.getSecureChannel();
        mSyncManager = new SyncManager(mContext, className);

        // connect returns 0 on success; any other value becomes the reported error.
        mError = mSyncManager.connect(mProtocol, mAddr, mPort, mMethod, crt_name);

        return (mError == 0) ? STATE_SEND : STATE_DISCONNECT;
    }

    private int send(){
        mSiteManager.getCryptKey();
        mSiteManager.getCryptIV();
        mSiteManager.getCryptoComm();

        // Any non-zero result skips receive, leaving the response payload null.
        mError = mSyncManager.send(mReqPayload);

        return (mError == 0) ? STATE_RECV : STATE_DISCONNECT;
    }

    private int receive(){
        // Whatever recv returns, the next step is close. The payload is read only when recv
        // returns 0.
        mError = mSyncManager.recv();

        CLog.d( "NetworkHandler-receive():" + mError);

        if(mError == 0){
            String resp = mSyncManager.getRespPayload();

            mSiteManager.getCryptKey();
            mSiteManager.getCryptIV();
            mSiteManager.getCryptoComm();

            mRespPayload =  resp;
            CLog.d("mRespPayload : " + mRespPayload);
            if((mRespPayload == null ) ||(mRespPayload.length() <=0)){
                mRespPayload =  resp;
            }
        }

        return STATE_DISCONNECT;
    }

    private int close(){
        if(mSyncManager != null){
            mSyncManager.close();
        }
        // Cleared after closing, so a repeated close finds nothing to close.
        mSyncManager = null;

        return STATE_RESPONSE;
    }

    private int response(){
        if(mListener != null){
            // The listener receives the code from the last step that set mError. That code is 0
            // after a connect, send and recv that each returned 0.
            mListener.onResponse(mError, mRespPayload);
        }

        return STATE_NONE;
    }

    private boolean isConnNetwork() {
        ConnectivityManager cm = (ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if(cm == null){
            return false;
        }

        NetworkInfo net_type = cm.getActiveNetworkInfo();
        if(net_type == null){
            return false;
        }

        boolean available = net_type.isAvailable();
        boolean connected = net_type.isConnected();

        // The network counts as usable when it is either available or connected. It does not count
        // when there is no connectivity service or no active network.
        return available || connected;
    }

}
