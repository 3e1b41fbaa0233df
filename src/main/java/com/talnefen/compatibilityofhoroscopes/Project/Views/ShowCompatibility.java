/*
 * Lets the user pick two signs, one per slot, and then shows their compatibility. onCreate builds
 * the sign table and a map from drawable id to name, marks the first slot active and shows the
 * ChoiceOfSign fragment. setImg takes a drawable id and fills the active slot. Once both slots
 * have left their placeholder text, the pair is stored as text in both orders, readable via getStr
 * and getStr2, and Description replaces the chooser. selectedFragment and the "firstb"/"first"
 * preferences decide which slot is active, and back presses either open the description or need a
 * second press within two seconds to leave.
 */
package com.talnefen.compatibilityofhoroscopes.Project.Views;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talnefen.compatibilityofhoroscopes.Project.Objects.Labels;
import com.talnefen.compatibilityofhoroscopes.R;
import com.talnefen.popuprate.PopUpDialogsParams;
import com.talnefen.popuprate.PopUpRateChecker;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.sybezo.shapesimage.ShapesImage;

public class ShowCompatibility extends AppCompatActivity {

    /**
     * Static, so the last press time outlives this activity instance; it starts at 0, so the very
     * first press can never exit.
     */
    private static long back_pressed;
    public List<Labels> labelsList;
    ShapesImage firstBack;
    ShapesImage secondBack;
    ImageView firstImg;
    ImageView secondImg;
    TextView firstTV, secondTV;
    /**
     * Maps each sign drawable id to the name written into a slot's TextView; an id missing here
     * makes setImg write null text.
     */
    HashMap<Integer,String> lables;
    /**
     * Pair texts in both orders, e.g. "A и B" and "B и A", set only once both slots hold a sign.
     */
    String findStr, findStr2;
    Fragment choiceOfSign, description;
    /**
     * 1 while ChoiceOfSign is shown and 2 while Description is shown; both click handlers and
     * onBackPressed branch on it.
     */
    int selectedFragment;
    SharedPreferences sPref;
    Toolbar toolbar;

