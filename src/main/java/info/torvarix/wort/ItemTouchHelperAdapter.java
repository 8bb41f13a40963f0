/*
 * Position-based hooks for dismissing one item and moving an item.
 */
package info.torvarix.wort;

public interface ItemTouchHelperAdapter {
    void onItemDismiss(int position);

    boolean onItemMove(int fromPosition, int toPosition);
}
