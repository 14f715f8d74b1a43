// Plain stand-in for AndEngine (GLES1, org.anddev.andengine): it draws nothing and uses no OpenGL.
package org.anddev.andengine.audio.sound;

/** Keeps the asset folder sounds would be loaded from (no sounds are loaded). */
public class SoundFactory {
	private static String assetBasePath = "";

	public static void setAssetBasePath(String pAssetBasePath) {
		assetBasePath = pAssetBasePath;
	}
}
