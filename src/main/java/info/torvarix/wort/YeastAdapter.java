/*
 * Binds a list of Yeast objects to list rows, showing name, manufacturer, id, type and form in
 * five text views per row. Each row is inflated once and its views are cached in a YeastHolder
 * stored as the row's tag, so recycled rows skip the view lookups.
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

public class YeastAdapter extends ArrayAdapter<Yeast> {

    /**
     * Must be an Activity, since getView casts it to get a layout inflater.
     */
    Context context;
    int layoutResourceId;
    /**
     * getView indexes this reference directly, so positions must match the list the adapter was
     * built with.
     */
    ArrayList<Yeast> data = null;

    public YeastAdapter(Context context, int layoutResourceId,
            ArrayList<Yeast> data) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        YeastHolder holder = null;

        // A null convertView means no recycled row is available, so a new one is inflated and its
        // five text views are looked up once; attachToRoot is false because the list view adds the
        // row itself.
        if (row == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);

            holder = new YeastHolder();
            holder.name = (TextView) row.findViewById(R.id.yeastname);
            holder.manufacturer = (TextView) row.findViewById(R.id.yeastmanufacturer);
            holder.id = (TextView) row.findViewById(R.id.yeastid);
            holder.type = (TextView) row.findViewById(R.id.yeasttype);
            holder.form = (TextView) row.findViewById(R.id.yeastform);

            row.setTag(holder);
        } else {
            // A recycled row already carries the holder that was set when it was inflated.
            holder = (YeastHolder) row.getTag();
        }

        // Every field is set on each call, since a recycled row still shows the text of the yeast
        // it held before.
        Yeast yeast = data.get(position);
        holder.name.setText(yeast.getName());
        holder.manufacturer.setText(yeast.getManufacturer());
        holder.id.setText(yeast.getId());
        holder.type.setText(yeast.getType());
        holder.form.setText(yeast.getForm());

        return row;
    }

    static class YeastHolder {
        TextView name;
        TextView manufacturer;
        TextView id;
        TextView type;
        TextView form;
    }

}
