/*
 * Shows ingredients in a RecyclerView and lets an ItemTouchHelper reorder rows by drag and remove
 * them by swipe, editing the list it was given in place. Row clicks and deletions go to one
 * IMyViewHolderClicks callback, which the adapter also hands to every ViewHolder it creates. Rows
 * are bound as Grain, and each row's percentage is computed against the whole list, so it depends
 * on every other entry.
 */
package info.torvarix.wort;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;

public class GrainRecyclerAdapter
        extends RecyclerView.Adapter<GrainRecyclerAdapter.ViewHolder>
        implements ItemTouchHelperAdapter {

    private ArrayList<? extends Ingredient> mDataset;
    private ViewHolder.IMyViewHolderClicks mCallBack;
    private int mLayout;

    /**
     * Moves an item by swapping it one step at a time, which keeps the others in their relative
     * order; moving 0 to 2 swaps (0,1) then (1,2), so A, B, C becomes B, C, A. Returning true
     * accepts the drag.
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(mDataset, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(mDataset, i, i - 1);
            }
        }

        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    /**
     * The callback's onDeleted runs while the item is still in the list at that position, and
     * afterDeleted runs only once the item is removed and the removal has been announced to the
     * RecyclerView.
     */
    @Override
    public void onItemDismiss(int position) {
        mCallBack.onDeleted(position);
        mDataset.remove(position);
        notifyItemRemoved(position);
        mCallBack.afterDeleted();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder
            implements ItemTouchHelperViewHolder, View.OnClickListener {
        public TextView
                mAmount,
                mName,
                mPotential,
                mColor,
                mPercentage;

        public IMyViewHolderClicks mListener;

        public ViewHolder(View v, IMyViewHolderClicks listener) {
            super(v);
            mListener = listener;
            mAmount = (TextView) v.findViewById(R.id.amount);
            mName = (TextView) v.findViewById(R.id.name);
            mPotential = (TextView) v.findViewById(R.id.potential);
            mColor = (TextView) v.findViewById(R.id.color);
            mPercentage = (TextView) v.findViewById(R.id.percentage);
            v.setOnClickListener(this);
        }

        public interface IMyViewHolderClicks {
            void onClick(int position);

            void onDeleted(int position);

            void afterDeleted();
        }

        /**
         * Highlights the row in light grey while it is dragged or swiped; onItemClear resets it to
         * a transparent background.
         */
        @Override
        public void onItemSelected() {
            itemView.setBackgroundColor(0xFFCCCCCC);
        }

        @Override
        public void onItemClear() {
            itemView.setBackgroundColor(0);
        }

        /**
         * getAdapterPosition gives the row's current index after moves, and RecyclerView returns
         * NO_POSITION (-1) while adapter changes are still pending layout.
         */
        @Override
        public void onClick(View v) {
            mListener.onClick(getAdapterPosition());
        }
    }

    // Provide a suitable constructor (depends on the kind of dataset)
    public GrainRecyclerAdapter(ArrayList<? extends Ingredient> myDataset, int layout, ViewHolder.IMyViewHolderClicks callback) {
        mDataset = myDataset;
        mCallBack = callback;
        mLayout = layout;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(mLayout, parent, false);
        return new ViewHolder(v, mCallBack);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element

        Grain ingredient = (Grain) mDataset.get(position);
        if (ingredient != null) {
            holder.mAmount.setText(ingredient.getAmount());
            holder.mName.setText(ingredient.getName());
            // Potential is shown with three decimals and SRM color with none, both through the
            // shared display formatter.
            holder.mPotential.setText(Calculations.getDisplayDouble(ingredient.getPotential(), 3));
            holder.mColor.setText(Calculations.getDisplayDouble(ingredient.getSrm(), 0));
            // The percentage is computed over the whole dataset for this one grain and shown with
            // one decimal and a percent sign.
            double precentgrain = Calculations.calcPercentGrain(mDataset,ingredient);
            String displayvalue = Calculations.getDisplayDouble(precentgrain,1) + "%";
            holder.mPercentage.setText(displayvalue);
        }

    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return mDataset.size();
    }


}
