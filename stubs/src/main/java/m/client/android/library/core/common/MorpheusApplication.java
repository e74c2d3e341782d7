package m.client.android.library.core.common;

import android.app.Application;

/**
 * Stand-in for the hybrid web framework's application class (host program), which the app's application extends.
 */
public class MorpheusApplication extends Application {
}
