/*
 * Opens the puja room through the launcher's tile and drives its HUD by calling touch areas
 * directly, advancing the main looper to let timed effects run. It checks the music toggle and its
 * saved flag, the idol frames, the bell, the flower shower, the lamp and the light. The muted case
 * starts with the "music" flag already at 1.
 */
package com.privebex.kannada_balwadi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;

import java.time.Duration;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/** J22: the puja room, opened from the launcher's devghar tile, its HUD buttons tapped. */
@RunWith(RobolectricTestRunner.class)
public class DevgharTest {
    /**
     * Positions in hud.getTouchAreas(), which the taps depend on matching the order the activity
     * registers its areas.
     */
    private static final int FLOWER = 0, LAMP = 1, BELL = 2, LIGHT = 3, MUSIC = 4, IMAGE = 5;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // Every media source reports a 1000 ms length, so the bell finishes once a little over a
        // second of looper time has passed.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The preference file whose "music" int holds the mute state: 1 muted, 0 playing, as the
        // assertions show.
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("Audio_Recorder", 0);
    }

    private static ActivityController<DevgharActivity> open() {
        MainAppLauncherActivity launcher = Robolectric.buildActivity(MainAppLauncherActivity.class).setup().get();
        launcher.findViewById(R.id.btnDevghar).performClick();
        // Built from the intent the launcher's click actually started, so the room opens with
        // whatever that intent carries.
        return Robolectric.buildActivity(DevgharActivity.class, shadowOf(launcher).getNextStartedActivity()).setup();
    }

    private static void tap(DevgharActivity a, int area) {
        // The area is chosen by index, so the touch position (0,0) does not matter.
        a.hud.getTouchAreas().get(area).onAreaTouched(TouchEvent.obtain(0, 0, TouchEvent.ACTION_DOWN), 0, 0);
    }

    private static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void pujaRoomButtonsWork() {
        ActivityController<DevgharActivity> c = open();
        DevgharActivity a = c.get();
        Music music = ReflectionHelpers.getField(a, "ganeshMusic");
        AnimatedSprite speaker = (AnimatedSprite) a.hud.getTouchAreas().get(MUSIC);
        assertTrue(music.isPlaying());
        // Speaker tile 0 means playing and 1 means muted.
        assertEquals(0, speaker.getCurrentTileIndex());
        tap(a, MUSIC);
        assertFalse(music.isPlaying());
        assertEquals(1, prefs.getInt("music", -1));
        assertEquals(1, speaker.getCurrentTileIndex());
        tap(a, MUSIC);
        assertTrue(music.isPlaying());
        assertEquals(0, prefs.getInt("music", -1));
        // Pausing stops the music, and resuming restarts it while it is not muted.
        c.pause();
        assertFalse(music.isPlaying());
        c.resume();
        assertTrue(music.isPlaying());

        AnimatedSprite idol = (AnimatedSprite) a.scene.getChild(1);
        for (int i = 1; i <= 13; i++) {
            tap(a, IMAGE);
            // Frames wrap after ten: tap 10 shows frame 0 and tap 13 shows frame 3.
            assertEquals(i % 10, idol.getCurrentTileIndex());
        }

        Music bell = ReflectionHelpers.getField(a, "bellMusic");
        int hudCount = a.hud.getChildCount();
        tap(a, BELL);
        // A second tap while the bell rings must not add another swinging sprite, so the new child
        // is still at index hudCount.
        tap(a, BELL); // again while it rings
        assertTrue(bell.isPlaying());
        AnimatedSprite swinging = (AnimatedSprite) a.hud.getChild(hudCount);
        pass(200);
        assertNotEquals(0, swinging.getCurrentTileIndex());
        // By 1100 ms the 1000 ms bell has ended and its sprite has been removed.
        pass(900);
        assertFalse(bell.isPlaying());
        assertEquals(hudCount, a.hud.getChildCount());

        int sceneCount = a.scene.getChildCount();
        tap(a, FLOWER);
        pass(1000);
        assertEquals(2, a.flowerSprites.size());
        Sprite first = a.flowerSprites.get(0);
        // After one second the first flower has fallen below y = 40.
        assertTrue(first.getY() > 40);
        pass(7500);
        assertEquals(15, a.flowerSprites.size());
        assertEquals(sceneCount + 15, a.scene.getChildCount());
        // After 8.5 s there are 15 flowers, and the first rests at 800 − 60 − 255 = 485.
        assertEquals(800 - 60 - 255, first.getY(), 0.01);
        tap(a, FLOWER);
        // The second tap removes every flower from the scene at once. 600 ms later the list holds
        // one again.
        assertEquals(sceneCount, a.scene.getChildCount());
        pass(600);
        assertEquals(1, a.flowerSprites.size());

        hudCount = a.hud.getChildCount();
        tap(a, LAMP);
        Sprite lamp = (Sprite) a.hud.getChild(hudCount);
        float startX = lamp.getX();
        pass(1500);
        assertTrue(lamp.getX() > startX + 150);
        pass(1600);
        assertFalse(lamp.isVisible());
        tap(a, LAMP);
        // By now the first lamp has been removed, so the new tap adds one child at the same index.
        assertEquals(hudCount + 1, a.hud.getChildCount());
        Sprite second = (Sprite) a.hud.getChild(hudCount);
        pass(3100);
        assertFalse(second.isVisible());
        assertEquals(hudCount, a.hud.getChildCount());
        tap(a, LAMP);
        assertEquals(hudCount + 1, a.hud.getChildCount());

        sceneCount = a.scene.getChildCount();
        tap(a, LIGHT);
        assertSame(a.lightSprite, a.scene.getChild(sceneCount));
        tap(a, LIGHT);
        // LIGHT toggles: the first tap adds lightSprite at the end of the scene and the second
        // removes it.
        assertEquals(sceneCount, a.scene.getChildCount());

        c.pause().stop().destroy();
        // A fresh room shows frame 3, the idol last chosen after 13 taps, so the choice outlives
        // the destroyed activity.
        assertEquals(3, ((AnimatedSprite) open().get().scene.getChild(1)).getCurrentTileIndex());
    }

    @Test
    public void mutedMusicStaysOffUntilTheSpeakerIsTapped() {
        // commit() writes synchronously, so the muted flag is in place before the activity reads
        // it.
        prefs.edit().putInt("music", 1).commit();
        ActivityController<DevgharActivity> c = open();
        DevgharActivity a = c.get();
        Music music = ReflectionHelpers.getField(a, "ganeshMusic");
        AnimatedSprite speaker = (AnimatedSprite) a.hud.getTouchAreas().get(MUSIC);
        assertFalse(music.isPlaying());
        assertEquals(1, speaker.getCurrentTileIndex());
        // Resuming must not restart music that is muted.
        c.pause().resume();
        assertFalse(music.isPlaying());
        tap(a, MUSIC);
        assertTrue(music.isPlaying());
        assertEquals(0, prefs.getInt("music", -1));
        assertEquals(0, speaker.getCurrentTileIndex());
    }
}
