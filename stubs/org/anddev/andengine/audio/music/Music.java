// Plain stand-in for AndEngine (GLES1, org.anddev.andengine): it draws nothing and uses no OpenGL.
package org.anddev.andengine.audio.music;

import android.media.MediaPlayer;

/** A piece of music played by its MediaPlayer. */
public class Music {
	private final MediaPlayer mediaPlayer;

	Music(MediaPlayer pMediaPlayer) {
		mediaPlayer = pMediaPlayer;
	}

	public boolean isPlaying() {
		return mediaPlayer.isPlaying();
	}

	public void play() {
		mediaPlayer.start();
	}

	public void pause() {
		mediaPlayer.pause();
	}

	public void resume() {
		mediaPlayer.start();
	}

	public void setLooping(boolean pLooping) {
		mediaPlayer.setLooping(pLooping);
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener pOnCompletionListener) {
		mediaPlayer.setOnCompletionListener(pOnCompletionListener);
	}

	void release() {
		mediaPlayer.release();
	}
}
