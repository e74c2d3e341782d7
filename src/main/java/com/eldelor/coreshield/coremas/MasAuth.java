package com.eldelor.coreshield.coremas;

import android.content.Context;
import android.os.HandlerThread;
import android.os.Process;

import com.eldelor.coreshield.coremas.core.util.DUtil;
import com.eldelor.coreshield.coremas.core.util.MasLog;
import com.eldelor.coreshield.coremis.MisComm;
import com.eldelor.coreshield.coremis.MisErrors;
import com.eldelor.coreshield.coremis.MisParam;
import com.eldelor.coreshield.coremis.MisSiteValue;
import com.eldelor.coreshield.coremis.core.network.INetworkListener;
import com.eldelor.coreshield.coremis.core.network.handler.INetworkHandlerListener;
import com.eldelor.coreshield.coremis.core.network.handler.NetworkHandler;
import com.eldelor.coreshield.coremis.core.network.site.SiteManager;
import com.eldelor.coreshield.coremis.corelib.util.CApp;
import com.eldelor.coreshield.coremis.corelib.util.CDeviceInfo;
import com.eldelor.coreshield.coremis.corelib.util.CString;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * App integrity check: asks the server for its policy, checks the device against it (rooting, black
 * apps, black devices; a hit is reported as a self-check), then sends the app's dex hash for the
 * server to verify. Each step's answer reaches the ICoreMasListener as {"resultCode", "resultMsg"}.
 * Requests are POSTed as JSON to the URL given to start plus "policy", "detect" or "selfcheck".
 */
public class MasAuth {
    private static final String METHOD_POLICY = "policy";
    private static final String METHOD_DETECT = "detect";
    private static final String METHOD_SELFCHECK = "selfcheck";
    private static final String OS = "Android";

    private ICoreMasListener listener = null;
    private INetworkListener mPolicyListener = new PolicyResponseListener(this);
    private INetworkListener mVerifyListener = new AppVerifyResponseListener(this);
    private INetworkListener mSelfcheckListener = new INetworkListener() {
        @Override
        public void onRespResult(int error, String respPayload) {
            MasLog.d("selfcheck : " + error + " " + respPayload);
        }
    };
    private HandlerThread mThread = null;

    Context mContext = null;
    /**
     * "Y": once the device passes the policy checks, the app's dex hash is sent for verification.
     */
    String moduleUse = "Y";

    /**
     * Returns 1 when context or listener is null, else 0 once the policy request has been issued;
     * the outcome reaches the listener.
     */
    public int start(final Context context, ICoreMasListener listener, final String url) {
        if (context == null || listener == null) {
            return MisErrors.E_INVALID_PARAM;
        }
        this.mContext = context;
        this.listener = listener;
        MisComm.getInst().setUrl(url);
        request(METHOD_POLICY, appInfo(context), mPolicyListener);
        return MisErrors.E_NONE;
    }

    final void reqDetect(Context context, String appHash) {
        JSONObject req = appInfo(context);
        try {
            req.put(MisParam.APP_FILE_HASH, appHash);
        } catch (JSONException e) {
        }
        request(METHOD_DETECT, req, mVerifyListener);
    }

    final void reqSelfcheck(Context context, String detectCode, String detail) {
        JSONObject req = appInfo(context);
        try {
            req.put(MisParam.DETECT_RESULT, detectCode);
            req.put(MisParam.DETAIL, detail);
        } catch (JSONException e) {
        }
        request(METHOD_SELFCHECK, req, mSelfcheckListener);
    }

    /**
     * The app and device that every request names.
     */
    private JSONObject appInfo(Context context) {
        JSONObject req = new JSONObject();
        try {
            CDeviceInfo device = new CDeviceInfo(context);
            JSONObject deviceInfo = new JSONObject();
            deviceInfo.put(MisParam.OS, OS);
            deviceInfo.put(MisParam.OS_VERSION, device.getOsVersion());
            deviceInfo.put(MisParam.MANUFACTURER, device.getManufacturer());
            deviceInfo.put(MisParam.MODEL, device.getDeviceModel());

            req.put(MisParam.APP_ID, context.getPackageName());
            req.put(MisParam.APP_VERSION, new CApp(context).getPackageVersionName(context.getPackageName()));
            req.put(MisParam.MODULE_USE, moduleUse);
            req.put(MisParam.DEVICE_INFO, deviceInfo);
        } catch (JSONException e) {
        }
        return req;
    }

    /**
     * Sends req on this MasAuth's own looper thread; the answer reaches respListener there.
     */
    private void request(String method, JSONObject req, final INetworkListener respListener) {
        if (mThread == null) {
            mThread = new HandlerThread(mContext.getPackageName() + "_mas", Process.THREAD_PRIORITY_BACKGROUND);
            mThread.setDaemon(true);
            mThread.start();
        }
        try {
            URL url = new URL(MisComm.getInst().getUrl());
            SiteManager siteManager = new SiteManager(mContext, Integer.parseInt(new MisSiteValue().getSiteCode()));
            new NetworkHandler(mContext, mThread.getLooper(), url.getProtocol() + "://", url.getHost(),
                    String.valueOf(url.getPort()), url.getPath() + method, "", req.toString(), siteManager)
                    .start(new INetworkHandlerListener() {
                        @Override
                        public void onResponse(int err, String payload) {
                            respListener.onRespResult(err, payload);
                        }
                    });
        } catch (MalformedURLException e) {
            MasLog.e("request : " + e);
            respListener.onRespResult(MisErrors.E_ETC, null);
        }
    }

    final JSONObject toJSONObject(String text) {
        return DUtil.toJSONObject(text);
    }

    /**
     * Returns "" when key is missing.
     */
    final String fromJSON(JSONObject json, String key) {
        return json.optString(key);
    }

    /**
     * Returns null when node is missing or not an object, or when key is missing.
     */
    final String toJSONString(JSONObject json, String node, String key) {
        JSONObject inner = json.optJSONObject(node);
        return (inner == null) ? null : inner.optString(key, null);
    }

    /**
     * Returns null when node is missing or not an object, or when key is missing or not an array.
     */
    final JSONArray toJSONArray(JSONObject json, String node, String key) {
        JSONObject inner = json.optJSONObject(node);
        return (inner == null) ? null : inner.optJSONArray(key);
    }

    final ArrayList<String> toArrayListString(JSONArray jsonArr) {
        return new CString().convertArrayListFromString(jsonArr.toString());
    }

    /**
     * Does nothing until start has set a listener.
     */
    final void showAuthResult(final String resultCode, final String resultMsg) {
        if (this.listener == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put(MisParam.RESULT_CODE, resultCode);
            json.put(MisParam.RESULT_MSG, resultMsg);
        } catch (JSONException e) {
        }
        this.listener.onCoreMasResult(json);
    }
}
