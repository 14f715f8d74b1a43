/*
 * Walks the maths screens: the menus that open them, the four operation puzzles, the place-value
 * introduction and quiz, and the number-order introduction and quiz. A screen is reached by
 * clicking a view and building the activity from the intent that click recorded. Time moves only
 * through idle() on the main looper, so the waits in each test decide how far the app's posted
 * delays have run. Several tests send a screen to the background, or destroy it, while a delay is
 * pending, then check that the flow resumes or that nothing fails.
 */
package com.privebex.kannada_balwadi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** J12-J17: the maths menus, the four operation puzzles, place value and number order. */
@RunWith(RobolectricTestRunner.class)
public class MathsTest {
    /** The place names by the digit's place: thousands, hundreds, tens, ones. */
    private static final String[] PLACES = {"ಸಾವಿರ", "ನೂರು", "ಹತ್ತು", "ಬಿಡಿ"};

    @Before
    public void sounds() {
        // Before each test, every media data source reports a 500 ms duration and prepares with no
        // delay, so sounds the screens play end on the looper clock.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Clicks a view and starts the screen it asked for, as Android would. */
    private static <T extends Activity> ActivityController<T> launch(Activity from, int id, Class<T> cls) {
        from.findViewById(id).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup();
    }

    private static <T extends Activity> T open(Activity from, int id, Class<T> cls) {
        return launch(from, id, cls).get();
    }

    private static MathsActivity maths() {
        return Robolectric.buildActivity(MathsActivity.class).setup().get();
    }

    private static MathsCategoryActivity category(String type) {
        // Any type other than "order" opens the place-value menu.
        return open(maths(), "order".equals(type) ? R.id.btnOrder : R.id.btnDecimalPlace, MathsCategoryActivity.class);
    }

    private static View cell(Activity a, int grid, int i) {
        // Runs 20 ms of posted work first so the grid's children reflect the latest adapter
        // change. getChildAt returns null for an index past the laid-out children.
        idle(20);
        return ((GridView) a.findViewById(grid)).getChildAt(i);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String[] array(Activity a, int id) {
        return a.getResources().getStringArray(id);
    }

    private static String praise(Activity a) {
        // Fails unless the "dialog" fragment's dialog is showing, then returns its message text.
        DialogFragment d = (DialogFragment) a.getFragmentManager().findFragmentByTag("dialog");
        assertTrue(d.getDialog().isShowing());
        return text(d.getDialog().getWindow().getDecorView(), R.id.dialog_text);
    }

    @Test
    public void menusOpenEachMathsScreen() {
        MathsActivity maths = open(Robolectric.buildActivity(MainAppLauncherActivity.class).setup().get(), R.id.btnMaths, MathsActivity.class);
        open(maths, R.id.btnBasicMath, BasicMathActivity.class);
        // One MathsCategoryActivity serves both topics. For the place-value menu (t 0) the order
        // buttons must be GONE, and for the order menu the place-value buttons must be GONE.
        int[][] shown = {{R.id.btn_introduction_deci, R.id.btn_quiz_deci}, {R.id.btn_introduction_asc, R.id.btn_quiz_asc}};
        Class<?>[][] screens = {{DecimalIntroductionActivity.class, DecimalQuizActivity.class},
                {OrderIntroductionActivity.class, OrderQuizActivity.class}};
        for (int t = 0; t < 2; t++) {
            MathsCategoryActivity menu = open(maths, t == 0 ? R.id.btnDecimalPlace : R.id.btnOrder, MathsCategoryActivity.class);
            for (int i = 0; i < 2; i++) {
                assertEquals(View.GONE, menu.findViewById(shown[1 - t][i]).getVisibility());
                open(menu, shown[t][i], screens[t][i].asSubclass(Activity.class));
            }
        }
    }

    /**
     * Plays six sets of each operation (every set once, then the wrap), tapping the tile that answers the question.
     * The app goes to the background right after the second set, and the sixth is left at once.
     */
    @Test
    public void everyPuzzleSetOfEachOperationCanBeSolved() {
        ActivityController<BasicMathActivity> c = launch(maths(), R.id.btnBasicMath, BasicMathActivity.class);
        BasicMathActivity math = c.get();
        View buttons = math.findViewById(R.id.linearButton);
        for (int op : new int[] {R.id.btnAddition, R.id.btnSubtraction, R.id.btnMultiplication, R.id.btnDivision}) {
            math.findViewById(op).performClick();
            idle(20);
            // Choosing an operation hides the operation buttons for as long as the puzzle runs.
            assertEquals(View.GONE, buttons.getVisibility());
            TextView question = (TextView) math.findViewById(R.id.questionText);
            GridView grid = (GridView) math.findViewById(R.id.gridView1);
            for (int set = 0; set < 6; set++) {
                for (int q = 0; q < 9; q++) {
                    String asked = question.getText().toString();
                    // Reads "a op b" with optional spaces. The answer uses int arithmetic, so
                    // division truncates; for example "7 / 2" would expect 3.
                    Matcher p = Pattern.compile("(\\d+) *([-+*/]) *(\\d+)").matcher(asked);
                    assertTrue(p.find());
                    int a = Integer.parseInt(p.group(1)), b = Integer.parseInt(p.group(3));
                    char sign = p.group(2).charAt(0);
                    int answer = sign == '+' ? a + b : sign == '-' ? a - b : sign == '*' ? a * b : a / b;
                    int right = 0;
                    // Finds the first visible tile of the nine that shows the answer, and fails if
                    // none does.
                    while (!text(cell(math, R.id.gridView1, right), R.id.textAnswer).equals("" + answer)
                            || cell(math, R.id.gridView1, right).getVisibility() != View.VISIBLE) {
                        assertTrue("no tile answers " + asked, ++right < 9);
                    }
                    if (q == 0) {
                        // On each set's first question a wrong tile is tapped: the next index,
                        // wrapping, so right 8 taps tile 0. The question and the wrong tile must
                        // stay.
                        View wrong = cell(math, R.id.gridView1, (right + 1) % 9);
                        grid.performItemClick(wrong, (right + 1) % 9, 0);
                        assertEquals(asked, question.getText().toString());
                        assertEquals(View.VISIBLE, wrong.getVisibility());
                    }
                    View tile = cell(math, R.id.gridView1, right);
                    grid.performItemClick(tile, right, right);
                    // A right tile becomes GONE, and after nine questions the question text is
                    // empty.
                    assertEquals(asked + " not taken", View.GONE, tile.getVisibility());
                }
                assertEquals("", question.getText().toString());
                // The sixth set is left at once without waiting for the next one.
                if (set == 5) break;
                if (set == 1) {
                    // After the second set the screen is stopped for 2500 ms. On return the next
                    // set must be there, and the praise is not checked.
                    c.pause().stop().saveInstanceState(new Bundle());
                    idle(2500);
                    c.restart().start().resume();
                } else {
                    // Otherwise the praise shows after 500 ms, and after 2000 ms more the next set
                    // shows with tile 0 visible.
                    idle(500);
                    assertTrue(Arrays.asList(array(math, R.array.right_ans)).contains(praise(math)));
                    idle(2000);
                }
                assertTrue(question.getText().length() > 0);
                assertEquals(View.VISIBLE, cell(math, R.id.gridView1, 0).getVisibility());
            }
            math.onBackPressed();
            // Back returns to the operation buttons after 2500 ms and removes the question view; a
            // second back finishes the screen.
            idle(2500);
            assertEquals(View.VISIBLE, buttons.getVisibility());
            assertNull(math.findViewById(R.id.questionText));
        }
        math.onBackPressed();
        assertTrue(math.isFinishing());
    }

    @Test
    public void placeValueIntroductionNamesTheTappedDigitsPlace() {
        Activity intro = open(category("place"), R.id.btn_introduction_deci, DecimalIntroductionActivity.class);
        // The four digits are shown as Kannada numerals. Tapping digit i names place PLACES[i],
        // thousands first.
        String[] kannada = {"೨", "೫", "೭", "೬"};
        for (int i = 0; i < 4; i++) {
            View digit = cell(intro, R.id.gridView1, i).findViewById(R.id.digit_text);
            assertEquals(kannada[i], ((TextView) digit).getText().toString());
            digit.performClick();
            assertEquals(PLACES[i], ((TextView) intro.findViewById(R.id.textView)).getText().toString());
        }
    }

    /** The option naming the marked digit's place, or the first one that does not. */
    private static View option(Activity quiz, boolean right) {
        // The marked digit is the first cell whose imageView is visible, and its index chooses the
        // place name.
        int marked = 0;
        while (cell(quiz, R.id.gridView1, marked).findViewById(R.id.imageView).getVisibility() != View.VISIBLE) marked++;
        String name = PLACES[marked];
        // This loop has no bound. When no option fits, cell returns null and the text lookup
        // throws.
        for (int i = 0; ; i++) {
            View option = cell(quiz, R.id.gridView2, i);
            if (text(option, R.id.btn_type).equals(name) == right) return option;
        }
    }

    /** Answers right and returns true once the end dialog is up; until then the next digits are shown. */
    private static boolean answerRight(Activity quiz) {
        option(quiz, true).findViewById(R.id.btn_type).performClick();
        // The adapter is kept before the wait. After 800 ms the praise must show, and after 2500
        // ms more an end dialog is recognised by its yes_btn.
        Object before = ((GridView) quiz.findViewById(R.id.gridView1)).getAdapter();
        idle(800);
        assertTrue(Arrays.asList(array(quiz, R.array.right_ans)).contains(praise(quiz)));
        idle(2500);
        DialogFragment end = (DialogFragment) quiz.getFragmentManager().findFragmentByTag("dialog");
        boolean over = end != null && end.getDialog().findViewById(R.id.yes_btn) != null;
        // Until the end, the next digits come with a new adapter; at the end the adapter must be
        // unchanged.
        assertEquals(!over, before != ((GridView) quiz.findViewById(R.id.gridView1)).getAdapter());
        return over;
    }

    @Test
    public void placeValueQuizRunsTenQuestionsThenOffersRestartOrLeave() {
        Activity quiz = open(category("place"), R.id.btn_quiz_deci, DecimalQuizActivity.class);
        // A wrong option shows the wrong_maths mark and vibrates. After 1000 ms the mark is
        // cleared and no dialog is shown.
        View wrong = option(quiz, false);
        wrong.findViewById(R.id.btn_type).performClick();
        ImageView mark = (ImageView) wrong.findViewById(R.id.img_right_wrong);
        assertEquals(R.drawable.wrong_maths, shadowOf(mark.getDrawable()).getCreatedFromResId());
        assertTrue(shadowOf(quiz.getSystemService(android.os.Vibrator.class)).isVibrating());
        idle(1000);
        assertNull(mark.getDrawable());
        assertNull(quiz.getFragmentManager().findFragmentByTag("dialog"));
        for (int round = 0; round < 2; round++) {
            // Nine right answers pass without an end dialog, and the tenth brings it.
            for (int q = 1; q < 10; q++) assertFalse("end dialog after " + q, answerRight(quiz));
            assertTrue(answerRight(quiz));
            DialogFragment end = (DialogFragment) quiz.getFragmentManager().findFragmentByTag("dialog");
            // yes_btn starts another round of ten. In the second round no_btn closes the dialog
            // and the quiz finishes.
            end.getDialog().findViewById(round == 0 ? R.id.yes_btn : R.id.no_btn).performClick();
            idle(20);
            assertFalse(end.isAdded());
        }
        assertTrue(quiz.isFinishing());
    }

    /** A double tap on the right place, then the background after each answer, then leaving during the praise. */
    @Test
    public void placeValueQuizGoesOnOnceAWhileAwayAndCanBeLeftDuringThePraise() {
        ActivityController<DecimalQuizActivity> c = launch(category("place"), R.id.btn_quiz_deci, DecimalQuizActivity.class);
        DecimalQuizActivity quiz = c.get();
        View right = option(quiz, true).findViewById(R.id.btn_type);
        // Two taps on the right place. After 3300 ms the questionNumber field must read 3 and no
        // dialog may remain.
        right.performClick();
        right.performClick();
        idle(3300);
        assertEquals(3, quiz.questionNumber);
        assertNull(quiz.getFragmentManager().findFragmentByTag("dialog"));
        for (int q = 2; q <= 10; q++) {
            option(quiz, true).findViewById(R.id.btn_type).performClick();
            // Each answer is followed at once by the background path; 3300 ms pass while the
            // screen is stopped.
            c.pause().stop().saveInstanceState(new Bundle());
            idle(3300);
            c.restart().start().resume();
        }
        DialogFragment end = (DialogFragment) quiz.getFragmentManager().findFragmentByTag("dialog");
        // At the end dialog yes restarts the quiz. One answer follows, and the screen is destroyed
        // while its delay is still pending.
        end.getDialog().findViewById(R.id.yes_btn).performClick();
        option(quiz, true).findViewById(R.id.btn_type).performClick();
        c.pause().stop().destroy();
        idle(3300);
    }

    private static void press(Activity a, String label) {
        ArrayList<View> found = new ArrayList<>();
        // Clicks the first view whose text contains the label, ignoring case, so the label must
        // pick out one button.
        a.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    private static String title(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void orderIntroductionRevealsCardsInEitherOrder() {
        Activity intro = open(category("order"), R.id.btn_introduction_asc, OrderIntroductionActivity.class);
        String[][] orders = {{"೧", "೨", "೩", "೪"}, {"೪", "೩", "೨", "೧"}};
        // Descending (m 1) runs first, then ascending, each started by its button and checked by
        // its title.
        for (int m : new int[] {1, 0}) {
            intro.findViewById(m == 0 ? R.id.btn_asc : R.id.btn_desc).performClick();
            assertEquals(intro.getString(m == 0 ? R.string.asc_order : R.string.desc_order), title(intro, R.id.type));
            for (int step = 0; step < 7; step++) {
                // Step s shows cards up to index min(s, 3). Steps 0 to 4 press Next, so steps 3, 4
                // and 5 show all four. Restart at step 5 brings step 6 back to card 0 alone, and
                // the restart at step 6 leaves the screen ready for the other order.
                int shown = step == 6 ? 0 : Math.min(step, 3);
                for (int i = 0; i < 4; i++) {
                    View card = cell(intro, R.id.grid_asc, i).findViewById(R.id.card_text);
                    assertEquals(orders[m][i], ((TextView) card).getText().toString());
                    assertEquals(step + ":" + i, i <= shown ? View.VISIBLE : View.INVISIBLE, card.getVisibility());
                }
                press(intro, step < 5 ? "Next" : "Restart");
            }
        }
    }

    /**
     * The Kannada numerals 1 to 9 in order, so a numeral's index serves as its value when sorting.
     */
    private static final List<String> DIGITS = Arrays.asList("೧", "೨", "೩", "೪", "೫", "೬", "೭", "೮", "೯");
    /**
     * The answer row before any card is placed.
     */
    private static final List<String> EMPTY = Arrays.asList("", "", "", "");

    private static List<String> row(Activity a, int grid, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < 4; i++) out.add(text(cell(a, grid, i), id));
        return out;
    }

    /** The shown numbers in the asked order. */
    private static List<String> asked(Activity quiz, boolean descending) {
        List<String> sorted = row(quiz, R.id.grid_que, R.id.question_text);
        // Sorts by DIGITS index and reverses for descending. A text not in DIGITS gets -1 and
        // sorts first in ascending order.
        sorted.sort((x, y) -> (DIGITS.indexOf(x) - DIGITS.indexOf(y)) * (descending ? -1 : 1));
        return sorted;
    }

    private static void tap(Activity quiz, String number) {
        // indexOf gives -1 for a number not shown, and cell then returns null.
        int at = row(quiz, R.id.grid_que, R.id.question_text).indexOf(number);
        cell(quiz, R.id.grid_que, at).findViewById(R.id.question_text).performClick();
    }

    /** Ends with a round solved right before the app goes to the background, then one right before it is left. */
    @Test
    public void orderQuizFillsTheAnswerRowInTheAskedOrder() {
        ActivityController<OrderQuizActivity> c = launch(category("order"), R.id.btn_quiz_asc, OrderQuizActivity.class);
        Activity quiz = c.get();
        assertEquals(quiz.getString(R.string.asc_order), title(quiz, R.id.title));
        List<String> order = asked(quiz, false);
        // Tapping the second-smallest number first must leave the answer row empty; the smallest
        // then fills slot 0.
        tap(quiz, order.get(1));
        assertEquals(EMPTY, row(quiz, R.id.grid_ans, R.id.card_text));
        tap(quiz, order.get(0));
        assertEquals(Arrays.asList(order.get(0), "", "", ""), row(quiz, R.id.grid_ans, R.id.card_text));

        // Switching to descending changes the title and empties the answer row.
        quiz.findViewById(R.id.btn_desc).performClick();
        assertEquals(quiz.getString(R.string.desc_order), title(quiz, R.id.title));
        assertEquals(EMPTY, row(quiz, R.id.grid_ans, R.id.card_text));
        order = asked(quiz, true);
        // Each right tap fills the next answer slot. After four taps the praise shows at 500 ms,
        // and 2500 ms later a new round starts with an empty row.
        for (int k = 0; k < 4; k++) {
            tap(quiz, order.get(k));
            assertEquals(order.subList(0, k + 1), row(quiz, R.id.grid_ans, R.id.card_text).subList(0, k + 1));
        }
        idle(500);
        assertTrue(Arrays.asList(array(quiz, R.array.right_ans)).contains(praise(quiz)));
        idle(2500);
        assertEquals(EMPTY, row(quiz, R.id.grid_ans, R.id.card_text));
        order = asked(quiz, true);
        tap(quiz, order.get(0));
        assertEquals(order.get(0), row(quiz, R.id.grid_ans, R.id.card_text).get(0));
        for (int k = 1; k < 4; k++) tap(quiz, order.get(k));
        // The third round is solved and the screen is stopped for 3000 ms; on return the answer
        // row must be empty again.
        c.pause().stop().saveInstanceState(new Bundle());
        idle(3000);
        c.restart().start().resume();
        assertEquals(EMPTY, row(quiz, R.id.grid_ans, R.id.card_text));
        // The last round is solved and the screen is destroyed while its delay is still pending.
        for (String n : asked(quiz, true)) tap(quiz, n);
        c.pause().stop().destroy();
        idle(3000);
    }
}
