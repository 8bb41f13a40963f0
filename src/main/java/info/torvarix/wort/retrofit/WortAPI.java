/*
 * Declares the Retrofit endpoints for user login, recipe upload, listing and deletion; each call
 * POSTs its argument as the request body to a path relative to the client's base URL.
 */
package info.torvarix.wort.retrofit;

import info.torvarix.wort.Recipe;
import info.torvarix.wort.model.DeleteResult;
import info.torvarix.wort.model.RecipeList;
import info.torvarix.wort.model.RecipeUpload;
import info.torvarix.wort.model.WortUser;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface WortAPI {

    @POST("apiuserlogin.php")
    Call<String> loginUser(@Body WortUser wortUser);

    @POST("addrecipev7.php")
    Call<Recipe> uploadUserRecipe(@Body RecipeUpload recipeUpload);

    @POST("getuserrecipesv5.php")
    Call<RecipeList> getUserRecipes(@Body WortUser wortUser);

    /**
     * Deletion reuses the upload's RecipeUpload type as its body.
     */
    @POST("deleteuserrecipev3.php")
    Call<DeleteResult> deleteUserRecipe(@Body RecipeUpload recipeUpload);

    @POST("validateuserv3.php")
    Call<String> loginEmailUser(@Body WortUser enteredUser);
}
