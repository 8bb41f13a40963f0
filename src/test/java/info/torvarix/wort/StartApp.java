/*
 * Launches the app's launcher activity under Robolectric on a 360x640 dp xhdpi screen with native
 * graphics, so that drawing produces real pixels. The other test classes use launch to start at
 * the sign-in screen and shownTexts to read what a screen shows. The start test ties both together
 * with screenshot for a manual run.
 */
package info.torvarix.wort;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as Android does, under Robolectric: the manifest's launcher activity, created
 * through ApplicationWort and resumed. Writes a PNG of the screen to the path in the system
 * property "screenshot" and prints the texts shown. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    /**
     * Finds the launcher activity the way the platform does, from the package's launch intent, so
     * a different launcher in the manifest is followed without changing the tests; setup()
     * creates, starts and resumes it.
     */
    static Activity launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        try {
            Class<? extends Activity> launcher =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(launcher, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Collects, depth first, the text of each visible TextView, or its hint when the text is
     * empty, into texts and returns that same list.
     */
    static List<String> shownTexts(View view, List<String> texts) {
        // A view that is invisible or gone hides its whole subtree, so its children are not
        // visited.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            // A view with neither text nor hint adds nothing, so the list holds only non-empty
            // strings.
            if (text.length() > 0) {
                texts.add(text.toString());
            } else if (hint != null && hint.length() > 0) {
                texts.add(hint.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                shownTexts(group.getChildAt(i), texts);
            }
        }
        return texts;
    }

    static void screenshot(Activity activity, String path) throws IOException {
        View root = activity.getWindow().getDecorView();
        // The decor view's size comes from the layout done by setup(); in native graphics mode
        // drawing into the bitmap renders the screen as it appears.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality argument 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void start() throws IOException {
        Activity activity = launch();
        // Without the property the image goes to target/screen.png.
        String path = System.getProperty("screenshot", "target/screen.png");
        screenshot(activity, path);
        System.out.println("Started " + activity.getClass().getName() + "; screenshot: " + path);
        for (String text : shownTexts(activity.getWindow().getDecorView(), new ArrayList<String>())) {
            System.out.println("  " + text);
        }
    }
}
