package com.eldelor.coreshield.corelib.test;

import android.app.Activity;

/**
 * Screen that the menu's TestBtn opens: a plain screen to start other tests from.
 */
public class TestActivity extends Activity
{
}
