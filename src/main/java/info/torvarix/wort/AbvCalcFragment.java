/*
 * Shows an alcohol-by-volume calculator: the fragment inflates its layout, then watches the
 * original and final gravity fields. Whenever either field changes while both hold text, it writes
 * the ABV into a third field. The value comes from calcABV, which turns each field's text into a
 * double with Calculations.stringToDouble and passes both to Calculations.calcABV.
 */
package info.torvarix.wort;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.util.Locale;

public class AbvCalcFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.abvcalculator, container, false);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The views are looked up here rather than in onCreateView because getView only returns
        // the inflated layout after onCreateView has returned.
        final GravityEditText og = (GravityEditText) getView().findViewById(R.id.og);
        final GravityEditText fg = (GravityEditText) getView().findViewById(R.id.fg);
        final EditText abv = (EditText) getView().findViewById(R.id.abv);
        og.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Both fields must hold text; while either is empty, the ABV field keeps its last
                // value instead of being cleared.
                if (og != null && fg != null && !"".equals(og.getString()) && !"".equals(fg.getString())) {
                    // One decimal in the default locale, so a result of 5.25 shows as 5.3, or as
                    // 5,3 where the comma is the decimal mark.
                    abv.setText(String.format(Locale.getDefault(), "%.1f", calcABV(og.getString(), fg.getString())));
                }
            }
        });

        fg.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!"".equals(og.getString()) && !"".equals(fg.getString())) {
                    abv.setText(String.format(Locale.getDefault(), "%.1f", calcABV(og.getString(), fg.getString())));
                }
            }
        });
    }

    public static double calcABV(String sog, String sfg) {
        double og = Calculations.stringToDouble(sog);
        double fg = Calculations.stringToDouble(sfg);

        return Calculations.calcABV(og, fg);
    }
}
