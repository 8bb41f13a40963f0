/*
 * Shows the brew-in-a-bag volume and temperature screen for the injected Recipe and keeps its
 * fields in step with each other. Each input's watcher or listener picks the active water field
 * from boiltype, hands the relevant EditTexts to the updates helper, writes the parsed value back
 * into recipe and calls MainActivity.enableSaveMenu. Views are bound in onCreateView. The helper
 * is built and the listeners are attached in onActivityCreated, and only then are the recipe's
 * stored values written into the inputs, so those writes run through the same watchers.
 */
package info.torvarix.wort;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import javax.inject.Inject;

public class BiabFragment extends MashTabFragment {

    private String TAG = "biabFragment";

    /**
     * Spinner labels, also compared against boiltype to choose between etotalwater and
     * evariablewater as the water field in every listener.
     */
    private static final String FULL_WORT_BOIL = "Full Wort Boil";
    private static final String PARTIAL_WORT_BOIL = "Partial Wort Boil";

    /**
     * Tracks the spinner's current choice; it starts as a full boil until onItemSelected runs.
     */
    private String boiltype = FULL_WORT_BOIL;
    private View rootView;
    private EditText etrubloss, eboiloff, ekettleloss, emashout;
    private CheckBox mashoutcheckbox;
    /**
     * Mirrors the mash-out checkbox so the volume listeners can pass it to the updates helper
     * without reading the view.
     */
    private Boolean mashOut = false;
    private LinearLayout mashoutll;
    private EditText epreboil, epreboilgravity, etotalwater, ewatertemp, einfusiontemp, egraintemp;
    private EditText evapvolume, fermentervolume, postboilvolume, evariablewater;
    private Spinner boiltypespinner;
    /**
     * Package-visible rather than private so the members injector can assign it directly.
     */
    @Inject
    Recipe recipe;
    /**
     * Built in onActivityCreated and null before that, so no listener may be attached before it
     * exists.
     */
    private updates update;
    @Inject SharedPreferences sharedPreferences;
    /**
     * Read from the injected preferences with "English" as the fallback, and used only to convert
     * the recipe's stored values for display.
     */
    private String units;

