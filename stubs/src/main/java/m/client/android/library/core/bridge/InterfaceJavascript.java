package m.client.android.library.core.bridge;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.webkit.WebView;

import m.client.android.library.core.view.AbstractActivity;

/**
 * Stand-in for the hybrid web framework's bridge base (host program). The main web screen creates the app's bridge
 * (the class its settings name) with itself and its WebView, hands it the page's calls by public method name, its
 * WebView's events and its activity results.
 */
public abstract class InterfaceJavascript {

    protected AbstractActivity callerObject;
    protected WebView webView;

    public InterfaceJavascript(AbstractActivity callerObject, WebView webView) {
        this.callerObject = callerObject;
        this.webView = webView;
    }

    public abstract boolean extendShouldOverrideKeyEvent(WebView view, KeyEvent event);

    /** -1: not handled here, the WebView loads the URL. */
    public abstract int extendShouldOverrideUrlLoading(WebView view, String url);

    public abstract void onExtendPageStarted(WebView view, String url, Bitmap favicon);

    public abstract void onExtendPageFinished(WebView view, String url);

    public abstract void onExtendActivityResult(Integer requestCode, Integer resultCode, Intent data);
}
