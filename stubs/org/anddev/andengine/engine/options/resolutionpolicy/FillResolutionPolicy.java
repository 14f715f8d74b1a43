// Plain stand-in for AndEngine (GLES1, org.anddev.andengine): it draws nothing and uses no OpenGL.
package org.anddev.andengine.engine.options.resolutionpolicy;

/** Stretches the camera over the whole screen; with nothing drawn it holds nothing. */
public class FillResolutionPolicy {
}
