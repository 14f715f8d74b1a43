/*
 * Runs a portrait 480×800 shrine screen. The scene holds a background, a ten-frame deity sprite
 * and falling flowers, while the camera's HUD holds the buttons, the animated mouse, the bell, the
 * aarti sprite, three particle systems and the decorations. AndEngine calls onLoadEngine,
 * onLoadResources, onLoadScene and onLoadComplete in that order, so textures and music exist
 * before any sprite is built and the HUD exists before the buttons attach to it.
 * SpawnTimerCallback and AartiPathListener read and write this class's package fields directly.
 * Preferences keep the chosen image and whether music plays (0) or is muted (1).
 */
package com.privebex.kannada_balwadi;

import android.media.MediaPlayer;

import com.privebex.kannada_balwadi.Utility.PreferenceStore;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.anddev.andengine.entity.modifier.PathModifier;
import org.anddev.andengine.entity.modifier.PathModifier.Path;
import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.particle.emitter.PointParticleEmitter;
import org.anddev.andengine.entity.particle.initializer.AccelerationInitializer;
import org.anddev.andengine.entity.particle.initializer.ColorInitializer;
import org.anddev.andengine.entity.particle.initializer.RotationInitializer;
import org.anddev.andengine.entity.particle.initializer.VelocityInitializer;
import org.anddev.andengine.entity.particle.modifier.AlphaModifier;
import org.anddev.andengine.entity.particle.modifier.ColorModifier;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;
import org.anddev.andengine.entity.particle.modifier.ScaleModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.anddev.andengine.util.modifier.ease.EaseSineInOut;

public class DevgharActivity extends BaseGameActivity {

	/**
	 * Each atlas is a fixed-size texture, and regions are copied into it at the pixel offsets
	 * given in onLoadResources, so a larger image would overlap its neighbour.
	 */
	private BitmapTextureAtlas ganapatiAtlas;
	private BitmapTextureAtlas mainAtlas;
	private BitmapTextureAtlas reserveAtlas;
	private BitmapTextureAtlas mouseAtlas;
	private BitmapTextureAtlas spareAtlas;
	private BitmapTextureAtlas backgroundAtlas;
	private BitmapTextureAtlas lightAtlas;
	private BitmapTextureAtlas bellAtlas;

	/**
	 * Cut into 5 columns by 2 rows, giving 10 frames; imageIndex picks one.
	 */
	private TiledTextureRegion ganapatiTiledRegion;
	public TextureRegion backgroundRegion;
	public TextureRegion lightRegion;
	private TiledTextureRegion bulbTiledRegion;
	private TextureRegion flowerRegion;
	private TextureRegion bellButtonRegion;
	private TextureRegion lampRegion;
	private TiledTextureRegion speakersTiledRegion;
	private TextureRegion playRegion;
	private TiledTextureRegion mouseTiledRegion;
	private TiledTextureRegion bellTiledRegion;
	private TextureRegion kalashRegion;
	private TextureRegion agarbattiRegion;

	private TextureRegion particleRegion;

	/**
	 * Also read by AartiPathListener, which builds later laps with it and offsets the path by a
	 * quarter of its width.
	 */
	TextureRegion aartiRegion;
	Scene scene;
	Sprite backgroundSprite;
	Sprite lightSprite;
	private Sprite agarbattiSprite;
	private Sprite kalashSprite;

	/*Camera*/
	Camera camera;
	/**
	 * Created and loaded in onLoadScene; AdLoadListener shows it once loading reports success.
	 */
	com.google.android.gms.ads.InterstitialAd interstitialAd;

	/*GUI*/
	private AnimatedSprite ganapatiSprite;
	private AnimatedSprite bellSprite;
	private Sprite lampSprite;
	private Sprite bellButtonSprite;
	private Sprite imageToggleSprite;
	private AnimatedSprite mouseSprite;
	private AnimatedSprite lightToggleSprite;
	private AnimatedSprite musicToggleSprite;
	private Sprite flowerSprite;

	private PreferenceStore prefs;
	/**
	 * Fires every 0.5 seconds for the life of the engine; flowers appear only while flowerCount is
	 * between 0 and 14.
	 */
	private TimerHandler spawnTimer = null;
	private Music ganeshMusic;
	private Music bellMusic;

