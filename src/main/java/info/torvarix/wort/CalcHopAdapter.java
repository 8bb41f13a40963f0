/*
 * Fills ListView rows for hops, reusing recycled rows through a tag holder. Each row shows name,
 * alpha, type and amount, plus a timing column whose text depends on the hop's flags.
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

public class CalcHopAdapter extends ArrayAdapter<Hop>  {
    int layoutResourceId;
    Context context;
    ArrayList<Hop> data = null;

    public CalcHopAdapter(Context context, int layoutResourceId, ArrayList<Hop> data) {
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
            // Requires an Activity context because of this cast.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);

            holder = new HopHolder();

            holder.name = row.findViewById(R.id.name);
            holder.alpha = row.findViewById(R.id.alpha);
            holder.type = row.findViewById(R.id.type);
            holder.amount = row.findViewById(R.id.amount);
            holder.boiltime = row.findViewById(R.id.boiltime);

            row.setTag(holder);
        } else {
            holder = (HopHolder) row.getTag();
        }

        Hop hop = data.get(position);

        String hopName = hop.getName();
        holder.name.setText(hopName);

        // Float.toString prints the raw value with no fixed decimal count, so 5.5 shows as 5.5.
        holder.alpha.setText(Float.toString(hop.getAlpha()));
        holder.type.setText(hop.getType());
        // Later writes replace this text: first-wort hops show FWH and dry hops show a day count.
        // If both flags are set, the dry-hop text remains because it is written last.
        holder.boiltime.setText(Integer.toString(hop.getHopboiltime()));

        if (hop.getFWH()){
            holder.boiltime.setText("FWH");
        }
        if (hop.getDryHop()){
            holder.boiltime.setText("DRY");
            // The stored time is treated as minutes and divided with integer arithmetic, so 4320
            // gives 3 Days and 2000 gives 1 Days.
            holder.boiltime.setText(Integer.toString(hop.getHopboiltime() / 24 / 60) + " Days");
        }

        holder.amount.setText(hop.getAmount());

        return row;
    }

    private static class HopHolder {
        TextView name;
        TextView alpha;
        TextView type;
        TextView amount;
        TextView boiltime;
    }
}
