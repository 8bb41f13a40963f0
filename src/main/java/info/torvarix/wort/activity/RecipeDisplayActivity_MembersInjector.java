/*
 * Dagger members injector that sets RecipeDisplayActivity's recipe field from a Provider.
 * injectMembers rejects a null activity with NullPointerException, while the static injectRecipe
 * writes the field without that check. Each call asks the provider again, so whether the same
 * Recipe comes back depends on the provider's binding.
 */
package info.torvarix.wort.activity;

import dagger.MembersInjector;

import info.torvarix.wort.Recipe;

import javax.inject.Provider;

public final class RecipeDisplayActivity_MembersInjector implements MembersInjector<RecipeDisplayActivity> {
  private final Provider<Recipe> recipeProvider;

  public RecipeDisplayActivity_MembersInjector(Provider<Recipe> recipeProvider) {  
    assert recipeProvider != null;
    this.recipeProvider = recipeProvider;
  }

  public static MembersInjector<RecipeDisplayActivity> create(Provider<Recipe> recipeProvider) {  
      return new RecipeDisplayActivity_MembersInjector(recipeProvider);
  }

  @Override
  public void injectMembers(RecipeDisplayActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.recipe = recipeProvider.get();
  }

  public static void injectRecipe(RecipeDisplayActivity instance, Provider<Recipe> recipeProvider) {  
    instance.recipe = recipeProvider.get();
  }
}
