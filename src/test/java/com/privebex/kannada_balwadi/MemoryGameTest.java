/*
 * Drives the memory game from the launcher's games tile, reading each card's state from whether
 * its cover image is visible and advancing the main looper's fake clock so delayed flips, the
 * praise dialog and the next deal can run. Helpers tap pairs of cards, and clear a board by
 * pairing each face-down card with the last index that holds the same value in cardValues. The
 * tests check the move counts, the best count per level kept in shared preferences, the order of
 * levels and the wrap back to the start, and that leaving the screen while the praise is pending
 * does not throw.
 */
package com.privebex.kannada_balwadi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** J18: the games menu opens the memory game; pairs, moves, best moves and levels. */
@RunWith(RobolectricTestRunner.class)
public class MemoryGameTest {

    private static void idle(long ms) {
        // Runs every main-looper task that falls due within the next ms milliseconds of fake time;
        // tasks posted further ahead stay queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** D for a card face down, U for one face up. */
    private static String faces(GridView grid) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < grid.getChildCount(); i++) {
            // A visible imageView1 is the card's back covering it, so visible reads as face down.
            s.append(grid.getChildAt(i).findViewById(R.id.imageView1).getVisibility() == View.VISIBLE ? 'D' : 'U');
        }
        return s.toString();
    }

    private static void tap(GridView grid, int a, int b) {
        grid.performItemClick(grid.getChildAt(a), a, a);
        grid.performItemClick(grid.getChildAt(b), b, b);
        // One second lets a mismatched pair turn back before the next tap.
        idle(1000);
    }

    /** Turns up each pair still face down, one turn per pair. */
    private static void clearBoard(MemoryGameActivity game, GridView grid) {
        List<Integer> cards = game.cardValues;
        for (int a = 0; a < cards.size(); a++) {
            // Going upward, the first card of each pair finds its partner through lastIndexOf;
            // when the loop later reaches that partner it reads 'U' and is skipped, so a board of
            // n pairs costs 2n taps.
            if (faces(grid).charAt(a) == 'D') {
                tap(grid, a, cards.lastIndexOf(cards.get(a)));
            }
        }
    }

    private static String text(MemoryGameActivity game, int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    @Test
    public void gamesTileOpensTheMemoryGameWhichKeepsPairsCountsMovesAndDealsTheNextLevel() {
        MainAppLauncherActivity launcher = Robolectric.buildActivity(MainAppLauncherActivity.class).setup().get();
        launcher.findViewById(R.id.btnGames).performClick();
        GamesActivity games = Robolectric.buildActivity(GamesActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        games.findViewById(R.id.btnMemoryGame).performClick();
        MemoryGameActivity game = Robolectric.buildActivity(MemoryGameActivity.class, shadowOf(games).getNextStartedActivity()).setup().get();
        idle(100);
        GridView grid = (GridView) game.findViewById(R.id.gridView1);
        // Level 2 deals two pairs, so four cards, all face down.
        assertEquals("DDDD", faces(grid));

        List<Integer> cards = game.cardValues;
        int pair = cards.lastIndexOf(cards.get(0));
        // other is whichever of cards 1 and 2 is not card 0's partner, so the second tap is sure
        // to miss; for example, pair 1 gives other 2.
        int other = pair == 1 ? 2 : 1;
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        grid.performItemClick(grid.getChildAt(other), other, other);
        // Runs queued tasks one at a time, only until the second card shows, so the mismatch is
        // seen before its delayed turn-back runs.
        while (faces(grid).charAt(other) == 'D') {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals('U', faces(grid).charAt(0));
        idle(1000);
        assertEquals("a mismatch turns back", "DDDD", faces(grid));

        tap(grid, 0, pair);
        assertEquals("a pair stays up", 2, faces(grid).replace("D", "").length());
        // Each card tap counts as a move: two for the miss and two for the match.
        assertEquals("Moves : 4", text(game, R.id.tapText));

        clearBoard(game, grid);
        DialogFragment praise = (DialogFragment) game.getFragmentManager().findFragmentByTag("dialog");
        TextView said = (TextView) praise.getDialog().findViewById(R.id.dialog_text);
        assertTrue(Arrays.asList(game.getResources().getStringArray(R.array.right_ans)).contains(said.getText().toString()));
        // Clearing the last pair adds two more taps, so the best for level 2 is stored as 6.
        assertEquals(6, game.getSharedPreferences("BEST_TAP_COUNT_PREFERENCE", 0).getInt("bestTapCount2", 0));

        // After three seconds the praise has closed, and the next level of three pairs has been
        // dealt with the move count reset.
        idle(3000);
        assertNull(praise.getDialog());
        assertEquals("DDDDDD", faces(grid));
        assertEquals("Moves : 0", text(game, R.id.tapText));

        MemoryGameActivity again = Robolectric.buildActivity(MemoryGameActivity.class).setup().get();
        // A freshly built activity reads the saved level and deals six cards again.
        assertEquals("the level is kept", 6, ((GridView) again.findViewById(R.id.gridView1)).getAdapter().getCount());
    }

    @Test
    public void clearedLevelsGoTwoThreeFourSixEightTenThenTwoAndOnlyAFewerMovesBestIsKept() {
        SharedPreferences best = RuntimeEnvironment.getApplication().getSharedPreferences("BEST_TAP_COUNT_PREFERENCE", 0);
        // A best of 5 for levels 2 and 3 means a perfect level 2 (4 moves) beats it, while a
        // perfect level 3 (6 moves) does not.
        for (int level : new int[] {2, 3}) {
            best.edit().putInt("bestTapCount" + level, 5).commit();
        }
        MemoryGameActivity game = Robolectric.buildActivity(MemoryGameActivity.class).setup().get();
        idle(100);
        GridView grid = (GridView) game.findViewById(R.id.gridView1);
        for (int level : new int[] {2, 3, 4, 6, 8, 10}) {
            // A perfect clear of level n takes 2n moves, one turn per pair.
            assertEquals(2 * level, grid.getAdapter().getCount());
            clearBoard(game, grid);
            idle(3000);
        }
        // After level 10 the deal goes back to level 2 with four cards, and its best now shows the
        // 4 moves from the first pass.
        assertEquals(4, grid.getAdapter().getCount());
        assertEquals("Best Moves : 4", text(game, R.id.bestTapText));
        assertEquals(5, best.getInt("bestTapCount3", 0));
    }

    /** Wins the first round, leaving the praise to come 400ms later. */
    private static ActivityController<MemoryGameActivity> winFirstRound() {
        // Clearing the saved level makes the round start at level 2 with four cards.
        RuntimeEnvironment.getApplication().getSharedPreferences("gamePreference", 0).edit().clear().commit();
        ActivityController<MemoryGameActivity> c = Robolectric.buildActivity(MemoryGameActivity.class).setup();
        idle(100);
        GridView grid = (GridView) c.get().findViewById(R.id.gridView1);
        List<Integer> cards = c.get().cardValues;
        // The four indices sum to 6, so b is the index left over after 0, pair and a; for example,
        // pair 2 gives a 1 and b 3, which is the second pair.
        int pair = cards.lastIndexOf(cards.get(0)), a = pair == 1 ? 2 : 1, b = 6 - pair - a;
        tap(grid, 0, pair);
        grid.performItemClick(grid.getChildAt(a), a, a);
        grid.performItemClick(grid.getChildAt(b), b, b);
        idle(500);
        return c;
    }

    @Test
    public void leavingDuringTheWinPraiseDoesNotCrashAndTheNextRoundIsDealtOnReturn() {
        ActivityController<MemoryGameActivity> c = winFirstRound();
        // The screen is stopped and its state saved while the praise is still pending, so the idle
        // below fires it against a stopped activity; this part passes only if nothing throws.
        c.pause().stop().saveInstanceState(new Bundle());
        idle(3000);
        c.restart().start().resume();
        // On return the next round is on the board: three pairs, all face down.
        assertEquals("DDDDDD", faces((GridView) c.get().findViewById(R.id.gridView1)));

        c = winFirstRound();
        // Backing out and destroying the screen before the praise runs, then idling past it, must
        // also not throw.
        c.get().onBackPressed();
        c.pause().stop().destroy();
        idle(3000);
    }
}
