/*
 * Binds a list of ingredients to rows of a ListView layout, reusing inflated rows through a
 * tag-held view holder. Each row shows amount, name and type. The extra columns depend on the
 * runtime subclass: hops show boil time or a FWH or dry-hop label plus IBU, grains show their
 * share of the list, and misc items show time with units. Item ids come from each ingredient's
 * stored position rather than from its index.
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

public class IngredientAdapter  extends ArrayAdapter<Ingredient>
{
  Context context;
  int layoutResourceId;
  ArrayList<Ingredient> data = null;
  private int lastPosition = -1;
  /**
   * The id returned for an index outside the list.
   */
  final int INVALID_ID = -1;
  

  public IngredientAdapter(Context context, int layoutResourceId, ArrayList<Ingredient> data) {
    super(context, layoutResourceId, data);
    this.layoutResourceId = layoutResourceId;
    this.context = context;
    this.data = data;
  }


  @Override
  public void notifyDataSetChanged() {
    super.notifyDataSetChanged();
  }
  
  @Override
  public long getItemId(int position) { 
    
    // The id is the ingredient's position field, not the index; for example, an item at index 0
    // whose position is 7 reports id 7.
    long returnval = INVALID_ID;
    
    if(position >= 0 && position < data.size()) {
      Ingredient ing = getItem(position);
      returnval = ing.getPosition();
    }
    
    return returnval;
  }
  
  @Override
  public boolean hasStableIds() {return true; }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent) 
  {
    View row = convertView;
    IngredientHolder holder = null;

    // Inflation and findViewById run only for a new row; recycled rows get their cached holder
    // back from the tag.
    if(row == null)
    {
      // The context given to the constructor must be an Activity, or this cast throws.
      LayoutInflater inflater = ((Activity)context).getLayoutInflater();
      
      row = inflater.inflate(layoutResourceId, parent, false);

      holder = new IngredientHolder();
      holder.amount = (TextView)row.findViewById(R.id.amount);
      holder.name = (TextView)row.findViewById(R.id.name);
      holder.type = (TextView)row.findViewById(R.id.type);
      holder.ibu = (TextView)row.findViewById(R.id.ibu);
      holder.time = (TextView)row.findViewById(R.id.time);

      row.setTag(holder);
    }
    else
    {
      holder = (IngredientHolder)row.getTag();
    }

    Ingredient ingredient = data.get(position);
    holder.amount.setText(ingredient.getAmount());
    holder.name.setText(ingredient.getName());
    holder.type.setText(ingredient.getType());
    // Cleared first because a recycled row may still show a hop's time, and only some branches
    // below set it.
    holder.time.setText("");
    if((ingredient instanceof Hop)) {
      Hop i = (Hop)ingredient;
      holder.time.setText(Integer.toString((i).getHopboiltime()));
      holder.ibu.setText(String.format("%.1f", i.getIbu()));
      // Later labels override earlier ones: boil time, then FWH, then dry-hop days, so a hop
      // flagged as both shows days.
      if(i.getFWH()) { 
        holder.time.setText("FWH");
        
      }
      // Integer division truncates: 4320 minutes gives 4320 / 24 / 60 = 3, shown as "3 Days", and
      // 2000 minutes also shows 1.
      if(i.getDryHop()) {
        // dry hop time is stored in minutes, shown in days
        holder.time.setText(Integer.toString(i.getHopboiltime() / 24 / 60) + " Days"); 
       
      }
    } else if ((ingredient instanceof Grain)) {
      // The percentage is computed against the whole data list, so every grain row is worked out
      // from the same full list.
      double precentgrain = Calculations.calcPercentGrain(data, ingredient);
      String displayvalue = Calculations.getDisplayDouble(precentgrain, 1) + "%";
      holder.ibu.setText(displayvalue);
    } else if ((ingredient instanceof Yeast)) {
    	holder.ibu.setText("");
    } else if ((ingredient instanceof Misc)) {
    	Misc i = (Misc)ingredient;
    	holder.ibu.setText("");
    	holder.time.setText(Integer.toString(i.getTime()) + " " + i.getTimeUnits().toString());
    }
    
    lastPosition = position;

    return row;
  }
  
  static class IngredientHolder
  {
    TextView amount;
    TextView name;
    TextView type;
    TextView ibu;
    TextView time;
  }

}
