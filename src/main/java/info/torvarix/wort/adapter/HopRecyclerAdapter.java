/*
 * Lists hop additions in a RecyclerView under one header row at adapter position 0, with each item
 * row at data index position minus one. getItemViewType picks header or item, and
 * onCreateViewHolder inflates either the fixed header layout or the layout passed to the
 * constructor. onBindViewHolder fills item rows with amount, name, alpha, use, boil time and IBU.
 * The list is held by reference and is only read here.
 */
package info.torvarix.wort.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import info.torvarix.wort.Calculations;
import info.torvarix.wort.Hop;
import info.torvarix.wort.Ingredient;
import info.torvarix.wort.R;

import java.util.ArrayList;

public class HopRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    /**
     * Elements are cast to Hop when bound, so the list must hold only Hop objects.
     */
    private ArrayList<? extends Ingredient> mDataset;
    private int mLayout;

    private static class HopHolder extends RecyclerView.ViewHolder {
        TextView mAmount;
        TextView mName;
        TextView mAlpha;
        TextView mUse;
        TextView mTime;
        TextView mIbu;

        HopHolder(View v) {
            super(v);
            mAmount = (TextView) v.findViewById(R.id.amount);
            mName = (TextView) v.findViewById(R.id.name);
            mAlpha = (TextView) v.findViewById(R.id.alpha);
            mUse = (TextView) v.findViewById(R.id.use);
            mTime = (TextView) v.findViewById(R.id.time);
            mIbu = (TextView) v.findViewById(R.id.ibu);
        }
    }

    private static class HeaderHolder extends RecyclerView.ViewHolder {
        HeaderHolder(View v) {
            super(v);
        }
    }

    // Provide a suitable constructor (depends on the kind of dataset)
    public HopRecyclerAdapter(ArrayList<? extends Ingredient> myDataset, int layout) {
        mDataset = myDataset;
        mLayout = layout;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        View v;
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_HEADER) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.text_recipe_hop_header, parent, false);
            holder = new HeaderHolder(v);
        } else if (viewType == TYPE_ITEM) {
            v = LayoutInflater.from(parent.getContext()).
                    inflate(mLayout, parent, false);
            holder = new HopHolder(v);
        } else {
            // Only the two types from getItemViewType reach this point; any other value fails at
            // once.
            throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
        }

        return holder;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        System.out.println("hop");
        if (viewHolder instanceof HopHolder) {
            Hop ingredient = getItem(position);
            System.out.println("hop " + ingredient.getName());

            // Use defaults to Boil. FWH is checked last, so it wins when both flags are set: a hop
            // with dry hop and FWH both true shows FWH.
            String use = "Boil";
            if (ingredient.getDryHop()) {
                use = "DryHop";
            }
            if (ingredient.getFWH()) {
                use = "FWH";
            }

            HopHolder holder = (HopHolder) viewHolder;
            holder.mAmount.setText(ingredient.getAmount());
            holder.mName.setText(ingredient.getName());
            holder.mAlpha.setText(String.valueOf(ingredient.getAlpha()));
            holder.mUse.setText(use);
            // IBU is rounded to one decimal place through Calculations, while alpha and time are
            // shown in their plain String.valueOf form.
            holder.mIbu.setText(Calculations.getDisplayDouble(ingredient.getIbu(), 1));
            holder.mTime.setText(String.valueOf(ingredient.getHopboiltime()));
        }
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // Plus one for the header row, so an empty list still shows its header.
        return mDataset.size() + 1;
    }

    private Hop getItem(int position) {
        // Shifts past the header, so adapter position 1 reads the first hop.
        return (Hop)mDataset.get(position - 1);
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