	/**
	 * SpawnTimerCallback uses this region for each falling flower and derives the x range of the
	 * flowers from its width.
	 */
	TextureRegion flowersRegion;
	/**
	 * -1 keeps the spawner idle; the flower button sets it to 0, and each timer tick then adds one
	 * flower until it reaches 15.
	 */
	int flowerCount = -1;
	/**
	 * Overlay drawn above the scene and fixed to the camera; buttons, particles and the path
	 * sprites live here.
	 */
	HUD hud;
	/**
	 * True while the light overlay is attached to the scene; it starts false, so the bulb shows
	 * tile 1.
	 */
	private boolean isDark = false;
	/**
	 * Current deity frame, kept in the range 0 to 9 and stored under the "image" preference.
	 */
	int imageIndex;

	/**
	 * Set by a lamp tap and cleared by AartiPathListener after the second lap, so taps during a
	 * cycle start nothing.
	 */
	boolean diyaRunning = false;
	/**
	 * True from a flower tap until the fifteenth flower spawns; while it is set, further flower
	 * taps are ignored.
	 */
	boolean flowerShowerActive = false;

	/**
	 * Flowers of the latest shower, kept so the next shower can detach them from the scene.
	 */
	ArrayList<Sprite> flowerSprites = new ArrayList<Sprite>();
	private ArrayList<String> mantraFiles = new ArrayList<String>();

	/**
	 * Finished aarti laps in the current cycle, 0 to 2, advanced and reset by AartiPathListener.
	 */
	int aartiPassCount = 0;

	@Override
	public Engine onLoadEngine() {
		System.out.println("in onLoadEngine..");
		// The camera covers 480×800 world units, and every hard-coded position below assumes that
		// size.
		camera = new Camera(0, 0, 480,
				800);

		// FillResolutionPolicy stretches the 480×800 view to the whole screen without keeping its
		// aspect ratio.
		final EngineOptions engineOptions = new EngineOptions(true,
				EngineOptions.ScreenOrientation.PORTRAIT, new FillResolutionPolicy(), camera)
				.setNeedsSound(true).setNeedsMusic(true);
		// Touch events are delivered on the update thread, so the touch handlers below can attach
		// and detach entities directly.
		engineOptions.getTouchOptions().setRunOnUpdateThread(true);

		mantraFiles.add("ganesh_mantra.mp3");
		mantraFiles.add("ganpati_stotram.mp3");
		mantraFiles.add("ganapati_atharvshrish.mp3");
		mantraFiles.add("ganapati_aarati.mp3");
		mantraFiles.add("ganapati_aarati_marathi.mp3");
		mantraFiles.add("shendur_laal.mp3");

		// Each read or write below is bracketed by prefs.open() and prefs.commit().
		prefs = new PreferenceStore(this);
		
		return new Engine(engineOptions);
	}

