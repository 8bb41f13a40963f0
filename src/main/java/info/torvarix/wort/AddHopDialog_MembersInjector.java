/*
 * Dagger members injector for AddHopDialog that fills the dialog's recipe field from a Recipe
 * provider. injectMembers throws NullPointerException for a null dialog, while the static
 * injectRecipe sets the field without that check; create wraps a provider in a new injector.
 */
package info.torvarix.wort;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddHopDialog_MembersInjector implements MembersInjector<AddHopDialog> {
  private final Provider<Recipe> recipeProvider;

  public AddHopDialog_MembersInjector(Provider<Recipe> recipeProvider) {
    assert recipeProvider != null;
    this.recipeProvider = recipeProvider;
  }

  @Override
  public void injectMembers(AddHopDialog instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.recipe = recipeProvider.get();
  }

  public static MembersInjector<AddHopDialog> create(Provider<Recipe> recipeProvider) {
    return new AddHopDialog_MembersInjector(recipeProvider);
  }

  public static void injectRecipe(AddHopDialog instance, Provider<Recipe> recipeProvider) {
    instance.recipe = recipeProvider.get();
  }
}
