/*
 * Works out how much corn sugar, table sugar and dry malt extract to add at bottling,
 * recalculating whenever the batch volume, beer temperature or target CO2 volumes field changes.
 * When the view is ready, onActivityCreated reads the unit preference into the static units field,
 * relabels the screen for metric if needed, and attaches the watchers that call calculateWeight.
 * calculateWeight works internally in US gallons, Fahrenheit and ounces, converting metric input
 * before the formula and metric output after it. A menu item swaps in Co2VolumesFragment.
 */
package info.torvarix.wort;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Locale;

public class BottlePrimeFragment extends Fragment
{
    /**
     * Static, so it is shared by every instance; it is written in onActivityCreated before any
     * watcher is attached, and calculateWeight depends on it being set.
     */
    static String units;

    /**
     * Preference key and its two expected values; "English" is used when the key has never been
     * stored.
     */
    private final static String UNITS = "Units";
    private final static String ENGLISH = "English";
    private final static String METRIC = "Metric";

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Without this, onCreateOptionsMenu is never called and the menu item does not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.bottle_priming, container, false);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        units = sharedPreferences.getString(UNITS, ENGLISH);

        // getView() is usable here because onCreateView has already returned the inflated layout;
        // in English mode the layout's labels and hints are left unchanged.
        if (units.equals(METRIC)) metricUI();

        final EditText evolume = (EditText) getView().findViewById(R.id.wortvolume);
        final EditText etemp = (EditText) getView().findViewById(R.id.worttemp);
        final EditText ecornsugar = (EditText) getView().findViewById(R.id.cornsugar);
        final EditText etablesugar = (EditText) getView().findViewById(R.id.tablesugar);
        final EditText evolumes = (EditText) getView().findViewById(R.id.volumes);
        final EditText edme = (EditText) getView().findViewById(R.id.dme);

        // The three watchers are identical: each re-reads all three inputs, so editing any one
        // recomputes with the current values of the others. Clearing a field skips the calculation
        // and leaves the previous results on screen.
        evolumes.addTextChangedListener(new TextWatcher()
        {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            public void afterTextChanged(Editable s)
            {
                if (s.length() > 0)
                {
                    String volume = evolume.getText().toString();
                    String temp = etemp.getText().toString();
                    String volumes = evolumes.getText().toString();

                    calculateWeight(volume, temp, volumes, ecornsugar, etablesugar, edme);
                }
            }
        });
        evolume.addTextChangedListener(new TextWatcher()
        {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            public void afterTextChanged(Editable s)
            {
                if (s.length() > 0)
                {
                    String volume = evolume.getText().toString();
                    String temp = etemp.getText().toString();
                    String volumes = evolumes.getText().toString();

                    calculateWeight(volume, temp, volumes, ecornsugar, etablesugar, edme);
                }
            }
        });
        etemp.addTextChangedListener(new TextWatcher()
        {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            public void afterTextChanged(Editable s)
            {
                if (s.length() > 0)
                {
                    String volume = evolume.getText().toString();
                    String temp = etemp.getText().toString();
                    String volumes = evolumes.getText().toString();

                    calculateWeight(volume, temp, volumes, ecornsugar, etablesugar, edme);
                }
            }
        });
    }

    private void metricUI()
    {
        TextView vol = (TextView) getView().findViewById(R.id.textView2);
        TextView temp = (TextView) getView().findViewById(R.id.textView4);
        TextView corn = (TextView) getView().findViewById(R.id.textView7);
        TextView table = (TextView) getView().findViewById(R.id.textView9);
        TextView dme = (TextView) getView().findViewById(R.id.textView12);
        EditText wortvol = (EditText) getView().findViewById(R.id.wortvolume);
        EditText worttemp = (EditText) getView().findViewById(R.id.worttemp);

        vol.setText("L");
        temp.setText("C");
        corn.setText("g");
        table.setText("g");
        dme.setText("g");
        wortvol.setHint("19.0");
        worttemp.setHint("21.0");
    }

    private void calculateWeight(String volume, String temp, String volumes, EditText ecornsugar, EditText etablesugar, EditText edme)
    {
        // Non-short-circuit & still gives the same result as &&; if any input is not numeric, the
        // output fields keep their old values.
        if(Calculations.isNumeric(volume) & Calculations.isNumeric(temp) & Calculations.isNumeric(volumes))
        {
            double v, cornSugar, tableSugar, DME, residual, vols, wortTemp;

            // Metric litres and Celsius are converted first so the Fahrenheit residual formula and
            // gallon-based amounts below apply to both unit systems.
            if (units.equals(ENGLISH)) v = Calculations.stringToDouble(volume);
            else v = Calculations.literToGalon(Calculations.stringToDouble(volume));

            if (units.equals(ENGLISH)) wortTemp = Calculations.stringToDouble(temp);
            else wortTemp = Calculations.CtoF(Calculations.stringToDouble(temp));

            vols = Calculations.stringToDouble(volumes);

            // CO2 volumes already dissolved in the beer at the given temperature (Fahrenheit)
            residual = 3.0378 - (0.050062 * wortTemp) + (0.00026555 * wortTemp * wortTemp);

            // Gallons times 3.785 gives litres, the leading factor is per litre per CO2 volume
            // still needed, and 0.0353 scales grams to ounces. For example, 5 gal at 68°F has a
            // residual of about 0.86, so a 2.5-volume target gives 4.02 × 18.925 × 1.64 × 0.0353 ≈
            // 4.4 oz of corn sugar. A target below the residual yields a negative amount, which is
            // shown as is.
            cornSugar = ((4.02) * (v * 3.785) * (vols - residual) * (0.0353));
            tableSugar = ((3.84) * (v * 3.785) * (vols - residual) * (0.0353));
            DME = ((7.285714286) * (v * 3.785) * (vols - residual) * (0.0353));

            // Only metric mode converts the ounce results to grams, matching the "g" labels set in
            // metricUI.
            if (units.equals(METRIC))
            {
                cornSugar = Calculations.ozToG(cornSugar);
                tableSugar = Calculations.ozToG(tableSugar);
                DME = Calculations.ozToG(DME);
            }

            // Formatting to one decimal uses the device locale, so the decimal separator may be a
            // comma. These output fields have no watchers, so setting them does not trigger
            // another calculation.
            ecornsugar.setText(String.format(Locale.getDefault(),"%.1f", cornSugar));
            etablesugar.setText(String.format(Locale.getDefault(),"%.1f", tableSugar));
            edme.setText(String.format(Locale.getDefault(),"%.1f", DME));
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.bottle_priming, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the search item is acted on, but true is returned for every item. The replacement
        // is added to the back stack, so pressing Back returns to this calculator.
        switch (item.getItemId()) {
            case R.id.search:
                Fragment fragment = new Co2VolumesFragment();
                FragmentManager fragmentManager = getFragmentManager();

                fragmentManager.beginTransaction().addToBackStack(null).replace(R.id.content_frame, fragment).commit();

                break;
        }

        return true;
    }
}
