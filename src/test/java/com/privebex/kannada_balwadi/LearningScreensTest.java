/*
 * Exercises the learning screens: the topic pager and the intents its tiles send, picture
 * introductions, English and Kannada letter tracing, the topic menu's delayed buttons, good-habit
 * cards, and the good-habit quiz with its scoreboard. The language is the category_id stored in
 * the APP_CATEGORY preferences. language() writes it before a screen is built, and the screens
 * read it when they are created, so a test changes language only between builds. Time moves
 * through idle() on the main looper; where the app waits in real time, the tests also sleep in
 * bounded loops. The scoreboard reads a database that lasts for the whole run, so the quiz tests
 * compare row counts before and after instead of absolute counts.
 */
package com.privebex.kannada_balwadi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.privebex.kannada_balwadi.PagerIndicator.CirclePageIndicator;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowTextToSpeech;

/** J4-J8, J23-J25: topic pager, page tiles, introductions, letter tracing, topic menu, good habits. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LearningScreensTest {

    /**
     * commit() writes the value synchronously, so the next activity built already sees it. In
     * these tests 0 gives Kannada text and 1 gives English.
     */
    private static void language(int categoryId) {
        RuntimeEnvironment.getApplication().getSharedPreferences("APP_CATEGORY", 0).edit().putInt("category_id", categoryId).commit();
    }

    /**
     * idleFor moves the paused main looper's clock forward by ms and runs every task due by then.
     * idle(0) runs only the work that is already due.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Starts the screen the given one asked for, as Android would. */
    private static <T extends Activity> T open(Class<T> cls, Activity from) {
        // Removes the recorded intent and fails if the clicking screen started a different class.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static int resId(Drawable d) {
        // Gives the resource id the drawable was created from, so tests compare images by resource
        // and not by pixels.
        return shadowOf(d).getCreatedFromResId();
    }

    /** The page the pager holds (the current one or a neighbour) that shows the given title. */
    private static View page(ViewPager pager, String title) {
        // Only the pages the pager holds as children are searched. A null result tells the asserts
        // that no held page shows the title, so it shows which topics are loaded around the
        // current one.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (text(page.findViewById(R.id.textIntro)).equals(title)) {
                return page;
            }
        }
        return null;
    }

    @Test
    public void topicPagerWrapsAndFollowsThePage() throws Exception {
        // One row of first, last and second topic titles for each language, indexed by the
        // category_id set in the loop.
        String[][] names = {{"ವರ್ಣಮಾಲೆಗಳು", "ಕ್ರೀಡೆ", "ಸಂಖ್ಯೆಗಳು"}, {"Alphabets", "Sports", "Numbers"}};
        for (int set = 0; set < 2; set++) {
            language(set);
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            ViewPager pager = (ViewPager) main.findViewById(R.id.viewPager);
            View frame = main.findViewById(R.id.containerFrame);
            CirclePageIndicator indicator = (CirclePageIndicator) main.findViewById(R.id.circleIndicator);
            // The indicator's private currentPage field is read by reflection to check that it
            // follows the pager.
            Field current = CirclePageIndicator.class.getDeclaredField("currentPage");
            current.setAccessible(true);
            assertEquals(16, pager.getAdapter().getCount());
            assertNotNull(page(pager, names[set][0]));
            // Prev on the first of the 16 topics wraps to index 15. After 1000 ms the pager, the
            // indicator and the frame background (cat16) all agree.
            main.findViewById(R.id.btnPrev).performClick();
            idle(1000);
            assertEquals(15, pager.getCurrentItem());
            assertEquals(15, current.getInt(indicator));
            assertNotNull(page(pager, names[set][1]));
            assertEquals(R.drawable.cat16, resId(frame.getBackground()));
            // Next from index 15 wraps to 0. The item and the cat1 background are checked right
            // when the click returns, with no idle in between.
            main.findViewById(R.id.btnNext).performClick();
            assertEquals(0, pager.getCurrentItem());
            assertEquals(R.drawable.cat1, resId(frame.getBackground()));
            // The ordinary step from 0 to 1 is checked after 1000 ms, including the indicator and
            // the cat2 background.
            main.findViewById(R.id.btnNext).performClick();
            idle(1000);
            assertEquals(1, pager.getCurrentItem());
            assertEquals(1, current.getInt(indicator));
            assertNotNull(page(pager, names[set][2]));
            assertEquals(R.drawable.cat2, resId(frame.getBackground()));
        }
    }

    @Test
    public void pageTilesOpenTheirScreensWithTheAdapterExtras() {
        // The first topic's intro tile opens a different screen for each language: Grid_Activity
        // for category 0 and EnglishAlphabetsCanvasActivity for 1.
        Class<?>[] alphabets = {Grid_Activity.class, EnglishAlphabetsCanvasActivity.class};
        // page() compares titles with equals, so the English title is given with its trailing
        // space.
        String[] animals = {"ಪ್ರಾಣಿಗಳು", "Animals "};
        for (int set = 0; set < 2; set++) {
            language(set);
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            ViewPager pager = (ViewPager) main.findViewById(R.id.viewPager);
            View first = pager.getChildAt(0);
            assertEquals(View.VISIBLE, first.findViewById(R.id.layoutIntro).getVisibility());
            // On the first topic only the intro tile shows; the quiz, score and pairing tiles are
            // GONE.
            for (int tile : new int[] {R.id.layoutQuiz, R.id.layoutScore, R.id.layoutPairing}) {
                assertEquals(View.GONE, first.findViewById(tile).getVisibility());
            }
            first.findViewById(R.id.layoutIntro).performClick();
            assertEquals(alphabets[set].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

            // Page 4 is the animals topic, where all four tiles show; the 1000 ms idle lets the
            // pager settle and hold that page.
            pager.setCurrentItem(4);
            idle(1000);
            View animal = page(pager, animals[set]);
            // Each row: tile id, expected screen, and the extra key that must carry "animal". The
            // intro tile uses "category" and the others use "type".
            Object[][] tiles = {{R.id.layoutIntro, IntroductionActivity.class, "category"},
                    {R.id.layoutQuiz, QuizMainActivity.class, "type"}, {R.id.layoutScore, ScoreboardActivity.class, "type"},
                    {R.id.layoutPairing, PairingGameActivity.class, "type"}};
            for (Object[] tile : tiles) {
                animal.findViewById((Integer) tile[0]).performClick();
                Intent sent = shadowOf(main).getNextStartedActivity();
                assertEquals(((Class<?>) tile[1]).getName(), sent.getComponent().getClassName());
                assertEquals("animal", sent.getStringExtra((String) tile[2]));
                if (tile[1] != ScoreboardActivity.class) {
                    // The page index 4 goes under "position" for the quiz and under "id" for the
                    // intro and pairing screens. The scoreboard intent is not checked for an
                    // index.
                    assertEquals(4, sent.getIntExtra(tile[1] == QuizMainActivity.class ? "position" : "id", -1));
                }
            }
        }
    }

    private static void swipe(View view, float fromX, float toX) {
        // A DOWN at fromX and an UP 10 ms later at toX, both at y 100, with no MOVE in between.
        // fromX greater than toX is a leftward swipe.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, toX, 100, 0));
    }

    /** The intent the animals page's intro tile sends (checked above). */
    private static Intent topic(Class<?> cls, int id, String category) {
        // Builds the intent that the animals page's intro tile sends: id 4 and category "animal".
        return new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("id", id).putExtra("category", category);
    }

    @Test
    public void introductionPagesThroughATopicAndKeepsThePage() {
        language(0);
        Intent animals = topic(IntroductionActivity.class, 4, "animal");
        // Built under language 0 only to check that the first animal caption is in Kannada.
        IntroductionActivity kannada = Robolectric.buildActivity(IntroductionActivity.class, animals).setup().get();
        assertEquals("ಹಸು", text(kannada.findViewById(R.id.img_text)));

        language(1);
        ActivityController<IntroductionActivity> started = Robolectric.buildActivity(IntroductionActivity.class, animals).setup();
        // Read right after setup, so the last TextToSpeech created is this screen's. It is checked
        // for shutdown after destroy.
        TextToSpeech speech = ShadowTextToSpeech.getLastTextToSpeechInstance();
        IntroductionActivity intro = started.get();
        TextView caption = (TextView) intro.findViewById(R.id.img_text);
        ImageView picture = (ImageView) intro.findViewById(R.id.back_img);
        View left = intro.findViewById(R.id.left_btn), right = intro.findViewById(R.id.right_btn);
        View swipeArea = intro.findViewById(R.id.viewSwipe);
        assertEquals("Cow", text(caption));
        assertEquals(View.INVISIBLE, left.getVisibility());
        Bitmap cow = ((BitmapDrawable) picture.getDrawable()).getBitmap();

        // A 100-pixel leftward swipe moves to the next animal and shows the left button. The
        // picture bitmap changes along with the caption.
        swipe(swipeArea, 300, 200);
        assertEquals("Dog", text(caption));
        assertEquals(View.VISIBLE, left.getVisibility());
        assertFalse(cow.sameAs(((BitmapDrawable) picture.getDrawable()).getBitmap()));
        // A rightward swipe on the picture itself goes back to the first animal and hides left
        // again.
        swipe(picture, 100, 300);
        assertEquals("Cow", text(caption));
        assertEquals(View.INVISIBLE, left.getVisibility());
        // A 50-pixel rightward swipe on the first animal leaves the caption on Cow.
        swipe(swipeArea, 100, 150);
        assertEquals("Cow", text(caption));

        // Eight Next clicks from Cow reach Monkey, the last animal, where the right button becomes
        // invisible; one Prev then shows Horse.
        for (int i = 0; i < 8; i++) {
            right.performClick();
        }
        assertEquals("Monkey", text(caption));
        assertEquals(View.INVISIBLE, right.getVisibility());
        left.performClick();
        assertEquals("Horse", text(caption));
        intro.onBackPressed();
        // Back stores the place under a key built from language and category, here 6, before the
        // screen finishes.
        assertEquals(6, intro.getSharedPreferences("lastViewedPreference", 0).getInt("english_animal_Item", -1));
        assertTrue(intro.isFinishing());
        started.destroy();
        assertTrue(shadowOf(speech).isShutdown());
    }

    /** A stroke drawn on the tracing canvas stays on it until the Clear button. */
    private static void traceAndClear(Activity screen) {
        View canvas = screen.findViewById(R.id.signature_canvas);
        // A stroke from x 40 to x 200 along y 60 crosses the sampled point (120, 60).
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 40, 60, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 5, MotionEvent.ACTION_MOVE, 120, 60, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 200, 60, 0));
        // The stroke colour must be BLUE at that point, and after Clear the pixel must be
        // TRANSPARENT.
        assertEquals(Color.BLUE, pixel(canvas, 120, 60));
        screen.findViewById(R.id.clear_canvas_btn).performClick();
        assertEquals(Color.TRANSPARENT, pixel(canvas, 120, 60));
    }

    private static int pixel(View view, int x, int y) {
        // Renders the whole view into a bitmap of its laid-out size. Real pixels depend on the
        // class's native graphics mode, and x and y must lie inside the view or getPixel throws.
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        return shot.getPixel(x, y);
    }

    private static void clickText(Activity screen, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText also matches substrings, so the exact check below keeps only views
        // whose whole text equals the label. Every exact match is clicked.
        screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (text(view).equals(text)) { // the search ignores case
                view.performClick();
            }
        }
    }

    @Test
    public void englishLettersAreTracedAndStepped() {
        ActivityController<EnglishAlphabetsCanvasActivity> started = Robolectric.buildActivity(EnglishAlphabetsCanvasActivity.class).setup();
        TextToSpeech speech = ShadowTextToSpeech.getLastTextToSpeechInstance();
        EnglishAlphabetsCanvasActivity letters = started.get();
        ImageView letter = (ImageView) letters.findViewById(R.id.img_letter);
        View left = letters.findViewById(R.id.btn_left), right = letters.findViewById(R.id.btn_right);
        GridView grid = (GridView) letters.findViewById(R.id.gridview);
        traceAndClear(letters);
        // The screen opens on capital A with the left arrow hidden. Right goes to B, and left
        // comes back to A and hides left again.
        assertEquals(R.drawable.a_list, resId(letter.getDrawable()));
        assertEquals(View.INVISIBLE, left.getVisibility());
        right.performClick();
        assertEquals(R.drawable.b_list, resId(letter.getDrawable()));
        assertEquals(View.VISIBLE, left.getVisibility());
        left.performClick();
        assertEquals(R.drawable.a_list, resId(letter.getDrawable()));
        assertEquals(View.INVISIBLE, left.getVisibility());

        // There are 26 letters. Tapping grid cell 25 jumps to Z, where the right arrow is hidden.
        assertEquals(26, grid.getAdapter().getCount());
        grid.getAdapter().getView(25, null, grid).findViewById(R.id.imageView).performClick();
        assertEquals(R.drawable.z_list, resId(letter.getDrawable()));
        assertEquals(View.INVISIBLE, right.getVisibility());
        // The "abc" label switches to small letters, starting again at a with left hidden and
        // right shown. Grid cell 2 then jumps to c.
        clickText(letters, "abc");
        assertEquals(R.drawable.a_small_list, resId(letter.getDrawable()));
        assertEquals(View.INVISIBLE, left.getVisibility());
        assertEquals(View.VISIBLE, right.getVisibility());
        right.performClick();
        assertEquals(R.drawable.b_small_list, resId(letter.getDrawable()));
        grid.getAdapter().getView(2, null, grid).findViewById(R.id.imageView).performClick();
        assertEquals(R.drawable.c_small_list, resId(letter.getDrawable()));
        // "ABC" switches back to the capital set and starts at A again.
        clickText(letters, "ABC");
        assertEquals(R.drawable.a_list, resId(letter.getDrawable()));
        started.destroy();
        assertTrue(shadowOf(speech).isShutdown());
    }

    @Test
    public void kannadaLetterOpensItsBarakhadiForTracing() {
        language(0);
        Grid_Activity grid = Robolectric.buildActivity(Grid_Activity.class).setup().get();
        GridView letters = (GridView) grid.findViewById(R.id.gridview);
        // The Kannada letter grid has 34 cells, and cell 1 shows the letter whose forms are traced
        // next.
        assertEquals(34, letters.getAdapter().getCount());
        View ka = letters.getAdapter().getView(1, null, letters);
        assertEquals("ಕ", text(ka.findViewById(R.id.grid_text_barakhadi)));
        // The item click, not a tap on the cell's text, starts CanvasMainActivity for that letter.
        letters.performItemClick(ka, 1, 1);
        CanvasMainActivity canvas = open(CanvasMainActivity.class, grid);

        TextView shown = (TextView) canvas.findViewById(R.id.dotted_img);
        GridView forms = (GridView) canvas.findViewById(R.id.gridview);
        View left = canvas.findViewById(R.id.btn_left), right = canvas.findViewById(R.id.btn_right);
        assertEquals("ಕ", text(shown));
        // The letter has 15 forms. This screen hides the arrows with GONE rather than INVISIBLE,
        // and left is gone on the first form.
        assertEquals(15, forms.getAdapter().getCount());
        assertEquals(View.GONE, left.getVisibility());
        right.performClick();
        assertEquals("ಕಾ", text(shown));
        left.performClick();
        assertEquals(View.GONE, left.getVisibility());
        // Tapping form 14, the last one, hides right. One step left then shows form 13 and brings
        // right back.
        forms.getAdapter().getView(14, null, forms).findViewById(R.id.barakhadi_text).performClick();
        assertEquals("ಕಃ", text(shown));
        assertEquals(View.GONE, right.getVisibility());
        left.performClick();
        assertEquals("ಕಂ", text(shown));
        assertEquals(View.VISIBLE, right.getVisibility());
        traceAndClear(canvas);
    }

    @Test
    public void topicMenuOpensItsScreensAfterTheButtonDelay() {
        // Each row: language, topic id, type, expected intro screen, expected quiz screen. The
        // Kannada row uses animals (id 4) and the English row uses good habits (id 16).
        Object[][] menus = {{0, 4, "animal", IntroductionActivity.class, QuizMainActivity.class},
                {1, 16, "goodhabit", IntroductionGoodHabitActivity.class, QuestionGoodHabitActivity.class}};
        for (Object[] menu : menus) {
            language((Integer) menu[0]);
            Intent start = new Intent(RuntimeEnvironment.getApplication(), CategoryActivity.class)
                    .putExtra("id", (Integer) menu[1]).putExtra("type", (String) menu[2]);
            CategoryActivity category = Robolectric.buildActivity(CategoryActivity.class, start).setup().get();
            // The intro button starts its screen after 1000 ms, and the test and score buttons
            // after 800 ms.
            Object[][] buttons = {{R.id.btn_intro, 1000, menu[3]}, {R.id.btn_test, 800, menu[4]},
                    {R.id.btn_score, 800, ScoreboardActivity.class}};
            for (Object[] button : buttons) {
                category.findViewById((Integer) button[0]).performClick();
                // Running one millisecond short of the delay must start nothing, and the last
                // millisecond must start the screen, so each delay is checked exactly.
                idle((Integer) button[1] - 1);
                assertNull(shadowOf(category).getNextStartedActivity());
                idle(1);
                Intent sent = shadowOf(category).getNextStartedActivity();
                assertEquals(((Class<?>) button[2]).getName(), sent.getComponent().getClassName());
                // The intro intent carries the topic id, while the quiz and score intents carry
                // the type.
                if (button[0].equals(R.id.btn_intro)) {
                    assertEquals(menu[1], sent.getIntExtra("id", -1));
                } else {
                    assertEquals(menu[2], sent.getStringExtra("type"));
                }
            }
        }
    }

    @Test
    public void goodHabitsFlipStepAndKeepTheirPlace() {
        language(0);
        Intent start = topic(IntroductionGoodHabitActivity.class, 16, "goodhabit");
        IntroductionGoodHabitActivity habits = Robolectric.buildActivity(IntroductionGoodHabitActivity.class, start).setup().get();
        TextView caption = (TextView) habits.findViewById(R.id.img_text);
        ImageView picture = (ImageView) habits.findViewById(R.id.back_img);
        View left = habits.findViewById(R.id.left_btn), right = habits.findViewById(R.id.right_btn);
        View flip = habits.findViewById(R.id.flip_btn);
        assertEquals("ಪ್ರತಿದಿನ ಹಲ್ಲು ಉಜ್ಜಬೇಕು", text(caption));
        assertEquals(View.INVISIBLE, left.getVisibility());
        Drawable front = picture.getDrawable();

        // A flip disables the button until its 600 ms runs. After that the picture is the screen's
        // alternateDrawable, and the button is enabled again.
        flip.performClick();
        assertFalse(flip.isEnabled());
        idle(600);
        assertEquals(habits.alternateDrawable, picture.getDrawable());
        assertTrue(flip.isEnabled());
        // A second flip restores the same drawable object that was shown first.
        flip.performClick();
        idle(600);
        assertEquals(front, picture.getDrawable());

        // Five Next clicks reach the last habit card, where right hides and left shows.
        for (int i = 0; i < 5; i++) {
            right.performClick();
        }
        assertEquals("ಬೇಗ ಮಲಗಬೇಕು", text(caption));
        assertEquals(View.INVISIBLE, right.getVisibility());
        assertEquals(View.VISIBLE, left.getVisibility());
        // The last card is flipped, then left is pressed: the previous card shows habitDrawable,
        // so a flipped side does not carry over to the neighbouring card.
        flip.performClick();
        idle(600);
        left.performClick();
        assertEquals(habits.habitDrawable, picture.getDrawable());
        right.performClick();
        // Back keeps the place. A new screen built from the same intent opens on the last card
        // with the same button visibility.
        habits.onBackPressed();
        IntroductionGoodHabitActivity again = Robolectric.buildActivity(IntroductionGoodHabitActivity.class, start).setup().get();
        assertEquals("ಬೇಗ ಮಲಗಬೇಕು", text(again.findViewById(R.id.img_text)));
        assertEquals(View.INVISIBLE, again.findViewById(R.id.right_btn).getVisibility());
        assertEquals(View.VISIBLE, again.findViewById(R.id.left_btn).getVisibility());

        language(1);
        // With language 1, the same intent opens on the caption asserted below, not on the card
        // the Kannada screen kept.
        IntroductionGoodHabitActivity english = Robolectric.buildActivity(IntroductionGoodHabitActivity.class, start).setup().get();
        assertEquals("Brush your teeth every day", text(english.findViewById(R.id.img_text)));
    }

    /** Waits for the quiz to close its message dialog. */
    private static void awaitDismissed(Activity screen) throws InterruptedException {
        // Runs pending work first so the "dialog" fragment transaction is committed before the
        // lookup.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment shown = (DialogFragment) screen.getFragmentManager().findFragmentByTag("dialog");
        // The quiz closes its dialog on its own. Each pass advances both real time and the looper
        // clock by 100 ms, for at most 100 passes.
        for (int i = 0; i < 100 && shown.getDialog() != null && shown.getDialog().isShowing(); i++) {
            Thread.sleep(100);
            idle(100);
        }
        assertFalse(shown.getDialog() != null && shown.getDialog().isShowing());
    }

    private static String dialogText(Activity screen) {
        // Commits any pending fragment transaction, then reads the message from the dialog's
        // dialog_text view.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment shown = (DialogFragment) screen.getFragmentManager().findFragmentByTag("dialog");
        return ((TextView) shown.getDialog().findViewById(R.id.dialog_text)).getText().toString();
    }

    /** The good-habit scoreboard the way the topic menu's score button opens it; DatabaseAccess keeps one database for the whole run. */
    private static ListView scoreboard(int set) {
        // language(set) stays in effect after this helper returns, and the quiz tests rely on it
        // for the language of the next screen they build.
        language(set);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ScoreboardActivity.class).putExtra("type", "goodhabit");
        return (ListView) Robolectric.buildActivity(ScoreboardActivity.class, start).setup().get().findViewById(R.id.score_list);
    }

    private static String lastScore(ListView list) {
        // Builds the view for the adapter's last row; the newest score is expected to be there.
        View row = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        return text(row.findViewById(R.id.score_value));
    }

    @Test
    public void goodHabitQuizCountsYesAndSavesTheScore() throws Exception {
        // scoreboard(1) also leaves English set, which is why the quiz shows "Score:0".
        int before = scoreboard(1).getAdapter().getCount();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), QuestionGoodHabitActivity.class).putExtra("type", "goodhabit");
        QuestionGoodHabitActivity quiz = Robolectric.buildActivity(QuestionGoodHabitActivity.class, start).setup().get();
        TextView score = (TextView) quiz.findViewById(R.id.text_Score), habit = (TextView) quiz.findViewById(R.id.habit);
        View yes = quiz.findViewById(R.id.yes), no = quiz.findViewById(R.id.no);
        assertEquals("Score:0", text(score));
        Set<String> asked = new HashSet<>();
        for (int q = 0; q < 5; q++) {
            asked.add(text(habit));
            // Questions 0, 2 and 4 are answered yes and 1 and 3 no, so the score after question q
            // is q/2+1: 1, 1, 2, 2, 3.
            boolean praise = q % 2 == 0;
            // Two taps at the same point, with idle(0) running the first tap's work in between;
            // the other button must already be disabled.
            swipe(praise ? yes : no, 5, 5); // a quick double tap: the second must not count
            idle(0);
            swipe(praise ? yes : no, 5, 5);
            assertFalse((praise ? no : yes).isEnabled());
            String message = dialogText(quiz);
            // A yes must show one of goodMessages and a no one of badMessages; the message itself
            // is the assert's failure text.
            assertTrue(message, Arrays.asList(praise ? quiz.goodMessages : quiz.badMessages).contains(message));
            assertEquals("Score:" + (q / 2 + 1), text(score));
            awaitDismissed(quiz);
            // After the dialog closes, 3500 ms bring the next question with both buttons enabled;
            // after question 4 they are not checked.
            idle(3500);
            assertTrue(q == 4 || yes.isEnabled() && no.isEnabled());
        }
        assertEquals(5, asked.size());
        // All five questions are distinct. The closing dialog reports 3, and the quiz finishes
        // itself within the bounded wait.
        assertEquals("Score is :3", dialogText(quiz));
        for (int i = 0; i < 100 && !quiz.isFinishing(); i++) {
            Thread.sleep(100);
            idle(100);
        }
        assertTrue(quiz.isFinishing());

        ListView board = scoreboard(1);
        // One finished quiz adds exactly one English row, saved as 3 out of 5.
        assertEquals(before + 1, board.getAdapter().getCount());
        assertEquals("3/5", lastScore(board));
    }

    @Test
    public void goodHabitQuizLeftEarlyKeepsAPointScoredInKannada() throws Exception {
        // Ending with scoreboard(0) leaves language 0 set, so the quiz below labels its score "गुण
        // :1".
        int english = scoreboard(1).getAdapter().getCount(), kannada = scoreboard(0).getAdapter().getCount();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), QuestionGoodHabitActivity.class).putExtra("type", "goodhabit");
        QuestionGoodHabitActivity quiz = Robolectric.buildActivity(QuestionGoodHabitActivity.class, start).setup().get();
        // A quiz left before any answer must add no row; the counts checked below cover this first
        // run too.
        quiz.onBackPressed();
        quiz = Robolectric.buildActivity(QuestionGoodHabitActivity.class, start).setup().get();
        quiz.findViewById(R.id.yes).performClick();
        assertEquals("गुण :1", text(quiz.findViewById(R.id.text_Score)));
        awaitDismissed(quiz);
        idle(3500);
        quiz.onBackPressed();

        assertEquals(english, scoreboard(1).getAdapter().getCount());
        ListView board = scoreboard(0);
        // Only the Kannada board grows, by one row holding 1/5; the English count is unchanged.
        assertEquals(kannada + 1, board.getAdapter().getCount());
        assertEquals("1/5", lastScore(board));
    }

    @Test
    public void goodHabitQuizLeftDuringItsDelaysCrashesNothing() throws Exception {
        int english = scoreboard(1).getAdapter().getCount();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), QuestionGoodHabitActivity.class).putExtra("type", "goodhabit");
        ActivityController<QuestionGoodHabitActivity> home = Robolectric.buildActivity(QuestionGoodHabitActivity.class, start).setup();
        // Four yes answers, each followed by 3500 ms, bring the quiz to its fifth question.
        for (int q = 0; q < 4; q++) {
            home.get().findViewById(R.id.yes).performClick();
            idle(3500);
        }
        home.get().findViewById(R.id.yes).performClick();
        // The fifth answer is followed at once by the background path; PictureQuizTest.crashes
        // must return an empty list for this action over 3600 ms, and the 5/5 score must still be
        // saved.
        assertEquals(Arrays.asList(), PictureQuizTest.crashes(3600, () -> home.pause().stop().saveInstanceState(new Bundle())));
        assertEquals("5/5", lastScore(scoreboard(1)));

        ActivityController<QuestionGoodHabitActivity> back = Robolectric.buildActivity(QuestionGoodHabitActivity.class, start).setup();
        back.get().findViewById(R.id.yes).performClick();
        // A second quiz is left with back and destroyed during the delay after its first answer;
        // it must also report nothing and save 1/5.
        assertEquals(Arrays.asList(), PictureQuizTest.crashes(3600, () -> {
            back.get().onBackPressed();
            back.pause().stop().destroy();
        }));
        ListView board = scoreboard(1);
        // Both runs add a row, two in total.
        assertEquals(english + 2, board.getAdapter().getCount());
        assertEquals("1/5", lastScore(board));
    }
}
