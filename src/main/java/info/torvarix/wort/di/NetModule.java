package info.torvarix.wort.di;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import dagger.Provides;

import info.torvarix.wort.Grain;
import info.torvarix.wort.Hop;
import info.torvarix.wort.Ingredient;
import info.torvarix.wort.Mash;
import info.torvarix.wort.Misc;
import info.torvarix.wort.Recipe;
import info.torvarix.wort.Yeast;

import java.io.IOException;
import java.util.concurrent.Executor;

import javax.inject.Singleton;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Hands out the network stack for the recipe server at the base URL given at construction, the
 * default shared preferences and the recipe built from them.
 */
@dagger.Module
public class NetModule {

    private String mBaseUrl;

    public NetModule(String baseUrl) {
        this.mBaseUrl = baseUrl;
    }

    @Provides @Singleton
    SharedPreferences providesSharedPreferences(Application application) {
        return PreferenceManager.getDefaultSharedPreferences(application);
    }

    @Provides @Singleton
    Cache provideOkHttpCache(Application application) {
        int cacheSize = 10 * 1024 * 1024; // 10 MiB
        return new Cache(application.getCacheDir(), cacheSize);
    }

    /**
     * A recipe's ingredient list is declared as Ingredient, so each ingredient is written with its
     * class name and read back as that Grain, Hop, Misc or Yeast. The mash's result listener (the
     * mash tab showing it) is no part of the recipe and is left out.
     */
    @Provides @Singleton
    Gson provideGson() {
        return new GsonBuilder()
                .registerTypeAdapterFactory(new IngredientAdapterFactory())
                .setExclusionStrategies(new ExclusionStrategy() {
                    @Override
                    public boolean shouldSkipField(FieldAttributes field) {
                        return field.getDeclaredClass() == Mash.resultListener.class;
                    }

                    @Override
                    public boolean shouldSkipClass(Class<?> c) {
                        return false;
                    }
                })
                .create();
    }

    @Provides @Singleton
    OkHttpClient provideOkHttpClient(Cache cache) {
        return new OkHttpClient.Builder()
                .cache(cache)
                .build();
    }

    /**
     * Callbacks run on the main thread, as the screens and services that enqueue calls expect.
     */
    @Provides @Singleton
    Retrofit provideRetrofit(Gson gson, OkHttpClient okHttpClient) {
        final Handler mainThread = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(gson))
                .baseUrl(mBaseUrl)
                .client(okHttpClient)
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        mainThread.post(command);
                    }
                })
                .build();
    }

    @Provides @Singleton
    Recipe providesRecipe(SharedPreferences sharedPreferences) {
        return new Recipe(sharedPreferences, sharedPreferences.getString("Units", "English"));
    }

    /**
     * Writes an ingredient through the adapter of its own class plus an "ingredientClass" member,
     * and reads it back as the class that member names. Without the member, a field only one
     * subclass has decides.
     */
    private static class IngredientAdapterFactory implements TypeAdapterFactory {
        private static final String KIND = "ingredientClass";

        @Override
        @SuppressWarnings("unchecked")
        public <T> TypeAdapter<T> create(final Gson gson, TypeToken<T> type) {
            if (type.getRawType() != Ingredient.class) {
                return null;
            }
            final TypeAdapter<Ingredient> plain = gson.getDelegateAdapter(this, TypeToken.get(Ingredient.class));
            final TypeAdapter<JsonElement> elements = gson.getAdapter(JsonElement.class);
            return (TypeAdapter<T>) new TypeAdapter<Ingredient>() {
                @Override
                public void write(JsonWriter out, Ingredient value) throws IOException {
                    if (value == null) {
                        out.nullValue();
                        return;
                    }
                    JsonObject json = adapterFor(value.getClass()).toJsonTree(value).getAsJsonObject();
                    json.addProperty(KIND, value.getClass().getSimpleName());
                    elements.write(out, json);
                }

                @Override
                public Ingredient read(JsonReader in) throws IOException {
                    JsonElement json = elements.read(in);
                    if (json == null || json.isJsonNull()) {
                        return null;
                    }
                    return adapterFor(classOf(json.getAsJsonObject())).fromJsonTree(json);
                }

                private TypeAdapter<Ingredient> adapterFor(Class<?> c) {
                    return c == Ingredient.class ? plain : (TypeAdapter<Ingredient>) gson.getAdapter(c);
                }
            };
        }

        private static Class<? extends Ingredient> classOf(JsonObject json) {
            String kind = json.has(KIND) ? json.get(KIND).getAsString() : "";
            if (kind.equals("Grain") || json.has("potential")) return Grain.class;
            if (kind.equals("Hop") || json.has("alpha")) return Hop.class;
            if (kind.equals("Yeast") || json.has("manufacturer") || json.has("form")) return Yeast.class;
            if (kind.equals("Misc") || json.has("use")) return Misc.class;
            return Ingredient.class;
        }
    }
}
