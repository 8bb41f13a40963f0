package info.torvarix.wort;

/**
 * Callback interface receiving a scale completed event.
 *
 * @see ScaleRecipeDialog
 */
public interface ScaleRecipeListener {
    /**
     * Scaling of the recipe is completed
     */
    void onScaleComplete();
}
