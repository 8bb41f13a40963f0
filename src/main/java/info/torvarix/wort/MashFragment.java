/*
 * Shows and edits a recipe's mash water settings in an Android fragment: trub and equipment loss,
 * boil-off, mash thickness, grain and target mash temperatures, and the number of mash steps. It
 * also displays the water volumes and temperatures computed for strike, step, mash-out and sparge
 * additions. Views are bound in onCreateView, filled from the injected recipe and given spinner
 * adapters in onActivityCreated, and wired to text watchers in onResume, which also registers the
 * fragment as the recipe's mash listener. User edits flow into recipe setters and turn on the save
 * menu, while computed values come back through the resultListener callbacks and are written into
 * fields through a null-guarded helper. The step-count spinner and the too-much-sparge flag
 * together decide which rows are visible.
 */
package info.torvarix.wort;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Locale;

import javax.inject.Inject;

/**
 * Acts as both a mash tab and the recipe's mash result listener; each on...Changed callback maps
 * one computed quantity to exactly one field.
 */
public class MashFragment extends MashTabFragment implements Mash.resultListener {

    /**
     * Injected in onCreate; every later lifecycle method and listener reads and writes this same
     * recipe, so injection must run before any of them.
     */
    @Inject
    Recipe recipe;

    /**
     * Source of the Units choice and of the mash tun and maximum sparge volume limits read in
     * mashStepsChanged.
     */
    @Inject
    SharedPreferences sharedPreferences;

    /**
     * Of the EditText fields, only trub loss, mash thickness, equipment loss, boil-off, target
     * mash, grain temperature and the two infusion temperatures get text watchers, so writing
     * computed values into the others does not feed back into the recipe.
     */
    private EditText Etotalwater, Estep2Volume, Estep2Temp, Estep3Volume, Estep3Temp, EMashOutVolume, EMashOutTemp;
    private EditText Emashthick, Etrubloss, Egraintemp, EpreboilVolume, epreboilgravity;
    private EditText Eequiploss, Eboiloff, Etargetmash, EstrikeWaterVolume, EstrikeWaterTemp;

    private EditText EspargeVolume1, EspargeTemp1, EspargeVolume2, EspargeTemp2;
    private EditText einfusiontemp1, einfusiontemp2;
    private Spinner mashstepsSpinner, mashTypeSpinner;

    /**
     * Labels whose visibility is switched by the step count and by the sparge flag.
     */
    private TextView strikestep1, step1, step2tv, sparge1, sparge2;
    private TextView infusiontemp1, infusiontemp2, infusiontempF, infusiontemp2F;

    /**
     * Whole rows hidden or shown as a group; GONE removes a row from layout, while INVISIBLE keeps
     * its space.
     */
    private View row6, step2, mashout, sparge1row, sparge2row;

    /**
     * Wrappers for the second and third infusion temperature rows; mashStepsChanged checks both
     * for null, so a layout lacking either id skips only that visibility change.
     */
    private View targetMashTemp2, targetMashTemp3;
    /**
     * Captured once in onCreate and used by every result callback, so a later change to the
     * preference is seen only when the fragment is created again.
     */
    private String units;
    /**
     * Root of the inflated layout; mashMetricUI and the spinner handlers look up further views
     * inside it.
     */
    private View mashView;


