/*
 * Callbacks a view implements to receive a recipe list, a failure to receive recipes, or a
 * database repair call.
 */
package info.torvarix.wort.view;

import info.torvarix.wort.Recipe;

import java.util.ArrayList;

public interface StartActivityView {
    void onReceiveRecipes(ArrayList<Recipe> recipes);
    void onErrorReceivingRecipes();
    void repairDatabase();
}
