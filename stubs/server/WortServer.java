/*
 * Stand-in for Wort's recipe server: the five POST endpoints of retrofit/WortAPI, answering in the
 * JSON the app sends and reads. Users and recipes are kept in memory and, when a file is given,
 * saved to it after every change and read back at start. It listens on 127.0.0.1 only.
 *
 *   java -cp ~/.m2/repository/com/google/code/gson/gson/2.8.5/gson-2.8.5.jar \
 *        stubs/server/WortServer.java [port (8080)] [data file]
 *
 * The app reaches it through the system property wort.server=http://127.0.0.1:<port>/.
 *
 * apiuserlogin.php        WortUser      -> 1 (known user) or 0 (new user, now registered)
 * validateuserv3.php      WortUser      -> true (e-mail and password hash match) or false
 * addrecipev7.php         RecipeUpload  -> the recipe as stored (replaces the user's recipe of that name)
 * getuserrecipesv5.php    WortUser      -> {"recipes": [...]} as they were uploaded
 * deleteuserrecipev3.php  RecipeUpload  -> {"rowsDeleted": true|false, "recipeName": name}
 * The app sends passwords already SHA-1 hashed; they are stored and compared as sent.
 */

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Iterator;
import java.util.Objects;

public class WortServer {

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** {"users": {email: WortUser}, "recipes": {email: [Recipe, ...]}} */
    private static JsonObject data = new JsonObject();
    private static Path file;

    /** Thrown to answer with a status other than 200. */
    private static class Reply extends Exception {
        final int status;

        Reply(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        if (args.length > 1) {
            file = Path.of(args[1]);
            if (Files.exists(file) && Files.size(file) > 0) {
                data = GSON.fromJson(Files.readString(file), JsonObject.class);
            }
        }
        if (!data.has("users")) data.add("users", new JsonObject());
        if (!data.has("recipes")) data.add("recipes", new JsonObject());

        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", WortServer::handle);
        server.start();
        System.out.println("Wort server stand-in listening on http://127.0.0.1:" + port + "/");
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String endpoint = path.substring(path.lastIndexOf('/') + 1);
        int status = 200;
        String answer;
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                throw new Reply(405, "POST only");
            }
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject request = GSON.fromJson(body, JsonObject.class);
            if (request == null) {
                throw new Reply(400, "empty body");
            }
            synchronized (WortServer.class) {
                answer = answer(endpoint, request);
            }
        } catch (Reply r) {
            status = r.status;
            answer = error(r.getMessage());
        } catch (RuntimeException e) {
            status = 400;
            answer = error("bad request: " + e);
        }
        System.out.println(exchange.getRequestMethod() + " " + path + " -> " + status);
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String answer(String endpoint, JsonObject request) throws Reply, IOException {
        JsonObject users = data.getAsJsonObject("users");
        switch (endpoint) {
            case "apiuserlogin.php": {
                String email = required(request, "emailAddress");
                if (users.has(email)) {
                    return "1";
                }
                required(request, "password");
                users.add(email, request);
                save();
                return "0";
            }
            case "validateuserv3.php": {
                String email = required(request, "emailAddress");
                JsonObject user = users.getAsJsonObject(email);
                return String.valueOf(user != null && user.get("password").equals(request.get("password")));
            }
            case "getuserrecipesv5.php": {
                JsonObject list = new JsonObject();
                JsonElement recipes = data.getAsJsonObject("recipes").get(required(request, "emailAddress"));
                list.add("recipes", recipes != null ? recipes : new JsonArray());
                return GSON.toJson(list);
            }
            case "addrecipev7.php": {
                String email = knownUser(request);
                JsonObject recipe = recipe(request);
                JsonArray recipes = recipesOf(email);
                remove(recipes, recipe.get("name"));
                recipes.add(recipe);
                save();
                return GSON.toJson(recipe);
            }
            case "deleteuserrecipev3.php": {
                String email = knownUser(request);
                JsonElement name = recipe(request).get("name");
                JsonObject result = new JsonObject();
                result.addProperty("rowsDeleted", remove(recipesOf(email), name));
                result.add("recipeName", name);
                save();
                return GSON.toJson(result);
            }
            default:
                throw new Reply(404, "no such endpoint: " + endpoint);
        }
    }

    private static String required(JsonObject object, String member) throws Reply {
        JsonElement value = object.get(member);
        if (value == null || value.isJsonNull() || value.getAsString().isEmpty()) {
            throw new Reply(400, member + " missing");
        }
        return value.getAsString();
    }

    /** The e-mail of a RecipeUpload, which must belong to a signed-up user. */
    private static String knownUser(JsonObject upload) throws Reply {
        String email = required(upload, "email");
        if (!data.getAsJsonObject("users").has(email)) {
            throw new Reply(404, "unknown user " + email);
        }
        return email;
    }

    private static JsonObject recipe(JsonObject upload) throws Reply {
        JsonElement recipe = upload.get("recipe");
        if (recipe == null || !recipe.isJsonObject()) {
            throw new Reply(400, "recipe missing");
        }
        return recipe.getAsJsonObject();
    }

    private static JsonArray recipesOf(String email) {
        JsonObject recipes = data.getAsJsonObject("recipes");
        if (!recipes.has(email)) {
            recipes.add(email, new JsonArray());
        }
        return recipes.getAsJsonArray(email);
    }

    /** Removes the recipes of that name (the app tells recipes apart by name only). */
    private static boolean remove(JsonArray recipes, JsonElement name) {
        boolean removed = false;
        for (Iterator<JsonElement> it = recipes.iterator(); it.hasNext(); ) {
            if (Objects.equals(it.next().getAsJsonObject().get("name"), name)) {
                it.remove();
                removed = true;
            }
        }
        return removed;
    }

    private static String error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("error", message);
        return GSON.toJson(error);
    }

    private static void save() throws IOException {
        if (file != null) {
            Files.writeString(file, GSON.toJson(data));
        }
    }
}