	@Override
	public void onLoadResources() {
		System.out.println("in onLoadResources..");
		try {
			// Bitmap asset names below are resolved under gfx/.
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
			backgroundAtlas = new BitmapTextureAtlas(1024, 1024,
					TextureOptions.DEFAULT);
			lightAtlas = new BitmapTextureAtlas(1024, 1024,
					TextureOptions.DEFAULT);
			bellAtlas = new BitmapTextureAtlas(1024, 1024,
					TextureOptions.DEFAULT);

			backgroundRegion = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(backgroundAtlas, this, "background.png",
							0, 0);
			lightRegion = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(lightAtlas, this, "light_layer.png", 0, 0);

			ganapatiAtlas = new BitmapTextureAtlas(
					2048,
					2048,
					TextureOptions.DEFAULT);
			mainAtlas = new BitmapTextureAtlas(1024,
					1024, TextureOptions.DEFAULT);
			reserveAtlas = new BitmapTextureAtlas(
					1024,
					1024, TextureOptions.DEFAULT);
			mouseAtlas = new BitmapTextureAtlas(1024,
					1024, TextureOptions.DEFAULT);
			spareAtlas = new BitmapTextureAtlas(1024,
					1024, TextureOptions.DEFAULT);

			// The deity sheet is the only image on the 2048 atlas, at offset (0, 0).
			ganapatiTiledRegion = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(ganapatiAtlas, this, "ganapati.png",
							0, 0, 5, 2);
			flowersRegion = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(mainAtlas, this, "flowers.png", 0, 0);
			// Two frames stacked vertically: the light toggle shows tile 0 while dark and tile 1
			// while light.
			bulbTiledRegion = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(mainAtlas, this, "bulb.png", 0, 65,
							1, 2);
			flowerRegion = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(mainAtlas, this, "flower.png", 0, 335);
			bellButtonRegion = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(mainAtlas, this, "bell_btn.png", 0, 470);
			lampRegion = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(mainAtlas, this, "lamp.png", 0, 605);
			agarbattiRegion = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(mainAtlas, this, "agarbatti.png", 150, 0);
			particleRegion = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(mainAtlas, this, "particle_fire.png", 0,
							750);
			// The aarti image that the lamp's path sprites use, stored at y 850 in the main atlas.
			aartiRegion = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(mainAtlas, this, "aarti.png", 0, 850);
			// Two frames: tile 0 marks music playing and tile 1 marks muted.
			speakersTiledRegion = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(mainAtlas, this, "speakers.png", 300,
							0, 1, 2);
			playRegion = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(mainAtlas, this, "play.png", 400, 0);
			kalashRegion = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(mainAtlas, this, "kalash.png", 500, 0);
			// 6 by 4 gives 24 frames, played in a loop by mouseSprite.
			mouseTiledRegion = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(mouseAtlas, this, "img_mouse.png", 0,
							0, 6, 4);
			// Four frames in a row, animated on each bell tap.
			bellTiledRegion = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(bellAtlas, this, "bell.png", 0, 0, 4,
							1);

		} catch (Exception e) {
			// The first failing asset skips every assignment after it, leaving those regions null
			// for the later load steps.
			System.out.println("onLoadResources" + e.getMessage());
		}

		SoundFactory.setAssetBasePath("");
		// Music assets are also read from gfx/, since the path is joined to each file name.
		MusicFactory.setAssetBasePath("gfx/");
		try {
			ganeshMusic = MusicFactory.createMusicFromAsset(
					mEngine.getMusicManager(), this, "ganesh.mp3");
			bellMusic = MusicFactory.createMusicFromAsset(
					mEngine.getMusicManager(), this, "bell.mp3");
			// The background track loops until it is paused; bell.mp3 plays once per tap.
			ganeshMusic.setLooping(true);
			System.out.println("TRY BLOCK");
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("CATCH BLOCK " + e);
		}

		// Uploads every atlas to the texture manager; regions drawn from an atlas that is not
		// loaded show no image.
		getEngine().getTextureManager().loadTextures(ganapatiAtlas, mainAtlas,
				reserveAtlas, mouseAtlas, spareAtlas, backgroundAtlas,
				lightAtlas, bellAtlas);
	}

