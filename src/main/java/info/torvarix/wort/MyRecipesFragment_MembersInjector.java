/*
 * Fills MyRecipesFragment's four injected fields from Dagger providers. The constructor, or
 * create, stores one provider per field. injectMembers then calls get() on each provider in turn
 * and assigns the result, and the static inject methods set a single field from a given provider.
 * The fields are package-private, which lets this class in the same package assign them.
 */
package info.torvarix.wort;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import info.torvarix.wort.model.WortUser;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class MyRecipesFragment_MembersInjector implements MembersInjector<MyRecipesFragment> {
  private final Provider<Recipe> recipeProvider;
  private final Provider<SharedPreferences> sharedPreferencesProvider;
  private final Provider<WortUser> wortUserProvider;
  private final Provider<Retrofit> retrofitProvider;

  public MyRecipesFragment_MembersInjector(
      Provider<Recipe> recipeProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<WortUser> wortUserProvider,
      Provider<Retrofit> retrofitProvider) {  
    // These asserts run only when assertions are enabled; otherwise a null provider fails later,
    // at get().
    assert recipeProvider != null;
    this.recipeProvider = recipeProvider;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    assert wortUserProvider != null;
    this.wortUserProvider = wortUserProvider;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  public static MembersInjector<MyRecipesFragment> create(
      Provider<Recipe> recipeProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<WortUser> wortUserProvider,
      Provider<Retrofit> retrofitProvider) {  
      return new MyRecipesFragment_MembersInjector(recipeProvider, sharedPreferencesProvider, wortUserProvider, retrofitProvider);
  }

  @Override
  public void injectMembers(MyRecipesFragment instance) {
    // A null instance fails here with a message instead of at the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so whether the fragment shares a Recipe with other
    // screens depends on that provider's scope.
    instance.recipe = recipeProvider.get();
    instance.sharedPreferences = sharedPreferencesProvider.get();
    instance.wortUser = wortUserProvider.get();
    instance.retrofit = retrofitProvider.get();
  }

  public static void injectRecipe(MyRecipesFragment instance, Provider<Recipe> recipeProvider) {
    instance.recipe = recipeProvider.get();
  }

  public static void injectSharedPreferences(MyRecipesFragment instance, Provider<SharedPreferences> sharedPreferencesProvider) {
    instance.sharedPreferences = sharedPreferencesProvider.get();
  }

  public static void injectWortUser(MyRecipesFragment instance, Provider<WortUser> wortUserProvider) {
    instance.wortUser = wortUserProvider.get();
  }

  public static void injectRetrofit(MyRecipesFragment instance, Provider<Retrofit> retrofitProvider) {
    instance.retrofit = retrofitProvider.get();
  }
}
