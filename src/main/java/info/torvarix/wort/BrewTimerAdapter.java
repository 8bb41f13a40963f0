/*
 * Feeds a RecyclerView from a list of brewing ingredients and turns the first mash ingredient and
 * the first boil ingredient into section rows, each showing a heading above that ingredient's own
 * data. Every other position uses the plain ingredient layout. The two header positions are
 * scanned from the list and cached. getItemViewType compares each position against them,
 * onCreateViewHolder picks a layout and holder class from the resulting type, and onBindViewHolder
 * fills whichever holder it receives. The list is kept by reference, so setHeaderPositions must
 * run after the owner reorders or edits it.
 */
package info.torvarix.wort;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.TextView;

import java.util.ArrayList;

public class BrewTimerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type keys returned by getItemViewType; the numbers only need to be distinct so that
     * RecyclerView keeps a separate recycling pool for each layout and holder class.
     */
    private static final int ITEM_TYPE = 1;
    private static final int MASH_TYPE = 0;
    private static final int BOIL_TYPE = 2;
    /**
     * A value equal to the list size matches no row, so that section gets no header; stale values
     * mark the wrong rows until setHeaderPositions runs again.
     */
    private int mMashHeaderPos = 0;
    private int mBoilHeaderPos = 0;
    /*
     **** CLASS MEMBERS
    */
    private ArrayList<Ingredient> mDataset;

    // Constructor
    public BrewTimerAdapter(ArrayList<Ingredient> myDataset) {
        // Stored, not copied, and it must be assigned before the two scans below, which iterate
        // it.
        this.mDataset = myDataset;
        mMashHeaderPos = getMashHeaderPosition();
        mBoilHeaderPos = getBoilHeaderPosition();
    }

    /**
     * Nothing else refreshes the cached positions, so call this whenever items move or their brew
     * use changes, before notifying the adapter.
     */
    public void setHeaderPositions(){
        mMashHeaderPos = getMashHeaderPosition();
        mBoilHeaderPos = getBoilHeaderPosition();
    }


    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if(viewType == ITEM_TYPE){
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.brewtimer_ingredient_layout, parent, false);
            holder = new BrewTimerAdapter.ViewHolder(v);
        }
        else if(viewType == MASH_TYPE){
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.brewtimer_header, parent, false);
            holder = new BrewTimerAdapter.ViewHolderHeader(v);
        }
        else if(viewType == BOIL_TYPE){
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.brewtimer_header, parent, false);
            // Both section types share one header layout; only the holder class, and so the
            // heading text set in onBindViewHolder, differs.
            holder = new BrewTimerAdapter.ViewHolderSection(v);
        }
        else{
            // getItemViewType returns only the three constants above, so this branch is reached
            // only if a new type is added there without a layout here.
            throw new NullPointerException("missing view.");
        }
        return holder;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The three holder classes are unrelated subclasses, so at most one branch matches and
        // their order doesn't matter. A header row is not an extra row: it shows the heading plus
        // the ingredient at the same position.
        if(holder instanceof BrewTimerAdapter.ViewHolderHeader) {
            ((BrewTimerAdapter.ViewHolderHeader) holder).mHeaderTextView.setText("Mash Ingredients");
            ((BrewTimerAdapter.ViewHolderHeader) holder).mAmountTextView.setText(mDataset.get(position).getAmount());
            ((BrewTimerAdapter.ViewHolderHeader) holder).mNameTextView.setText(mDataset.get(position).getName());
            ((BrewTimerAdapter.ViewHolderHeader) holder).mTimeTextView.setText(Integer.toString(mDataset.get(position).getTime()));
            ((BrewTimerAdapter.ViewHolderHeader) holder).mChronoTextView.setText(mDataset.get(position).getTimerString());
        }

        else if(holder instanceof BrewTimerAdapter.ViewHolder) {
            ((BrewTimerAdapter.ViewHolder) holder).mAmountTextView.setText(mDataset.get(position).getAmount());
            ((BrewTimerAdapter.ViewHolder) holder).mNameTextView.setText(mDataset.get(position).getName());
            ((BrewTimerAdapter.ViewHolder) holder).mTimeTextView.setText(Integer.toString(mDataset.get(position).getTime()));
            ((BrewTimerAdapter.ViewHolder) holder).mChronoTextView.setText(mDataset.get(position).getTimerString());
        }
        else if(holder instanceof BrewTimerAdapter.ViewHolderSection) {
            ((BrewTimerAdapter.ViewHolderSection) holder).mHeaderTextView.setText("Boil Ingredients");
            ((BrewTimerAdapter.ViewHolderSection) holder).mAmountTextView.setText(mDataset.get(position).getAmount());
            ((BrewTimerAdapter.ViewHolderSection) holder).mNameTextView.setText(mDataset.get(position).getName());
            ((BrewTimerAdapter.ViewHolderSection) holder).mTimeTextView.setText(Integer.toString(mDataset.get(position).getTime()));
            ((BrewTimerAdapter.ViewHolderSection) holder).mChronoTextView.setText(mDataset.get(position).getTimerString());
        }
    }

    // Return the size of the dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // Headers take no rows of their own, so the count is just the ingredient count.
        return mDataset.size();
    }


    // Return the view type of the item at position for the purposes of view recycling.
    @Override
    public int getItemViewType(int position) {
        // Example: brew uses MASH, MASH, BOIL, BOIL give mash position 0 and boil position 2, so
        // the types are 0, 1, 2, 1; with no boil ingredient the boil position is 4 and no row
        // matches it.
        return isItemMashType(position) ? MASH_TYPE : isItemSeperator(position) ? BOIL_TYPE : ITEM_TYPE;
    }

    private boolean isItemMashType(int position){
        return position == mMashHeaderPos;
    }

    private boolean isItemSeperator(int position){
        return position == mBoilHeaderPos;
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public Chronometer mChronoTextView;
        public TextView mAmountTextView;
        public TextView mNameTextView;
        public TextView mTimeTextView;

        /**
         * Looks up the child views once, so binding a recycled row needs no further findViewById
         * calls.
         */
        public ViewHolder(View v) {
            super(v);
            mAmountTextView = (TextView) v.findViewById(R.id.amountView);
            mNameTextView   = (TextView) v.findViewById(R.id.nameView);
            mTimeTextView   = (TextView) v.findViewById(R.id.timeView);
            mChronoTextView = (Chronometer) v.findViewById(R.id.chronoView);
        }
    }

    /**
     * Holder for the boil section row, bound with the "Boil Ingredients" heading.
     */
    public static class ViewHolderSection extends RecyclerView.ViewHolder {
        public TextView mChronoTextView;
        public TextView mAmountTextView;
        public TextView mNameTextView;
        public TextView mTimeTextView;
        public TextView mHeaderTextView;

        public ViewHolderSection(View v) {
            super(v);
            mHeaderTextView = (TextView) v.findViewById(R.id.headerView);
            mAmountTextView = (TextView) v.findViewById(R.id.amountView);
            mNameTextView = (TextView) v.findViewById(R.id.nameView);
            mTimeTextView = (TextView) v.findViewById(R.id.timeView);
            mChronoTextView = (TextView) v.findViewById(R.id.chronoView);
        }
    }
    /**
     * Holder for the mash section row, bound with the "Mash Ingredients" heading.
     */
    public static class ViewHolderHeader extends RecyclerView.ViewHolder {
        public TextView mChronoTextView;
        public TextView mAmountTextView;
        public TextView mNameTextView;
        public TextView mTimeTextView;
        public TextView mHeaderTextView;

        public ViewHolderHeader(View v) {
            super(v);
            mHeaderTextView = (TextView) v.findViewById(R.id.headerView);
            mAmountTextView = (TextView) v.findViewById(R.id.amountView);
            mNameTextView = (TextView) v.findViewById(R.id.nameView);
            mTimeTextView = (TextView) v.findViewById(R.id.timeView);
            mChronoTextView = (Chronometer) v.findViewById(R.id.chronoView);
        }
    }

    // Index of the first mash ingredient, or the dataset size if there is none
    private int getMashHeaderPosition(){
        // Counts ingredients until the first mash one, so the count equals that ingredient's
        // index; brew uses BOIL, MASH give 1. Each brew use must be non-null, since equals is
        // called on it.
        int mashIngredients = 0;
        for (Ingredient i:mDataset) {
            if (i.getBrewUse().equals(Timer.Use.MASH)){
                break;
            }
            else
                mashIngredients++;
        }
        return mashIngredients;
    }
    // Index of the first boil ingredient, or the dataset size if there is none
    private int getBoilHeaderPosition(){
        // Same scan, stopping at the first BOIL ingredient; MASH, MASH, BOIL gives 2.
        int boilIngredient = 0;
        for (Ingredient i:mDataset) {
            if(i.getBrewUse().equals(Timer.Use.BOIL)){
                break;
            }
            else
                boilIngredient++;
        }
        return boilIngredient;
    }
}