    public static Fragment newInstance() {
        return new BiabFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ApplicationWort) getActivity().getApplication()).getNetComponent().inject(this);
        units = sharedPreferences.getString("Units", "English");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every view is looked up once here, and the listeners and setMetricView all depend on
        // these references, so this must run before onActivityCreated.
        rootView = inflater.inflate(R.layout.biab, container, false);
        mashoutcheckbox = (CheckBox)rootView.findViewById(R.id.mashoutcheckBox);
        mashoutll = (LinearLayout)rootView.findViewById(R.id.mashoutvolumeresult);
        etrubloss = (EditText)(rootView.findViewById(R.id.trubloss));
        eboiloff = (EditText)rootView.findViewById(R.id.boiloff);
        ekettleloss = (EditText)rootView.findViewById(R.id.kettleloss);
        emashout = (EditText)rootView.findViewById(R.id.biabmashoutwater);
        epreboil = (EditText)rootView.findViewById(R.id.biabpreboil);
        epreboilgravity = (EditText)rootView.findViewById(R.id.biabpreboilgravity);
        etotalwater = (EditText)rootView.findViewById(R.id.biabtotalwater);
        evariablewater = (EditText)rootView.findViewById(R.id.biabvariablewater);
        ewatertemp = (EditText)rootView.findViewById(R.id.striketemp);
        einfusiontemp = (EditText)rootView.findViewById(R.id.biabtargetmashtemp);
        egraintemp = (EditText)rootView.findViewById(R.id.biabgraintemperature);
        evapvolume = (EditText)rootView.findViewById(R.id.biabevapvol);
        postboilvolume = (EditText)rootView.findViewById(R.id.biabpostboilvolume);
        fermentervolume = (EditText)rootView.findViewById(R.id.biabfermentervolume);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created before setListeners because every watcher calls into this helper.
        update = new info.torvarix.wort.updates(PreferenceManager.getDefaultSharedPreferences(getActivity()), recipe);

        //set metric view
        if (MainActivity.units.equals("Metric")) {
            // Only replaces the unit labels; the layout's own labels stay for any other unit
            // setting. The unit test reads MainActivity.units, not the units field.
            setMetricView();
        }
        //build boil type spinner
        boiltypespinner = (Spinner)rootView.findViewById(R.id.boiltypespinner);
        // Order matters: getBoilTypePosition maps a full boil to index 0 and a partial boil to
        // index 1 of this array.
        String[] boiltypes = {FULL_WORT_BOIL, PARTIAL_WORT_BOIL};
        final ArrayAdapter<String> boiltypeadapter = new ArrayAdapter<String>(getActivity(), R.layout.brewtypespinner, boiltypes);
        boiltypeadapter.setDropDownViewResource(R.layout.brewtypedropdown);
        boiltypespinner.setAdapter(boiltypeadapter);
        // Listeners are attached before the values below are written, so each setText fires its
        // watcher, which recomputes dependent fields and stores the value back into recipe.
        setListeners();

        //initialize values
        displayEditTextValue(etrubloss, Calculations.getDisplayVolume(recipe.gettrubLoss(), units));
        displayEditTextValue(ekettleloss, Calculations.getDisplayVolume(recipe.getequipmentLoss(), units));
        displayEditTextValue(eboiloff, Calculations.getDisplayVolume(recipe.getboiloff(), units));
        displayEditTextValue(einfusiontemp, Calculations.getDisplayTemp(recipe.getTargetmashtemp(), units));
        displayEditTextValue(egraintemp, Calculations.getDisplayTemp(recipe.getgrainTemp(), units));
        displayEditTextValue(evariablewater, Calculations.getDisplayVolume(recipe.getWortvolume(), units));

        //set spinner select
        boiltypespinner.setSelection(getBoilTypePosition(recipe.isFullwortboil()));

        // CompoundButton only notifies its listener when the state actually changes, so a recipe
        // without mash-out leaves the default unchecked box untouched and its listener does not
        // run.
        mashoutcheckbox.setChecked(recipe.isMashout());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Wires the input chain: the water, temperature and loss fields feed the strike temperature,
     * mash volume and preboil results, and a change to epreboil then feeds preboil gravity and
     * post-boil volume.
     */
    private void setListeners() {

        einfusiontemp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty or non-numeric text is ignored, so a half-typed value neither recomputes
                // anything nor overwrites the recipe.
                if (editable.length() > 0 & Calculations.isNumeric(editable.toString())) {
                    // Strike temperature uses the computed total water for a full boil and the
                    // user-entered variable water for a partial boil.
                    EditText ewater = (boiltype.equals(FULL_WORT_BOIL) ? etotalwater : evariablewater);
                    update.biabStrikeTemp(ewatertemp, ewater,recipe.getgrainWeight(), einfusiontemp, egraintemp, MainActivity.units);
                    String temp = !einfusiontemp.getText().toString().equals("") ? einfusiontemp.getText().toString() : "0.0";
                    recipe.setTargetmashtemp(Calculations.stringToDouble(temp));
                    MainActivity.enableSaveMenu("BIAB Infusion temp changed");
                }
            }
        });

        mashoutcheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Stored before biabMashVolume runs, because that call takes mashOut as an
                // argument.
                mashOut = b;
                // The mash-out volume row is shown only while the box is checked.
                int vis = ((b) ? View.VISIBLE : View.GONE);
                mashoutll.setVisibility(vis);
                update.biabMashVolume(etotalwater, recipe.getBoiltime(), recipe.getBatchsize(),
                        etrubloss, ekettleloss, eboiloff, recipe.getgrainWeight(),
                        0.045, MainActivity.units, mashOut, emashout);
                // Preboil is recomputed from whichever water field the current boil type uses,
                // with the mash-out field passed alongside.
                EditText text = (boiltype.equals(FULL_WORT_BOIL)) ? etotalwater : evariablewater;
                update.biabPreboil(epreboil, text, emashout, recipe.getgrainWeight());
                recipe.setMashout(b);
                MainActivity.enableSaveMenu("Changed Mashout value");
            }
        });

        egraintemp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same guard as the infusion watcher; only a numeric grain temperature recomputes
                // the strike temperature and is saved as the recipe's grain temperature.
                if (editable.length() > 0 & Calculations.isNumeric(editable.toString())) {
                    EditText ewater = (boiltype.equals(FULL_WORT_BOIL)) ? etotalwater : evariablewater;
                    update.biabStrikeTemp(ewatertemp, ewater, recipe.getgrainWeight(),
                            einfusiontemp, egraintemp, MainActivity.units);
                    String temp = !egraintemp.getText().toString().equals("") ? egraintemp.getText().toString() : "0.0";
                    recipe.setGraintemp(Calculations.stringToDouble(temp));
                    MainActivity.enableSaveMenu("BIAB Grain temp changed");
                }
            }
        });

        epreboil.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A numeric preboil volume drives both the preboil gravity, from the recipe's OG
                // and batch size, and the post-boil volume fields.
                if (editable.length() > 0 & Calculations.isNumeric(editable.toString())) {
                    EditText text = (boiltype.equals(FULL_WORT_BOIL)) ? etotalwater : evariablewater;
                    update.biabPreboilGravity(epreboilgravity, recipe.getOg(),recipe.getBatchsize(), epreboil);
                    update.postBoilVolume(postboilvolume, evapvolume, fermentervolume, ekettleloss, eboiloff, recipe.getBoiltime());
                }
            }
        });

        evariablewater.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Unlike most watchers, these update calls run even for empty or non-numeric text;
                // only the recipe write and the save-menu call below are guarded.
                update.biabMashoutVolume(evariablewater, mashOut, emashout);
                EditText ewater = (boiltype.equals(FULL_WORT_BOIL)) ? etotalwater : evariablewater;
                update.biabStrikeTemp(ewatertemp, ewater, recipe.getgrainWeight(), einfusiontemp, egraintemp, MainActivity.units);

                // In a partial boil, preboil follows the variable water; in a full boil, the
                // etotalwater watcher recomputes it instead.
                if (boiltype.equals(PARTIAL_WORT_BOIL)) {
                    update.biabPreboil(epreboil, evariablewater, emashout, recipe.getgrainWeight());
                }
                if ((editable.length() > 0) & Calculations.isNumeric(editable.toString())) {
                    recipe.setWortvolume(Calculations.stringToDouble(evariablewater.getText().toString()));
                    MainActivity.enableSaveMenu("Variable wort volume changed");
                }
            }
        });

        etrubloss.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A trub loss change affects both the mash water volume and the fermenter volume
                // before the loss is stored in the recipe.
                if (editable.length() > 0 & Calculations.isNumeric(editable.toString())) {
                    update.biabMashVolume(etotalwater, recipe.getBoiltime(), recipe.getBatchsize(), etrubloss,
                            ekettleloss, eboiloff, recipe.getgrainWeight(),
                            0.045, MainActivity.units, mashOut, emashout);
                    update.biabFermenterVolume(fermentervolume, recipe.getBatchsize(), etrubloss);
                    recipe.setTrubLoss(Calculations.stringToDouble(etrubloss.getText().toString()));
                    MainActivity.enableSaveMenu("etrubloss changed.");
                }
            }
        });

        eboiloff.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Boil-off feeds the mash volume calculation, and the entered rate is saved as the
                // recipe's boil-off.
                if (editable.length() > 0 & Calculations.isNumeric(editable.toString())) {
                    update.biabMashVolume(etotalwater, recipe.getBoiltime(), recipe.getBatchsize(), etrubloss,
                            ekettleloss, eboiloff, recipe.getgrainWeight(),
                            0.045, MainActivity.units, mashOut, emashout);
                    recipe.setBoilOff(Calculations.stringToDouble(eboiloff.getText().toString()));
                    MainActivity.enableSaveMenu("eboiloff changed");
                }
            }
        });

        ekettleloss.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // This watcher checks only isNumeric, with no length test, and stores the
                // equipment loss without calling enableSaveMenu.
                String kettleloss = ekettleloss.getText().toString();
                if (Calculations.isNumeric(kettleloss)) {
                    update.biabMashVolume(etotalwater, recipe.getBoiltime(), recipe.getBatchsize(), etrubloss,
                            ekettleloss, eboiloff, recipe.getgrainWeight(),
                            0.045, MainActivity.units, mashOut, emashout);
                    update.postBoilVolume(postboilvolume, evapvolume, fermentervolume, ekettleloss, eboiloff, recipe.getBoiltime());
                    recipe.setEquipmentLoss(Calculations.stringToDouble(kettleloss));
                }
            }
        });

        boiltypespinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The boil type is read from the selected item text, not from the position
                // argument.
                String type = boiltypespinner.getSelectedItem().toString();
                boolean fullwortboil = type.equals(FULL_WORT_BOIL);
                LinearLayout mashvolumell = (LinearLayout)rootView.findViewById(R.id.variablemashinput);
                LinearLayout mashvolumeresultll = (LinearLayout)rootView.findViewById(R.id.mashwatervolumeresult);

                if (type.equals("Full Wort Boil")) {
                    boiltype = FULL_WORT_BOIL;
                    // A full boil shows the computed mash water and hides the variable water input.
                    mashvolumeresultll.setVisibility(View.VISIBLE);
                    mashvolumell.setVisibility(View.GONE);
                    update.biabPreboil(epreboil, etotalwater, emashout, recipe.getgrainWeight());
                }
                else if (type.equals(PARTIAL_WORT_BOIL)) {
                    boiltype = PARTIAL_WORT_BOIL;
                    mashvolumeresultll.setVisibility(View.GONE);
                    mashvolumell.setVisibility(View.VISIBLE);
                    // Cleared first so that biabPreboil fills epreboil from the variable water
                    // rather than a value left over from the full-boil figure.
                    epreboil.setText("");
                    update.biabPreboil(epreboil, evariablewater, emashout, recipe.getgrainWeight());
                }
                // Strike temperature is recomputed after boiltype is updated, so it uses the water
                // field that matches the new choice.
                EditText text = (boiltype.equals(FULL_WORT_BOIL)) ? etotalwater : evariablewater;
                update.biabStrikeTemp(ewatertemp, text, recipe.getgrainWeight(), einfusiontemp, egraintemp, MainActivity.units);
                recipe.setFullwortboil(fullwortboil);
                MainActivity.enableSaveMenu("changed fullwortboil value");
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        fermentervolume.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Recomputes the post-boil volume fields whenever a numeric fermenter volume is
                // entered.
                if (editable.length() > 0 & Calculations.isNumeric(editable.toString())) {
                    update.postBoilVolume(postboilvolume, evapvolume, fermentervolume, ekettleloss, eboiloff, recipe.getBoiltime());
                }
            }
        });

        etotalwater.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // This watcher has no guard, so strike temperature is recomputed for any text,
                // including an empty field.
                EditText text = (boiltype.equals(FULL_WORT_BOIL)) ? etotalwater : evariablewater;
                update.biabStrikeTemp(ewatertemp, text, recipe.getgrainWeight(), einfusiontemp, egraintemp, MainActivity.units);
                System.out.println("etotalwater aftertextchanged");
                // Preboil follows total water only in a full boil; in a partial boil it comes from
                // evariablewater.
                if (boiltype.equals(FULL_WORT_BOIL)) {
                    update.biabPreboil(epreboil, etotalwater, emashout, recipe.getgrainWeight());
                }
            }
        });
    }

    /**
     * Changes only the labels beside the inputs to litres, litres per hour and Celsius; the values
     * themselves are converted elsewhere. It needs rootView, so it is only valid after
     * onCreateView.
     */
    private void setMetricView() {
        TextView volumeunits1, volumeunits2, volumeunits3, volumeunits4, volumeunits5, volumeunits6, volumeunits7, volumeunits8, volumeunits9, boiloffunits;
        TextView tempunits1, tempunits2, tempunits3;

        volumeunits1 = (TextView)rootView.findViewById(R.id.volunits1);
        volumeunits2 = (TextView)rootView.findViewById(R.id.volunits2);
        volumeunits3 = (TextView)rootView.findViewById(R.id.volunits3);
        volumeunits4 = (TextView)rootView.findViewById(R.id.volunits4);
        volumeunits5 = (TextView)rootView.findViewById(R.id.volunits5);
        volumeunits6 = (TextView)rootView.findViewById(R.id.volunits6);
        volumeunits7 = (TextView)rootView.findViewById(R.id.volunits7);
        volumeunits8 = (TextView)rootView.findViewById(R.id.volunits8);
        volumeunits9 = (TextView)rootView.findViewById(R.id.volunits9);
        boiloffunits = (TextView)rootView.findViewById(R.id.gallonsperhour);

        tempunits1 = (TextView)rootView.findViewById(R.id.tempunits1);
        tempunits2 = (TextView)rootView.findViewById(R.id.tempunits2);
        tempunits3 = (TextView)rootView.findViewById(R.id.tempunits3);

        volumeunits1.setText("L");
        volumeunits2.setText("L");
        volumeunits3.setText("L");
        volumeunits4.setText("L");
        volumeunits5.setText("L");
        volumeunits6.setText("L");
        volumeunits7.setText("L");
        volumeunits8.setText("L");
        volumeunits9.setText("L");
        boiloffunits.setText("L/hr");
        tempunits1.setText("C");
        tempunits2.setText("C");
        tempunits3.setText("C");
    }

    /**
     * Returns the last position whose item equals myString, or 0 when none matches; for example,
     * with the boil type items, "Partial Wort Boil" gives 1 and an unknown string gives 0, the
     * same as the first item.
     */
    private int getIndex(Spinner spinner, String myString){
        int index = 0;
        for (int i=0; i<spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).equals(myString)){
                index = i;
            }
        }
        return index;
    }

    private int getBoilTypePosition(boolean fullWortBoil) {
        return (fullWortBoil) ? 0 : 1;
    }
    /**
     * A missing view or a null value leaves the field unchanged instead of throwing or clearing
     * it.
     */
    private void displayEditTextValue(EditText editText, String value) {
        if (editText != null && value != null) {
            editText.setText(value);
        }
    }

}
