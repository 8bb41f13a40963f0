/*
 * EditText that shows gravities in the unit chosen by the "pref_gravity_units" preference, while
 * callers exchange specific gravity values. setText and setNewHint take a specific gravity and
 * display it through getDisplayGravity when the preference is "og", the default, or otherwise as
 * degrees Plato with one decimal. getString turns the displayed text back into a specific gravity
 * string. In each of these paths, text that isNumeric rejects becomes an empty string.
 */
package info.torvarix.wort;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

public class GravityEditText extends EditText {

    private Context mContext;
    public GravityEditText(Context context) {
        super(context);
        mContext = context;

    }

    public GravityEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Skipped in the layout editor preview, where mContext is also left unassigned; the
        // three-argument constructor has no such check.
        if (!isInEditMode()) {
            mContext = context;
            String namespace = "http://schemas.android.com/apk/res/android";
            // Reads android:hint as a string resource id, falling back to R.string.none when it is
            // absent; only a hint whose text is not "none" goes through setNewHint, which treats
            // it as a specific gravity.
            String hintValue = context.getResources().getString(attrs.getAttributeResourceValue(namespace, "hint", R.string.none));
            if (!hintValue.equals("none")) {
                setNewHint(hintValue);
            }
        }
    }

    public GravityEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        String namespace = "http://schemas.android.com/apk/res/android";
        String hintValue = context.getResources().getString(attrs.getAttributeResourceValue(namespace, "hint", R.string.none));
        if (!hintValue.equals("none")) {
            setNewHint(hintValue);
        }
    }

    public void setNewHint(String text) {
        String content = "";
        if (Calculations.isNumeric(text)) {
            double gravity = Calculations.stringToDouble(text);
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);

            if (prefs.getString("pref_gravity_units", "og").equals("og")) {
                content = Calculations.getDisplayGravity(gravity);
            } else {
                content = Calculations.getDisplayDouble(Calculations.sgToPlato(gravity),1);
            }
        }
        this.setHint(content);
    }

    @Override
    public Editable getText() {
        return super.getText();
    }


    /**
     * Inverse of setText: with Plato selected, the typed value is converted back with platoToSg
     * and given three decimals, so the caller gets a specific gravity string in either mode.
     */
    public String getString() {
        String text = getText().toString();
        String content = "";
        if (Calculations.isNumeric(text)) {
            double gravity = Calculations.stringToDouble(text);
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);

            if (prefs.getString("pref_gravity_units", "og").equals("og")) {
                content = Calculations.getDisplayGravity(gravity);
            } else {
                content = Calculations.getDisplayDouble(Calculations.platoToSg(gravity),3);
            }
        }
        return content;
    }
    @Override
    public String toString() {
        return super.toString();
    }

    /**
     * The requested buffer type is ignored and NORMAL is used; the preference is read on each
     * call, so new text follows the current unit setting.
     */
    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        String content = "";
        if (Calculations.isNumeric(text.toString())) {
            double gravity = Calculations.stringToDouble(text.toString());
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);

            if (prefs.getString("pref_gravity_units", "og").equals("og")) {
                content = Calculations.getDisplayGravity(gravity);
            } else {
                content = Calculations.getDisplayDouble(Calculations.sgToPlato(gravity), 1);
            }
        }
        super.setText(content, TextView.BufferType.NORMAL);
    }
}