    /**
     * Returns the fragment with no argument bundle; all its state comes from the injected recipe
     * and preferences.
     */
    public static Fragment newInstance() {
        return new MashFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection follows the superclass call so recipe and sharedPreferences are set before
        // onCreateView and onActivityCreated run.
        super.onCreate(savedInstanceState);
        ((ApplicationWort) getActivity().getApplication()).getNetComponent().inject(this);
        // Falls back to English when no Units preference is stored; onActivityCreated compares the
        // same key against Metric.
        units = sharedPreferences.getString("Units", "English");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mashView = inflater.inflate(R.layout.mash, container, false);
        // An id missing from R.layout.mash leaves the matching field null, which later code only
        // guards against for the target temperature rows and in displayEditTextValue.
        Etrubloss = (EditText) mashView.findViewById(R.id.etrubloss);
        Eequiploss = (EditText) mashView.findViewById(R.id.eequipmentloss);
        Eboiloff = (EditText) mashView.findViewById(R.id.eboiloff);
        Etotalwater = (EditText) mashView.findViewById(R.id.etotalwater);
        Emashthick = (EditText) mashView.findViewById(R.id.emashthickness);
        Egraintemp = (EditText) mashView.findViewById(R.id.egraintemperature);
        Etargetmash = (EditText) mashView.findViewById(R.id.etargetmashtemp);
        EpreboilVolume = (EditText) mashView.findViewById(R.id.epreboil);
        //*****************
        // strike water
        //*****************
        EstrikeWaterVolume = (EditText) mashView.findViewById(R.id.estrikewater);
        EstrikeWaterTemp = (EditText) mashView.findViewById(R.id.estriketemp);
        strikestep1 = (TextView) mashView.findViewById(R.id.step1);
        step1 = (TextView) mashView.findViewById(R.id.textView20);
        step2tv = (TextView) mashView.findViewById(R.id.textView27);
        sparge1 = (TextView) mashView.findViewById(R.id.sparge1);
        sparge2 = (TextView) mashView.findViewById(R.id.sparge2);

        infusiontemp1 = (TextView) mashView.findViewById(R.id.infusiontemp1);
        einfusiontemp1 = (EditText) mashView.findViewById(R.id.einfusiontemp1);
        infusiontempF = (TextView) mashView.findViewById(R.id.infusiontempF);
        infusiontemp2 = (TextView) mashView.findViewById(R.id.infusiontemp2);
        einfusiontemp2 = (EditText) mashView.findViewById(R.id.einfusiontemp2);
        infusiontemp2F = (TextView) mashView.findViewById(R.id.infusiontemp2F);

        // row6, step2 and mashout are kept as plain Views because only their visibility changes.
        row6 = mashView.findViewById(R.id.tableRow6);
        step2 = mashView.findViewById(R.id.tableRow7); //step 2
        mashout = mashView.findViewById(R.id.mashout);
        Estep2Volume = (EditText) mashView.findViewById(R.id.strikewater1);
        Estep2Temp = (EditText) mashView.findViewById(R.id.striketemp1);
        Estep3Volume = (EditText) mashView.findViewById(R.id.strikewater2);
        Estep3Temp = (EditText) mashView.findViewById(R.id.striketemp2);
        EMashOutVolume = (EditText) mashView.findViewById(R.id.espargemashout);
        EMashOutTemp = (EditText) mashView.findViewById(R.id.espargemashouttemp);

        //*****************
        // sparge 1
        //*****************
        sparge1row = mashView.findViewById(R.id.sparge1row);
        sparge2row = mashView.findViewById(R.id.sparge2row);
        EspargeVolume1 = (EditText) mashView.findViewById(R.id.strikewater1ss);
        EspargeTemp1 = (EditText) mashView.findViewById(R.id.striketemp1ss);

        //*****************
        // sparge 2
        //*****************
        EspargeVolume2 = (EditText) mashView.findViewById(R.id.strikewater2ss);
        EspargeTemp2 = (EditText) mashView.findViewById(R.id.striketemp2ss);
        epreboilgravity = (EditText) mashView.findViewById(R.id.epreboilgravity);

        targetMashTemp2  = mashView.findViewById(R.id.infusiontemperature2);
        targetMashTemp3  = mashView.findViewById(R.id.infusiontemperature3);

        // Both spinners get adapters and listeners in onActivityCreated, once this view exists.
        mashstepsSpinner = (Spinner) mashView.findViewById(R.id.mashsteps);
        mashTypeSpinner = (Spinner) mashView.findViewById(R.id.mashtypespinner);

        return mashView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A local copy of the preference shadows the field; Metric relabels units before any
        // values are filled in.
        String units = sharedPreferences.getString("Units", "English");
        if (units.equals("Metric")) { //adjust labels
            mashMetricUI();
        }


        // Infusion is the only mash type, so the type spinner can only select position 0. Step
        // counts are shown as 1 to 3, and the selected index, 0 to 2, is what the recipe stores as
        // its mash steps.
        String[] mashtypes = {"Infusion"};
        String[] mashsteps = {"1", "2", "3"};

        ArrayAdapter<String> mashtypeadapter = new ArrayAdapter<String>(getActivity(),
                R.layout.brewtypespinner, mashtypes);
        ArrayAdapter<String> mashstepadapter = new ArrayAdapter<String>(getActivity(),
                R.layout.brewtypespinner, mashsteps);

        mashtypeadapter.setDropDownViewResource(R.layout.brewtypedropdown);
        mashstepadapter.setDropDownViewResource(R.layout.brewtypedropdown);

        mashTypeSpinner.setAdapter(mashtypeadapter);
        mashstepsSpinner.setAdapter(mashstepadapter);


        //populate values from recipe
        Etrubloss.setText(Calculations.getDisplayDouble(recipe.gettrubLoss(), 1));
        Eequiploss.setText(Calculations.getDisplayDouble(recipe.getequipmentLoss(), 1));
        Eboiloff.setText(Calculations.getDisplayDouble(recipe.getboiloff(), 1));
        // Mash thickness is shown with two decimals; the losses and boil-off above use one.
        Emashthick.setText(Calculations.getDisplayDouble( recipe.getMashthickness(),2));
        Egraintemp.setText(Calculations.getDisplayTemp(recipe.getGraintemp(), units));
        Log.e("targetmash ", String.format(Locale.getDefault(), "%.1f", recipe.getTargetmashtemp()));
        Etargetmash.setText(Calculations.getDisplayTemp(recipe.getTargetmashtemp(), units));
        einfusiontemp1.setText(Calculations.getDisplayTemp(recipe.getTargetmashtemp2(), units));
        einfusiontemp2.setText(Calculations.getDisplayTemp(recipe.getTargetmashtemp3(), units));
        // Selecting a mash type rebuilds the mash calculation and refreshes the strike water
        // fields.
        mashTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView,
                                       int position, long id) {
                // Looks the views up by id on each selection; R.id.mashsteps is the same spinner
                // held in mashstepsSpinner.
                TextView steps = (TextView) mashView.findViewById(R.id.steps);
                Spinner stepspinner = (Spinner) mashView.findViewById(R.id.mashsteps);
                // position + 1 == 1 holds only for position 0, the Infusion entry, so the step
                // controls are shown; the else branch hides them while keeping their space.
                if (position + 1 == 1) {
                    steps.setVisibility(View.VISIBLE);
                    stepspinner.setVisibility(View.VISIBLE);
                } else {
                    steps.setVisibility(View.INVISIBLE);
                    stepspinner.setVisibility(View.INVISIBLE);

                }
                //initialize mash to reset values
                double grain = recipe.getgrainWeight();
                int boiltime = recipe.getBoiltime();
                double batchsize = recipe.getBatchsize();
                double graintemp = recipe.getGraintemp();
                // init takes the step index, so the recipe's own steps are passed and kept.
                recipe.getMash().init(graintemp, recipe.getMashsteps(), grain, boiltime, batchsize, MainActivity.units);

                // After init, total water and the strike volume and temperature are written
                // straight into their fields, formatted with recipe.getUnits() rather than the
                // units field.
                Etotalwater.setText(Calculations.getDisplayVolume(recipe.gettotalWater(),
                        recipe.getUnits()));
                EstrikeWaterVolume.setText(Calculations.getDisplayVolume(recipe.getstrikeWaterVolume(),
                        recipe.getUnits()));
                EstrikeWaterTemp.setText(Calculations.getDisplayTemp(recipe.getstrikeWaterTemp(),
                        recipe.getUnits()));
            }

