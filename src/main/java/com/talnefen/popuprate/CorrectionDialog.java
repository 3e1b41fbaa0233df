/*
 * Shows the corrections step of the rating flow: a dialog with a title, a description, a text
 * field and a send button, all styled from the shared PopUpDialogsParams. Pressing send starts a
 * background task and closes the dialog at once. The task mails the typed text along with the
 * device hardware, model and Android release, using the account stored in the params. A successful
 * send shows a toast and sets the popUpDialogDone flag in the PopUpRate preferences, which
 * PopUpRateChecker reads to stop prompting. Any failure shows an error toast instead.
 */
package com.talnefen.popuprate;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.talnefen.popuprate.tools.GMailSender;

public class CorrectionDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Kept after dismiss so that the background task can still read the typed text.
     */
    EditText reviewText;
    /**
     * Flow controller whose context supplies the package name, the toast context and the UI thread
     * for the task's callbacks.
     */
    PopUpDialog popUpDialog;
    /**
     * The defaults take their texts from ContextSingleton's context; PopUpDialog.show replaces
     * them through setParams before the fragment is shown.
     */
    PopUpDialogsParams params = new PopUpDialogsParams();
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A fragment that the system recreated gets no setPopUp, so it steps on from its activity.
        if (popUpDialog == null) popUpDialog = new PopUpDialog(getActivity(), params);
        AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());
        LayoutInflater li = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = li.inflate(R.layout.corrections_layout, null);

        Button corrections = view.findViewById(R.id.correctionsOkButton);
        // Any shape other than RECT, including an unknown value, falls back to the rounded
        // drawable.
        if (params.getButtonsShape() == PopUpDialogsParams.RECT)
            corrections.setBackground(getResources().getDrawable(R.drawable.rect_button));
        else
            corrections.setBackground(getResources().getDrawable(R.drawable.rounded_button));
        // SRC_ATOP tints the drawable's visible pixels with the button colour and keeps its shape.
        corrections.getBackground().setColorFilter(params.getButtonsColor(), PorterDuff.Mode.SRC_ATOP);
        corrections.setTextColor(params.getButtonTextColor());
        corrections.setText(params.getCorrectionsSend());
        corrections.setOnClickListener(this);

        reviewText = view.findViewById(R.id.correctionsInputField);

        TextView title = view.findViewById(R.id.correctionsTitle);
        title.setText(params.getCorrectionsTitle());

        TextView description = view.findViewById(R.id.correctionsLongtext);
        description.setText(params.getCorrectionsDescription());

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
        if (view.getId() == R.id.correctionsOkButton) {
            // The task starts before dismiss and keeps reading reviewText and popUpDialog
            // afterwards, so these fields must stay set after the dialog closes.
            new SendEmailAsyncTask().execute();
            dismiss();
        }
    }

    /**
     * Inner, non-static task that uses the enclosing fragment's params, reviewText and popUpDialog
     * directly.
     */
    @SuppressLint("StaticFieldLeak")
    private class SendEmailAsyncTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                String gmail = params.getGmail();
                String pass = params.getPass();
                boolean success = false;
                // If the account or the password is empty, nothing is sent: only an error is
                // logged, no toast appears, and the task still returns true.
                if (!gmail.equals("") && !pass.equals("")) {
                    // texts shorter than five characters are not sent and are reported as a failure
                    if (reviewText.getText().toString().length() >= 5) {
                        GMailSender sender = new GMailSender(gmail, pass);
                        // Passes the package name, then a body with the device details, three line
                        // breaks and the typed text; the account address fills both remaining
                        // arguments.
                        success = sender.sendMail(popUpDialog.getContext().getPackageName(),
                                "HardWare: " + Build.HARDWARE + " || MODEL: " + Build.MODEL + " || ANDROID VERSION: " + Build.VERSION.RELEASE +
                                        "\n\n\nTEXT: \n" + reviewText.getText().toString(), gmail, gmail);
                    }
                    // Toasts and the preference write are posted to the activity's UI thread, so
                    // popUpDialog's context must be an Activity for this cast.
                    if (success) {
                        ((Activity) popUpDialog.getContext()).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(popUpDialog.getContext(), "Исправления успешно отправлены", Toast.LENGTH_LONG).show();
                                SharedPreferences sharedPref = popUpDialog.getContext().getSharedPreferences(popUpDialog.getContext().getPackageName() + "PopUpRate", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPref.edit();
                                // This is the same file and key that PopUpRateChecker.check tests,
                                // and check skips all counting and prompting once the key is true.
                                editor.putBoolean("popUpDialogDone", true);
                                editor.apply();

                            }
                        });
                    } else {
                        ((Activity) popUpDialog.getContext()).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(popUpDialog.getContext(), "Ошибка отправки, проверьте интернет соединение", Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                } else {
                    Log.e("SendingGmail:", "gmail and password not entered");
                }
                // Returned on every path that threw nothing, including a failed or skipped send.
                return true;
            } catch (Exception e) {
                // Any exception, such as one thrown while sending, is logged and reported with the
                // same failure toast as an unsuccessful send.
                Log.e("SendingGmail:", e.getMessage(), e);
                ((Activity) popUpDialog.getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(popUpDialog.getContext(), "Ошибка отправки, проверьте интернет соединение", Toast.LENGTH_LONG).show();
                    }
                });
                return false;
            }
        }
    }
}
