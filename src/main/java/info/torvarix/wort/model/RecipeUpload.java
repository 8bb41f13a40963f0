package info.torvarix.wort.model;

import info.torvarix.wort.Recipe;

/**
 * JSON body of the recipe upload and delete calls: the recipe and the e-mail of its owner.
 */
public class RecipeUpload {
    private Recipe recipe;
    private String email;

    public RecipeUpload(Recipe recipe, String email) {
        this.recipe = recipe;
        this.email = email;
    }
}
