/*
 * Read-only counterpart of GravityEditText: any text set on it is treated as a specific gravity
 * and displayed as a gravity or, when "pref_gravity_units" is not "og", as degrees Plato with one
 * decimal.
 */
package info.torvarix.wort;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.widget.TextView;

public class GravityTextView extends TextView {

    private Context mContext;

    public GravityTextView(Context context) {
        super(context);
        mContext = context;
    }

    public GravityTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public GravityTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    @Override
    public CharSequence getText() {
        return super.getText();
    }

    /**
     * Each call reads the preference again, so new text follows the current setting, but text
     * already shown is not redisplayed when the setting changes; text that isNumeric rejects ends
     * up as an empty string.
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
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
        super.setText(content, BufferType.NORMAL);
    }

}
