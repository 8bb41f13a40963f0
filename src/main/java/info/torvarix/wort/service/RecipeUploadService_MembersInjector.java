/*
 * Fills the two injected fields of RecipeUploadService from Dagger providers. injectMembers sets
 * both fields after rejecting a null target, while the static injectRetrofit and injectUser set
 * one field each. Each call asks its provider anew through get, so whether the same object comes
 * back depends on that provider.
 */
package info.torvarix.wort.service;

import dagger.MembersInjector;

import info.torvarix.wort.model.WortUser;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RecipeUploadService_MembersInjector implements MembersInjector<RecipeUploadService> {
  private final Provider<Retrofit> retrofitProvider;
  private final Provider<WortUser> userProvider;

  public RecipeUploadService_MembersInjector(Provider<Retrofit> retrofitProvider, Provider<WortUser> userProvider) {  
    // These asserts check the providers only when Java assertions are enabled.
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
    assert userProvider != null;
    this.userProvider = userProvider;
  }

  public static MembersInjector<RecipeUploadService> create(Provider<Retrofit> retrofitProvider, Provider<WortUser> userProvider) {  
      return new RecipeUploadService_MembersInjector(retrofitProvider, userProvider);
  }

  @Override
  public void injectMembers(RecipeUploadService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.retrofit = retrofitProvider.get();
    instance.user = userProvider.get();
  }

  public static void injectRetrofit(RecipeUploadService instance, Provider<Retrofit> retrofitProvider) {
    instance.retrofit = retrofitProvider.get();
  }

  public static void injectUser(RecipeUploadService instance, Provider<WortUser> userProvider) {
    instance.user = userProvider.get();
  }
}
