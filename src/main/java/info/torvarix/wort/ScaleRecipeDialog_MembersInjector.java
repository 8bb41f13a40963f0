/*
 * Supplies a ScaleRecipeDialog with its recipe: the constructor or create keeps a Provider of
 * Recipe, and each injectMembers call rejects a null instance, then sets the dialog's recipe field
 * from provider.get().
 */
package info.torvarix.wort;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScaleRecipeDialog_MembersInjector implements MembersInjector<ScaleRecipeDialog> {
  private final Provider<Recipe> recipeProvider;

  public ScaleRecipeDialog_MembersInjector(Provider<Recipe> recipeProvider) {  
    // The assert only runs with assertions enabled; otherwise a null provider is accepted here and
    // fails later at get().
    assert recipeProvider != null;
    this.recipeProvider = recipeProvider;
  }

  public static MembersInjector<ScaleRecipeDialog> create(Provider<Recipe> recipeProvider) {
    return new ScaleRecipeDialog_MembersInjector(recipeProvider);
  }

  @Override
  public void injectMembers(ScaleRecipeDialog instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.recipe = recipeProvider.get();
  }

  public static void injectRecipe(ScaleRecipeDialog instance, Provider<Recipe> recipeProvider) {
    instance.recipe = recipeProvider.get();
  }
}
