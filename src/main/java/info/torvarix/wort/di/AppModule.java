/*
 * Dagger module built with an Application and a WortUser. It hands back those same two objects as
 * singletons, so code injected from it shares the instances given to this constructor.
 */
package info.torvarix.wort.di;

import android.app.Application;

import dagger.Provides;

import info.torvarix.wort.model.WortUser;

import javax.inject.Singleton;

@dagger.Module
public class AppModule {

    private Application mApplication;
    private WortUser mWortUser;

    public AppModule(Application application, WortUser wortUser) {
        mApplication = application;
        mWortUser = wortUser;
    }

    @Provides @Singleton
    Application providesApplication() {
        return mApplication;
    }

    @Provides @Singleton
    WortUser providesWortUser() {
        return mWortUser;
    }

}
