package stubs.webkit;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.Picture;
import android.view.View;
import android.webkit.WebView;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * The WebView's renderer, a plain stand-in (the host's part): Robolectric's WebView has no engine, so this one takes
 * its frame as a view does, and its picture is its drawing. Runs with @Config(shadows = ShadowLaidOutWebView.class).
 */
@Implements(WebView.class)
public class ShadowLaidOutWebView extends ShadowWebView {
    @RealObject private WebView webView;

    @Implementation
    protected boolean setFrame(int left, int top, int right, int bottom) {
        return reflector(ViewFrame.class, webView).setFrame(left, top, right, bottom);
    }

    @Implementation
    protected Picture capturePicture() {
        Picture picture = new Picture();
        webView.draw(picture.beginRecording(webView.getWidth(), webView.getHeight()));
        picture.endRecording();
        return picture;
    }

    @ForType(View.class)
    interface ViewFrame {
        @Direct
        boolean setFrame(int left, int top, int right, int bottom);
    }
}
