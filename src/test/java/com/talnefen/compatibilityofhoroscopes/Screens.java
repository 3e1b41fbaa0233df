/*
 * Test helpers that start ShowCompatibility under Robolectric and drive its main looper. start()
 * resets three static fields by reflection, runs the activity through setup(), and then drains the
 * looper. click() and idle() also drain the looper after each step, so posted fragment
 * transactions and dialogs have run before any assertion.
 */
package com.talnefen.compatibilityofhoroscopes;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.talnefen.compatibilityofhoroscopes.Project.Views.ShowCompatibility;
import com.talnefen.popuprate.PopUpRateChecker;
import com.talnefen.popuprate.dialogParameters.ContextSingleton;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * Starts ShowCompatibility as a fresh process would: the app's static state from an earlier test
 * (the rate checker, its context and the back-press timer) is cleared first.
 */
public final class Screens {
    private Screens() {
    }

    public static ActivityController<ShowCompatibility> start() {
        clear(PopUpRateChecker.class, "instance", null);
        clear(ContextSingleton.class, "instance", null);
        // A field that is missing or renamed is reported as an AssertionError by clear, so the
        // test fails before the activity is built.
        clear(ShowCompatibility.class, "back_pressed", 0L);
        ActivityController<ShowCompatibility> controller =
                Robolectric.buildActivity(ShowCompatibility.class).setup();
        idle();
        return controller;
    }

    public static void idle() {
        // Runs every task queued on the main looper, including fragment transactions and posted
        // toasts.
        shadowOf(getMainLooper()).idle();
    }

    public static void click(AppCompatActivity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        idle();
    }

    /**
     * Sets a static field by name; the target passed to Field.set is null because every field
     * cleared here is static.
     */
    private static void clear(Class<?> type, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
