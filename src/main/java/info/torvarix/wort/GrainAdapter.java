/*
 * Binds a list of Grain objects to list rows, filling each row's name, type, SRM color and
 * potential text views. Each row view is inflated once, and its child views are cached in a
 * GrainHolder stored as the view's tag, so recycled rows skip the lookups.
 */
package info.torvarix.wort;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

public class GrainAdapter extends ArrayAdapter<Grain> {

    Context context;
    int layoutResourceId;
    ArrayList<Grain> data = null;

    public GrainAdapter(Context context, int layoutResourceId, ArrayList<Grain> data) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;
    }

    /**
     * Reuses convertView when the list hands one back, so only a fresh row pays for inflation and
     * findViewById; the tag set in the first branch is what the else branch reads back.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        GrainHolder holder;

        if (row == null) {
            // The stored context is cast to Activity, so the adapter must be constructed with an
            // Activity rather than an application context, or this line throws.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);

            holder = new GrainHolder();
            holder.name = (TextView) row.findViewById(R.id.grain_name);
            holder.type = (TextView) row.findViewById(R.id.grain_type);
            holder.color = (TextView) row.findViewById(R.id.grain_color);
            holder.potential = (TextView) row.findViewById(R.id.grain_potential);

            row.setTag(holder);
        } else {
            holder = (GrainHolder) row.getTag();
        }

        Grain grain = data.get(position);
        holder.name.setText(grain.getName());
        holder.type.setText(grain.getType());

        // The color text is not set on every grain (those read back from a recipe have only srm),
        // so the numeric srm is shown.
        double color = grain.getSrm();
        holder.color.setText(Calculations.formatDouble(color));

        // Potential is shown with three decimals using the device locale, so 1.03712 becomes
        // 1.037, or 1,037 where the locale uses a comma decimal separator.
        holder.potential.setText(String.format(Locale.getDefault(),"%.3f", grain.getPotential()));

        return row;
    }

    static class GrainHolder {
        TextView name;
        TextView type;
        TextView color;
        TextView potential;
    }
}
