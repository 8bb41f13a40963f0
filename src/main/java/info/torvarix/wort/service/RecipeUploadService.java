/*
 * Sends one recipe, tagged with the current user's email address, to a remote service through a
 * Retrofit API and reports the outcome with a toast. onHandleIntent first has the application's
 * network component fill the injected fields, then wraps the recipe in a RecipeUpload and enqueues
 * the call. The service itself is the callback, so onResponse or onFailure runs only after
 * onHandleIntent has returned.
 */
package info.torvarix.wort.service;

import android.app.IntentService;
import android.content.Intent;
import android.widget.Toast;

import info.torvarix.wort.ApplicationWort;
import info.torvarix.wort.R;
import info.torvarix.wort.Recipe;
import info.torvarix.wort.model.RecipeUpload;
import info.torvarix.wort.model.WortUser;
import info.torvarix.wort.retrofit.WortAPI;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class RecipeUploadService extends IntentService implements Callback<Recipe> {
    @Inject Retrofit retrofit;
    @Inject WortUser user;

    public RecipeUploadService() {
        super("RecipeUploadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        ((ApplicationWort)getApplication()).getNetComponent().inject(this);
        if (intent != null) {
            final Recipe recipe = intent.getParcelableExtra("recipe");
            RecipeUpload recipeUpload = new RecipeUpload(recipe, user.getEmailAddress());
            WortAPI wortAPI = retrofit.create(WortAPI.class);
            Call<Recipe> call = wortAPI.uploadUserRecipe(recipeUpload);
            // enqueue returns at once, so the upload result is not known when this method ends.
            call.enqueue(this);
        }
    }

    @Override
    public void onResponse(Call<Recipe> call, Response<Recipe> response) {
        // A response outside the 2xx range is reported with the same failure message as a network
        // error in onFailure.
        if(response.isSuccessful()){
            Toast.makeText(this, getText(R.string.recipe_uploaded), Toast.LENGTH_LONG).show();
        }else{
            Toast.makeText(this, getText(R.string.recipe_upload_failed), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFailure(Call<Recipe> call, Throwable t) {
        Toast.makeText(this, getText(R.string.recipe_upload_failed), Toast.LENGTH_LONG).show();
    }
}
