/*
 * Looks up a value through ProjectProperty, passing MisSiteValue.class and a project.properties
 * path built from the package of the object's runtime class.
 */
package com.eldelor.coreshield.coremis;

import com.eldelor.coreshield.coremis.core.util.DUtil;
import com.eldelor.coreshield.coremis.core.util.ProjectProperty;

public class MisSiteValue {
	public MisSiteValue() {
		super();
	}
	
	/**
	 * Builds the path from this object's package split on dots: com.eldelor.coreshield.coremis gives
	 * /com/eldelor/coreshield/coremis/project.properties.
	 */
	public String getSiteCode() {
		// getClass() gives the runtime class, so a subclass in another package builds that
		// package's path, while MisSiteValue.class is still passed below.
		String packageName = getClass().getPackage().getName();
		String[] packageNames = DUtil.tokenString(packageName, ".");
		StringBuilder filePath = new StringBuilder();
		filePath.append("/");
		for (int i=0; i<packageNames.length; i++) {
			filePath.append(packageNames[i]).append("/");
		}
		filePath.append("project.properties");
		
		return ProjectProperty.getValue(MisSiteValue.class, filePath.toString());
	}	
}
