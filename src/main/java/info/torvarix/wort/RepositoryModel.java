package info.torvarix.wort;

import java.util.ArrayList;

/**
 * Receives the outcome of RecipeRepository.query(): the user's cloud recipes, or an error.
 */
public interface RepositoryModel {
    void onResult(ArrayList<Recipe> recipes);

    void onError();
}
