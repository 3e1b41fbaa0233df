/*
 * Decides on each call to check whether to open the rating flow, counting launches and the time
 * since a first-run date in the app's PopUpRate preferences. Once at least two launches have been
 * counted and five days have passed, it opens PopUpDialog on the current activity, provided that
 * activity is not finishing or destroyed, and restarts both counters. A single process-wide
 * instance is rebound to the latest activity by getInstance, which also registers the context with
 * ContextSingleton on first use so that parameter objects can be built. The popUpDialogDone flag,
 * set by CorrectionDialog after a successful mail, turns all of this off.
 */
package com.talnefen.popuprate;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;

import com.talnefen.popuprate.dialogParameters.ContextSingleton;

import java.util.Date;

public class PopUpRateChecker {

    private Context context;
    private FragmentManager fragmentManager;
    private static PopUpRateChecker instance;
    /**
     * Bound once on the first getInstance call; later contexts of the same app map to the same
     * file name.
     */
    SharedPreferences sharedPref;
    /**
     * Must be set before check opens the dialog, since every fragment reads its texts and colours
     * from it.
     */
    private PopUpDialogsParams popUpDialogsParams;

    /**
     * Later calls rebind the instance to their context, so a recreated or relaunched activity
     * replaces the destroyed one. It must be an AppCompatActivity for the casts below.
     */
    public static PopUpRateChecker getInstance(Context context){
        // The preferences and the ContextSingleton registration happen only on this first call;
        // later calls just swap in the new activity.
        if (instance == null) {
            instance = new PopUpRateChecker(context, ((Activity)context).getFragmentManager());
            instance.sharedPref = context.getSharedPreferences(context.getPackageName() + "PopUpRate", Context.MODE_PRIVATE);
            ContextSingleton.getInstance(context);
        } else {
            instance.context = context;
            instance.fragmentManager = ((Activity)context).getFragmentManager();
        }
        return instance;
    }

    private PopUpRateChecker(Context context, FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        this.context = context;
    }

    public void setPopUpDialogsParams(PopUpDialogsParams popUpDialogsParams) {
        this.popUpDialogsParams = popUpDialogsParams;
    }

    public void check() {
        // One editor serves all the writes below; apply updates the in-memory values at once, so
        // the read just below sees a date stored during this call.
        SharedPreferences.Editor editor = sharedPref.edit();
        if (!sharedPref.getBoolean("popUpDialogDone", false)) {
            if (sharedPref.getLong("FirstRunDate", 0) == 0) {
                editor.putLong("FirstRunDate", new Date().getTime());
                editor.apply();
            }
            int runsCount = sharedPref.getInt("RunsCount", 0);
            // The fallback is only a guard, since a date has been stored by this point.
            long firstRunDate = sharedPref.getLong("FirstRunDate", new Date().getTime());

            // at least two earlier runs and five days (in milliseconds) since the first one
            if (runsCount >= 2 && new Date().getTime() - firstRunDate >= 432000000) {
                // Example: launches on day 0 and day 1 raise RunsCount to 1 and 2, and a launch on
                // day 6 passes both tests and shows the flow. If the activity is finishing at that
                // moment, nothing is written, so the next launch tries again.
                if (checkFinish()) {
                    PopUpDialog popUpDialog = new PopUpDialog(context);
                    popUpDialog.setParams(popUpDialogsParams);
                    popUpDialog.show();
                    // Restarting both values means the flow returns only after two more counted
                    // launches and another five days, unless popUpDialogDone gets set.
                    editor.putInt("RunsCount", 0);
                    editor.putLong("FirstRunDate", new Date().getTime());
                    editor.apply();
                }
            } else {
                // The launch that shows the flow is not counted; only launches that fall short of
                // the thresholds raise RunsCount.
                runsCount++;
                editor.putInt("RunsCount", runsCount);
                editor.apply();
            }
        }
    }

    private boolean checkFinish(){
        // isDestroyed exists only from API 17, so older devices check isFinishing alone before a
        // fragment is added to the activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return !((AppCompatActivity) context).isFinishing() && !((AppCompatActivity) context).isDestroyed();
        } else {
            return !((AppCompatActivity) context).isFinishing();
        }
    }
}
