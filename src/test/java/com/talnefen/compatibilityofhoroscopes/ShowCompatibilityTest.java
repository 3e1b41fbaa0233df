/*
 * Robolectric tests of the main screen: the two sign slots, the chooser tabs, the fragment held in
 * R.id.container, back-press handling and the share item. text(), picture() and shown() are
 * package-level helpers that the other tests here reuse. Each test starts a fresh activity through
 * Screens, so static state from an earlier test does not carry over.
 */
package com.talnefen.compatibilityofhoroscopes;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnefen.compatibilityofhoroscopes.Project.Views.ChoiceOfSign;
import com.talnefen.compatibilityofhoroscopes.Project.Views.Description;
import com.talnefen.compatibilityofhoroscopes.Project.Views.ShowCompatibility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShowCompatibilityTest {

    static String text(ShowCompatibility activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Compares drawables by the resource id that Robolectric's shadow records for them, since
     * Drawable itself has no useful equality.
     */
    static int picture(ShowCompatibility activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * The container holds ChoiceOfSign while a sign is being picked and Description once both
     * slots are filled.
     */
    static Fragment shown(ShowCompatibility activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void startShowsSlotsToolbarAndTabs() {
        ShowCompatibility activity = Screens.start().get();
        Toolbar toolbar = activity.findViewById(R.id.main_toolbar);
        assertNotNull(toolbar.getMenu().findItem(R.id.share));
        assertEquals("Знак партнера", text(activity, R.id.firstTV));
        assertEquals("Ваш знак", text(activity, R.id.secondTV));
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals("Выбор знака", tabs.getTabAt(0).getText().toString());
        assertEquals("Поиск по дате", tabs.getTabAt(1).getText().toString());
    }

    @Test
    public void picksFillTheActiveSlotAndTheFirstPickMovesOn() {
        // The first pick fills the left slot and moves the selection to the right slot's
        // background; the second pick fills the right slot and switches to Description.
        ShowCompatibility activity = Screens.start().get();
        Screens.click(activity, R.id.tiger);
        assertEquals("Тигр", text(activity, R.id.firstTV));
        assertEquals(R.drawable.tiger, picture(activity, R.id.firstImg));
        assertTrue(activity.findViewById(R.id.secondback).isSelected());

        Screens.click(activity, R.id.goat);
        assertEquals("Коза", text(activity, R.id.secondTV));
        assertEquals(R.drawable.goat, picture(activity, R.id.secondImg));
        assertTrue(shown(activity) instanceof Description);

        // after the first pick the active slot no longer moves by itself
        Screens.click(activity, R.id.firstImg);
        assertTrue(shown(activity) instanceof ChoiceOfSign);
        // The new pick replaces only the left slot and leaves the right one untouched, while the
        // left background stays selected.
        Screens.click(activity, R.id.dog);
        assertEquals("Собака", text(activity, R.id.firstTV));
        assertEquals("Коза", text(activity, R.id.secondTV));
        assertTrue(activity.findViewById(R.id.firstback).isSelected());
    }

    @Test
    public void tappingTheRightSlotFirstFillsItThenTheLeftOne() {
        ShowCompatibility activity = Screens.start().get();
        // Tapping the right image first opens the chooser for that slot. After Кабан fills it, the
        // selection moves to the empty left slot, which still shows its placeholder.
        Screens.click(activity, R.id.secondImg);
        assertTrue(shown(activity) instanceof ChoiceOfSign);
        Screens.click(activity, R.id.pig);
        assertEquals("Кабан", text(activity, R.id.secondTV));
        assertEquals("Знак партнера", text(activity, R.id.firstTV));
        assertTrue(activity.findViewById(R.id.firstback).isSelected());
    }

    @Test
    public void backWithoutBothSignsWarnsThenExits() {
        ShowCompatibility activity = Screens.start().get();
        Screens.click(activity, R.id.rat);
        // With one sign picked, the first back press only shows the exit toast; the second, coming
        // right after it, finishes the activity.
        activity.onBackPressed();
        assertEquals("Нажмите еще раз для выхода из приложения", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backWithBothSignsOpensTheirDescription() {
        ShowCompatibility activity = Screens.start().get();
        Screens.click(activity, R.id.rat);
        Screens.click(activity, R.id.ox);
        // With both slots filled, a slot tap reopens the chooser, and back then returns to
        // Description instead of warning about exit.
        Screens.click(activity, R.id.secondImg);
        assertTrue(shown(activity) instanceof ChoiceOfSign);
        activity.onBackPressed();
        Screens.idle();
        assertTrue(shown(activity) instanceof Description);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void shareStartsAChooserWithTheAppText() {
        ShowCompatibility activity = Screens.start().get();
        Toolbar toolbar = activity.findViewById(R.id.main_toolbar);
        // Share starts a chooser that wraps an ACTION_SEND intent; the wrapped intent is read back
        // from EXTRA_INTENT.
        activity.onOptionsItemSelected(toolbar.getMenu().findItem(R.id.share));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Узнай свою совместимость"));
    }
}
