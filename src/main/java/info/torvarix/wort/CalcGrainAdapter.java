/*
 * Fills ListView rows for grain ingredients from the backing list. A row is inflated only when
 * none can be reused, and its four TextViews are cached in a holder stored as the row's tag. Each
 * row shows the grain's amount, name, type and colour.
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

public class CalcGrainAdapter extends ArrayAdapter<Ingredient>  {
    int layoutResourceId;
    Context context;
    ArrayList<Ingredient> data = null;

    public CalcGrainAdapter(Context context, int layoutResourceId, ArrayList<Ingredient> data) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View row = convertView;

        GrainHolder holder;

        if (row == null) {
            // The context is cast to Activity, so the adapter must be built with an Activity and
            // not an application context.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);

            holder = new GrainHolder();

            holder.amount   = row.findViewById(R.id.calc_grain_amount);
            holder.name     = row.findViewById(R.id.calc_grain_name);
            holder.type     = row.findViewById(R.id.calc_grain_type);
            holder.color    = row.findViewById(R.id.calc_grain_color);
            row.setTag(holder);
        } else {
            holder = (GrainHolder) row.getTag();
        }

        // Every element must be a Grain, because any other Ingredient type throws
        // ClassCastException here. A null element skips binding and leaves a recycled row's old
        // text in place.
        Grain grain = (Grain) data.get(position);

        if(grain != null) {
            holder.amount.setText(grain.getAmount());
            holder.name.setText(grain.getName());
            holder.type.setText(grain.getType());
            // SRM is shown as a whole number, so 3.6 appears as 4.
            holder.color.setText(String.format(Locale.getDefault(), "%.0f", grain.getSrm()));
        }

        return row;
    }

    static class GrainHolder {
        TextView amount;
        TextView name;
        TextView type;
        TextView color;
    }
}
