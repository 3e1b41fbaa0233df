/*
 * Shows the step that asks for a mark, with a styled accept button and a plain refuse control
 * whose texts come from PopUpDialogsParams. Each button records the next step on the shared
 * PopUpDialog, dismisses this fragment and calls show, which builds the matching fragment.
 * Accepting leads to the send-review step and refusing leads to the corrections step.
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
import android.widget.TextView;

public class GiveFiveDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Shared flow controller; its currentID decides which fragment show builds next.
     */
    PopUpDialog popUpDialog;
    PopUpDialogsParams params = new PopUpDialogsParams();
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A fragment that the system recreated gets no setPopUp, so it steps on from its activity.
        if (popUpDialog == null) popUpDialog = new PopUpDialog(getActivity(), params);
        AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());
        LayoutInflater li = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = li.inflate(R.layout.give_us_5_layout, null);

        Button mark = view.findViewById(R.id.markButton);
        // Only the accept button gets shape and colour styling; the refuse view keeps its layout
        // look and only receives its text.
        if (params.getButtonsShape() == PopUpDialogsParams.RECT)
            mark.setBackground(getResources().getDrawable(R.drawable.rect_button));
        else
            mark.setBackground(getResources().getDrawable(R.drawable.rounded_button));
        mark.getBackground().setColorFilter(params.getButtonsColor(), PorterDuff.Mode.SRC_ATOP);
        mark.setTextColor(params.getButtonTextColor());
        mark.setText(params.getGiveAsFivePositive());
        mark.setOnClickListener(this);

        view.findViewById(R.id.refuseButton).setOnClickListener(this);
        ((TextView)view.findViewById(R.id.refuseButton)).setText(params.getGiveAsFiveNegative());

        ((TextView)view.findViewById(R.id.thanksTitle)).setText(params.getGiveAsFiveTitle());
        ((TextView)view.findViewById(R.id.giveUsFiveText)).setText(params.getGiveAsFiveDescription());

        adb.setView(view);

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
        // The ID must be set before show is called, because show reads it to pick the next
        // fragment.
        int id = view.getId();
        if (id == R.id.markButton) {
            popUpDialog.setCurrentID(PopUpDialog.SendReviewDialogID);
        } else if (id == R.id.refuseButton) {
            popUpDialog.setCurrentID(PopUpDialog.CorrectionsDialogID);
        }
        // Dismiss runs before show, so this dialog is closed before the next fragment is added.
        dismiss();
        popUpDialog.show();
    }
}