            public void onNothingSelected(AdapterView<?> parentView) {
// nothing selected
            }
        });

        // Restores the stored step index; if the listener then reports that same index, the
        // comparison below keeps the save menu off.
        mashstepsSpinner.setSelection(recipe.getMashsteps());
        mashstepsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView,
                                       int position, long id) {
                // Only a different index marks the recipe as changed: stored 1 and position 2
                // turns on the save menu, while re-selecting 1 does not.
                if (recipe.getMashsteps() != position) {
                    MainActivity.enableSaveMenu("Mashsteps");
                }
                // The index goes to both the recipe and its mash before the rows are rearranged.
                recipe.setMashsteps(position);
                recipe.getMash().setSteps(position);
                if (mashView != null){ //making sure view is instantiated
                    mashStepsChanged(position);
                }
            }

            public void onNothingSelected(AdapterView<?> parentView) {
                // nothing selected
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers for mash results on every resume; the callbacks write into fields bound in
        // onCreateView.
        recipe.setMashListener(this);
        //*************
        //Listeners and Textviews
        //*************
        Etrubloss.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                String trubloss = Etrubloss.getText().toString();
                if (Calculations.isNumeric ( trubloss)) {
                    recipe.setTrubLoss(Calculations.stringToDouble(trubloss));
                }
                MainActivity.enableSaveMenu("trub loss");
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }
        });

        // Same pattern as trub loss: the value reaches the recipe only when numeric, and any edit
        // turns on the save menu.
        Emashthick.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                String mashThickness = Emashthick.getText().toString();
                if (Calculations.isNumeric(mashThickness)) {
                    recipe.setMashthickness(Calculations.stringToDouble(mashThickness));
                }
                MainActivity.enableSaveMenu("mash thickness" );
            }
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        });

        // Equipment loss follows the trub loss pattern.
        Eequiploss.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                String equipmentLoss = Eequiploss.getText().toString();
                if (Calculations.isNumeric(equipmentLoss)) {
                    recipe.setEquipmentLoss(Calculations.stringToDouble(equipmentLoss));
                }
                MainActivity.enableSaveMenu("Equipment Loss" );
            }
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        });

        // Boil-off follows the trub loss pattern.
        Eboiloff.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                String boilOff = Eboiloff.getText().toString();
                if (Calculations.isNumeric(boilOff)) {
                    recipe.setBoilOff(Calculations.stringToDouble(boilOff));
                }
                MainActivity.enableSaveMenu("eboilloff" );
            }
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        });

        // The parsed value is compared with the stored one first, so retyping text that parses to
        // the stored value does not turn on the save menu; non-numeric text changes nothing at
        // all.
        einfusiontemp1.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                Log.e("infusiontemp1", "modify" );
                String infusionTemp1 = einfusiontemp1.getText().toString();
                if (Calculations.isNumeric(infusionTemp1)) {
                    double infusiontemp1 = Calculations.stringToDouble(infusionTemp1);
                    if (recipe.getTargetmashtemp2() != infusiontemp1) {
                        MainActivity.enableSaveMenu( "TargeMashtemp2" );
                    }
                    recipe.setTargetmashtemp2(infusiontemp1);
                }
            }
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        });

        // Third-step infusion temperature, handled like the second-step one above.
        einfusiontemp2.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                String infusionTemp2 = einfusiontemp2.getText().toString();
                if (Calculations.isNumeric(infusionTemp2)) {
                    double infusiontemp2 = Calculations.stringToDouble(infusionTemp2);
                    if (recipe.getTargetmashtemp3() != infusiontemp2) {
                        MainActivity.enableSaveMenu( "TargeMashtemp3" );
                    }
                    recipe.setTargetmashtemp3(infusiontemp2);
                }
                Log.e("infusiontemp2", "modify" );
            }
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        });

        // Unlike the other fields, target mash temperature turns on the save menu only for numeric
        // text, and does so even when the value is unchanged.
        Etargetmash.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                String targetmashtemp = Etargetmash.getText().toString();
                if (Calculations.isNumeric(targetmashtemp)) {
                    recipe.setTargetmashtemp(Calculations.stringToDouble(targetmashtemp));
                    MainActivity.enableSaveMenu("targetmashupdated" );
                }
            }
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        });

        // The stored grain temperature is what the type spinner handler passes to the mash init.
        Egraintemp.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                String graintemp = Egraintemp.getText().toString();
                if (Calculations.isNumeric(graintemp)) {
                    recipe.setGraintemp(Calculations.stringToDouble(graintemp));
                }
                MainActivity.enableSaveMenu("graintemp" );
            }
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Replaces unit labels in place with metric ones (L, L/kg, L/hr, C); it uses mashView, so it
     * can run only after onCreateView.
     */
    private void mashMetricUI() {
        TextView tv2 = (TextView) mashView.findViewById(R.id.textView2);
        TextView tv3 = (TextView) mashView.findViewById(R.id.textView3);
        TextView tv12 = (TextView) mashView.findViewById(R.id.textView12);
        TextView tv13 = (TextView) mashView.findViewById(R.id.textView13);
        TextView tv14 = (TextView) mashView.findViewById(R.id.textView14);
        TextView tv8 = (TextView) mashView.findViewById(R.id.textView8);
        TextView tv4 = (TextView) mashView.findViewById(R.id.textView4);
        TextView tv19 = (TextView) mashView.findViewById(R.id.textView19);

        TextView tv7 = (TextView) mashView.findViewById(R.id.textView7);
        TextView tv17 = (TextView) mashView.findViewById(R.id.textView17);

        // This local holds the infusionTempF label, not the field of the same name, and the next
        // line's label is infusiontemp2F.
        TextView infusiontemp2 = (TextView) mashView.findViewById(R.id.infusiontempF);
        TextView infusiontemp2f = (TextView) mashView.findViewById(R.id.infusiontemp2F);

        TextView tv43 = (TextView) mashView.findViewById(R.id.textView43);
        TextView tv40 = (TextView) mashView.findViewById(R.id.textView40);
        TextView tv41 = (TextView) mashView.findViewById(R.id.textView41);
        TextView tv35 = (TextView) mashView.findViewById(R.id.textView35);
        TextView tv37 = (TextView) mashView.findViewById(R.id.textView37);
        TextView tv38 = (TextView) mashView.findViewById(R.id.textView38);
        TextView tv39 = (TextView) mashView.findViewById(R.id.textView39);
        TextView tv42 = (TextView) mashView.findViewById(R.id.textView42);

        TextView tv50 = (TextView) mashView.findViewById(R.id.textView50);
        TextView tv51 = (TextView) mashView.findViewById(R.id.textView51);


        tv2.setText("L");
        tv3.setText("L");
        tv12.setText("L/kg");
        tv13.setText("C");
        tv14.setText("C");
        tv8.setText("L/hr");
        tv4.setText("L");
        tv19.setText("L");
        tv7.setText("L");
        tv17.setText("C");

        tv42.setText("L");
        tv50.setText("L");
        tv51.setText("C");
        infusiontemp2.setText("C");
        infusiontemp2f.setText("C");
        tv43.setText("C");
        tv38.setText("L");
        tv39.setText("C");
        tv40.setText("L");
        tv41.setText("C");
        tv35.setText("L");
        tv37.setText("C");

    }

    /**
     * Lays out the rows for the chosen step index: 0 is a single infusion, 1 adds a second step
     * and 2 adds a third.
     */
    private void mashStepsChanged(int position){
        // Tun volume is stored as text; a non-numeric value falls back to 10.
        String sTunvol = sharedPreferences.getString("Mash Tun Volume","10");
        double tunvol;
        if (Calculations.isNumeric(sTunvol)){
            tunvol = Calculations.stringToDouble(sTunvol);
        }else{tunvol = 10.0;}


        // The maximum sparge volume defaults to the tun volume text; non-numeric stored text
        // becomes 0, so any positive sparge total then counts as too much.
        double maxvolume;
        String sMaxVolume = sharedPreferences.getString("Maximum Sparge Volume",
                Double.toString(tunvol));
        if (Calculations.isNumeric(sMaxVolume)){
            maxvolume = Calculations.stringToDouble(sMaxVolume);
        }else{maxvolume = 0.0;}

        // Positions outside 0 to 2 match no case and leave the views as they are; the adapter
        // offers only three entries.
        switch (position) {
            case 0:
                row6.setVisibility(View.GONE);
                step2.setVisibility(View.GONE);
                step1.setVisibility(View.GONE);
                strikestep1.setVisibility(View.INVISIBLE);
                mashout.setVisibility(View.INVISIBLE);
                // Both target temperature rows are hidden, since a single step has no further
                // infusions.
                if (targetMashTemp2 !=  null && targetMashTemp3 !=  null) {
                    targetMashTemp2.setVisibility(View.GONE);
                    targetMashTemp3.setVisibility(View.GONE);
                }
                //account for sparge
                if (recipe.getspargeWaterTotal() > tunvol | recipe.getspargeWaterTotal() > maxvolume) {
                    recipe.setTooMuchSpargeVolume(true);
                }else{
                    recipe.setTooMuchSpargeVolume(false);
                }
                break;
            case 1:
                // Two steps hide both sparge rows and show the step 1 row, mash-out and both
                // infusion temperature inputs, but only the second target temperature row.
                sparge1row.setVisibility(View.GONE);
                sparge2row.setVisibility(View.GONE);
                row6.setVisibility(View.VISIBLE);
                step1.setVisibility(View.VISIBLE);
                step2.setVisibility(View.GONE);
                sparge1.setVisibility(View.GONE);
                strikestep1.setVisibility(View.VISIBLE);
                mashout.setVisibility(View.VISIBLE);
                infusiontemp1.setVisibility(View.VISIBLE);
                einfusiontemp1.setVisibility(View.VISIBLE);
                infusiontempF.setVisibility(View.VISIBLE);
                infusiontemp2.setVisibility(View.VISIBLE);
                einfusiontemp2.setVisibility(View.VISIBLE);
                infusiontemp2F.setVisibility(View.VISIBLE);
                if (targetMashTemp2 !=  null && targetMashTemp3 !=  null) {
                    targetMashTemp2.setVisibility(View.VISIBLE);
                    targetMashTemp3.setVisibility(View.GONE);
                }
                break;
            case 2:
                // Three steps also show the step 2 row and both target temperature rows, still
                // hiding the sparge rows.
                strikestep1.setVisibility(View.VISIBLE);
                row6.setVisibility(View.VISIBLE);
                sparge1row.setVisibility(View.GONE);
                sparge2row.setVisibility(View.GONE);
                step1.setVisibility(View.VISIBLE);
                sparge1.setVisibility(View.GONE);
                step2.setVisibility(View.VISIBLE);
                mashout.setVisibility(View.VISIBLE);
                step2tv.setVisibility(View.VISIBLE);
                infusiontemp1.setVisibility(View.VISIBLE);
                einfusiontemp1.setVisibility(View.VISIBLE);
                infusiontempF.setVisibility(View.VISIBLE);
                infusiontemp2.setVisibility(View.VISIBLE);
                einfusiontemp2.setVisibility(View.VISIBLE);
                infusiontemp2F.setVisibility(View.VISIBLE);
                if (targetMashTemp2 !=  null && targetMashTemp3 !=  null) {
                    targetMashTemp2.setVisibility(View.VISIBLE);
                    targetMashTemp3.setVisibility(View.VISIBLE);
                }

                break;
        }
    }
    /**
     * True shows both sparge rows and hides the step 2 and sparge 2 labels; false shows one sparge
     * row and hides step 2, the infusion temperature inputs and mash-out, which keeps its space.
     * Either branch can override visibility set by mashStepsChanged, so whichever runs last
     * decides what is shown.
     */
    private void setTooMuchSpargeWaterView(boolean tooMuchSpargeWater){
        if (tooMuchSpargeWater){
            sparge1row.setVisibility(View.VISIBLE);
            sparge2row.setVisibility(View.VISIBLE);
            step2tv.setVisibility(View.GONE);
            sparge2.setVisibility(View.GONE);
        }else {
            sparge1row.setVisibility(View.VISIBLE);
            sparge2row.setVisibility(View.GONE);
            sparge1.setVisibility(View.GONE);
            step2.setVisibility(View.GONE);
            mashout.setVisibility(View.INVISIBLE);
            infusiontemp1.setVisibility(View.GONE);
            einfusiontemp1.setVisibility(View.GONE);
            infusiontempF.setVisibility(View.GONE);
            infusiontemp2.setVisibility(View.GONE);
            einfusiontemp2.setVisibility(View.GONE);
            infusiontemp2F.setVisibility(View.GONE);
            sparge2row.setVisibility(View.GONE);
        }
    }


    /**
     * Each result callback formats the new value with the units captured in onCreate, using the
     * volume or temperature helper as fits, and writes it only through displayEditTextValue.
     */
    @Override
    public void onTotalWaterChanged(double newValue) {
        displayEditTextValue(Etotalwater, Calculations.getDisplayVolume(newValue, units));
    }

    @Override
    public void onPreboilVolumeChanged(double newValue) {
        displayEditTextValue(EpreboilVolume, Calculations.getDisplayVolume(newValue, units));
    }

    @Override
    public void onPreboilGravityChanged(double newValue) {
        // Gravity is formatted without units.
        displayEditTextValue(epreboilgravity, Calculations.getDisplayGravity(newValue));
    }

    @Override
    public void onStrikeWaterVolumeChanged(double newValue) {
        displayEditTextValue(EstrikeWaterVolume, Calculations.getDisplayVolume(newValue, units));
    }

    @Override
    public void onStrikeWaterTempChanged(double newValue) {
        displayEditTextValue(EstrikeWaterTemp, Calculations.getDisplayTemp(newValue, units));
    }

    @Override
    public void onSpargeWaterVolume1Changed(double newValue) {
        displayEditTextValue(EspargeVolume1, Calculations.getDisplayVolume(newValue, units));
    }

    @Override
    public void onSpargeWaterTemp1Changed(double newValue) {
        displayEditTextValue(EspargeTemp1, Calculations.getDisplayTemp(newValue, units));
    }

    @Override
    public void onSpargeWaterVolume2Changed(double newValue) {
        displayEditTextValue(EspargeVolume2, Calculations.getDisplayVolume(newValue, units));
    }

    @Override
    public void onSpargeWaterTemp2Changed(double newValue) {
        displayEditTextValue(EspargeTemp2, Calculations.getDisplayTemp(newValue, units));
    }

    @Override
    public void onStep2VolumeChanged(double newValue) {
        displayEditTextValue(Estep2Volume, Calculations.getDisplayVolume(newValue, units));
    }

    @Override
    public void onStep2TempChanged(double newValue) {
        displayEditTextValue(Estep2Temp, Calculations.getDisplayTemp(newValue, units));
    }

    @Override
    public void onStep3VolumeChanged(double newValue) {
        displayEditTextValue(Estep3Volume, Calculations.getDisplayVolume(newValue, units));
    }

    @Override
    public void onStep3TempChanged(double newValue) {
        displayEditTextValue(Estep3Temp, Calculations.getDisplayTemp(newValue, units));
    }

    @Override
    public void onMashoutVolumeChanged(double newValue) {
        displayEditTextValue(EMashOutVolume, Calculations.getDisplayVolume(newValue, units));
    }

    @Override
    public void onMashoutTempChanged(double newValue) {
        displayEditTextValue(EMashOutTemp, Calculations.getDisplayTemp(newValue, units));
    }


    /**
     * Passes the flag straight to the row visibility logic.
     */
    @Override
    public void onTooMuchSpargeVolumeChanged(boolean tooMuchSpargeVolume) {
        setTooMuchSpargeWaterView(tooMuchSpargeVolume);
    }

    /**
     * Skips the write when the field is not bound or formatting gave null, so a callback arriving
     * before onCreateView leaves nothing to fail on.
     */
    private void displayEditTextValue(EditText editText, String value) {
        if (editText != null && value != null) {
            editText.setText(value);
        }
    }

}
