/*
 * Robolectric tests of app start. The launched activity must be LoginActivity with all of its
 * sign-in controls visible. Choosing to continue without signing in must start RecipeListActivity
 * showing MyRecipesFragment and the recipe list, with a drawer header that reads "Not signed in".
 * The drawer opens by itself for the first activity built, but not for a second one built from the
 * same intent.
 */
package info.torvarix.wort;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherShowsTheSignInScreen() {
        Activity activity = StartApp.launch();

        // The launched activity is checked first, so the view lookups below run on the sign-in
        // screen.
        assertTrue(activity instanceof LoginActivity);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.emailaddress).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.signinemail).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.nologin).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.password).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sign_in_button).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fbauthButton).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.register).getVisibility());
    }

    @Test
    public void noLoginLeadsHomeWithTheRecipeListAndTheDrawerOpenOnce() {
        Activity login = StartApp.launch();
        login.findViewById(R.id.nologin).performClick();
        // Robolectric records the intent that the click started instead of launching it, and this
        // line reads that intent.
        Intent home = shadowOf(login).getNextStartedActivity();
        assertEquals(RecipeListActivity.class.getName(), home.getComponent().getClassName());

        // The intent is built into a real activity, and setup() runs it through create, start and
        // resume so the fragment and drawer are in place.
        RecipeListActivity first = Robolectric.buildActivity(RecipeListActivity.class, home).setup().get();
        assertTrue(first.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof MyRecipesFragment);
        assertNotNull(first.findViewById(R.id.recipelist));
        assertTrue(((DrawerLayout) first.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));
        NavigationView drawer = first.findViewById(R.id.navigation_view);
        assertEquals("Not signed in", ((TextView) drawer.getHeaderView(0).findViewById(R.id.user_id)).getText().toString());

        // A second build from the same intent still finds the drawer closed, so whatever records
        // the first opening must outlive the first activity instance.
        RecipeListActivity again = Robolectric.buildActivity(RecipeListActivity.class, home).setup().get();
        assertTrue(!((DrawerLayout) again.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));
    }
}
