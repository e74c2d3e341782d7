/*
 * Sends a client's authentication and policy-break requests to a server and reports results back
 * to an ICoreMisListener. start checks its arguments, stores the context and listener, puts the
 * server URL into the shared MisComm singleton, and then issues an authentication request. Each
 * request builds a fresh NetworkManager from a site code read from a bundled properties resource,
 * with either the authentication or the policy-break listener attached. reqPolicyBreak relies on
 * start having set mContext first.
 */
package com.eldelor.coreshield.coremis;

import android.content.Context;
import android.text.TextUtils;

import com.eldelor.coreshield.coremis.core.network.INetworkListener;
import com.eldelor.coreshield.coremis.core.network.NetworkManager;
import com.eldelor.coreshield.coremis.core.util.DUtil;
import com.eldelor.coreshield.coremis.core.util.ProjectProperty;
import com.eldelor.coreshield.coremis.corelib.util.CLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MisAuth {
  private ICoreMisListener listener = null;
  /**
   * Both listeners hold a reference back to this object. They are created once per MisAuth and
   * reused for every request.
   */
  private INetworkListener mAuthListener = new AuthResultListener(this);
  private INetworkListener mPolicyBreakListener = new PolicyBreakResultListener(this);
  private final String PROPERTY_NAME = "project.properties";

  Context mContext = null;

  /**
   * Returns E_INVALID_PARAM (1) if context or listener is null, otherwise E_NONE (0) once the auth
   * request has been issued. The return value says nothing about the authentication outcome, and
   * url is stored without a check.
   */
  public int start(final Context context, ICoreMisListener listener, final String url) {
    if (context == null) {
      return MisErrors.E_INVALID_PARAM;
    }
    if (listener == null) {
      return MisErrors.E_INVALID_PARAM;
    }
    this.mContext = context;
    this.listener = listener;
    MisComm.getInst().setUrl(url);
    reqAuth();
    return MisErrors.E_NONE;
  }
  
  /**
   * A non-numeric site code makes parseInt throw out of start. The returned 0 is ignored by start.
   */
  private int reqAuth() {
    String siteCode = getSiteCode();
    NetworkManager networkManager = new NetworkManager(mContext, Integer.parseInt(siteCode), this.mAuthListener);
    networkManager.reqAuth(mContext);
    return 0;
  }
  /**
   * Needs mContext from start. If called before start, it hands NetworkManager a null context.
   */
  final void reqPolicyBreak(final int validSeq, final String validPolicy) {
    CLog.e("reqPolicyBreak=");
    String siteCode = getSiteCode();
    if(siteCode != null && siteCode.length() > 0) {
      NetworkManager networkManager = new NetworkManager(mContext, Integer.parseInt(siteCode), this.mPolicyBreakListener);
      networkManager.policyBreak(mContext, validSeq, validPolicy);
    }
  }
  /**
   * Reads the site code from a properties resource named after this class's package, e.g. package
   * com.eldelor.coreshield.coremis gives "/com/eldelor/coreshield/coremis/project.properties". Never
   * returns null or empty, and a missing value becomes "1". A non-numeric value makes
   * Integer.parseInt in the callers throw NumberFormatException.
   */
  private String getSiteCode(){
    String[] tmpPkg = DUtil.tokenString(getClass().getPackage().getName(), ".");
    StringBuilder sb = new StringBuilder();
    sb.append("/");
    for (int i = 0; i < tmpPkg.length; i++) {
      sb.append(tmpPkg[i]);
      sb.append("/");
    }
    sb.append(PROPERTY_NAME);

    String siteCode = ProjectProperty.getValue(MisAuth.class, sb.toString());
    if (TextUtils.isEmpty(siteCode)) {
      siteCode = "1"; // fallback when the property is missing
    }
    return siteCode;
  }
  /**
   * Copies each element of jsonArr as a string. An empty array gives an empty list, but any
   * JSONException discards the partial list and returns null.
   */
  final ArrayList toArrayListString(JSONArray jsonArr) {
    ArrayList<String> resultData = new ArrayList<String>();
    try {
      for (int i = 0; i < jsonArr.length(); i++) {
        resultData.add(jsonArr.getString(i));
      }
    } catch (JSONException excpt) {
      return null;
    }
    return resultData;
  }
  /**
   * Returns jsonObj[node][key] as an array. For example, node "data" and key "list" on
   * {"data":{"list":["a"]}} gives ["a"]. Returns null if either level is missing or of the wrong
   * type.
   */
  final JSONArray toJSONArray(JSONObject jsonObj, String node, String key) {
    JSONArray arr = null;
    try {
      JSONObject innerObject = jsonObj.getJSONObject(node);
      arr = innerObject.getJSONArray(key);
    } catch (JSONException excpt) {
      arr = null;
    }
    return arr;
  }
  
  /**
   * Results arriving before start has set a listener are dropped silently.
   */
  final void showAuthResult(final String resultCode, final String resultMsg) {
    if (this.listener != null) {
      this.listener.onCoreMisResult(resultCode, resultMsg);
    }
  }
}
