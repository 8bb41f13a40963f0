/*
 * Sets CopyRecipeDialog's user field from a WortUser provider. injectMembers refuses a null
 * dialog, while the static injectUser makes the same assignment without that check.
 */
package info.torvarix.wort;

import dagger.MembersInjector;

import info.torvarix.wort.model.WortUser;

import javax.inject.Provider;

public final class CopyRecipeDialog_MembersInjector implements MembersInjector<CopyRecipeDialog> {
  private final Provider<WortUser> userProvider;

  public CopyRecipeDialog_MembersInjector(Provider<WortUser> userProvider) {
    // The assert is checked only when assertions are enabled; otherwise a null provider fails
    // later, at get().
    assert userProvider != null;
    this.userProvider = userProvider;
  }

  public static MembersInjector<CopyRecipeDialog> create(Provider<WortUser> userProvider) {
    return new CopyRecipeDialog_MembersInjector(userProvider);
  }

  @Override
  public void injectMembers(CopyRecipeDialog instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.user = userProvider.get();
  }

  public static void injectUser(CopyRecipeDialog instance, Provider<WortUser> userProvider) {
    instance.user = userProvider.get();
  }
}
