/*
 * Binds a list of ingredients to RecyclerView rows and carries out drag-to-reorder and
 * swipe-to-dismiss through the ItemTouchHelperAdapter methods. The adapter keeps the caller's list
 * reference, so moves and removals change that list directly. Clicks and deletions go to the
 * IMyViewHolderClicks callback passed in at construction, which is shared with every view holder.
 * Row binding mirrors the ListView adapter, except that a yeast row shows its id in the type
 * column.
 */
package info.torvarix.wort;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;

public class IngredientRecyclerAdapter extends RecyclerView.Adapter<IngredientRecyclerAdapter.ViewHolder> implements  ItemTouchHelperAdapter{
  /**
   * The same list object the constructor received; onItemMove and onItemDismiss reorder and shrink
   * it in place.
   */
  private ArrayList<? extends Ingredient> mDataset;
  private ViewHolder.IMyViewHolderClicks mCallBack;
  private int mLayout;

  @Override
  public boolean onItemMove(int fromPosition, int toPosition) {
    // Moves one item by repeated neighbour swaps so that the items between shift by one. Moving
    // from 1 to 3 swaps (1,2) then (2,3): the item ends at 3 and the old items at 2 and 3 move up
    // to 1 and 2.
    if (fromPosition < toPosition) {
      for (int i = fromPosition; i < toPosition; i++)
      {
          Collections.swap(mDataset, i, i + 1);
      }
    }
    else
    {
        for (int i = fromPosition; i > toPosition; i--)
        {
            Collections.swap(mDataset, i, i - 1);
        }
    }
    // Reports a single move from the old index to the new one, which matches the shifted order the
    // swaps leave behind.
    notifyItemMoved(fromPosition, toPosition);
    return true;
  }

  @Override
  public void onItemDismiss(int position) {
    // onDeleted runs before the removal, so the callback can still read the item at this position;
    // afterDeleted runs once the list and the view have been updated.
    mCallBack.onDeleted(position);
    mDataset.remove(position);
    notifyItemRemoved(position);
    Log.e("ingRecView", "itemremoved");
    mCallBack.afterDeleted();
  }

  /**
   * Caches the row's text views and sends row clicks, as an adapter position, to the shared
   * listener.
   */
  public static class ViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder, View.OnClickListener{
    public TextView mAmount, mName, mType, mTime, mIbu;
    public ViewHolder.IMyViewHolderClicks mListener;

    public ViewHolder(View v, ViewHolder.IMyViewHolderClicks listener) {
      super(v);
      mListener = listener;
      mAmount = (TextView) v.findViewById(R.id.amount);
      mName = (TextView) v.findViewById(R.id.name);
      mType = (TextView) v.findViewById(R.id.type);
      mTime = (TextView) v.findViewById(R.id.time);
      mIbu = (TextView) v.findViewById(R.id.ibu);
      v.setOnClickListener(this);
    }

    @Override
    public void onItemSelected() {
      // Highlights the row while it is being dragged or swiped; onItemClear resets it afterwards.
      itemView.setBackgroundColor(Color.LTGRAY);
    }

    @Override
    public void onItemClear() {
      // A color of 0 is fully transparent, which drops the highlight.
      itemView.setBackgroundColor(0);
    }

    public interface IMyViewHolderClicks {
      void onDeleted(int position);
      void afterDeleted();
      void onClick(int position);
    }

    @Override
    public void onClick(View v) {
      // getAdapterPosition can be RecyclerView.NO_POSITION (-1) if the item is no longer bound,
      // and that value is passed on unchanged.
      mListener.onClick(getAdapterPosition());
    }
  }

  public IngredientRecyclerAdapter(ArrayList<? extends Ingredient> myDataset, int layout, ViewHolder.IMyViewHolderClicks callback) {
    mDataset = myDataset;
    mCallBack = callback;
    mLayout = layout;
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View v = LayoutInflater.from(parent.getContext()).
        inflate(mLayout, parent, false);
    // Every holder gets the same callback that the adapter uses for deletions.
    ViewHolder vh = new ViewHolder(v, mCallBack);
    return vh;
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    Ingredient ingredient = mDataset.get(position);
    // A null entry leaves the holder's views as they were last bound.
    if ( ingredient != null) {
      holder.mAmount.setText(ingredient.getAmount());
      holder.mName.setText(ingredient.getName());
      holder.mType.setText(ingredient.getType());
      // Reset because holders are reused and only some branches below set the time column.
      holder.mTime.setText("");
      if ((ingredient instanceof Hop)) {
        Hop i = (Hop) ingredient;
        holder.mTime.setText(Integer.toString((i).getHopboiltime()));
        holder.mIbu.setText(String.format("%.1f", i.getIbu()));
        // As in the ListView adapter, FWH overrides the boil time and dry-hop days override both;
        // for example, 2880 minutes shows "2 Days".
        if (i.getFWH()) {
          holder.mTime.setText("FWH");

        }
        if (i.getDryHop()) {
          // dry hop time is stored in minutes, shown in days
          holder.mTime.setText(Integer.toString(i.getHopboiltime() / 24 / 60) + " Days");

        }
      } else if ((ingredient instanceof Grain)) {
        double precentgrain = Calculations.calcPercentGrain(mDataset, ingredient);
        String displayvalue = Calculations.getDisplayDouble(precentgrain, 1) + "%";
        holder.mIbu.setText(displayvalue);
      } else if ((ingredient instanceof Yeast)) {
        holder.mIbu.setText("");
        // The type column is overwritten with the yeast's id, which replaces the type set above.
        holder.mType.setText(((Yeast) ingredient).getId());
      } else if ((ingredient instanceof Misc)) {
        Misc i = (Misc) ingredient;
        holder.mTime.setText(Integer.toString(i.getTime()) + " " + i.getTimeUnits().toString());
        holder.mIbu.setText("");
      }
    }
  }

  @Override
  public int getItemCount() {
    return mDataset.size();
  }
}
