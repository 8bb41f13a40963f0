/*
 * Lists yeasts in a RecyclerView under one header row at adapter position 0, with item rows
 * reading data index position minus one. getItemViewType chooses header or item for each position.
 * onCreateViewHolder inflates the fixed header layout or the caller's item layout to match.
 * onBindViewHolder fills each item row with the yeast's amount, name and id, and leaves the list
 * itself unchanged.
 */
package info.torvarix.wort.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import info.torvarix.wort.Ingredient;
import info.torvarix.wort.R;
import info.torvarix.wort.Yeast;

import java.util.ArrayList;

public class YeastRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private ArrayList<? extends Ingredient> mDataset;
    private int mLayout;

    private static class YeastHolder extends RecyclerView.ViewHolder {
        TextView mAmount;
        TextView mName;
        TextView mId;

        YeastHolder(View v) {
            super(v);
            mAmount = (TextView) v.findViewById(R.id.amount);
            mName = (TextView) v.findViewById(R.id.name);
            mId = (TextView) v.findViewById(R.id.id);
        }
    }

    private static class HeaderHolder extends RecyclerView.ViewHolder {
        HeaderHolder(View v) {
            super(v);
        }
    }

    // Provide a suitable constructor (depends on the kind of dataset)
    public YeastRecyclerAdapter(ArrayList<? extends Ingredient> myDataset, int layout) {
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
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.text_recipe_yeast_header, parent, false);
            holder = new HeaderHolder(v);
        } else if (viewType == TYPE_ITEM) {
            v = LayoutInflater.from(parent.getContext()).
                    inflate(mLayout, parent, false);
            holder = new YeastHolder(v);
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
        // Header rows show only their static layout, so binding skips them.
        if (viewHolder instanceof YeastHolder) {
            Yeast ingredient = getItem(position);

            YeastHolder holder = (YeastHolder) viewHolder;
            holder.mAmount.setText(ingredient.getAmount());
            holder.mName.setText(ingredient.getName());
            holder.mId.setText(ingredient.getId());
        }
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // One extra slot holds the header, so an empty list yields a count of 1.
        return mDataset.size() + 1;
    }

    private Yeast getItem(int position) {
        // Position 1 maps to index 0; the cast requires every element in the list to be a Yeast.
        return (Yeast)mDataset.get(position - 1);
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
