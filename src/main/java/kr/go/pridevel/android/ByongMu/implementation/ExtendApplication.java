/*
 * Application class that inherits all of its behaviour from MorpheusApplication, adding no members
 * of its own.
 */
package kr.go.pridevel.android.ByongMu.implementation;

import m.client.android.library.core.common.MorpheusApplication;

public class ExtendApplication extends MorpheusApplication {
	
}
