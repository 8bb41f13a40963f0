/*
 * Shows and edits a recipe's brew-day measurements (pre-boil volume and gravity, kettle volume,
 * original and final gravity, free-text notes, brew date) along with the boil-off rate and ABV
 * derived from them. onCreate injects the shared Recipe and SharedPreferences and reads the units
 * setting. onActivityCreated then finds the views, sets hints and fills the fields from the
 * recipe, in that order, because setHints and setValues use the view fields that setViews assigns.
 * onResume attaches text watchers that write valid entries back to the recipe, tell MainActivity
 * to enable saving, and recompute boil-off and ABV. The recipe stores dates as yyyy-MM-dd, and the
 * screen shows them as MM/dd/yyyy.
 */
package info.torvarix.wort;

import android.app.DatePickerDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

public class NotesFragment extends BaseFragment {

    /**
     * Value of the "Units" preference, "English" when unset; it is passed to
     * Calculations.getDisplayVolume so volumes are shown in the chosen system.
     */
    private String units;

    private View rootView;

    /**
     * Date format used for the field hint, for text the user types and for dates chosen in the
     * picker; SQLDATEPATTERN below is the form stored in the recipe.
     */
    private final String DATEPATTERN = "MM/dd/yyyy";
    private final String SQLDATEPATTERN = "yyyy-MM-dd";
    private EditText nbrewdate;
    private GravityEditText nog;
    private GravityEditText nfg;
    private EditText nnotes;
    private EditText npreboilvol;
    private GravityEditText npreboilgrav;
    private EditText nkettlevol;
    private EditText nabv;
    private EditText nboiloff;

    /**
     * Shared recipe instance; each watcher in onResume writes to it directly, so an edit takes
     * effect in the recipe as soon as it is typed.
     */
    @Inject Recipe recipe;
    @Inject SharedPreferences sharedPreferences;

    public static Fragment newInstance() {
        return  new NotesFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ApplicationWort app = (ApplicationWort)getActivity().getApplication();
        // Injection must run before the next line reads sharedPreferences, which stays null until
        // it has run.
        app.getNetComponent().inject(this);

        units = sharedPreferences.getString("Units", "English"); // get how units are being displayed
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because setViews and notesMetricUI look up child views through it after
        // this method returns.
        rootView = inflater.inflate(R.layout.notes, container, false);
        return rootView;
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // setViews must run first, since setHints and setValues dereference the view fields it
        // assigns.
        setViews();
        setHints();
        setValues();

    }

    private void setViews() {
        npreboilvol = (EditText) rootView.findViewById(R.id.npreboilvol);
        npreboilgrav = (GravityEditText) rootView.findViewById(R.id.npreboilgrav);
        nkettlevol = (EditText)rootView.findViewById(R.id.nkettlevol);
        nog = (GravityEditText)rootView.findViewById(R.id.nog);
        nboiloff = (EditText)rootView.findViewById(R.id.nboiloff);
        nfg = (GravityEditText)rootView.findViewById(R.id.nfg);
        nabv = (EditText)rootView.findViewById(R.id.nabv);
        nnotes = (EditText)rootView.findViewById(R.id.freetextnotes);
        nbrewdate = (EditText)rootView.findViewById(R.id.brewdate);

    }

    /**
     * Gravity hints are set regardless of units; only the volume hints and labels depend on the
     * unit system, and the Metric branch hands both of those to notesMetricUI.
     */
    private void setHints() {
        nbrewdate.setHint(DATEPATTERN);
        String preboilgravity = Calculations.formatDouble(1.050, 3);
        String OG = Calculations.formatDouble(1.050, 3);
        String FG = Calculations.formatDouble(1.014, 3);
        npreboilgrav.setNewHint(preboilgravity);
        nog.setNewHint(OG);
        nfg.setNewHint(FG);
        // This reads MainActivity.units, not the units field that setValues uses for formatting.
        if(MainActivity.units.equals("Metric")) {
            notesMetricUI();
        } else {
            String preboilvolume = Calculations.formatDouble(7, 1);
            String kvolume = Calculations.formatDouble(6, 1);
            npreboilvol.setHint(preboilvolume);
            nkettlevol.setHint(kvolume);
        }
    }

