// Plain stand-in for AndEngine (GLES1, org.anddev.andengine): it draws nothing and uses no OpenGL.
package org.anddev.andengine.audio.music;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

/** Makes Music that plays an asset (assetBasePath + name) through a prepared MediaPlayer. */
public class MusicFactory {
	private static String assetBasePath = "";

	public static void setAssetBasePath(String pAssetBasePath) {
		assetBasePath = pAssetBasePath;
	}

	public static Music createMusicFromAsset(MusicManager pMusicManager, Context pContext, String pAssetPath)
			throws IOException {
		MediaPlayer mediaPlayer = new MediaPlayer();
		AssetFileDescriptor fd = pContext.getAssets().openFd(assetBasePath + pAssetPath);
		try {
			mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
		} finally {
			fd.close();
		}
		mediaPlayer.prepare();
		Music music = new Music(mediaPlayer);
		pMusicManager.add(music);
		return music;
	}
}
