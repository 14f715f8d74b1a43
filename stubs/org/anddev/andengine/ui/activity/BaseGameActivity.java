// Plain stand-in for AndEngine (GLES1, org.anddev.andengine): it draws nothing and uses no OpenGL.
package org.anddev.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;

/**
 * Drives the game lifecycle: engine, resources, scene and completion on create; the engine ticks
 * on the main looper while the activity is resumed.
 */
public abstract class BaseGameActivity extends Activity {
	protected Engine mEngine;

	public abstract Engine onLoadEngine();

	public abstract void onLoadResources();

	public abstract Scene onLoadScene();

	public abstract void onLoadComplete();

	public abstract void onPauseGame();

	public abstract void onResumeGame();

	public abstract void onUnloadResources();

	public Engine getEngine() {
		return mEngine;
	}

	public void runOnUpdateThread(Runnable pRunnable) {
		mEngine.runOnUpdateThread(pRunnable);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mEngine = onLoadEngine();
		// Loads here in onCreate; AndEngine loads resources and scene on the first resume.
		onLoadResources();
		mEngine.setScene(onLoadScene());
		mEngine.start();
		onLoadComplete();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mEngine.start();
		onResumeGame();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mEngine.stop();
		onPauseGame();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mEngine.stop();
		onUnloadResources();
		mEngine.getMusicManager().releaseAll();
	}
}
