/*
 * Callback that receives the ingredient an ingredient dialog produced.
 */
package info.torvarix.wort;

public interface IngredientDialogListener {
  void onIngredientDialogFinish(Ingredient ingredient);
}
