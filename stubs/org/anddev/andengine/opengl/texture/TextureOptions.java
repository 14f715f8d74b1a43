// Plain stand-in for AndEngine (GLES1, org.anddev.andengine): it draws nothing and uses no OpenGL.
package org.anddev.andengine.opengl.texture;

/** How a texture would be filtered and wrapped; only the default exists. */
public class TextureOptions {
	public static final TextureOptions DEFAULT = new TextureOptions();

	private TextureOptions() {
	}
}
