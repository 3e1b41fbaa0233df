/*
 * Shows the first step of the rating flow, asking whether the user likes the app, with a styled
 * like button and a plain dislike control whose texts come from PopUpDialogsParams. A click stores
 * the next step on the shared PopUpDialog, dismisses this fragment and calls show. Liking leads to
 * the rate step and disliking leads to the corrections step. PopUpDialog adds this fragment
 * through showAllowingStateLoss rather than the usual show.
 */
package com.talnefen.popuprate;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class LikeNotDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Controller passed in by PopUpDialog.show; onClick updates its currentID and asks it for the
     * next fragment.
     */
    PopUpDialog popUpDialog;
    PopUpDialogsParams params = new PopUpDialogsParams();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A fragment that the system recreated gets no setPopUp, so it steps on from its activity.
        if (popUpDialog == null) popUpDialog = new PopUpDialog(getActivity(), params);
        AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());
        LayoutInflater li = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = li.inflate(R.layout.like_not_layout, null);
        // The view is attached before it is filled in; the builder holds the same view object, so
        // the later setText calls still reach the shown dialog.
        adb.setView(view);

        Button likeButton = view.findViewById(R.id.likeButton);
        if (params.getButtonsShape() == PopUpDialogsParams.RECT)
            likeButton.setBackground(getResources().getDrawable(R.drawable.rect_button));
        else
            likeButton.setBackground(getResources().getDrawable(R.drawable.rounded_button));
        likeButton.getBackground().setColorFilter(params.getButtonsColor(), PorterDuff.Mode.SRC_ATOP);
        likeButton.setTextColor(params.getButtonTextColor());
        likeButton.setOnClickListener(this);
        likeButton.setText(params.getLikeNotPositive());
        ((TextView) view.findViewById(R.id.rateAppTextTitle)).setText(params.getLikeNotTitle());
        ((TextView)view.findViewById(R.id.doYouLikeOurAppText)).setText(params.getLikeNotDescription());

        // Held as a TextView, so the dislike control gets no button styling; any clickable view
        // with this ID works.
        TextView disLikeButton = view.findViewById(R.id.dislikeButton);
        disLikeButton.setText(params.getLikeNotNegative());
        disLikeButton.setOnClickListener(this);

        return adb.create();
    }

    public void setParams(PopUpDialogsParams params) {
        this.params = params;
    }

    public void setPopUp(PopUpDialog popUpDialog) {
        this.popUpDialog = popUpDialog;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The like branch goes to the rate step.
        if (id == R.id.likeButton) {
            popUpDialog.setCurrentID(PopUpDialog.RateDialogID);
        } else if (id == R.id.dislikeButton) {
            popUpDialog.setCurrentID(PopUpDialog.CorrectionsDialogID);
        }
        // Dismissing first keeps two dialogs of the flow from stacking on screen.
        dismiss();
        popUpDialog.show();
    }

    /**
     * Unlike DialogFragment.show, commitAllowingStateLoss does not throw when the activity has
     * already saved its state, but the fragment may then be lost when that state is restored.
     */
    public void showAllowingStateLoss(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

}
