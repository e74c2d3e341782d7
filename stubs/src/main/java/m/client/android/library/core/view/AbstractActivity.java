package m.client.android.library.core.view;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import m.client.android.library.core.common.DataHandler;
import m.client.android.library.core.common.Parameters;
import m.client.android.library.core.control.Controller;
import m.client.android.library.core.model.NetReqOptions;

/**
 * Stand-in for the hybrid web framework's screen base (host program): its parameters come from the intent's string
 * extras (URL-encoded, read back with getParam(key, "UTF-8")); the hooks below are what the framework calls.
 */
public abstract class AbstractActivity extends Activity {

    protected Parameters mParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mParams = new Parameters(getParamsString());
        Controller.getInstance().onCreated(this);
    }

    @Override
    protected void onDestroy() {
        Controller.getInstance().onDestroyed(this);
        super.onDestroy();
    }

    public String getParamsString() {
        Parameters params = new Parameters();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value instanceof String) params.putParam(key, (String) value, "UTF-8");
            }
        }
        return params.getParamString();
    }

    /** ORIENT_TYPE: PORT, LAND or ALL; DEFAULT leaves the screen's own. */
    public void setActivityOrientation() {
        Object orientation = mParams.getParam("ORIENT_TYPE");
        if ("PORT".equals(orientation)) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        else if ("LAND".equals(orientation)) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        else if ("ALL".equals(orientation)) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    /** Back on this screen from a newer one, with the parameters that it handed back. */
    public void onRestoreActivity(Parameters params) {
    }

    public void requestData(String url, String key, DataHandler handler, NetReqOptions options) {
    }

    public void responseData(int status, String key, String group, String response, NetReqOptions options) {
    }

    public void handlingError(String group, String title, String passResult, String errorMsg, NetReqOptions options) {
    }

    public void onFinishedCaptureView() {
    }

    public void onApplicationWillTerminate() {
    }
}
