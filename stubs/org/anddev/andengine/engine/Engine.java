// Plain stand-in for AndEngine (GLES1, org.anddev.andengine): it draws nothing and uses no OpenGL.
package org.anddev.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;

import org.anddev.andengine.audio.music.MusicManager;
import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.texture.TextureManager;

/**
 * While started, ticks about 30 times a second on the main looper: each tick passes the seconds
 * since the last one to the update handlers, then to the scene and the camera's HUD (and so to
 * their children and entity modifiers).
 */
public class Engine {
	/**
	 * 33 ms by integer division; AndEngine's plain Engine runs uncapped instead.
	 */
	private static final long TICK_MILLIS = 1000 / 30;

	private final EngineOptions engineOptions;
	private final MusicManager musicManager = new MusicManager();
	private final TextureManager textureManager = new TextureManager();
	private final ArrayList<IUpdateHandler> updateHandlers = new ArrayList<IUpdateHandler>();
	private final ArrayList<Runnable> updateThreadRunnables = new ArrayList<Runnable>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			onTick();
		}
	};
	private Scene scene;
	private boolean running;
	private long lastTickMillis;

	public Engine(EngineOptions pEngineOptions) {
		engineOptions = pEngineOptions;
	}

	public MusicManager getMusicManager() {
		return musicManager;
	}

	public TextureManager getTextureManager() {
		return textureManager;
	}

	public void registerUpdateHandler(IUpdateHandler pUpdateHandler) {
		updateHandlers.add(pUpdateHandler);
	}

	/** Runs the runnable at the start of the next tick, before anything is updated; any thread may call it. */
	public void runOnUpdateThread(Runnable pRunnable) {
		synchronized (updateThreadRunnables) {
			updateThreadRunnables.add(pRunnable);
		}
	}

	public void setScene(Scene pScene) {
		scene = pScene;
	}

	public void start() {
		if (!running) {
			running = true;
			lastTickMillis = SystemClock.uptimeMillis();
			handler.postDelayed(tick, TICK_MILLIS);
		}
	}

	public void stop() {
		running = false;
		handler.removeCallbacks(tick);
	}

	private void onTick() {
		long now = SystemClock.uptimeMillis();
		float seconds = (now - lastTickMillis) / 1000f;
		lastTickMillis = now;
		ArrayList<Runnable> runnables;
		synchronized (updateThreadRunnables) {
			runnables = new ArrayList<Runnable>(updateThreadRunnables);
			updateThreadRunnables.clear();
		}
		for (Runnable runnable : runnables) {
			runnable.run();
		}
		for (IUpdateHandler updateHandler : new ArrayList<IUpdateHandler>(updateHandlers)) {
			updateHandler.onUpdate(seconds);
		}
		if (scene != null) {
			scene.onUpdate(seconds);
		}
		HUD hud = engineOptions.getCamera().getHUD();
		if (hud != null) {
			hud.onUpdate(seconds);
		}
		if (running) {
			handler.postDelayed(tick, TICK_MILLIS);
		}
	}
}
