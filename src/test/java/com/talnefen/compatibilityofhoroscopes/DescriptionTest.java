/*
 * Robolectric tests of the description shown once two signs are picked, and of the compatibility
 * table behind it. pick() starts a fresh ShowCompatibility through Screens and taps two sign
 * buttons in turn. The tests then read the description text, the pros and cons lists and the four
 * score bars, or query the copied database directly through DBHelper. One test edits a row in the
 * copied file before the activity loads it.
 */
package com.talnefen.compatibilityofhoroscopes;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talnefen.compatibilityofhoroscopes.Project.Database.DBHelper;
import com.talnefen.compatibilityofhoroscopes.Project.Objects.Labels;
import com.talnefen.compatibilityofhoroscopes.Project.Views.ShowCompatibility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DescriptionTest {

    private static ShowCompatibility pick(int first, int second) {
        ShowCompatibility activity = Screens.start().get();
        Screens.click(activity, first);
        Screens.click(activity, second);
        return activity;
    }

    @Test
    public void pairShowsExcerptListsAndScores() {
        ShowCompatibility activity = pick(R.id.rat, R.id.ox);
        TextView description = activity.findViewById(R.id.description);
        String excerpt = description.getText().toString();
        // 220 is a 200-character excerpt plus the 20-character suffix "... Читать подробнее" (3
        // dots, a space, then 16 characters of link text).
        assertEquals(220, excerpt.length());
        assertTrue(excerpt.startsWith("Союз Крысы и Быка"));
        assertTrue(excerpt.endsWith("... Читать подробнее"));

        // Offsets 204 to 220 cover the link text that follows "..." and its space (200 + 4 = 204),
        // so the clickable span sits on exactly that text.
        ClickableSpan[] links = ((Spanned) description.getText()).getSpans(204, 220, ClickableSpan.class);
        // Clicking the link swaps in the full description, whose first 200 characters must equal
        // the excerpt's.
        links[0].onClick(description);
        String full = description.getText().toString();
        assertTrue(full.length() > 220);
        assertEquals(excerpt.substring(0, 200), full.substring(0, 200));

        String[] proses = ShowCompatibilityTest.text(activity, R.id.proses).split("\n");
        assertTrue(proses.length > 1);
        // Each pros line is "--", an optional space, then text with no comma, so the list holds
        // one item per line.
        for (String line : proses) assertTrue(line.matches("-- ?[^,]+"));
        assertTrue(ShowCompatibilityTest.text(activity, R.id.minuses).startsWith("-- "));

        // Each pair joins a percentage TextView with its ProgressBar; the label must read the
        // bar's progress followed by "%", with progress in 1..100.
        int[][] scores = {{R.id.tv_love, R.id.prog_love}, {R.id.tv_marriage, R.id.prog_marriage},
                {R.id.tv_friend, R.id.prog_friend}, {R.id.tv_bad, R.id.prog_bad}};
        for (int[] score : scores) {
            int progress = ((ProgressBar) activity.findViewById(score[1])).getProgress();
            assertTrue(progress > 0 && progress <= 100);
            assertEquals(progress + "%", ShowCompatibilityTest.text(activity, score[0]));
        }
    }

    @Test
    public void pairInTheOtherOrderShowsTheSameRow() {
        // The same pair picked in either slot order must give an identical description.
        String forward = ShowCompatibilityTest.text(pick(R.id.rat, R.id.ox), R.id.description);
        String reverse = ShowCompatibilityTest.text(pick(R.id.ox, R.id.rat), R.id.description);
        assertEquals(forward, reverse);
    }

    @Test
    public void everyPairOfSignsHasOneRow() {
        ShowCompatibility activity = Screens.start().get();
        DBHelper helper = new DBHelper(activity);
        helper.create_db();
        SQLiteDatabase db = helper.open();
        List<Labels> signs = activity.getLabelsList();
        // All ordered pairs are tried, a sign with itself included. Matching either "A и B" or "B
        // и A" must find exactly one row, so no pair is missing and none is stored in both orders.
        for (Labels a : signs) {
            for (Labels b : signs) {
                Cursor rows = db.rawQuery("select DESCRIPTION from Compatibility where SINGS like ? or SINGS like ?",
                        new String[]{a.label + " и " + b.label, b.label + " и " + a.label});
                assertEquals(a.label + " и " + b.label, 1, rows.getCount());
                rows.moveToFirst();
                // Every stored description is longer than 200 characters, so on screen it is
                // always cut to an excerpt.
                assertTrue(rows.getString(0).length() > 200);
                rows.close();
            }
        }
        db.close();
    }

    @Test
    public void shortDescriptionIsShownWhole() {
        // create_db does nothing once the file exists, so the row edited below stays in place when
        // the activity starts later.
        DBHelper helper = new DBHelper(RuntimeEnvironment.getApplication());
        helper.create_db();
        // The file is opened read-write here because DBHelper.open only opens it read-only.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath("compatibility.db").getPath(),
                null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("update Compatibility set DESCRIPTION = ? where SINGS = ?",
                new Object[]{"Союз Крысы и Быка прочен.", "Крыса и Бык"});
        db.close();

        TextView description = pick(R.id.rat, R.id.ox).findViewById(R.id.description);
        // A text shorter than 200 characters is shown whole and still gets the "... Читать
        // подробнее" suffix; tapping the link leaves only the text.
        assertEquals("Союз Крысы и Быка прочен.... Читать подробнее", description.getText().toString());
        Spanned excerpt = (Spanned) description.getText();
        ClickableSpan link = excerpt.getSpans(0, excerpt.length(), ClickableSpan.class)[0];
        assertEquals("Читать подробнее", excerpt.subSequence(excerpt.getSpanStart(link), excerpt.getSpanEnd(link)).toString());
        link.onClick(description);
        assertEquals("Союз Крысы и Быка прочен.", description.getText().toString());
    }
}
