/*
 * Drives PlayActivity, the quiz tab, from its menu through whole quizzes, checking grading,
 * scoring, hints, trophies and saved records. The tests read the activity's fields modelAns, Qnum,
 * maxQnum, currentQID, score, score_level and combo to know the right answer and the expected
 * state. They also open DBAdapter on "mydb" to look up each question's difficulty, marks and
 * answer text. Button1 serves as both Submit and Next, so the answer and next helpers alternate on
 * it, and the result buttons becoming visible marks the end of a quiz. The ViewFlipper shows the
 * menu, quiz and help pages as children 0, 1 and 2.
 */
package tc.engsoft.QA3_lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlayActivityTest {

    /**
     * The options in letter order: index i of "ABCDEF" maps to OPTIONS[i].
     */
    private static final int[] OPTIONS = {R.id.RadioButton01, R.id.RadioButton02, R.id.RadioButton03,
            R.id.RadioButton04, R.id.RadioButton05, R.id.RadioButton06};

    private static PlayActivity openQuiz() {
        return AppDriver.tab(AppDriver.launchTabs(), 1);
    }

    /**
     * Maps a letter from A to F to its radio button; any other letter gives index -1.
     */
    private static RadioButton option(PlayActivity play, String letter) {
        return play.findViewById(OPTIONS["ABCDEF".indexOf(letter)]);
    }

    private static int shownOptions(PlayActivity play) {
        int n = 0;
        for (int id : OPTIONS) {
            n += play.findViewById(id).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return n;
    }

    /** Checks the right option, or the first other one shown, and submits. Returns the letter. */
    private static String answer(PlayActivity play, boolean right) {
        // Starts from the right letter. When a wrong answer is wanted, it takes the first shown
        // option with a different letter: with modelAns C and options A to D shown, it picks A.
        String letter = play.modelAns;
        for (int i = 0; !right && i < 6; i++) {
            if (play.findViewById(OPTIONS[i]).getVisibility() == View.VISIBLE && !"ABCDEF".substring(i, i + 1).equals(play.modelAns)) {
                letter = "ABCDEF".substring(i, i + 1);
                break;
            }
        }
        ((RadioGroup) play.findViewById(R.id.RadioGroup01)).check(OPTIONS["ABCDEF".indexOf(letter)]);
        // Here button1 acts as Submit.
        AppDriver.click(play, R.id.button1);
        return letter;
    }

    /** Presses Next once: it loads the next question, or ends the quiz after the last one. */
    private static void next(PlayActivity play) {
        // Qnum counts questions from 1. On the last question, where Qnum equals maxQnum, Next
        // keeps Qnum unchanged and shows the result buttons instead.
        int q = play.Qnum;
        AppDriver.click(play, R.id.button1);
        assertEquals(q < play.maxQnum ? q + 1 : q, play.Qnum);
        assertEquals(q < play.maxQnum, play.findViewById(R.id.resultYESbutton).getVisibility() != View.VISIBLE);
    }

    /** Plays a whole quiz, checking on every question the rules that the grading rests on. */
    private static void play(PlayActivity play, int button, boolean right) {
        // Starts a quiz with the given mode button; the first option begins checked.
        AppDriver.click(play, button);
        assertEquals(R.id.RadioButton01, ((RadioGroup) play.findViewById(R.id.RadioGroup01)).getCheckedRadioButtonId());
        DBAdapter db = new DBAdapter(play, "mydb").open();
        Set<Integer> asked = new HashSet<>();
        int score = 0;
        while (play.findViewById(R.id.resultYESbutton).getVisibility() != View.VISIBLE) {
            // currentQID is indexed from 0 while Qnum counts from 1.
            int qid = play.currentQID[play.Qnum - 1];
            // Set.add returns false for a repeat, so this fails if any question id comes twice in
            // one quiz.
            assertTrue("asked twice: " + qid, asked.add(qid));
            Cursor q = db.getQuestion(qid);
            // Column 10 is the difficulty, column 9 the marks and column 8 the answer letter;
            // columns 2 to 7 hold the texts of options A to F.
            int difficulty = q.getInt(10);
            // Each question drawn lies within 25 of the current score_level.
            assertTrue(Math.abs(difficulty - play.score_level) <= 25);
            // The number of options follows the difficulty as difficulty/25*2. Difficulty 60 gives
            // 2*2=4 options and difficulty 80 gives 3*2=6.
            assertEquals(difficulty / 25 * 2, shownOptions(play));
            // The third star shows only for difficulty above 50.
            assertEquals(difficulty > 50 ? View.VISIBLE : View.INVISIBLE, play.findViewById(R.id.starimageView3).getVisibility());
            String rightText = q.getString(2 + "ABCDEF".indexOf(q.getString(8)));
            assertEquals(play.modelAns + ". " + rightText, option(play, play.modelAns).getText().toString());
            int level = play.score_level;
            String chosen = answer(play, right);
            // A right answer adds the marks times combo, read after submit so that it already
            // counts this answer; a wrong answer adds nothing. For example, a second right answer
            // in a row worth 5 marks adds 10.
            score += right ? q.getInt(9) * play.combo : 0;
            assertEquals(score, play.score);
            // score_level moves up or down by the marks and is clamped to 0 to 100. A right answer
            // worth 5 at level 98 gives 100, not 103.
            assertEquals(Math.max(0, Math.min(100, level + (right ? 1 : -1) * q.getInt(9))), play.score_level);
            // After submit, both the right option and the chosen option carry a right-side
            // compound drawable.
            assertNotNull(option(play, play.modelAns).getCompoundDrawables()[2]);
            assertNotNull(option(play, chosen).getCompoundDrawables()[2]);
            q.close();
            next(play);
        }
        db.close();
        // Every question of the quiz was asked, each exactly once.
        assertEquals(play.maxQnum, asked.size());
    }

    @Test
    public void menuLocksFullVersionModesAndShowsHelp() {
        PlayActivity play = openQuiz();
        ViewFlipper flipper = play.findViewById(R.id.playflipper);
        // The 100-question and sudden-death modes are locked. The positive button opens a store
        // page through ACTION_VIEW; the negative button only dismisses and starts nothing.
        AppDriver.click(play, R.id.ans100Button);
        assertEquals("To play 100 Questions Quiz, please get FULL version for FREE!", AppDriver.latestAlertMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
        Intent store = shadowOf(play).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("QA3_free"));
        AppDriver.click(play, R.id.survivalButton);
        assertEquals("To play Sudden Death Mode, please get FULL version for FREE!", AppDriver.latestAlertMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppDriver.idle();
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNull(shadowOf(play).getNextStartedActivity());
        assertEquals(0, flipper.getDisplayedChild());

        // Help is flipper child 2. Its back button and the system back both return to the menu,
        // and back on the menu asks whether to exit.
        AppDriver.click(play, R.id.helpButton);
        assertEquals(2, flipper.getDisplayedChild());
        assertTrue(((TextView) play.findViewById(R.id.helppage)).getText().toString().contains("50:50"));
        AppDriver.click(play, R.id.helpbackButton);
        assertEquals(0, flipper.getDisplayedChild());
        AppDriver.click(play, R.id.helpButton);
        play.onBackPressed();
        assertEquals(0, flipper.getDisplayedChild());
        play.onBackPressed();
        assertEquals("Are you sure you want to exit?", AppDriver.latestAlertMessage());
    }

    @Test
    public void submitGradesAndNextLoadsAnotherQuestion() {
        PlayActivity play = openQuiz();
        // The 25-question mode moves to flipper child 1 and labels the question "Q1/25.".
        AppDriver.click(play, R.id.ans25Button);
        assertEquals(1, ((ViewFlipper) play.findViewById(R.id.playflipper)).getDisplayedChild());
        assertTrue(((TextView) play.findViewById(R.id.PlayTextView)).getText().toString().startsWith("Q1/25. "));
        // mark is read before submit because the toast reports that amount.
        int mark = play.mark;
        answer(play, true);
        assertEquals("CORRECT! +" + mark + " Scores", ShadowToast.getTextOfLatestToast());
        // After submit, the right option turns cyan, button1 reads Next, and the counters show one
        // correct answer and the score.
        assertEquals(Color.CYAN, ((ColorDrawable) option(play, play.modelAns).getBackground()).getColor());
        assertEquals("Next", ((TextView) play.findViewById(R.id.button1)).getText().toString());
        assertEquals("1", ((TextView) play.findViewById(R.id.correctTextView)).getText().toString());
        assertEquals(String.valueOf(mark), ((TextView) play.findViewById(R.id.ScoreTextView)).getText().toString());
        assertEquals(View.GONE, play.findViewById(R.id.imageView1).getVisibility());

        next(play);
        assertTrue(((TextView) play.findViewById(R.id.PlayTextView)).getText().toString().startsWith("Q2/25. "));
        assertEquals("Submit", ((TextView) play.findViewById(R.id.button1)).getText().toString());
        // A second right answer in a row raises combo to 2 and shows imageView1.
        answer(play, true);
        assertEquals(2, play.combo);
        assertEquals(View.VISIBLE, play.findViewById(R.id.imageView1).getVisibility());

        next(play);
        int score = play.score;
        // A wrong answer resets combo to 0, leaves score unchanged and counts one incorrect
        // answer.
        String chosen = answer(play, false);
        assertEquals(0, play.combo);
        assertEquals(score, play.score);
        assertEquals("1", ((TextView) play.findViewById(R.id.incorrectTextView)).getText().toString());
        assertNotNull(option(play, chosen).getCompoundDrawables()[2]);
        assertNotNull(option(play, play.modelAns).getCompoundDrawables()[2]);
    }

    @Test
    public void rightOptionAfterSubmitShowsTheExplanationInTrans() {
        PlayActivity play = openQuiz();
        // TRANS is set to 1 before the quiz starts, so the explanation uses translated labels.
        play.getSharedPreferences("PREF_SETTINGS", 0).edit().putInt("TRANS", 1).commit();
        AppDriver.click(play, R.id.ans25Button);
        // Tapping the right option before submit does nothing. After submit, it opens the
        // explanation in place of the options.
        option(play, play.modelAns).performClick();
        assertEquals(View.GONE, play.findViewById(R.id.explanationScrollView).getVisibility());
        answer(play, false);
        option(play, play.modelAns).performClick();
        assertEquals(View.VISIBLE, play.findViewById(R.id.explanationScrollView).getVisibility());
        assertEquals(View.GONE, play.findViewById(R.id.RadioGroup01).getVisibility());
        DBAdapter db = new DBAdapter(play, "mydb").open();
        Cursor idiom = db.getIdiom(play.idiom);
        String text = ((TextView) play.findViewById(R.id.explanationTextView)).getText().toString();
        assertTrue(text.startsWith(play.idiom + "\n"));
        // The explanation starts with the idiom and embeds columns 2 and 3 of getIdiom around the
        // translated meaning label.
        assertTrue(text.contains(idiom.getString(2) + "\n意思 1: \n" + idiom.getString(3)));
        db.close();
        // Opening an explanation sets trophy B4.
        assertEquals(1, play.getSharedPreferences("TROPHIES", 0).getInt("B4", 0));
        AppDriver.click(play, R.id.explainBackButton);
        assertEquals(View.VISIBLE, play.findViewById(R.id.RadioGroup01).getVisibility());
        assertEquals(View.GONE, play.findViewById(R.id.explainBackButton).getVisibility());
    }

    @Test
    public void allRightFiftyUsesToolsAwardsComboTrophiesAndSaves() {
        PlayActivity play = openQuiz();
        // In 50-question mode, imageButton1 hides half of the shown options, never the right one,
        // and checks the first option still visible. Afterwards imageButton1 and imageButton2 can
        // no longer be clicked, and B6 is set.
        AppDriver.click(play, R.id.ans50Button);
        int shown = shownOptions(play);
        AppDriver.click(play, R.id.imageButton1);
        assertEquals(shown / 2, shownOptions(play));
        assertEquals(View.VISIBLE, option(play, play.modelAns).getVisibility());
        int checked = ((RadioGroup) play.findViewById(R.id.RadioGroup01)).getCheckedRadioButtonId();
        for (int id : OPTIONS) {
            if (play.findViewById(id).getVisibility() == View.VISIBLE) {
                assertEquals(id, checked);
                break;
            }
        }
        assertFalse(play.findViewById(R.id.imageButton1).isClickable());
        assertFalse(play.findViewById(R.id.imageButton2).isClickable());
        assertEquals(1, play.getSharedPreferences("TROPHIES", 0).getInt("B6", 0));

        // Ten right answers make imageButton2 clickable again, and ten more make imageButton3
        // clickable.
        for (int i = 0; i < 10; i++) {
            answer(play, true);
            next(play);
        }
        assertTrue(play.findViewById(R.id.imageButton2).isClickable());
        assertFalse(play.findViewById(R.id.imageButton3).isClickable());
        shown = shownOptions(play);
        AppDriver.click(play, R.id.imageButton2);
        assertEquals(shown / 2, shownOptions(play));
        assertEquals(View.VISIBLE, option(play, play.modelAns).getVisibility());
        for (int i = 0; i < 10; i++) {
            answer(play, true);
            next(play);
        }
        assertTrue(play.findViewById(R.id.imageButton3).isClickable());
        // The rest of the quiz is answered right, giving a max combo of 50, a score_level of 100
        // and each listed trophy.
        while (play.findViewById(R.id.resultYESbutton).getVisibility() != View.VISIBLE) {
            answer(play, true);
            next(play);
        }
        assertEquals(50, play.maxcombo);
        assertEquals(100, play.score_level);
        for (String t : new String[] {"B7", "S2", "S3", "S4", "G1", "S1"}) {
            assertEquals(t, 1, play.getSharedPreferences("TROPHIES", 0).getInt(t, 0));
        }
        assertTrue(((TextView) play.findViewById(R.id.PlayTextView)).getText().toString()
                .startsWith("Test completed! Save record?\nScores: " + play.score + "\nMax. combo: 50\nCorrect: 50 Incorrect: 0"));
        // Yes saves the record: record "1" holds 1 in column 6 and 50 in column 4, and no
        // wrong-answer rows are stored.
        AppDriver.click(play, R.id.resultYESbutton);
        DBAdapter recorddb = new DBAdapter(play, "recorddb").open();
        Cursor record = recorddb.getRecord("1");
        assertEquals(1, record.getInt(6));
        assertEquals(50, record.getInt(4));
        assertEquals(0, recorddb.getWrongRecord("1").getCount());
        recorddb.close();
    }

    @Test
    public void endOfQuizSavesOnYesDiscardsOnNoAndAwardsAllRightOrWrong() {
        PlayActivity play = openQuiz();
        // An all-wrong 25-question quiz sets trophy B9 and ends with a promotional alert.
        play(play, R.id.ans25Button, false);
        assertEquals(1, play.getSharedPreferences("TROPHIES", 0).getInt("B9", 0));
        assertTrue(AppDriver.latestAlertMessage().startsWith("Want a more powerful question bank?"));
        assertEquals(View.INVISIBLE, play.findViewById(R.id.button1).getVisibility());
        RadioGroup options = play.findViewById(R.id.RadioGroup01);
        options.check(R.id.RadioButton05); // as if the last answer was E
        // Saving returns to the menu, resets the incorrect counter and stores 25 wrong-answer rows
        // for record "1".
        AppDriver.click(play, R.id.resultYESbutton);
        assertTrue(AppDriver.latestAlertMessage().startsWith("Your record is saved successfully!"));
        assertEquals(0, ((ViewFlipper) play.findViewById(R.id.playflipper)).getDisplayedChild());
        assertEquals("0", ((TextView) play.findViewById(R.id.incorrectTextView)).getText().toString());
        DBAdapter recorddb = new DBAdapter(play, "recorddb").open();
        assertEquals(25, recorddb.getWrongRecord("1").getCount());
        recorddb.close();

        // An all-right 25-question quiz sets B8. No discards it, returns to the menu and resets
        // score to 0.
        play(play, R.id.ans25Button, true);
        assertEquals(1, play.getSharedPreferences("TROPHIES", 0).getInt("B8", 0));
        options.check(R.id.RadioButton06);
        AppDriver.click(play, R.id.resultNObutton);
        assertEquals(0, ((ViewFlipper) play.findViewById(R.id.playflipper)).getDisplayedChild());
        assertEquals(0, play.score);

        // An all-wrong 50-question quiz drives score_level down to its floor of 0 and sets B10.
        // Discarding it leaves one saved record in total.
        play(play, R.id.ans50Button, false);
        assertEquals(0, play.score_level);
        assertEquals(1, play.getSharedPreferences("TROPHIES", 0).getInt("B10", 0));
        AppDriver.click(play, R.id.resultNObutton);
        recorddb = new DBAdapter(play, "recorddb").open();
        assertEquals(1, recorddb.getAllRecords().getCount());
        recorddb.close();
    }
}
