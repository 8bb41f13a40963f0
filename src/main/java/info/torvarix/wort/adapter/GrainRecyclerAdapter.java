/*
 * Shows grain ingredients in a RecyclerView under one header row at adapter position 0, so each
 * data index is the adapter position minus one. getItemViewType tells onCreateViewHolder whether
 * to build the fixed header layout or the caller's item layout. onBindViewHolder fills each grain
 * row with amount, name, potential, color and share of the grain bill. Drag and swipe events
 * arrive through onItemMove and onItemDismiss, which change the shared list in place. Taps and
 * deletions are reported to the IMyViewHolderClicks callback.
 */
package info.torvarix.wort.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import info.torvarix.wort.Calculations;
import info.torvarix.wort.Grain;
import info.torvarix.wort.Ingredient;
import info.torvarix.wort.ItemTouchHelperAdapter;
import info.torvarix.wort.ItemTouchHelperViewHolder;
import info.torvarix.wort.R;

import java.util.ArrayList;
import java.util.Collections;

public class GrainRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemTouchHelperAdapter {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    /**
     * Held by reference, since the constructor stores the caller's list as given. Moves and
     * removals here change that list, and outside changes show on the next bind.
     */
    private ArrayList<? extends Ingredient> mDataset;
    private GrainHolder.IMyViewHolderClicks mCallBack;
    /**
     * Layout resource inflated for every item row; the header row always uses its own fixed
     * layout.
     */
    private int mLayout;
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {

        // Adjacent swaps shift every item between the two positions by one step, so the others
        // keep their relative order. For example, moving 1 to 3 turns A B C into B C A. Adapter
        // position p is mDataset item p - 1, past the header.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(mDataset, i - 1, i);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(mDataset, i - 1, i - 2);
            }
        }
        // One move notification covers the whole run of swaps, because the data now matches the
        // order shown; returning true accepts the move.
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onItemDismiss(int position) {
        // The callback gets the adapter position, header included, while the item is still in the
        // list; afterDeleted runs only after the removal has been reported. For example, swiping
        // position 2 removes mDataset item 1.
        mCallBack.onDeleted(position);
        mDataset.remove(position - 1);
        notifyItemRemoved(position);
        mCallBack.afterDeleted();
    }

    /**
     * Row view for one grain; a tap anywhere on the row passes its adapter position, header
     * included, to the listener.
     */
    public static class GrainHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder,View.OnClickListener {
        public TextView mAmount;
        public TextView mName;
        public TextView mPotential;
        public TextView mColor;
        public TextView mPercentage;
        public IMyViewHolderClicks mListener;
        public GrainHolder(View v,IMyViewHolderClicks listener) {
            super(v);
            mListener = listener;
            mAmount = (TextView) v.findViewById(R.id.amount);
            mName = (TextView) v.findViewById(R.id.name);
            mPotential = (TextView) v.findViewById(R.id.potential);
            mColor = (TextView) v.findViewById(R.id.color);
            mPercentage = (TextView) v.findViewById(R.id.percentage);


            v.setOnClickListener(this);
        }

        @Override
        public void onItemSelected() {
            // Gray marks the row while it is picked up; onItemClear sets the color back to 0,
            // which is fully transparent.
            itemView.setBackgroundColor(Color.LTGRAY);
        }

        @Override
        public void onItemClear() {
            itemView.setBackgroundColor(0);
        }
        @Override
        public void onClick(View v) {
            // getAdapterPosition reflects the row's place at the time of the tap, which can differ
            // from where it was bound if rows have since moved.
            mListener.onClick(getAdapterPosition());
        }

        /**
         * Callbacks to the owner of the list. onClick and onDeleted both receive adapter
         * positions, so subtract one to get a dataset index.
         */
        public interface IMyViewHolderClicks {
            void onClick(int position);
            void onDeleted(int position);
            void afterDeleted();
        }
    }

    public static class HeaderHolder extends RecyclerView.ViewHolder {
        public HeaderHolder(View v) {
            super(v);
        }
    }

    // Provide a suitable constructor (depends on the kind of dataset)
    public GrainRecyclerAdapter(ArrayList<? extends Ingredient> myDataset, int layout, GrainHolder.IMyViewHolderClicks callback) {
        mDataset = myDataset;
        mCallBack = callback;
        mLayout = layout;
        System.out.println("grainrecycler " + myDataset.size());
    }

    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                   int viewType) {
        View v;
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_HEADER){
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.text_recipe_fermentable_header, parent, false);
            holder = new HeaderHolder(v);
        } else if (viewType == TYPE_ITEM) {
            v = LayoutInflater.from(parent.getContext()).inflate(mLayout, parent, false);
            holder = new GrainHolder(v,mCallBack);
        } else{
            // Only the two types returned by getItemViewType are expected; any other value fails
            // at once.
            throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
        }

        return holder;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if(viewHolder instanceof GrainHolder) {System.out.println("instance of GrainHolder");}
        else{ System.out.println("instance of header");}
        // Header rows carry no data, so only GrainHolder rows are filled.
        if (viewHolder instanceof GrainHolder) {
        // getItem casts to Grain, so every entry in the list must be a Grain or this throws
        // ClassCastException.
        Grain ingredient = getItem(position);
        System.out.println("setting values");
        GrainHolder holder = (GrainHolder) viewHolder;
        holder.mAmount.setText(ingredient.getAmount());
        holder.mName.setText(ingredient.getName());
        holder.mPotential.setText(Calculations.getDisplayDouble(ingredient.getPotential(),3));
        holder.mColor.setText(Calculations.getDisplayDouble(ingredient.getSrm(),0));
        // The percentage depends on the whole list, so it is computed again on each bind instead
        // of being stored with the item.
        double precentgrain = Calculations.calcPercentGrain(mDataset,ingredient);
        String displayvalue = Calculations.getDisplayDouble(precentgrain, 1) + "%";
        holder.mPercentage.setText(displayvalue);
        }
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // One extra slot for the header; an empty list still shows the header alone.
        return mDataset.size() + 1;
    }

    private Grain getItem(int position){
        return (Grain)mDataset.get(position-1);
    }
    @Override
    public int getItemViewType(int position) {
        return isPositionHeader(position) ? TYPE_HEADER : TYPE_ITEM;
    }

    private boolean isPositionHeader(int position)
    {
        return position == 0;
    }
}