	@Override
	public Scene onLoadScene() {
		System.out.println("in onLoadScene..");
		try {

			// The interstitial is requested once per scene load; AdLoadListener shows it when the
			// load succeeds.
			interstitialAd = new com.google.android.gms.ads.InterstitialAd(getApplicationContext());
			interstitialAd.setAdUnitId(getString(R.string.ad_unit_id));
			final com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
			interstitialAd.loadAd(adRequest);
			interstitialAd.setAdListener(new AdLoadListener(this));

			// Logs the frame rate periodically.
			mEngine.registerUpdateHandler(new FPSLogger());

			scene = new Scene();
			hud = new HUD();

			// The background is stretched to the full 480×800 camera size whatever the image's own
			// size.
			backgroundSprite = new Sprite(0, 0, 480,
					800, backgroundRegion);
			scene.attachChild(backgroundSprite);

			// Drawn at (55, 95) on the scene, under everything on the HUD.
			ganapatiSprite = new AnimatedSprite(55, 95, ganapatiTiledRegion);
			// The saved frame is restored before the sprite is attached, so the last chosen image
			// appears on start.
			prefs.open();
			imageIndex = prefs.getInt("image");
			System.out.println("in onLoadScene i ="+ prefs.getInt("image"));
			prefs.commit();
			ganapatiSprite.setCurrentTileIndex(imageIndex);
			scene.attachChild(this.ganapatiSprite);

			// Repeats every 0.5 seconds, so one full shower of 15 flowers takes about 7.5 seconds.
			spawnTimer = new TimerHandler(0.5f, true,
					new SpawnTimerCallback(this));
			getEngine().registerUpdateHandler(spawnTimer);

			prefs.open();
			// Music starts only when the preference is 0, the player exists and it is not already
			// playing.
			if ((prefs.getInt("music") == 0) && (ganeshMusic != null) && (!ganeshMusic.isPlaying())) {
				ganeshMusic.play();
				// musicToggleSprite is only built in onLoadComplete, which runs after this and sets
				// its tile from the preference, so it is skipped while still null.
				if (musicToggleSprite != null)
					musicToggleSprite.setCurrentTileIndex(1);
			}

			prefs.commit();
		} catch (Exception e) {
			System.out.println("OnLoadScene" + e.getMessage());
		}

		// Entities attached to the HUD draw over the scene and do not move with it.
		camera.setHUD(hud);
		return scene;

	}

	@Override
	public void onLoadComplete() {
		System.out.println("in onLoadComplete..");
		try {
			//Music Toggle
			musicToggleSprite = new AnimatedSprite(0, 215, speakersTiledRegion) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX,
						final float pTouchAreaLocalY) {
					// A tap changes state only when the preference and the player agree. With a
					// setting of 0 while playing, it pauses and stores 1; with any other setting
					// while not playing, it resumes and stores 0.
					if (pSceneTouchEvent.isActionDown()) {
						System.out.println("mute");

						prefs.open();
						int musicSetting = prefs.getInt("music");
						prefs.commit();
						if (ganeshMusic != null) {
							if (musicSetting == 0) {
								if (ganeshMusic.isPlaying()) {
									ganeshMusic.pause();
									musicToggleSprite.setCurrentTileIndex(1);
									prefs.open();
									prefs.putInt("music", 1);
									prefs.commit();
								}
							} else {
								if (!ganeshMusic.isPlaying()) {
									ganeshMusic.resume();
									musicToggleSprite.setCurrentTileIndex(0);
									prefs.open();
									prefs.putInt("music", 0);
									prefs.commit();
								}
							}
						}
					}
					// Returning true consumes the touch, so no other touch area handles it.
					return true;
				}

			};
			// Every button is sized 65×80, and the positions below depend on these sizes being set
			// first.
			musicToggleSprite
					.setHeight(80);
			musicToggleSprite
					.setWidth(65);
		
