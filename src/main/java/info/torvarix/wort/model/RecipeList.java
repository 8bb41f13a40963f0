/*
 * Holds a list of recipes; toString delegates to it, throwing when recipes is null.
 */
package info.torvarix.wort.model;

import info.torvarix.wort.Recipe;

import java.util.ArrayList;

public class RecipeList {
    public ArrayList<Recipe> recipes;

    @Override
    public String toString() {
        return recipes.toString();
    }
}
