package info.torvarix.wort;

import info.torvarix.wort.model.RecipeList;
import info.torvarix.wort.model.WortUser;
import info.torvarix.wort.retrofit.WortAPI;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Fetches the signed-in user's recipes from the cloud server and reports them to the model.
 */
public class RecipeRepository {

    private RepositoryModel mRepositoryModel;
    private Retrofit retrofit;
    private WortUser user;

    public void setmRepositoryModel(RepositoryModel repositoryModel) {
        mRepositoryModel = repositoryModel;
    }

    public void setRetrofit(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    public void setUser(WortUser user) {
        this.user = user;
    }

    /**
     * Asynchronous; the answer arrives in onResult or onError. A user who is not a cloud user has
     * no recipes on the server, so nothing is asked and nothing is reported.
     */
    public void query() {
        if (!user.isCloudUser()) {
            return;
        }
        WortAPI wortAPI = retrofit.create(WortAPI.class);
        Call<RecipeList> call = wortAPI.getUserRecipes(user);
        call.enqueue(new Callback<RecipeList>() {
            @Override
            public void onResponse(Call<RecipeList> call, Response<RecipeList> response) {
                RecipeList recipeList = response.body();
                if (recipeList != null && recipeList.recipes != null) {
                    mRepositoryModel.onResult(recipeList.recipes);
                } else {
                    mRepositoryModel.onError();
                }
            }

            @Override
            public void onFailure(Call<RecipeList> call, Throwable t) {
                mRepositoryModel.onError();
            }
        });
    }
}
