package m.client.android.library.core.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.reflect.Method;

import m.client.android.library.core.bridge.InterfaceJavascript;
import m.client.android.library.core.common.CommonLibHandler;

import org.json.JSONArray;

/**
 * Stand-in for the hybrid web framework's main web screen (host program): a WebView that loads TARGET_URL (with
 * PARAMETERS as its query) and holds the bridge that the app's settings name. A page calls the bridge with
 * WNInterface.execute(name, JSON array of arguments): the bridge's public method of that name runs on the calling
 * thread (a WebView's own, not the UI thread) and its result comes back as a string. Activity results go to the
 * bridge's onExtendActivityResult.
 */
public class MainActivity extends AbstractActivity {

    private WebView webView;
    private InterfaceJavascript bridge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);
        setActivityOrientation();

        CommonLibHandler handler = CommonLibHandler.getInstance();
        handler.readSettings(this);
        try {
            bridge = (InterfaceJavascript) Class.forName(handler.g_strExtWNIClassPackageName)
                    .getConstructor(AbstractActivity.class, WebView.class).newInstance(this, webView);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(handler.g_strExtWNIClassPackageName, e);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return bridge.extendShouldOverrideUrlLoading(view, url) != -1;
            }

            @Override
            public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
                return bridge.extendShouldOverrideKeyEvent(view, event);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                bridge.onExtendPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                bridge.onExtendPageFinished(view, url);
            }
        });
        webView.addJavascriptInterface(this, "WNInterface");

        String url = (String) mParams.getParam("TARGET_URL", "UTF-8");
        String query = (String) mParams.getParam("PARAMETERS", "UTF-8");
        webView.loadUrl(query == null || query.isEmpty() ? url : url + "?" + query);
    }

    public WebView getWebView() {
        return webView;
    }

    @JavascriptInterface
    public String execute(String name, String jsonArguments) throws Exception {
        JSONArray arguments = new JSONArray(jsonArguments);
        for (final Method method : bridge.getClass().getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (!method.getName().equals(name) || types.length != arguments.length()) continue;
            final Object[] values = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                values[i] = types[i] == String.class ? arguments.getString(i)
                        : types[i] == int.class ? Integer.valueOf(arguments.getInt(i)) : arguments.get(i);
            }
            Object result = method.invoke(bridge, values);
            return result == null ? null : String.valueOf(result);
        }
        throw new NoSuchMethodException(name);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        bridge.onExtendActivityResult(requestCode, resultCode, data);
    }
}
