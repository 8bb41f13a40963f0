/*
 * Two no-argument hooks a list row implements for selection and clearing.
 */
package info.torvarix.wort;

public interface ItemTouchHelperViewHolder {

    void onItemSelected();


    void onItemClear();
}
