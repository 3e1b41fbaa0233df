/*
 * Switches the sign chooser to its date tab, checks the list that LabelsOfDateFragment builds, and
 * taps two rows to fill both slots. The taps go through performItemClick, so they reach
 * onItemClick, which hands each row's drawable to the activity.
 */
package com.talnefen.compatibilityofhoroscopes;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talnefen.compatibilityofhoroscopes.Project.Views.Description;
import com.talnefen.compatibilityofhoroscopes.Project.Views.ShowCompatibility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LabelsOfDateFragmentTest {

    @Test
    public void dateTabListsTheSignsAndATapPicksOne() {
        ShowCompatibility activity = Screens.start().get();
        // the chooser's pager shares its id with the activity's container
        ViewPager pager = ((View) activity.findViewById(R.id.tabs).getParent()).findViewById(R.id.container);
        pager.setCurrentItem(1);
        Screens.idle();
        ListView list = activity.findViewById(R.id.list);
        ListAdapter adapter = list.getAdapter();
        // There are twelve signs, and the first row is Крыса, whose birth years run 12 apart from
        // 1912 to 2008.
        assertEquals(12, adapter.getCount());
        View first = adapter.getView(0, null, list);
        assertEquals("Крыса", ((TextView) first.findViewById(R.id.label)).getText().toString());
        assertEquals("1912, 1924, 1936, 1948, 1960, 1972, 1984, 1996, 2008",
                ((TextView) first.findViewById(R.id.years)).getText().toString());

        // Rows 0 and 1 give Крыса and then Бык, filling the first slot and then the second, after
        // which Description is shown.
        list.performItemClick(first, 0, 0);
        list.performItemClick(adapter.getView(1, null, list), 1, 1);
        Screens.idle();
        assertEquals("Крыса", ShowCompatibilityTest.text(activity, R.id.firstTV));
        assertEquals("Бык", ShowCompatibilityTest.text(activity, R.id.secondTV));
        assertTrue(ShowCompatibilityTest.shown(activity) instanceof Description);
    }
}
