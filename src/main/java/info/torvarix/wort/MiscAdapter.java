/*
 * Shows each Misc in a list as one row with its name, type and use text views. getView inflates a
 * row only when no recycled view is offered. It stores the row's three text views in a holder kept
 * in the view's tag, so later reuse skips the findViewById lookups and only rebinds the text for
 * the Misc at that position.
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

public class MiscAdapter extends ArrayAdapter<Misc> {
  Context context;
  int layoutResourceId;
  ArrayList<Misc> data = null;

  public MiscAdapter(Context context, int layoutResourceId,
                     ArrayList<Misc> data) {
    super(context, layoutResourceId, data);
    this.layoutResourceId = layoutResourceId;
    this.context = context;
    this.data = data;
  }
        
  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View row = convertView;
    MiscHolder holder = null;
          
    if(row == null) {
      // The context passed to the constructor must be an Activity; any other Context makes this
      // cast throw ClassCastException.
      LayoutInflater inflater = ((Activity)context).getLayoutInflater();
      // Passing false attaches nothing to parent; the list adds the returned row itself, while
      // parent still supplies the layout params.
      row = inflater.inflate(layoutResourceId, parent, false);
            
      holder = new MiscHolder();
      holder.name = (TextView)row.findViewById(R.id.miscname);
      holder.type = (TextView)row.findViewById(R.id.misctype);
      holder.use = (TextView)row.findViewById(R.id.use);
      row.setTag(holder);
    } else {
      // A recycled row came from this same inflate path, so its tag is already a MiscHolder.
      holder = (MiscHolder)row.getTag();
    }
          
    // The row reads from the list given to the constructor, so position must be within that list's
    // bounds.
    Misc misc = data.get(position);
    holder.name.setText(misc.getName());
    holder.type.setText(misc.getType());
    holder.use.setText(misc.getUse());
          
    return row;
  }
        
  static class MiscHolder {
    TextView name;
    TextView type;
    TextView use;
  }
}
