package kr.go.pridevel.android.ByongMu;

import android.content.Context;

import m.client.android.library.core.view.MainActivity;

/**
 * The app's main web screen: the framework's main activity, named as the main screen in the app's framework settings
 * (assets/res/www/Manifest.xml).
 */
public class BaseActivity extends MainActivity {

	public Context getmContext() {
		return this;
	}
}
