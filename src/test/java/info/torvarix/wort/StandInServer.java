package info.torvarix.wort;

import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.JarURLConnection;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import org.robolectric.shadows.ShadowContentResolver;

import static org.robolectric.Shadows.shadowOf;

/**
 * The recipe server stand-in of stubs/server, run as a subprocess on a free port of 127.0.0.1 for
 * the tests of one class; the app is pointed at it through the "wort.server" property before its
 * Application is created. Also what these tests need around it: a fresh user database for each
 * test (Robolectric makes a new Application per test, the app's helper singleton would outlive it)
 * and waiting for network answers on the main looper.
 */
final class StandInServer {

    /** SHA-1 of "hops", upper-case hex: the form the server keeps passwords in. */
    static final String HOPS_SHA1 = "FCBEA489CA2290CDE7B2D386EFB315457546B314";

    private static Process process;
    private static String url;

    private StandInServer() {
    }

    static synchronized void start() throws Exception {
        if (process != null) {
            return;
        }
        int port;
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            port = socket.getLocalPort();
        }
        URL gsonClass = Gson.class.getResource("Gson.class"); // in gson's jar (Robolectric's loader keeps no code source)
        String gson = new File(((JarURLConnection) gsonClass.openConnection()).getJarFileURL().toURI()).getPath();
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        process = new ProcessBuilder(java, "-cp", gson, "stubs/server/WortServer.java", String.valueOf(port))
                .directory(new File(System.getProperty("basedir", ".")))
                .redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.DISCARD)
                .start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            try (Socket ignored = new Socket("127.0.0.1", port)) {
                break;
            } catch (IOException e) {
                if (!process.isAlive() || System.currentTimeMillis() > end) {
                    throw new IllegalStateException("the server stand-in did not start", e);
                }
                Thread.sleep(100);
            }
        }
        url = "http://127.0.0.1:" + port + "/";
        System.setProperty("wort.server", url);
    }

    static synchronized void stop() {
        if (process != null) {
            process.destroy();
            process.onExit().join(); // its port refuses from here on
            process = null;
            System.clearProperty("wort.server");
        }
    }

    /** Signs the user up on the server with the password "hops". */
    static void signUp(String email) throws Exception {
        post("apiuserlogin.php", "{\"emailAddress\":\"" + email + "\",\"password\":\"" + HOPS_SHA1 + "\"}");
    }

    /** Posts a JSON body to an endpoint, as the app does, and returns the answer. */
    static JsonElement post(String endpoint, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url + endpoint).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonElement.class);
        }
    }

    /**
     * Runs the main looper (network answers arrive there) until the condition gives a value other
     * than null or false, and returns it; fails after 10 s.
     */
    static <T> T await(Callable<T> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = condition.call();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer within 10 s");
            }
            Thread.sleep(50);
        }
    }

    /** As in a new process: the user database helper (a static singleton) is made for this test's app. */
    static void freshProcess() throws Exception {
        Field helper = UserDataBaseHelper.class.getDeclaredField("mInstance");
        helper.setAccessible(true);
        helper.set(null, null);
        // The recipe provider was made before this reset and would hold the old database helper.
        ShadowContentResolver.getProvider(UserDBContract.Recipe.CONTENT_URI).onCreate();
    }
}
