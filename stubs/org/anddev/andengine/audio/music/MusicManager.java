// Plain stand-in for AndEngine (GLES1, org.anddev.andengine): it draws nothing and uses no OpenGL.
package org.anddev.andengine.audio.music;

import java.util.ArrayList;

/** Keeps the engine's music so it can all be released when the game ends. */
public class MusicManager {
	private final ArrayList<Music> musics = new ArrayList<Music>();

	void add(Music pMusic) {
		musics.add(pMusic);
	}

	public void releaseAll() {
		for (Music music : musics) {
			music.release();
		}
		musics.clear();
	}
}
