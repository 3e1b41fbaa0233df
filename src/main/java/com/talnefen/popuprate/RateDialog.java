/*
 * Shows a five-star rating dialog styled from PopUpDialogsParams and, when the rate button is
 * pressed, passes the choice on to a PopUpDialog. onCreateDialog inflates rate_layout, styles and
 * labels the rate button from params, and registers this fragment as the click listener for the
 * five stars and the button. Star taps only repaint the stars and record mark. The rate button
 * maps mark to a PopUpDialog id, dismisses this fragment and calls popUpDialog.show(). setParams
 * must come before onCreateDialog, the only place params are read.
 */
package com.talnefen.popuprate;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class RateDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Defaults to a fresh PopUpDialogsParams so onCreateDialog can run even if setParams was never
     * called.
     */
    PopUpDialogsParams params = new PopUpDialogsParams();
    PopUpDialog popUpDialog;
    /**
     * Root of the inflated layout, kept so onClick can reach the five star ImageViews; it is
     * assigned before any listener is attached, so no click arrives while it is null.
     */
    View view;
    /**
     * Number of the last tapped star, 1 to 5; stays 0 until a star is tapped.
     */
    int mark = 0;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A fragment that the system recreated gets no setPopUp, so it steps on from its activity.
        if (popUpDialog == null) popUpDialog = new PopUpDialog(getActivity(), params);
        AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());
        LayoutInflater li = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent because the builder's setView places it inside the dialog.
        view = li.inflate(R.layout.rate_layout, null);
        adb.setView(view);
        view.findViewById(R.id.star1).setOnClickListener(this);
        view.findViewById(R.id.star2).setOnClickListener(this);
        view.findViewById(R.id.star3).setOnClickListener(this);
        view.findViewById(R.id.star4).setOnClickListener(this);
        view.findViewById(R.id.star5).setOnClickListener(this);
        Button rateBtn = view.findViewById(R.id.buttonRate);
        // Any shape value other than RECT falls back to the rounded background.
        if (params.getButtonsShape() == PopUpDialogsParams.RECT) {
            rateBtn.setBackground(getResources().getDrawable(R.drawable.rect_button));
        } else {
            rateBtn.setBackground(getResources().getDrawable(R.drawable.rounded_button));
        }
        // SRC_ATOP tints only the drawable's opaque pixels, so the colour fills the button shape
        // without covering its transparent corners.
        rateBtn.getBackground().setColorFilter(params.getButtonsColor(), PorterDuff.Mode.SRC_ATOP);
        rateBtn.setTextColor(params.getButtonTextColor());
        rateBtn.setText(params.getRateButton());
        rateBtn.setOnClickListener(this);
        ((TextView) view.findViewById(R.id.rateAppTextTitle)).setText(params.getRateTitle());
        ((TextView) view.findViewById(R.id.whichMarkTitle)).setText(params.getRateDescription());
        return adb.create();
    }

    /**
     * Replaces the default params; it has an effect only if called before onCreateDialog, which
     * also passes them to any PopUpDialog it builds.
     */
    public void setParams(PopUpDialogsParams params) {
        this.params = params;
    }

    /**
     * Supplies the PopUpDialog that receives the chosen id; without it, onCreateDialog builds one
     * from the activity and params.
     */
    public void setPopUp(PopUpDialog popUpDialog) {
        this.popUpDialog = popUpDialog;
    }

    @Override
    public void onClick(View v) {
        // Library resource ids are not compile-time constants, so no switch here
        int id = v.getId();
        // Each star branch gives star_copy to every star up to the tapped one and star_copy_2 to
        // the rest, so tapping star3 shows three star_copy images followed by two star_copy_2.
        if (id == R.id.star1) {
            ((ImageView) view.findViewById(R.id.star1)).setImageResource(R.drawable.star_copy);
            ((ImageView) view.findViewById(R.id.star2)).setImageResource(R.drawable.star_copy_2);
            ((ImageView) view.findViewById(R.id.star3)).setImageResource(R.drawable.star_copy_2);
            ((ImageView) view.findViewById(R.id.star4)).setImageResource(R.drawable.star_copy_2);
            ((ImageView) view.findViewById(R.id.star5)).setImageResource(R.drawable.star_copy_2);
            mark = 1;
            // The rate button branch sets the id again from mark in every case, so this value only
            // stands until Rate is pressed.
            popUpDialog.setCurrentID(PopUpDialog.CorrectionsDialogID);
        } else if (id == R.id.star2) {
            ((ImageView) view.findViewById(R.id.star1)).setImageResource(R.drawable.star_copy);
            ((ImageView) view.findViewById(R.id.star2)).setImageResource(R.drawable.star_copy);
            ((ImageView) view.findViewById(R.id.star3)).setImageResource(R.drawable.star_copy_2);
            ((ImageView) view.findViewById(R.id.star4)).setImageResource(R.drawable.star_copy_2);
            ((ImageView) view.findViewById(R.id.star5)).setImageResource(R.drawable.star_copy_2);
            mark = 2;
            popUpDialog.setCurrentID(PopUpDialog.CorrectionsDialogID);
        } else if (id == R.id.star3) {
            ((ImageView) view.findViewById(R.id.star1)).setImageResource(R.drawable.star_copy);
            ((ImageView) view.findViewById(R.id.star2)).setImageResource(R.drawable.star_copy);
            ((ImageView) view.findViewById(R.id.star3)).setImageResource(R.drawable.star_copy);
            ((ImageView) view.findViewById(R.id.star4)).setImageResource(R.drawable.star_copy_2);
            ((ImageView) view.findViewById(R.id.star5)).setImageResource(R.drawable.star_copy_2);
            mark = 3;
        } else if (id == R.id.star4) {
            ((ImageView) view.findViewById(R.id.star1)).setImageResource(R.drawable.star_copy);
            ((ImageView) view.findViewById(R.id.star2)).setImageResource(R.drawable.star_copy);
            ((ImageView) view.findViewById(R.id.star3)).setImageResource(R.drawable.star_copy);
            ((ImageView) view.findViewById(R.id.star4)).setImageResource(R.drawable.star_copy);
            ((ImageView) view.findViewById(R.id.star5)).setImageResource(R.drawable.star_copy_2);
            mark = 4;
        } else if (id == R.id.star5) {
            ((ImageView) view.findViewById(R.id.star1)).setImageResource(R.drawable.star_copy);
            ((ImageView) view.findViewById(R.id.star2)).setImageResource(R.drawable.star_copy);
            ((ImageView) view.findViewById(R.id.star3)).setImageResource(R.drawable.star_copy);
            ((ImageView) view.findViewById(R.id.star4)).setImageResource(R.drawable.star_copy);
            ((ImageView) view.findViewById(R.id.star5)).setImageResource(R.drawable.star_copy);
            mark = 5;
        } else if (id == R.id.buttonRate) {
            // A mark of 0, when no star was tapped, also falls into this branch and leads to
            // corrections.
            if (mark < 4) {
                // Marks 1 to 3 go to corrections, exactly 4 to GiveFiveDialogID, and 5 to
                // SendReviewDialogID; for example, tapping star4 and then Rate selects
                // GiveFiveDialogID.
                popUpDialog.setCurrentID(PopUpDialog.CorrectionsDialogID);
            } else if (mark == 4) {
                popUpDialog.setCurrentID(PopUpDialog.GiveFiveDialogID);
            } else {
                popUpDialog.setCurrentID(PopUpDialog.SendReviewDialogID);
            }
            // Dismissed before show, leaving popUpDialog, which now holds the chosen id, to carry
            // the flow on.
            this.dismiss();
            popUpDialog.show();
        }
    }
}