    @SuppressLint({"ResourceType", "UseSparseArrays"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_compatibility);
        toolbar = findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);
        firstBack = findViewById(R.id.firstback);
        secondBack = findViewById(R.id.secondback);
        firstImg = findViewById(R.id.firstImg);
        secondImg = findViewById(R.id.secondImg);
        firstTV = findViewById(R.id.firstTV);
        secondTV = findViewById(R.id.secondTV);
        // setImg and onBackPressed compare against these exact placeholder strings to tell whether
        // a slot is filled, so any change here must be made there too.
        firstTV.setText("Знак партнера");
        secondTV.setText("Ваш знак");
        choiceOfSign = new ChoiceOfSign();
        description = new Description();
        lables = new HashMap<>();
        labelsList = new ArrayList<>();
        initPopUp();
        labelsList.add(new Labels(R.drawable.rat, "Крыса",
                "1912, 1924, 1936, 1948, 1960, 1972, 1984, 1996, 2008"));
        labelsList.add(new Labels(R.drawable.ox, "Бык",
                "1913, 1925, 1937, 1949, 1961, 1973, 1985, 1997, 2009"));
        labelsList.add(new Labels(R.drawable.tiger, "Тигр",
                "1914, 1926, 1938, 1950, 1962, 1974, 1986, 1998, 2010"));
        labelsList.add(new Labels(R.drawable.dragon, "Дракон",
                "1916, 1928, 1940, 1952, 1964, 1976, 1988, 2000, 2012"));
        labelsList.add(new Labels(R.drawable.snake, "Змея",
                "1917, 1929, 1941, 1953, 1965, 1977, 1989, 2001, 2013"));
        labelsList.add(new Labels(R.drawable.horse, "Лошадь",
                "1918, 1930, 1942, 1954, 1966, 1978, 1990, 2002, 2014"));
        labelsList.add(new Labels(R.drawable.monkey, "Обезьяна",
                "1920, 1932, 1944, 1956, 1968, 1980, 1992, 2004, 2016"));
        labelsList.add(new Labels(R.drawable.rooster, "Петух",
                "1921, 1933, 1945, 1957, 1969, 1981, 1993, 2005, 2017"));
        labelsList.add(new Labels(R.drawable.dog, "Собака",
                "1922, 1934, 1946, 1958, 1970, 1982, 1994, 2006, 2018"));
        labelsList.add(new Labels(R.drawable.pig, "Кабан",
                "1923, 1935, 1947, 1959, 1971, 1983, 1995, 2007, 2019"));
        labelsList.add(new Labels(R.drawable.goat, "Коза",
                "1919, 1931, 1943, 1955, 1967, 1979, 1991, 2003, 2015"));
        labelsList.add(new Labels(R.drawable.rabbit, "Кролик",
                "1915, 1927, 1939, 1951, 1963, 1975, 1987, 1999, 2011"));
        lables.put(R.drawable.rat,"Крыса");
        lables.put(R.drawable.ox,"Бык");
        lables.put(R.drawable.tiger,"Тигр");
        lables.put(R.drawable.dragon,"Дракон");
        lables.put(R.drawable.snake,"Змея");
        lables.put(R.drawable.horse,"Лошадь");
        lables.put(R.drawable.monkey,"Обезьяна");
        lables.put(R.drawable.rooster,"Петух");
        lables.put(R.drawable.dog,"Собака");
        lables.put(R.drawable.pig,"Кабан");
        lables.put(R.drawable.goat,"Коза");
        lables.put(R.drawable.rabbit,"Кролик");
        // "firstb" true means no sign has been picked yet in this instance, and "first" records
        // the active side then; writing both here resets values left from an earlier run.
        sPref = getSharedPreferences("setImg", MODE_PRIVATE);
        SharedPreferences.Editor editor = sPref.edit();
        editor.putString("first", "left");
        editor.putBoolean("firstb", true);
        editor.apply();
        // The active slot's back view is selected and hidden while the other is shown and
        // unselected; setImg reads isSelected to choose the slot it fills.
        firstBack.setSelected(true);
        firstBack.setVisibility(View.GONE);
        secondBack.setVisibility(View.VISIBLE);
        secondBack.setSelected(false);
        // Added to the back stack under its class name, so later calls can pop back to this same
        // entry.
        switchFragment(choiceOfSign, true);
        selectedFragment = 1;
    }

    public List<Labels> getLabelsList() {
        return labelsList;
    }

    @SuppressLint("ResourceType")
    public void firstImgClick(View view) {
        // The active side is recorded only before the first pick, since setImg reads it just once
        // to move to the other slot.
        if(sPref.getBoolean("firstb", false)) {
            sPref.edit().putString("first", "left").apply();
        }
        firstBack.setSelected(true);
        firstBack.setVisibility(View.GONE);
        secondBack.setVisibility(View.VISIBLE);
        secondBack.setSelected(false);
        if (choiceOfSign == null) choiceOfSign = new ChoiceOfSign();
        // The chooser is brought back only when Description is on screen; otherwise only the
        // active slot changes.
        if(selectedFragment == 2) {
            switchFragment(choiceOfSign, true);
            selectedFragment = 1;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    private void initPopUp() {
        // Configures the shared rating pop-up with accent-coloured buttons, then lets it decide
        // whether to appear.
        PopUpRateChecker popUpRateChecker = PopUpRateChecker.getInstance(this);
        PopUpDialogsParams popUpDialogsParams = new PopUpDialogsParams();
        popUpDialogsParams.setGmail("example@gmail.com", "password");
        popUpDialogsParams.setButtonsColor(getResources().getColor(R.color.colorAccent));
        popUpRateChecker.setPopUpDialogsParams(popUpDialogsParams);
        popUpRateChecker.check();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the share item is handled, yet every item, handled or not, is reported as consumed.
        switch (item.getItemId()){
            case R.id.share:
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                String text = "Узнай свою совместимость по восточному гороскопу\n" +
                        "https://play.google.com/store/apps/details?id=com.talnefen.compatibilityofhoroscopes";
                i.putExtra(Intent.EXTRA_TEXT, text);
                // If no app can take the plain-text share, a short toast is shown instead of
                // crashing.
                try {
                    startActivity(Intent.createChooser(i, "Поделиться"));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(getApplicationContext(), "Some error", Toast.LENGTH_SHORT).show();
                }
                break;
        }
        return true;
    }

    @SuppressLint("ResourceType")
    public void secondImgClick(View view) {
        if(sPref.getBoolean("firstb", false)) {
            sPref.edit().putString("first", "right").apply();
        }
        firstBack.setSelected(false);
        // Mirrors firstImgClick with the second slot active; unlike it, choiceOfSign is not
        // recreated when null.
        firstBack.setVisibility(View.VISIBLE);
        secondBack.setVisibility(View.GONE);
        secondBack.setSelected(true);
        if(selectedFragment == 2) {
            switchFragment(choiceOfSign, true);
            selectedFragment = 1;
        }
    }

    @Override
    public void onBackPressed() {
        // While the chooser is showing and both slots are filled, back opens Description instead
        // of heading toward exit.
        if(selectedFragment == 1 && !firstTV.getText().equals("Знак партнера") &&
                !secondTV.getText().equals("Ваш знак")) {
            findStr = firstTV.getText().toString() + " и " + secondTV.getText().toString();
            findStr2 = secondTV.getText().toString() + " и " + firstTV.getText().toString();
            switchFragment(description, true);
            selectedFragment = 2;
        } else {
            // Example: a press at 10000 ms only toasts; one at 11500 exits because 10000 + 2000 >
            // 11500; one at 12500 would toast again.
            if (back_pressed + 2000 > System.currentTimeMillis()) {
                FragmentManager fm = getSupportFragmentManager();
                // popBackStack only schedules a pop, so one pop is queued per entry counted now
                // before the default back handling runs.
                for (int i = 0; i < fm.getBackStackEntryCount(); ++i) fm.popBackStack();
                super.onBackPressed();
            } else Toast.makeText(getBaseContext(), "Нажмите еще раз для выхода из приложения",
                    Toast.LENGTH_SHORT).show();
            // Updated on every press that reaches this branch, so each toast press starts a fresh
            // two-second window.
            back_pressed = System.currentTimeMillis();
        }
    }

    /**
     * Replaces without a tag or back stack entry, so the two-argument overload cannot find a
     * fragment shown this way by name.
     */
    public void switchFragment(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        fm.beginTransaction().replace(R.id.container, fragment).commit();
    }

    void switchFragment(@NonNull Fragment fragment, boolean addToBackStack) {
        // The class name serves as both fragment tag and back stack entry name.
        final String NAME = fragment.getClass().getName();
        FragmentManager fm = getSupportFragmentManager();
        // If an entry with this name is on the back stack, everything above it is popped at once
        // and that fragment is shown again; flag 0 keeps the named entry itself.
        boolean fragmentPopped = fm.popBackStackImmediate(NAME, 0);
        // A new transaction is made only when neither the pop nor the tag lookup found the
        // fragment; one that is tagged but not on the stack leaves the container unchanged.
        if (!fragmentPopped && fm.findFragmentByTag(NAME) == null) {
            if (!addToBackStack)
                fm.beginTransaction().replace(R.id.container, fragment).commit();
            else fm.beginTransaction()
                    .replace(R.id.container, fragment, NAME)
                    .addToBackStack(NAME)
                    .commit();
        }
    }

    public void setImg(int resID) {
        // Fills whichever slot's back view is selected; if neither is selected, no slot changes.
        if(firstBack.isSelected()) {
            firstTV.setText(lables.get(resID));
            firstImg.setImageResource(resID);
        } else if(secondBack.isSelected()) {
            secondTV.setText(lables.get(resID));
            secondImg.setImageResource(resID);
        }
        // Example: first slot "Бык", then second slot "Крыса" gives findStr "Бык и Крыса",
        // findStr2 "Крыса и Бык", and Description is shown.
        if(!firstTV.getText().equals("Знак партнера") &&
                !secondTV.getText().equals("Ваш знак")) {
            findStr = firstTV.getText().toString() + " и " + secondTV.getText().toString();
            findStr2 = secondTV.getText().toString() + " и " + firstTV.getText().toString();
            switchFragment(description, true);
            selectedFragment = 2;
        }
        // After the very first pick only, the other slot is made active, then the flag is cleared
        // so later picks keep the user's chosen slot.
        if(sPref.getBoolean("firstb", false)) {
            if(sPref.getString("first", "").equals("left")) secondImgClick(secondImg);
            else firstImgClick(firstImg);
            sPref.edit().putBoolean("firstb", false).apply();
        }
    }

    /**
     * Hides the day spinner of a DatePickerDialog via reflection, keeping month and year
     * @return DatePickerDialog without the day spinner
     */
    private DatePickerDialog createDialogWithoutDateField() {
        // Month is zero-based, so this opens on 24 February 2014; the null listener means a picked
        // date is not reported.
        DatePickerDialog dpd = new DatePickerDialog(this, null, 2014, 1, 24);
        try {
            // Only fields declared by the dialog's own runtime class are searched, not those of
            // its superclasses.
            Field[] datePickerDialogFields = dpd.getClass().getDeclaredFields();
            for (Field datePickerDialogField : datePickerDialogFields) {
                if (datePickerDialogField.getName().equals("mDatePicker")) {
                    datePickerDialogField.setAccessible(true);
                    DatePicker datePicker = (DatePicker) datePickerDialogField.get(dpd);
                    Field[] datePickerFields = datePickerDialogField.getType().getDeclaredFields();
                    for (Field datePickerField : datePickerFields) {
                        // Logs every DatePicker field name under the tag "test".
                        Log.i("test", datePickerField.getName());
                        if ("mDaySpinner".equals(datePickerField.getName())) {
                            datePickerField.setAccessible(true);
                            Object dayPicker = datePickerField.get(datePicker);
                            ((View) dayPicker).setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
        catch (Exception ignored) {}
        return dpd;
    }

    /**
     * Null until both slots have been filled at least once.
     */
    public String getStr() {
        return findStr;
    }

    public String getStr2() {
        return findStr2;
    }
}
