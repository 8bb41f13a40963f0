package info.torvarix.wort;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Fills the rows of the hop picker (name, type and alpha), reusing views through a HopHolder kept
 * in the row's tag.
 */
public class HopAdapter extends ArrayAdapter<Hop> {
    int layoutResourceId;
    Context context;
    ArrayList<Hop> data;

    public HopAdapter(Context context, int layoutResourceId, ArrayList<Hop> data) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        HopHolder holder;

        if (row == null) {
            // The context must be an Activity, or this cast throws.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);

            holder = new HopHolder();
            holder.name = row.findViewById(R.id.name);
            holder.type = row.findViewById(R.id.type);
            holder.alpha = row.findViewById(R.id.alpha);

            row.setTag(holder);
        } else {
            holder = (HopHolder) row.getTag();
        }

        Hop hop = data.get(position);
        holder.name.setText(hop.getName());
        holder.type.setText(hop.getType());
        holder.alpha.setText(Float.toString(hop.getAlpha()));

        return row;
    }

    private static class HopHolder {
        TextView name;
        TextView type;
        TextView alpha;
    }
}
