/*
 * Shows a list of StyleCo2Volumes as rows with a name and low and high values, each value
 * formatted through Calculations.formatDouble. getView inflates a row only when no recycled view
 * is given, and keeps the row's three TextViews in a holder stored as the row's tag, so recycled
 * rows skip the findViewById lookups.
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

public class StyleCo2VolumesAdapter extends ArrayAdapter<StyleCo2Volumes> {

    Context context;
    int layoutResourceId;
    ArrayList<StyleCo2Volumes> data;

    public StyleCo2VolumesAdapter(Context context, int layoutResourceId, ArrayList<StyleCo2Volumes> data) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.context    = context;
        this.data       = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View       row     = convertView;
        StyleCo2VolumesHolder holder  = null;

        if(row == null)
        {
            // The cast requires the adapter's context to be an Activity; any other Context throws
            // ClassCastException here.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);

            holder = new StyleCo2VolumesHolder();
            holder.name   = (TextView)row.findViewById(R.id.beer_style_name);
            holder.low    = (TextView)row.findViewById(R.id.volume_low);
            holder.high   = (TextView)row.findViewById(R.id.volume_high);

            // The tag lets a later call recover the holder from a recycled row in the else branch.
            row.setTag(holder);
        }
        else
        {
            holder = (StyleCo2VolumesHolder)row.getTag();
        }

        // The item is read from data by position rather than through getItem.
        StyleCo2Volumes volume = data.get(position);
        holder.name.setText(volume.getName());

        double lowvalue = volume.getLow();
        double highvalue = volume.getHigh();

        holder.low.setText(Calculations.formatDouble(lowvalue, 1));
        holder.high.setText(Calculations.formatDouble(highvalue, 1));

        return row;
    }

    static class StyleCo2VolumesHolder
    {
        TextView              name;
        TextView              low;
        TextView              high;
    }
}