    private void setValues() {
        // A stored date equal to this all-zero value is treated as having no brew date, so the
        // field is left blank.
        String EMPTYSQLDATEPATTERN = "0000-00-00";

        // A stored value of zero or less counts as unset, so the field stays empty and shows its
        // hint; the same rule applies to the gravities below.
        if(recipe.getNpreboilvolume() > 0)
            npreboilvol.setText(Calculations.getDisplayVolume(recipe.getNpreboilvolume(), units));

        if(recipe.getNpreboilgravity() > 0)
            npreboilgrav.setText(Calculations.getDisplayGravity(recipe.getNpreboilgravity()));


        if(recipe.getKettleVolume() > 0)
            nkettlevol.setText(Calculations.getDisplayVolume(recipe.getKettleVolume(), units));

        if(recipe.getNog() > 0)
            nog.setText(Calculations.getDisplayGravity(recipe.getNog()));


        if(recipe.getNfg() > 0)
            nfg.setText(Calculations.getDisplayGravity(recipe.getNfg()));


        if(!"".equals(recipe.getNotes())) {
            nnotes.setText(recipe.getNotes());
        }

        // set initial date
        if(!"".equals(recipe.getBrewdate()) && recipe.getBrewdate() != null && !recipe.getBrewdate().equals(EMPTYSQLDATEPATTERN)) {
            // set date
            nbrewdate.setText(getBrewDate(recipe.getBrewdate(), DATEPATTERN));
        }

        // Boil-off per hour is (pre-boil minus kettle volume) divided by boil time in hours; for
        // example, 7 and 6 with a 60-minute boil give (7-6)/(60/60) = 1.0. A boil time of zero
        // divides by zero in double arithmetic and produces an infinite value, not an exception.
        if(recipe.getNpreboilvolume() > 0 && recipe.getKettleVolume() > 0) {
            double boiltime = recipe.getBoiltime();
            double boiloff = (recipe.getNpreboilvolume() - recipe.getKettleVolume()) / (boiltime/60);
            nboiloff.setText(Calculations.getDisplayVolume(boiloff, units));

        }

        // ABV is shown only when both gravities are set and is formatted to one decimal place.
        if(recipe.getNog() > 0 && recipe.getNfg()> 0) {
            double abv = Calculations.calcABV(recipe.getNog(), recipe.getNfg());
            nabv.setText(Calculations.getDisplayDouble(abv, 1));

        }

    }

