/*
 * Shows the rows of a recipe cursor in a RecyclerView and reports taps and swipes back as each
 * row's "_id" string. onBindViewHolder moves the cursor to the row position and fills the name,
 * style, OG, IBU, ABV and an SRM colour image. ViewHolder.onClick and onItemDismiss move the same
 * cursor to find the id and pass it to the IMyViewHolderClicks callback. swapCursor replaces the
 * data and returns the previous cursor to the caller.
 */
package info.torvarix.wort;

import android.database.Cursor;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Locale;

class CursorRecyclerAdapter extends RecyclerView.Adapter<CursorRecyclerAdapter.ViewHolder> implements ItemTouchHelperAdapter {

    /**
     * Static so the static nested ViewHolder can read it in onClick; every adapter instance and
     * holder shares this one cursor, and creating a new adapter replaces it for all of them.
     */
    private static Cursor mDataCursor;
    private ViewHolder.IMyViewHolderClicks mCallBack;
    private int mLayout;

    public static class ViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder, View.OnClickListener{

        private ImageView mSrmImage;
        private TextView mName;
        private TextView mStyle;
        private TextView mOg;
        private TextView mIbu;
        private TextView mAbv;
        private TextView mSrm;
        private IMyViewHolderClicks mListener;

        public ViewHolder(View v, IMyViewHolderClicks listener) {
            super(v);
            mListener = listener;
            mSrmImage = (ImageView)v.findViewById(R.id.srmimage);
            mName = (TextView) v.findViewById(R.id.recipename);
            mStyle = (TextView) v.findViewById(R.id.recipestyle);
            mOg = (TextView) v.findViewById(R.id.recipeog);
            mIbu = (TextView) v.findViewById(R.id.recipeibu);
            mAbv = (TextView) v.findViewById(R.id.recipeabv);
            mSrm = (TextView) v.findViewById(R.id.recipesrm);
            v.setOnClickListener(this);
        }

        @Override
        public void onItemSelected() {
            itemView.setBackgroundColor(Color.LTGRAY);
        }

        @Override
        public void onItemClear() {
            // Zero is a fully transparent colour, which removes the gray set in onItemSelected.
            itemView.setBackgroundColor(0);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition gives the holder's current row, so the cursor's row order must
            // match the adapter positions for the right id to be reported.
            mDataCursor.moveToPosition(getAdapterPosition());
            mListener.onClick(mDataCursor.getString(mDataCursor.getColumnIndex("_id")));
        }

        interface IMyViewHolderClicks {
            void onClick(String id);
            void onDeleted(String id);
        }

    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Reports the drag as accepted without reordering anything, so positions stay in the
        // cursor's order.
        return true;
    }

    @Override
    public void onItemDismiss(int position) {
        mDataCursor.moveToPosition(position);
        // The row is not removed here; the callback gets the id and has to delete the record and
        // supply a new cursor through swapCursor.
        mCallBack.onDeleted(mDataCursor.getString(mDataCursor.getColumnIndex("_id")));
    }

    CursorRecyclerAdapter(Cursor cursor, int layout, ViewHolder.IMyViewHolderClicks callback){
        mDataCursor =cursor;
        mCallBack = callback;
        mLayout = layout;
    }

    @Override
    public CursorRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(mLayout, parent, false);

        return new ViewHolder(v, mCallBack);
    }

    Cursor swapCursor(Cursor cursor){
        Cursor oldCursor = null;
        // Passing the cursor already held returns null, so the caller is not handed back a cursor
        // still in use.
        if( mDataCursor == cursor ) {
            return null;
        }
        oldCursor =  mDataCursor;
        mDataCursor = cursor;
        // A null cursor is stored without a refresh request; getItemCount reports 0 from then on.
        if(cursor != null){
            this.notifyDataSetChanged();
        }
        return oldCursor;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        mDataCursor.moveToPosition(position);
        final String name = mDataCursor.getString(mDataCursor.getColumnIndex("name"));
        final String style = mDataCursor.getString(mDataCursor.getColumnIndex("style"));
        final String og = mDataCursor.getString(mDataCursor.getColumnIndex("og"));
        final String ibu = mDataCursor.getString(mDataCursor.getColumnIndex("ibu"));
        final String abv = mDataCursor.getString(mDataCursor.getColumnIndex("abv"));
        final String srm = mDataCursor.getString(mDataCursor.getColumnIndex("srm"));

        // srm must hold an integer string: "12" gives 12 and its drawable, while "12.5" throws
        // NumberFormatException.
        int color = Integer.valueOf(srm);
        holder.mSrmImage.setImageResource(Calculations.getSrmDrawable(color));
        holder.mName.setText(name);
        holder.mStyle.setText(style);
        // OG "1.05" is shown as "1.050"; in a locale with a decimal comma it is shown as "1,050".
        holder.mOg.setText(String.format(Locale.getDefault(), "%.3f", Double.valueOf(og)));
        holder.mIbu.setText(ibu);
        holder.mAbv.setText(abv);
        holder.mSrm.setText(srm);
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // A null cursor counts as an empty list.
        return mDataCursor == null ? 0 : mDataCursor.getCount();
    }
}
