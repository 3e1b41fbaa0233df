/*
 * Shows the closing review prompt of the rating flow and records that it was answered.
 * onCreateDialog inflates send_review_layout, styles the send button from params, and labels the
 * title, text and decline control. Both the send button and the dontSendButton text view route to
 * onClick. Either choice writes popUpDialogDone=true to a private preferences file named from the
 * package plus PopUpRate and dismisses the dialog. Only the send choice also opens the app's store
 * listing.
 */
package com.talnefen.popuprate;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class SendReviewDialog extends DialogFragment implements View.OnClickListener {
    PopUpDialogsParams params = new PopUpDialogsParams();
    PopUpDialog popUpDialog;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A fragment that the system recreated gets no setPopUp, so it steps on from its activity.
        if (popUpDialog == null) popUpDialog = new PopUpDialog(getActivity(), params);
        AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());
        LayoutInflater li = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = li.inflate(R.layout.send_review_layout, null);
        Button send = view.findViewById(R.id.SendButton);
        // Only RECT gets the rectangular background; any other value gets the rounded one.
        if (params.getButtonsShape() == PopUpDialogsParams.RECT) {
            send.setBackground(getResources().getDrawable(R.drawable.rect_button));
        } else {
            send.setBackground(getResources().getDrawable(R.drawable.rounded_button));
        }
        send.getBackground().setColorFilter(params.getButtonsColor(), PorterDuff.Mode.SRC_ATOP);
        send.setTextColor(params.getButtonTextColor());
        send.setText(params.getSendReviewPositive());
        send.setOnClickListener(this);
        ((TextView) view.findViewById(R.id.thanksTitle)).setText(params.getSendReviewTitle());
        ((TextView) view.findViewById(R.id.sendReviewText)).setText(params.getSendReviewDescription());
        ((TextView) view.findViewById(R.id.dontSendButton)).setText(params.getSendReviewNegative());
        // A plain TextView serves as the decline control, so it needs its own click listener.
        view.findViewById(R.id.dontSendButton).setOnClickListener(this);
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
    public void onClick(View v) {
        // Library resource ids are not compile-time constants, so no switch here
        int id = v.getId();
        if (id == R.id.SendButton) {
            // The package name comes from popUpDialog's context, so the listing opened is that of
            // the host app.
            final String appPackageName = popUpDialog.getContext().getPackageName();
            try {
                // The market scheme opens the store app directly; if nothing handles it,
                // ActivityNotFoundException leads to the https URL, which opens the same listing
                // on Google Play in a browser.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
            }
            // The preferences file is per package, named package name plus PopUpRate; apply()
            // updates the in-memory value at once and writes to disk in the background.
            SharedPreferences sharedPref = popUpDialog.getContext().getSharedPreferences(
                    popUpDialog.getContext().getPackageName() + "PopUpRate", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putBoolean("popUpDialogDone", true);
            editor.apply();
            this.dismiss();
        } else if (id == R.id.dontSendButton) {
            // Declining sets the same flag as sending, so both answers leave the same recorded
            // state.
            SharedPreferences sharedPref = popUpDialog.getContext().getSharedPreferences(
                    popUpDialog.getContext().getPackageName() + "PopUpRate", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putBoolean("popUpDialogDone", true);
            editor.apply();
            this.dismiss();
        }
    }
}
