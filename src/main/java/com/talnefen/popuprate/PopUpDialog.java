/*
 * Drives the rating flow as a small state machine. currentID names the step, and show builds a new
 * dialog fragment for that step, hands it this controller and the shared params, and adds it to
 * the activity's support fragment manager. Each fragment changes currentID on a click and calls
 * show again, so one instance carries the whole flow from the like-or-not question onward. The
 * context must be an AppCompatActivity.
 */
package com.talnefen.popuprate;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import com.talnefen.popuprate.dialogParameters.ContextSingleton;

public class PopUpDialog {
    /**
     * Step IDs used by show's switch; each fragment's onClick picks one of these.
     */
    public static final int LikeNotDialogID = 0;
    public static final int GiveFiveDialogID = 1;
    public static final int RateDialogID = 2;
    public static final int SendReviewDialogID = 3;
    public static final int CorrectionsDialogID = 4;
    private Context context;
    FragmentManager fragmentManager;
    /**
     * Field initializers run before either constructor body, so ContextSingleton must already hold
     * a context when a PopUpDialog is created.
     */
    PopUpDialogsParams popUpDialogsParams = new PopUpDialogsParams();

    /**
     * A new instance starts at the like-or-not step.
     */
    private int currentID = LikeNotDialogID;

    public Context getContext() {
        return context;
    }

    /**
     * Also registers the context with ContextSingleton, which the two-argument constructor does
     * not do; fragments use that two-argument form when they have no controller.
     */
    public PopUpDialog(Context context) {
        fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
        this.context = context;
        ContextSingleton.getInstance(context);
    }

    public PopUpDialog(Context context, PopUpDialogsParams popUpDialogsParams) {
        fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
        this.popUpDialogsParams = popUpDialogsParams;
        this.context = context;
    }

    public int getCurrentID() {
        return currentID;
    }

    public void setCurrentID(int currentID) {
        this.currentID = currentID;
    }

    public void setParams(PopUpDialogsParams params) {
        this.popUpDialogsParams = params;
    }

    /**
     * Each call creates a new fragment; an ID outside 0 to 4 matches no case and shows nothing.
     */
    public void show(){
        switch (getCurrentID()) {
            case LikeNotDialogID:
                LikeNotDialog likeNotDialog = new LikeNotDialog();
                likeNotDialog.setPopUp(this);
                likeNotDialog.setParams(popUpDialogsParams);
                // Only this step uses commitAllowingStateLoss; the others use DialogFragment.show,
                // which throws if the activity has already saved its state.
                likeNotDialog.showAllowingStateLoss(fragmentManager, null);
                break;
            case GiveFiveDialogID:
                GiveFiveDialog giveFiveDialog = new GiveFiveDialog();
                giveFiveDialog.setPopUp(this);
                giveFiveDialog.setParams(popUpDialogsParams);
                giveFiveDialog.show(fragmentManager, null);
                break;
            case RateDialogID:
                RateDialog rateDialog = new RateDialog();
                rateDialog.setPopUp(this);
                rateDialog.setParams(popUpDialogsParams);
                rateDialog.show(fragmentManager, null);
                break;
            case SendReviewDialogID:
                SendReviewDialog sendReviewDialog = new SendReviewDialog();
                sendReviewDialog.setPopUp(this);
                sendReviewDialog.setParams(popUpDialogsParams);
                sendReviewDialog.show(fragmentManager, null);
                break;
            case CorrectionsDialogID:
                CorrectionDialog correctionDialog = new CorrectionDialog();
                correctionDialog.setPopUp(this);
                correctionDialog.setParams(popUpDialogsParams);
                correctionDialog.show(fragmentManager, null);
                break;
        }
    }
}
