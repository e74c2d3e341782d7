/*
 * Handles a tapped push message as an activity: the push type is merged into the JSON payload
 * under "ns", and the result goes to the push manager. Then, if the common library has not been
 * initialized, the payload, type and a START status are stored as common variables and the app is
 * started; otherwise the activity closes itself.
 */
package kr.go.pridevel.android.ByongMu;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.webkit.WebView;

import m.client.android.library.core.common.CommonLibHandler;
import m.client.android.library.core.utils.CommonLibUtil;
import m.client.push.library.PushManager;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessageManager extends Activity
{
    private CommonLibHandler mCommLibHandle = CommonLibHandler.getInstance();
    private PushManager      mPushManager   = PushManager.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        Intent intent      = getIntent();
        String payload     = intent.getStringExtra("JSON");
        String ns          = intent.getStringExtra("PUSH_TYPE");
        String push_status = intent.getStringExtra("PUSH_STATUS");
        
        try {
            JSONObject json = new JSONObject(payload);
            // If the payload is not valid JSON, the exception is printed and the raw payload goes
            // on unchanged.
            json.put("ns", ns);
            
            payload = json.toString();
            
        } catch (JSONException e) { e.printStackTrace(); }
        
        mPushManager.setPushJsonData(this, payload);
        
        // A null extension package name is taken as the sign that the common library has not
        // started; when it is set, the activity only finishes, after the payload has already been
        // handed to the push manager.
        if( mCommLibHandle.g_strExtWNIClassPackageName == null )
        {
            // CommonLib이 아직 초기화되지 않은 경우 앱 초기화 수행
            Log.d("PushMessageManager", "PushMessageManager Process App Init!!");
            // Stored before processAppInit so the starting app can read which push launched it.
            CommonLibUtil.setVariable("payload", payload);
            CommonLibUtil.setVariable("type", ns);
            CommonLibUtil.setVariable("status", "START");
            
            mCommLibHandle.processAppInit(this);
            // Sets the default tab animation with zero values.
            CommonLibUtil.setDefaultTabAnimation( 0, 0, "", this);
            
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) 
            {
                // setWebContentsDebuggingEnabled exists only from API 19, hence the version check;
                // only a debuggable build turns it on.
                WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
            }
        }
        else
        {
            // CommonLib이 이미 시작되어 있으면 종료
        	finish();
        }
    }
}
