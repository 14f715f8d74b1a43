// Plain stand-in for AndEngine (GLES1, org.anddev.andengine): it draws nothing and uses no OpenGL.
package org.anddev.andengine.util;

import android.util.Log;

public class Debug {
	public static void d(String pMessage) {
		Log.d("AndEngine", pMessage);
	}
}
