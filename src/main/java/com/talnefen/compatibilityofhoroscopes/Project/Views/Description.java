/*
 * Shows the compatibility of the pair chosen in the host ShowCompatibility activity, read from the
 * Compatibility table of a SQLite database. onCreateView binds the views and opens the database.
 * Each onResume takes two keys from the activity, queries by the first and falls back to the
 * second, then fills in a shortened description with an expand link, pros and cons lists, and four
 * percentages shown as progress circles and text. onDestroy closes the database and clears the
 * cached view, so the next onCreateView opens the database again. The cursor is kept in a field
 * and is closed at the end of each onResume.
 */
package com.talnefen.compatibilityofhoroscopes.Project.Views;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talnefen.compatibilityofhoroscopes.Project.Database.DBHelper;
import com.talnefen.compatibilityofhoroscopes.R;
import com.white.progressview.CircleProgressView;

public class Description extends Fragment {
    private View rootview;
    DBHelper databaseHelper;
    SQLiteDatabase db;
    Cursor userCursor;
    /**
     * Shortened text with its link suffix; full_description keeps the whole DESCRIPTION value for
     * the expand click.
     */
    String description;
    String full_description;
    /**
     * Two lookup keys for the SINGS column, read from the activity again on every resume.
     */
    String find1, find2;
    TextView tvBad, tvFriend, tvLove, tvMarriage, tvDescription, tvProses, tvMinuses;
    /**
     * Values from the LOVE, MARRIAGE, FRIEND and BAD columns; each goes both to a progress circle
     * and to a percentage label.
     */
    int love, marriage, friend, bad;
    String proses, minuses;
    CircleProgressView prLove, prMarr, prFriend, prBad;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are bound and the database opened only on the first call after onCreate; later
        // calls return the cached view.
        if (rootview == null) {
            rootview = inflater.inflate(R.layout.fragment_description, container, false);
            tvBad = rootview.findViewById(R.id.tv_bad);
            tvFriend = rootview.findViewById(R.id.tv_friend);
            tvLove = rootview.findViewById(R.id.tv_love);
            tvMarriage = rootview.findViewById(R.id.tv_marriage);
            tvDescription = rootview.findViewById(R.id.description);
            tvProses = rootview.findViewById(R.id.proses);
            tvMinuses = rootview.findViewById(R.id.minuses);
            prLove = rootview.findViewById(R.id.prog_love);
            prMarr = rootview.findViewById(R.id.prog_marriage);
            prBad = rootview.findViewById(R.id.prog_bad);
            prFriend = rootview.findViewById(R.id.prog_friend);

            // The helper gets the application context rather than the activity, and the handle
            // returned by open is kept in db for the queries in onResume.
            databaseHelper = new DBHelper(getActivity().getApplicationContext());
            databaseHelper.create_db();
            db = databaseHelper.open();
        }
        return rootview;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onResume() {
        super.onResume();
        // The host activity must be a ShowCompatibility, or these casts throw ClassCastException.
        find1 = ((ShowCompatibility) getActivity()).getStr();
        find2 = ((ShowCompatibility) getActivity()).getStr2();
        try {
            // In SQLite, LIKE without wildcards matches the whole value, ignoring case for ASCII
            // letters, while a % or _ inside the key acts as a wildcard; String.valueOf turns a
            // null key into the text null.
            String sqlStr = "select * from Compatibility where SINGS like ?";
            userCursor = db.rawQuery(sqlStr, new String[]{String.valueOf(find1)});
            // If no row matches, the getString below throws and the catch retries with find2; any
            // other exception in this block goes there too.
            userCursor.moveToFirst();
            full_description = userCursor.getString(userCursor.getColumnIndex("DESCRIPTION"));
            // Example: a 500-character description keeps its first 200 characters and becomes 220
            // with the suffix, while a 120-character one is kept whole and becomes 140.
            description = full_description.substring(0, Math.min(200, full_description.length()));
            description += "... Читать подробнее";

            proses = userCursor.getString(userCursor.getColumnIndex("PROSES"));
            // Each comma becomes a line break that starts the next item, so the value a,b becomes
            // a first line "-- a" and a second line "--b".
            proses = "-- " + proses;
            proses = proses.replaceAll(",", "\n--");

            minuses = userCursor.getString(userCursor.getColumnIndex("MINUSES"));
            minuses = "-- " + minuses;
            minuses = minuses.replaceAll(",", "\n--");

            // The stored numbers are passed unchanged to setProgress and to the percentage labels.
            love = userCursor.getInt(userCursor.getColumnIndex("LOVE"));
            marriage = userCursor.getInt(userCursor.getColumnIndex("MARRIAGE"));
            bad = userCursor.getInt(userCursor.getColumnIndex("BAD"));
            friend = userCursor.getInt(userCursor.getColumnIndex("FRIEND"));
        } catch (Exception e) {
            e.printStackTrace();
            if (userCursor != null) userCursor.close();
            // the pair may be stored with the signs in the other order
            String sqlStr = "select * from Compatibility where SINGS like ?";
            // If find2 also has no row, the exception thrown here is not caught and propagates out
            // of onResume.
            userCursor = db.rawQuery(sqlStr, new String[]{String.valueOf(find2)});
            userCursor.moveToFirst();
            full_description = userCursor.getString(userCursor.getColumnIndex("DESCRIPTION"));
            description = full_description.substring(0, Math.min(200, full_description.length()));
            description += "... Читать подробнее";

            proses = userCursor.getString(userCursor.getColumnIndex("PROSES"));
            proses = "-- " + proses;
            proses = proses.replaceAll(",", "\n--");

            minuses = userCursor.getString(userCursor.getColumnIndex("MINUSES"));
            minuses = "-- " + minuses;
            minuses = minuses.replaceAll(",", "\n--");

            love = userCursor.getInt(userCursor.getColumnIndex("LOVE"));
            marriage = userCursor.getInt(userCursor.getColumnIndex("MARRIAGE"));
            bad = userCursor.getInt(userCursor.getColumnIndex("BAD"));
            friend = userCursor.getInt(userCursor.getColumnIndex("FRIEND"));
        }
        // Closes whichever cursor supplied the values, whether from the first query or from the
        // retry.
        userCursor.close();

        // The excerpt holds at most 200 characters before the suffix; TVSetLink puts the link on
        // the suffix's last 16.
        TVSetLink(description);
        tvProses.setText(proses);
        tvMinuses.setText(minuses);

        prFriend.setProgress(friend);
        prBad.setProgress(bad);
        prMarr.setProgress(marriage);
        prLove.setProgress(love);

        tvMarriage.setText(marriage + "%");
        tvLove.setText(love + "%");
        tvBad.setText(bad + "%");
        tvFriend.setText(friend + "%");
    }


    /**
     * The link covers the closing "Читать подробнее", the last 16 characters.
     */
    public void TVSetLink(String descript) {
        SpannableString ss = new SpannableString(descript);
        // A tap replaces the excerpt with plain full_description, so the link is gone until the
        // next resume rebuilds it.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                tvDescription.setText(full_description);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // TextPaint sizes are in pixels, so the link text is drawn at 26 px whatever the
                // screen density.
                ds.setTextSize(26);
                ds.setUnderlineText(false);
            }
        };
        // the trailing "Читать подробнее" expands the shortened text to the full description
        ss.setSpan(clickableSpan, descript.length() - 16, descript.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvDescription.setText(ss);
        // Without LinkMovementMethod the TextView would not deliver taps to the ClickableSpan.
        tvDescription.setMovementMethod(LinkMovementMethod.getInstance());
        tvDescription.setHighlightColor(Color.BLUE);
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * The activity adds this same fragment again later, so the cached view is dropped and the next
     * onCreateView opens the database anew.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // db is still null if the view was never created, hence the check.
        if (db != null) db.close();
        rootview = null;
    }
}
