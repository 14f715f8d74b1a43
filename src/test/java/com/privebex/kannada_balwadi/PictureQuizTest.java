/*
 * Drives the picture quiz, the scoreboard and the pairing game under Robolectric, reaching each
 * one as a user would. tile() stores the language category in shared preferences, builds
 * MainActivity, pages forward and clicks a tile, and the intent it records starts the screen under
 * test. The tests read the app's database back through DatabaseAccess, whose static instance is
 * cleared around every test. Time is moved by hand: idle() advances the paused main looper, while
 * loaded() and crashes() also sleep real time so work on other threads can finish. The pairing
 * test draws with native graphics and checks lines by sampling pixels of the view's bitmap.
 */
package com.privebex.kannada_balwadi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.privebex.kannada_balwadi.Utility.PairingGameView;
import com.privebex.kannada_balwadi.d.Question;
import com.privebex.kannada_balwadi.d.Score;
import com.privebex.kannada_balwadi.d.ViewState;
import com.privebex.kannada_balwadi.database.DatabaseAccess;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/** J9 picture quiz, J10 scoreboard, J11 pairing game, each opened from its page tile in MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class PictureQuizTest {

    /** DatabaseAccess keeps the first Context it is given; each test's app gets its own. */
    @Before
    @After
    public void forgetDatabase() {
        // The private static field is cleared by reflection both before and after each test, so a
        // test that fails cannot leave its instance to the next one.
        ReflectionHelpers.setStaticField(DatabaseAccess.class, "instance", null);
    }

    private static void idle(long ms) {
        // Moves the paused main looper's clock forward by ms and runs every task due by then; no
        // real time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** MainActivity in the given language, moved to the page by its next button; clicks the tile and returns its intent. */
    static Intent tile(int category, int page, int tileId) {
        // The category picks the language: these tests pair 1 with English score types such as
        // english_animal and 0 with Kannada ones such as kannada_number. commit() writes
        // synchronously, so the value is stored before MainActivity is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("APP_CATEGORY", 0).edit().putInt("category_id", category).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each Next click moves the pager one page, so page 4 takes four clicks.
        for (int i = 0; i < page; i++) {
            main.findViewById(R.id.btnNext).performClick();
        }
        // Lets the paging scroll run out on the looper clock before child positions are read.
        idle(1000);
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewPager);
        // A ViewPager also keeps neighbouring pages as children, so the shown page is picked by
        // its left edge: page p starts at p times the pager width, e.g. page 4 at 4 * width.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View shown = pager.getChildAt(i);
            if (shown.getLeft() == page * pager.getWidth()) {
                shown.findViewById(tileId).performClick();
            }
        }
        // Null when no tile was clicked, since no start was recorded.
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * contentEquals compares the String with any CharSequence, such as a TextView's text; if no
     * row matches, the test fails with the text that was shown.
     */
    private static Question row(List<Question> rows, CharSequence text) {
        for (Question q : rows) {
            if (q.text.contentEquals(text)) {
                return q;
            }
        }
        throw new AssertionError("no row for " + text);
    }

    /** Waits for the pictures Picasso loads on its own threads (their delays run on the paused clock). */
    private static void loaded(Activity screen, int... ids) throws InterruptedException {
        for (int id : ids) {
            ImageView view = (ImageView) screen.findViewById(id);
            // Up to 100 rounds of 20 ms real sleep plus 20 ms of looper time, about 2 s, before
            // the assert below fails.
            for (int i = 0; i < 100 && view.getDrawable() == null; i++) {
                Thread.sleep(20);
                idle(20);
            }
            assertNotNull(view.getDrawable());
        }
    }

    /**
     * Drawables loaded from the same resource share one ConstantState, so comparing them tells
     * which resource the view shows without comparing pixels.
     */
    private static boolean shows(ImageView view, int resId) {
        return view.getDrawable() != null && view.getDrawable().getConstantState()
                == view.getContext().getDrawable(resId).getConstantState();
    }

    @Test
    public void quizFromItsTileMarksScoresSavesAndCloses() throws Exception {
        // Category 1, page 4, quiz tile: the English animal quiz, as the extras checked below
        // show.
        Intent sent = tile(1, 4, R.id.layoutQuiz);
        assertEquals("animal", sent.getStringExtra("type"));
        assertEquals(4, sent.getIntExtra("position", -1));
        QuizMainActivity quiz = Robolectric.buildActivity(QuizMainActivity.class, sent).setup().get();
        DatabaseAccess db = DatabaseAccess.getInstance(quiz);
        db.open();
        List<Question> rows = db.getEnglishQuestions("animal");
        TextView title = (TextView) quiz.findViewById(R.id.text_Title);
        int[] optionIds = {R.id.imageView1, R.id.imageView2, R.id.imageView3, R.id.imageView4};
        int[] maskIds = {R.id.imageView1_mask, R.id.imageView2_mask, R.id.imageView3_mask, R.id.imageView4_mask};
        Set<String> asked = new HashSet<>();
        // One pass per row; asked later proves that four distinct questions were shown.
        for (int q = 0; q < rows.size(); q++) {
            Question shown = row(rows, title.getText());
            asked.add(shown.text);
            loaded(quiz, optionIds);
            loaded(quiz, maskIds);
            // answer holds a 1-based option number, e.g. "3" selects imageView3 at index 2.
            int right = Integer.parseInt(shown.answer) - 1;
            // Only the second question (q == 1) is answered wrong, by the option after the right
            // one, wrapping from 4 to 1; so three of four answers score.
            int tap = q == 1 ? (right + 1) % 4 : right;
            quiz.findViewById(optionIds[tap]).performClick();
            // Any tap reveals the right-answer mark on the correct option, and a wrong tap also
            // marks the tapped option as wrong.
            assertTrue(shows((ImageView) quiz.findViewById(maskIds[right]), R.drawable.right_ans));
            assertTrue(tap == right || shows((ImageView) quiz.findViewById(maskIds[tap]), R.drawable.wrong_ans));
            // Looper time for the quiz to move on to the next question; it must cover the app's
            // own delay.
            idle(2300);
        }
        assertEquals(4, asked.size());
        assertEquals("3", ((TextView) quiz.findViewById(R.id.text_Score)).getText().toString());
        db.open();
        // The score is saved under the language-prefixed type, here english_animal.
        assertEquals(3, db.getScoresByType("english_animal").get(0).score);
        DialogFragment result = (DialogFragment) quiz.getFragmentManager().findFragmentByTag("dialog");
        // The result is a DialogFragment tagged "dialog" whose text is "Score:" followed by the
        // score.
        assertEquals("Score:3", ((TextView) result.getDialog().findViewById(R.id.dialog_text)).getText().toString());
        // Polls up to 80 times with 100 ms of real and looper time, about 8 s, for the quiz to
        // close itself after showing the result.
        for (int i = 0; i < 80 && !quiz.isFinishing(); i++) {
            Thread.sleep(100);
            idle(100);
        }
        assertTrue(quiz.isFinishing());
        // Once the quiz finishes, the result dialog is either gone or no longer showing.
        assertTrue(result.getDialog() == null || !result.getDialog().isShowing());
    }

    /** Runs the steps with real and looper time passing, and returns what crashed on any thread. */
    static List<Throwable> crashes(long ms, Runnable steps) throws InterruptedException {
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Exceptions that reach the process-wide default handler, meaning those uncaught on
        // threads without their own handler, are collected instead of ending the run; the previous
        // handler is restored in finally even when steps throws.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            steps.run();
            // Steps of 100 ms, e.g. ms 4500 gives 45 rounds and so 4.5 s of both real and looper
            // time.
            for (long i = 0; i < ms; i += 100) {
                Thread.sleep(100);
                idle(100);
            }
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        return crashes;
    }

    @Test
    public void leavingWhileTheResultShowsCrashesNothing() throws Exception {
        // Runs twice: first the quiz is only stopped with its state saved, then it is also
        // destroyed.
        for (boolean destroy : new boolean[] {false, true}) {
            ActivityController<QuizMainActivity> started = Robolectric.buildActivity(QuizMainActivity.class, tile(1, 4, R.id.layoutQuiz)).setup();
            for (int q = 0; q < 4; q++) {
                // Always taps the first option, right or wrong; only the four taps matter here,
                // because they reach the result.
                started.get().findViewById(R.id.imageView1).performClick();
                // 3000 ms after each of the first three taps brings the next question; 500 ms
                // after the fourth shows the result, which the next line checks.
                idle(q < 3 ? 3000 : 500);
            }
            assertNotNull(started.get().getFragmentManager().findFragmentByTag("dialog"));
            // The 4.5 s let the quiz's pending tasks run against the stopped or destroyed
            // activity, and none of them may throw.
            assertEquals(Arrays.asList(), crashes(4500, () -> {
                started.pause().stop().saveInstanceState(new Bundle());
                if (destroy) started.destroy();
            }));
        }
    }

    @Test
    public void backMidQuizSavesOnlyAScoreAboveNought() throws Exception {
        Intent sent = tile(0, 1, R.id.layoutQuiz);
        QuizMainActivity quiz = Robolectric.buildActivity(QuizMainActivity.class, sent).setup().get();
        // Backing out before any answer closes the quiz; the single row expected later shows that
        // this exit at score 0 saved nothing.
        quiz.onBackPressed();
        assertTrue(quiz.isFinishing());
        quiz = Robolectric.buildActivity(QuizMainActivity.class, sent).setup().get();
        DatabaseAccess db = DatabaseAccess.getInstance(quiz);
        db.open();
        Question shown = row(db.getKannadaQuestions("number"), ((TextView) quiz.findViewById(R.id.text_Title)).getText());
        int[] optionIds = {R.id.imageView1, R.id.imageView2, R.id.imageView3, R.id.imageView4};
        // The first question is answered right, so the score is 1 when back is pressed.
        quiz.findViewById(optionIds[Integer.parseInt(shown.answer) - 1]).performClick();
        quiz.onBackPressed();
        db.open();
        List<Score> saved = db.getScoresByType("kannada_number");
        assertEquals(1, saved.size());
        assertEquals(1, saved.get(0).score);
    }

    @Test
    public void scoreboardListsTheSavedScoresOfItsTypeAndLanguage() {
        // The same English animal page as the quiz, but its score tile.
        Intent sent = tile(1, 4, R.id.layoutScore);
        assertEquals("animal", sent.getStringExtra("type"));
        ScoreboardActivity board = Robolectric.buildActivity(ScoreboardActivity.class, sent).setup().get();
        // The database is new, so the board starts empty.
        assertEquals(0, ((ListView) board.findViewById(R.id.score_list)).getAdapter().getCount());
        DatabaseAccess db = DatabaseAccess.getInstance(board);
        db.open();
        // Three scores with different languages or categories; only english_animal belongs on this
        // board.
        db.saveScore(2, "english_animal");
        db.saveScore(4, "kannada_animal");
        db.saveScore(1, "english_bird");
        // Built again so the new rows can be seen; the first board was filled before they were
        // saved.
        board = Robolectric.buildActivity(ScoreboardActivity.class, sent).setup().get();
        ListView list = (ListView) board.findViewById(R.id.score_list);
        assertEquals(1, list.getAdapter().getCount());
        View shown = list.getAdapter().getView(0, null, list);
        // Shown as the score over 4, e.g. a saved 2 gives "2/4".
        assertEquals("2/4", ((TextView) shown.findViewById(R.id.score_value)).getText().toString());
        // saveScore has just run, so the row's date is today's date in month/day/year form.
        String today = new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(new Date());
        assertEquals(today, ((TextView) shown.findViewById(R.id.score_date)).getText().toString());
        assertEquals("Score", ((TextView) board.findViewById(R.id.textScore)).getText().toString());
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time, event time and meta state are 0; dispatching straight to the view takes x and
        // y in the view's own coordinates, and recycle() returns the event to its pool.
        MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }

    /** Drags from one dot to another; true when the line stays drawn in the view's bitmap. */
    private static boolean drag(PairingGameView view, ViewState from, ViewState to) {
        // Down on the start dot, a move halfway, a move onto the target and an up there, so the
        // view gets a full path between the two dots.
        touch(view, MotionEvent.ACTION_DOWN, from.x, from.y);
        touch(view, MotionEvent.ACTION_MOVE, (from.x + to.x) / 2f, (from.y + to.y) / 2f);
        touch(view, MotionEvent.ACTION_MOVE, to.x, to.y);
        touch(view, MotionEvent.ACTION_UP, to.x, to.y);
        return kept(view, from, to);
    }

    private static boolean kept(PairingGameView view, ViewState from, ViewState to) {
        // Samples the pixel one eighth of the way from the start dot toward the target, e.g. from
        // (100,200) to (500,600) it reads (150,250); a nonzero alpha means a line is drawn there.
        return Color.alpha(view.getBitmap().getPixel(from.x + (to.x - from.x) / 8, from.y + (to.y - from.y) / 8)) != 0;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pairingKeepsRightLinesOnlyThenPraisesAndDealsANewRound() throws Exception {
        // Kannada (category 0), page 4, pairing tile; the intent carries the page as id along with
        // the type.
        Intent sent = tile(0, 4, R.id.layoutPairing);
        assertEquals(4, sent.getIntExtra("id", -1));
        assertEquals("animal", sent.getStringExtra("type"));
        ActivityController<PairingGameActivity> started = Robolectric.buildActivity(PairingGameActivity.class, sent).setup();
        // Runs the tasks already due on the looper before the window is given focus.
        idle(0);
        PairingGameActivity game = started.windowFocusChanged(true).get();
        PairingGameView view = (PairingGameView) game.findViewById(R.id.pairingGameView);
        String[] words = game.getResources().getStringArray(R.array.animal_kannada);
        String[] english = game.getResources().getStringArray(R.array.animal_english);
        for (String praise : game.praiseTexts) {
            // Checks only the first code point of each praise text.
            assertTrue(praise, Character.isLetter(praise.codePointAt(0)));
        }
        // The view's private dot list is read by reflection; it grows by eight per round and keeps
        // earlier rounds' dots, so only its last eight belong to the round in play.
        List<ViewState> dots = ReflectionHelpers.getField(view, "dots");
        for (int round = 1; round <= 2; round++) {
            assertEquals(8 * round, dots.size());
            List<ViewState> pictures = new ArrayList<>(), labels = new ArrayList<>();
            // ImageView dots count as pictures and all other dots as labels.
            for (ViewState dot : dots.subList(dots.size() - 8, dots.size())) {
                (dot.view instanceof ImageView ? pictures : labels).add(dot);
            }
            for (ViewState picture : pictures) {
                loaded(game, picture.view.getId());
            }
            ViewState right = null, wrong = null;
            for (ViewState picture : pictures) {
                for (ViewState label : labels) {
                    // value ties a picture to its label: the label with the same value is right,
                    // and wrong ends up as the last label with a different value.
                    if (label.value == picture.value) right = label; else wrong = label;
                }
                // For value 2, for example, the right label shows words[2], and imageFiles[2]
                // contains english[2] in lower case.
                assertEquals(words[picture.value], ((TextView) right.view).getText().toString());
                assertTrue(game.imageFiles[picture.value].contains(english[picture.value].toLowerCase()));
                // A wrong drag must leave no line; the right drag from the same picture must then
                // keep one.
                assertFalse(drag(view, picture, wrong));
                assertTrue(drag(view, picture, right));
            }
            // After the last pair, the game shows its praise as a fragment tagged "dialog".
            idle(1000);
            DialogFragment praise = (DialogFragment) game.getFragmentManager().findFragmentByTag("dialog");
            String said = ((TextView) praise.getDialog().findViewById(R.id.dialog_text)).getText().toString();
            assertTrue(said, Arrays.asList(game.praiseTexts).contains(said));
            // By now the last picture's line has been wiped from the bitmap.
            assertFalse(kept(view, pictures.get(3), right));
            // Two more seconds dismiss the praise and deal the next round, which the dot count
            // checks on the next pass.
            idle(2000);
            assertTrue(praise.getDialog() == null || !praise.getDialog().isShowing());
        }
        // A third round won, then the child leaves before the praise: the saved screen takes it, and closing lets speech go.
        List<ViewState> third = new ArrayList<>(dots.subList(16, 24));
        // Dots 16 to 23 are the third round's eight; each picture is dragged to its matching
        // label.
        for (ViewState picture : third) {
            for (ViewState label : third) {
                if (picture.view instanceof ImageView && label.view instanceof TextView && label.value == picture.value) {
                    assertTrue(drag(view, picture, label));
                }
            }
        }
        // The 3 s idle lets pending work run while the activity is stopped; destroying it must
        // then shut down the TextToSpeech, read from the activity's private field.
        started.pause().stop().saveInstanceState(new Bundle());
        idle(3000);
        started.destroy();
        assertTrue(shadowOf((TextToSpeech) ReflectionHelpers.getField(game, "textToSpeech")).isShutdown());
    }
}