			// Placed at the right edge: 480 − 65 = 415, at the music button's y of 215.
			imageToggleSprite = new Sprite(camera.getWidth()
					- musicToggleSprite.getWidth(), musicToggleSprite.getY(),
					playRegion) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX,
						final float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()) {
						// Steps through the 10 frames, wrapping from 9 back to 0.
						imageIndex++;
						if (imageIndex > 9) {
							imageIndex = 0;
						}
						// The new frame is saved at once, so it survives a restart.
						prefs.open();
						prefs.putInt("image", imageIndex);
						System.out.println("in onLoadComplete i ="+ prefs.getInt("image"));
						prefs.commit();
						ganapatiSprite.setCurrentTileIndex(imageIndex);
						System.out.println("isDark" + isDark);

					}
					return true;
				}
			};

			imageToggleSprite.setHeight(80);
			imageToggleSprite.setWidth(65);

			// Bell Button
			bellButtonSprite = new Sprite(0, camera.getHeight() / 2
					- 90,
					bellButtonRegion) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX,
						final float pTouchAreaLocalY) {
					// Each tap restarts the bell sound and its 4-frame swing at 320, 360 on the
					// HUD.
					if (pSceneTouchEvent.isActionDown()) {
						System.out.println("Bell");
						// The completion listener is set again on every tap; each one detaches
						// bellSprite from the HUD on the update thread when the bell sound ends.
						bellMusic.play();
						bellMusic
								.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
									@Override
									public void onCompletion(
											final MediaPlayer mp) {
										runOnUpdateThread(new Runnable() {
											@Override
											public void run() {
												hud.detachChild(bellSprite);
											}
										});
									}
								});
						// Detached first, since a tap while the bell still rings finds it attached
						// and the one completion detaches it only once.
						hud.detachChild(bellSprite);
						hud.attachChild(bellSprite);
						// Frames change every 70 ms, and the swing loops until the completion
						// listener detaches the sprite.
						bellSprite.animate(70);
					}
					return true;
				}
			};

			// With y = 800/2 − 90 = 310 and the height now 80, the flower button below lands at
			// 310 + 80 + 15 = 405.
			bellButtonSprite.setHeight(80);
			bellButtonSprite.setWidth(65);

			// Flower Button
			flowerSprite = new Sprite(0, bellButtonSprite.getY()
					+ bellButtonSprite.getHeight() + 15, flowerRegion) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX,
						final float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()) {
						// A tap during a running shower is ignored.
						if (!flowerShowerActive) {
							flowerShowerActive = true;
							if (flowerSprites != null) {
								for (int i = 0; i < flowerSprites.size(); i++) {
									// Clears the previous shower's flowers from the scene before a
									// new one starts.
									scene.detachChild(flowerSprites.get(i));
								}
							}
							flowerSprites = new ArrayList<Sprite>();
							// Setting the count to 0 arms SpawnTimerCallback, which adds one
							// flower per tick.
							flowerCount = 0;
						}
					}
					return true;
				}
			};

			// The lamp and the light toggle use this width to sit at 480 − 65 = 415.
			flowerSprite.setHeight(80);
			flowerSprite.setWidth(65);

			// Lamp
			lampSprite = new Sprite(camera.getWidth() - flowerSprite.getWidth(),
					bellButtonSprite.getY(), lampRegion) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX,
						final float pTouchAreaLocalY) {
					// Builds the first lap of the aarti path; AartiPathListener adds the second
					// lap.
					if (pSceneTouchEvent.isActionDown()) {
						ArrayList<Float> aartiY0;
						ArrayList<Float> aartiY1;
						ArrayList<Float> aartiX;
						System.out.println("diya");
						// Only one cycle runs at a time, and diyaRunning stays true until the
						// second lap ends.
						if (!diyaRunning) {
							aartiY0 = new ArrayList<Float>();
							aartiY1 = new ArrayList<Float>();
							aartiX = new ArrayList<Float>();
							// Same sampling as in AartiPathListener: a circle of radius 120 about
							// (240, 500) at 21 x values from 120 to 360, with y0 on the upper half
							// and y1 on the lower.
							for (float i = 120; i <= 360; i += 12) {
								float y0 = (float) (500 - Math
										.sqrt((120 * 120) - (i - 240)
												* (i - 240)));
								float y1 = (float) (500 + Math
										.sqrt((120 * 120) - (i - 240)
												* (i - 240)));
								// Shifts each point left by a quarter of the image width plus 15
								// and up by 80; x = 240 gives y values of 300 and 540.
								aartiX.add(i - aartiRegion.getWidth() / 4 - 15);
								aartiY0.add(y0 - 80);
								aartiY1.add(y1 - 80);
							}

							// The sprite starts at the first waypoint, so the path begins without
							// a jump.
							Sprite aartiSprite = new Sprite(aartiX.get(0),
									aartiY0.get(0), aartiRegion);
							hud.attachChild(aartiSprite);
							// Forty waypoints: indices 0 to 19 across the top, then 19 to 0 across
							// the bottom, ending back at the start.
							Path path = new Path(40).to(aartiX.get(0),
									aartiY0.get(0))
									.to(aartiX.get(1), aartiY0.get(1))
									.to(aartiX.get(2), aartiY0.get(2))
									.to(aartiX.get(3), aartiY0.get(3))
									.to(aartiX.get(4), aartiY0.get(4))
									.to(aartiX.get(5), aartiY0.get(5))
									.to(aartiX.get(6), aartiY0.get(6))
									.to(aartiX.get(7), aartiY0.get(7))
									.to(aartiX.get(8), aartiY0.get(8))
									.to(aartiX.get(9), aartiY0.get(9))
									.to(aartiX.get(10), aartiY0.get(10))
									.to(aartiX.get(11), aartiY0.get(11))
									.to(aartiX.get(12), aartiY0.get(12))
									.to(aartiX.get(13), aartiY0.get(13))
									.to(aartiX.get(14), aartiY0.get(14))
									.to(aartiX.get(15), aartiY0.get(15))
									.to(aartiX.get(16), aartiY0.get(16))
									.to(aartiX.get(17), aartiY0.get(17))
									.to(aartiX.get(18), aartiY0.get(18))
									.to(aartiX.get(19), aartiY0.get(19))
									.to(aartiX.get(19), aartiY1.get(19))
									.to(aartiX.get(18), aartiY1.get(18))
									.to(aartiX.get(17), aartiY1.get(17))
									.to(aartiX.get(16), aartiY1.get(16))
									.to(aartiX.get(15), aartiY1.get(15))
									.to(aartiX.get(14), aartiY1.get(14))
									.to(aartiX.get(13), aartiY1.get(13))
									.to(aartiX.get(12), aartiY1.get(12))
									.to(aartiX.get(11), aartiY1.get(11))
									.to(aartiX.get(10), aartiY1.get(10))
									.to(aartiX.get(9), aartiY1.get(9))
									.to(aartiX.get(8), aartiY1.get(8))
									.to(aartiX.get(7), aartiY1.get(7))
									.to(aartiX.get(6), aartiY1.get(6))
									.to(aartiX.get(5), aartiY1.get(5))
									.to(aartiX.get(4), aartiY1.get(4))
									.to(aartiX.get(3), aartiY1.get(3))
									.to(aartiX.get(2), aartiY1.get(2))
									.to(aartiX.get(1), aartiY1.get(1))
									.to(aartiX.get(0), aartiY1.get(0));
							// Three seconds per lap; the listener hides and detaches this sprite
							// when the lap ends and starts lap two.
							PathModifier pathModifier = new PathModifier(3, path,
									null, new AartiPathListener(
											DevgharActivity.this, aartiSprite),
									EaseSineInOut.getInstance());
							aartiSprite.registerEntityModifier(pathModifier);
							// Set only after the path is registered, which blocks further taps
							// until AartiPathListener clears the flag.
							diyaRunning = true;
						}
					}
					return true;
				}
			};

			lampSprite.setHeight(80);
			lampSprite.setWidth(65);

			// Light Toggle
			lightToggleSprite = new AnimatedSprite(camera.getWidth()
					- flowerSprite.getWidth(), flowerSprite.getY(),
					bulbTiledRegion) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX,
						final float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()) {
						// Flips the dark state on each tap.
						if (isDark) {
							isDark = false;
						} else if (!isDark) {
							isDark = true;
						}

						// Going dark attaches a full-screen overlay to the scene, covering the
						// background, the deity and the flowers but not the HUD.
						if (isDark) {
							this.setCurrentTileIndex(0);
							// A new overlay is made on each switch to dark, and the light branch
							// detaches the latest one.
							lightSprite = new Sprite(0, 0,
									480,
									800, lightRegion);
							scene.attachChild(lightSprite);
						} else if (!isDark) {
							this.setCurrentTileIndex(1);
							// Tile 1 shows the light state, matching the start state set below.
							scene.detachChild(lightSprite);
						}

						System.out.println("isDark" + isDark);

					}
					return true;
				}
			};

			lightToggleSprite.setHeight(80);
			lightToggleSprite
					.setWidth(65);

			// Makes the speaker icon match the stored music setting: 0 shows playing and anything
			// else shows muted.
			prefs.open();
			int musicSetting = prefs.getInt("music");
			prefs.commit();
			if (musicSetting == 0) {
				musicToggleSprite.setCurrentTileIndex(0);
			} else {
				musicToggleSprite.setCurrentTileIndex(1);
			}

			// MouseSprite
			mouseSprite = new AnimatedSprite(320, 500, mouseTiledRegion);
			// Created here, but attached to the HUD only by a bell tap.
			bellSprite = new AnimatedSprite(320, 360, bellTiledRegion);
			hud.attachChild(mouseSprite);
			// 100 ms per frame across 24 frames gives a loop of about 2.4 seconds.
			mouseSprite.animate(100);

			// Agarbatti
			agarbattiSprite = new Sprite(95, camera.getHeight() - 320,
					agarbattiRegion);
			// The scale shrinks how the sprite is drawn; the emitters below are placed from its x,
			// y and width.
			agarbattiSprite.setScale(0.75f, 0.75f);

			// Centred horizontally at 240 − width/2, and raised 180 above the bottom edge plus its
			// own height.
			kalashSprite = new Sprite(camera.getWidth() / 2
					- kalashRegion.getWidth() / 2, camera.getHeight()
					- kalashRegion.getHeight() - 180, kalashRegion);

			// Emits 2 to 3 particles per second, with at most 20 alive at once; with a 6.5-second
			// lifetime that is about 13 to 19 particles, under the cap.
			final ParticleSystem particleSystemFire = new ParticleSystem(
					new PointParticleEmitter(agarbattiSprite.getX(),
							agarbattiSprite.getY()), 2f, 3f, 20, particleRegion);

			// Additive blending brightens whatever lies under each particle.
			particleSystemFire.setBlendFunction(GL10.GL_SRC_ALPHA,
					GL10.GL_ONE);
			// Each particle drifts right at 55 to 65 units per second and upward at up to 10.
			particleSystemFire.addParticleInitializer(new VelocityInitializer(
					55, 65, 0, -10));
			// A constant pull left and upward slowly bends the drift.
			particleSystemFire.addParticleInitializer(
					new AccelerationInitializer(-5, -11));
			// Each particle starts at a random angle between 0 and 360 degrees.
			particleSystemFire.addParticleInitializer(new RotationInitializer(
					0.0f, 360.0f));
			particleSystemFire.addParticleInitializer(new ColorInitializer(1,
					1, 1));
			// Grows from half to one and a half times its size over the first 5 seconds.
			particleSystemFire.addParticleModifier(new ScaleModifier(0.5f,
					1.5f, 0, 5));
			// Each particle is removed 6.5 seconds after it is born.
			particleSystemFire.addParticleModifier(new ExpireModifier(6.5f));
			particleSystemFire.addParticleModifier(new ColorModifier(1, 1, 1,
					1, 1, 1, 2.5f, 5.5f));
			// Fades from opaque to clear between 2.5 and 6.5 seconds, reaching zero as the
			// particle expires.
			particleSystemFire.addParticleModifier(new AlphaModifier(1, 0, 2.5f,
					6.5f));

			// The three systems differ only in the emitter's x: the agarbatti's left edge, a third
			// of its width across, and two thirds across.
			hud.attachChild(particleSystemFire);

			// Second emitter, a third of the agarbatti width to the right of the first.
			final ParticleSystem particleSystemFire1 = new ParticleSystem(
					new PointParticleEmitter(agarbattiSprite.getX()+agarbattiSprite.getWidth()/3, agarbattiSprite.getY()), 2f,
					3f, 20, particleRegion);

			particleSystemFire1.setBlendFunction(GL10.GL_SRC_ALPHA,
					GL10.GL_ONE);
			particleSystemFire1.addParticleInitializer(new VelocityInitializer(
					55, 65, 0, -10));
			particleSystemFire1.addParticleInitializer(
					new AccelerationInitializer(-5, -11));
			particleSystemFire1.addParticleInitializer(new RotationInitializer(
					0.0f, 360.0f));
			particleSystemFire1.addParticleInitializer(new ColorInitializer(1,
					1, 1));
			particleSystemFire1.addParticleModifier(new ScaleModifier(0.5f,
					1.5f, 0, 5));
			particleSystemFire1.addParticleModifier(new ExpireModifier(6.5f));
			particleSystemFire1.addParticleModifier(new ColorModifier(1, 1, 1,
					1, 1, 1, 2.5f, 5.5f));
			particleSystemFire1.addParticleModifier(new AlphaModifier(1, 0,
					2.5f, 6.5f));
			hud.attachChild(particleSystemFire1);
			// Third emitter, two thirds of the width across.
			final ParticleSystem particleSystemFire2 = new ParticleSystem(
					new PointParticleEmitter((float) (agarbattiSprite.getX()+agarbattiSprite.getWidth()/1.5), agarbattiSprite.getY()), 2f,
					3f, 20, particleRegion);

			particleSystemFire2.setBlendFunction(GL10.GL_SRC_ALPHA,
					GL10.GL_ONE);
			particleSystemFire2.addParticleInitializer(new VelocityInitializer(
					55, 65, 0, -10));
			particleSystemFire2.addParticleInitializer(
					new AccelerationInitializer(-5, -11));
			particleSystemFire2.addParticleInitializer(new RotationInitializer(
					0.0f, 360.0f));
			particleSystemFire2.addParticleInitializer(new ColorInitializer(1,
					1, 1));
			particleSystemFire2.addParticleModifier(new ScaleModifier(0.5f,
					1.5f, 0, 5));
			particleSystemFire2.addParticleModifier(new ExpireModifier(6.5f));
			particleSystemFire2.addParticleModifier(new ColorModifier(1, 1, 1,
					1, 1, 1, 2.5f, 5.5f));
			particleSystemFire2.addParticleModifier(new AlphaModifier(1, 0,
					2.5f, 6.5f));
			hud.attachChild(particleSystemFire2);

			// isDark is still false here, so the bulb starts on tile 1.
			if (isDark) {
				this.lightToggleSprite.setCurrentTileIndex(0);
			} else {
				this.lightToggleSprite.setCurrentTileIndex(1);
			}

			// These six sprites are the HUD's touch areas, and their onAreaTouched handlers run on
			// the update thread.
			hud.registerTouchArea(flowerSprite);
			hud.registerTouchArea(lampSprite);
			hud.registerTouchArea(bellButtonSprite);
			hud.registerTouchArea(lightToggleSprite);
			hud.registerTouchArea(musicToggleSprite);
			hud.registerTouchArea(imageToggleSprite);

			// Children attached later draw on top, so the kalash, attached last, covers anything
			// it overlaps.
			hud.attachChild(this.musicToggleSprite);
			hud.attachChild(this.flowerSprite);
			hud.attachChild(this.lampSprite);
			hud.attachChild(this.bellButtonSprite);
			hud.attachChild(this.lightToggleSprite);
			hud.attachChild(this.agarbattiSprite);
			hud.attachChild(this.imageToggleSprite);
			hud.attachChild(this.kalashSprite);
		} catch (Exception e) {
			// An exception here skips the rest of the setup, so later buttons are neither
			// registered nor attached.
			System.out.println("In Load Completed" + e.getMessage());
		}
	}

	private boolean musicPausedByPause = false;

	@Override
	protected void onPause() {
		super.onPause();
		System.out.println("in onPause..");
		// Pauses the loop only while it plays with preference 0; the preference stays 0, so
		// onResume starts it again.
		if (ganeshMusic != null) {
			if (ganeshMusic.isPlaying()) {
				prefs.open();
				int musicSetting = prefs.getInt("music");
				if (musicSetting == 0) {
					ganeshMusic.pause();
				}
				prefs.commit();
				musicPausedByPause = true;
			}
		}
	}

	@Override
	public void onPauseGame() {
		// The engine pause and resume hooks only log.
		System.out.println("in onPauseGame..");

	}

	@Override
	protected void onResume() {
		super.onResume();
		System.out.println("in onresume..");
		prefs.open();
		System.out.println("in onresume music = " + prefs.getInt("music"));
		prefs.open();

		// With preference 0 the loop is started again if it is not playing; the null check covers
		// a player that does not exist.
		if (prefs.getInt("music") == 0) {
			if ((ganeshMusic != null) && (!ganeshMusic.isPlaying())) {
				ganeshMusic.play();
			}
		}
		prefs.commit();
	}

	@Override
	public void onResumeGame() {
		System.out.println("in onResumeGame..");
	}

	@Override
	public void onUnloadResources() {
		// Nothing is released here.
		System.out.println("in onUnloadResources..");

	}

}
