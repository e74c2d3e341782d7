package com.eldelor.coreshield.coremis.corelib.util;

import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

@SuppressWarnings("deprecation")
public class ImageFactory
{
	/**
	 * Creates a drawable object by resource path
	 *
	 * @param filePath 	Resource path looked up through the class loader
	 * @return Drawable, or null if the path is empty or the resource is missing
	 */
	public static Drawable makeDrawable( String filePath )
	{
		if (filePath == null || filePath.length() <= 0)
			return null;

		Drawable drawable = null;
		InputStream is = ImageFactory.class.getClassLoader().getResourceAsStream(filePath);
		if (is == null)
			return drawable;

		drawable = Drawable.createFromStream(is, "");
		try
		{
			is.close();
		}
		catch (IOException ioe)
		{
			// ignore
		}

		return drawable;
	}
}