    @Override
    public void onResume() {
        // The watchers are attached only here, after setValues has filled the fields, so loading
        // stored values does not write to the recipe or enable the save menu.
        super.onResume();

        // Update Brew Date
        nbrewdate.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //do nothing
            }
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                //do nothing
            }

            public void afterTextChanged(Editable editable) {

                // Accepts a one- or two-digit month and day and a four-digit year beginning with
                // 20. Partial input typed along the way does not match, so nothing is stored until
                // the full date has been entered.
                String Regex_Date_1 = "\\d{1,2}/\\d{1,2}/20\\d\\d";
                final String brewdate = nbrewdate.getText().toString();

                // Clearing the field leaves the recipe's stored brew date unchanged.
                if("".equals(brewdate)) {


                } else if (brewdate.matches(Regex_Date_1)) {
                    // Converts the displayed MM/dd/yyyy text into the yyyy-MM-dd form kept in the
                    // recipe.
                    String formatedbrewdate = mysqlBrewDate(brewdate, DATEPATTERN);
                    recipe.setBrewdate(formatedbrewdate);
                    MainActivity.enableSaveMenu("brew date");
                }
            }
        });

        // A date picked in the dialog is written into this field as text, which fires the watcher
        // above, so picked dates and typed dates are saved the same way.
        nbrewdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBrewDateDialog();
            }
        });


        /*
            Add listener to text input fields to handle updating
            user data with new values and update calculated fields
            that are based on the updated values
         */
        npreboilvol.addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //do nothing
            }
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                //do nothing
            }

            // The pre-boil volume is stored only when the text is numeric. Boil-off is recomputed
            // from the text of both volume fields, not from the recipe, so an invalid kettle entry
            // skips the recalculation.
            public void afterTextChanged(Editable editable) {
                String sPreBoilVolume = npreboilvol.getText().toString();
                String sKettleVolume = nkettlevol.getText().toString();
                double preBoilVolume, kettleVolume, boiloff;

                if(Calculations.isNumeric(sPreBoilVolume)) {
                    recipe.setNpreboilvolume(Calculations.stringToDouble(sPreBoilVolume));
                    MainActivity.enableSaveMenu("setpreboilvolume");
                }
                // check to see if both volumes are valid double numbers
                // if so set the boil off field with a new calculated value
                if( Calculations.isNumeric(sPreBoilVolume) && Calculations.isNumeric(sKettleVolume)) {
                    preBoilVolume = Calculations.stringToDouble(sPreBoilVolume);
                    kettleVolume = Calculations.stringToDouble(sKettleVolume);
                    double boiltime = recipe.getBoiltime();
                    boiloff = (preBoilVolume - kettleVolume) / (boiltime/60);
                    nboiloff.setText(Calculations.getDisplayVolume(boiloff, units));
                }


            }
        });
        npreboilgrav.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //do nothing
            }
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                //do nothing
            }
            public void afterTextChanged(Editable editable) {
                final String gravity = npreboilgrav.getString();


                // Invalid or partial gravity text is ignored, so the recipe keeps its last valid
                // value.
                if(Calculations.isNumeric(gravity)) {
                    recipe.setNpreboilgravity(Calculations.stringToDouble(gravity));
                    MainActivity.enableSaveMenu("SetPreboilGravity");
                }
            }
        });


        nkettlevol.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //do nothing
            }
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                //do nothing
            }

            // Mirrors the pre-boil watcher, storing the kettle volume instead and recomputing
            // boil-off with the same formula.
            public void afterTextChanged(Editable editable) {
                String sPreBoilVolume = npreboilvol.getText().toString();
                String sKettleVolume = nkettlevol.getText().toString();
                double preBoilVolume, kettleVolume, boiloff;

                if(Calculations.isNumeric(sKettleVolume)) {
                    recipe.setKettleVolume(Calculations.stringToDouble(sKettleVolume));
                    MainActivity.enableSaveMenu("SetKettleVolume");
                }

                if( Calculations.isNumeric(sPreBoilVolume) && Calculations.isNumeric(sKettleVolume)) {
                    preBoilVolume = Calculations.stringToDouble(sPreBoilVolume);
                    kettleVolume = Calculations.stringToDouble(sKettleVolume);
                    double boiltime = recipe.getBoiltime();
                    boiloff = (preBoilVolume - kettleVolume) / (boiltime/60);
                    nboiloff.setText(Calculations.getDisplayVolume(boiloff, units));
                }

            }
        });



        nog.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //do nothing
            }
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                //do nothing
            }

            // Stores the original gravity when it is numeric, then recomputes ABV using the final
            // gravity as currently typed in its field.
            public void afterTextChanged(Editable editable) {
                double doubleOg = 0;
                double doubleFg = 0;
                double abv;

                String og = nog.getString();
                String fg = nfg.getString();

                if(Calculations.isNumeric(og)) {
                    recipe.setNog(Calculations.stringToDouble(og));
                    MainActivity.enableSaveMenu("SetNOG");
                }

                if(Calculations.isNumeric(og) && Calculations.isNumeric(fg)) {
                    // Writes an error-level log entry every time ABV is recomputed from this
                    // field.
                    Log.e("nog", "setabv");
                    doubleOg = Calculations.stringToDouble(og);
                    doubleFg = Calculations.stringToDouble(fg);
                    abv = Calculations.calcABV(doubleOg, doubleFg);
                    nabv.setText(Calculations.getDisplayDouble(abv, 1));
                }
            }
        });

        nfg.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //do nothing
            }
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                //do nothing
            }
            // Same as the original-gravity watcher, with the roles of the two gravities reversed.
            public void afterTextChanged(Editable editable) {
                double doubleOg = 0;
                double doubleFg = 0;
                double abv;

                String fg = nfg.getString();
                String og = nog.getString();

                if(Calculations.isNumeric(fg)) {
                    recipe.setNfg(Calculations.stringToDouble(fg));
                    MainActivity.enableSaveMenu("SetNFG");
                }

                if(Calculations.isNumeric(og) && Calculations.isNumeric(fg)) {
                    Log.e("nfg", "setabv");
                    doubleOg = Calculations.stringToDouble(og);
                    doubleFg = Calculations.stringToDouble(fg);
                    abv = Calculations.calcABV(doubleOg, doubleFg);
                    nabv.setText(Calculations.getDisplayDouble(abv, 1));

                }
            }
        });

        nnotes.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //do nothing
            }
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // do nothing
            }
            // Notes are stored without validation, so clearing the field stores an empty string.
            public void afterTextChanged(Editable editable) {
                String notes = nnotes.getText().toString();
                recipe.setNotes(notes);
                MainActivity.enableSaveMenu("setNotes");
            }
        });
    }



    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * Parses a yyyy-MM-dd string and reformats it in dateFormat using the default locale. If
     * parsing fails, the stack trace is printed and the epoch date held in inputDate is formatted
     * instead, so some date string is always returned.
     */
    private String getBrewDate(String dateString1, String dateFormat) {
        SimpleDateFormat fmt = new SimpleDateFormat(SQLDATEPATTERN);
        Date inputDate = new Date(0);
        try {
            inputDate = fmt.parse(dateString1);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        final SimpleDateFormat df = new SimpleDateFormat(dateFormat, Locale.getDefault());
        return df.format(inputDate);
    }

    /**
     * The picker opens at today's date, not at the stored brew date.
     */
    private void showBrewDateDialog() {
        final SimpleDateFormat dateFormatter = new SimpleDateFormat(DATEPATTERN, Locale.US);
        Calendar newCalendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                // Calendar months are zero-based on both sides, so monthOfYear is passed through
                // unchanged. The time of day is left as it is, and only the date part reaches the
                // formatted text.
                newDate.set(year, monthOfYear, dayOfMonth);
                nbrewdate.setText(dateFormatter.format(newDate.getTime()));
            }

        },newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

        datePickerDialog.show();
    }

    /**
     * The reverse of getBrewDate: parses text in the given pattern and returns it as yyyy-MM-dd
     * with US digits. Because SimpleDateFormat is lenient by default, a month such as 13 rolls
     * over into the next year instead of failing.
     */
    private String mysqlBrewDate(String dateString1, String pattern) {
        SimpleDateFormat fmt = new SimpleDateFormat(pattern);
        Date inputDate = new Date(0);
        try {
            inputDate = fmt.parse(dateString1);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        final SimpleDateFormat df = new SimpleDateFormat(SQLDATEPATTERN, Locale.US);
        return df.format(inputDate);
    }



    /**
     * Switches the three unit labels to litres and litres per hour and replaces the volume hints
     * with metric ones: 21.0 for pre-boil and 19.0 for kettle.
     */
    private void notesMetricUI() {
        TextView tv2 = (TextView) rootView.findViewById(R.id.textView2);
        TextView tv5 = (TextView) rootView.findViewById(R.id.textView5);
        TextView tv8 = (TextView) rootView.findViewById(R.id.textView8);
        EditText preboil = (EditText)rootView.findViewById(R.id.npreboilvol);
        EditText kettle = (EditText)rootView.findViewById(R.id.nkettlevol);
        tv2.setText("L");
        tv5.setText("L");
        tv8.setText("L/hr");
        String kvolume = Calculations.formatDouble(21.0, 1);
        String volume = Calculations.formatDouble(19.0, 1);
        preboil.setHint(kvolume);
        kettle.setHint(volume);
    }

}
