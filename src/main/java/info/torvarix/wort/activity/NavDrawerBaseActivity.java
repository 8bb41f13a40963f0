/*
 * A base activity that hosts a drawer layout with a toolbar and a NavigationView. Each of the ten
 * menu items starts one calculator activity and records its zero-based position. On the first
 * create ever, the drawer is opened once, and a "true" string is written so later creates skip
 * that. The selected position is saved under "slected_position" and restored to re-check the
 * matching menu item. Two static helpers read and write string settings in the private
 * "wort_settings" preferences file.
 */
package info.torvarix.wort.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import info.torvarix.wort.R;

public class NavDrawerBaseActivity extends AppCompatActivity {

    /**
     * The file used by saveSharedSetting and readSharedSetting, opened in MODE_PRIVATE.
     */
    private static final String PREFERENCES_FILE = "wort_settings";
    private Toolbar mToolbar;
    private DrawerLayout mDrawerLayout;
    private boolean mUserLearnedDrawer;
    /**
     * Zero-based and in the same order as navigation_item_1 to navigation_item_10, so values run 0
     * to 9. onRestoreInstanceState uses it directly as a menu item index.
     */
    private int mCurrentSelectedPosition;
    private boolean mFromSavedInstanceState;
    private NavigationView mNavigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drawerlayout);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mNavigationView = (NavigationView) findViewById(R.id.navigation_view);


        // Stored as a string. Boolean.valueOf yields true only for "true" in any letter case, so a
        // missing setting, which reads as the default "false", opens the drawer.
        mUserLearnedDrawer = Boolean.valueOf(readSharedSetting(this, "pref_user_learned_drawer", "false"));
        if (!mUserLearnedDrawer) {
            mDrawerLayout.openDrawer(Gravity.START);
            mUserLearnedDrawer = true;
            // Written immediately so only the first create opens the drawer. apply() persists in
            // the background, but later reads in this process already see "true".
            saveSharedSetting(this, "pref_user_learned_drawer", "true");
        }

        if (savedInstanceState != null) {
            // The misspelled key must match the one used in onSaveInstanceState and
            // onRestoreInstanceState.
            mCurrentSelectedPosition = savedInstanceState.getInt("slected_position");
            mFromSavedInstanceState = true;
        }

        // With no toolbar, neither the navigation click listener nor the item-selected listener is
        // installed, though the drawer toggle below is still created.
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            mToolbar.setNavigationIcon(R.drawable.ic_drawer);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_drawer);

            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    mDrawerLayout.openDrawer(GravityCompat.START);
                }
            });

            mNavigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {

                    // The item is checked and the drawers closed before the target activity
                    // starts.
                    menuItem.setChecked(true);
                    mDrawerLayout.closeDrawers();
                    // An id not listed here starts nothing and leaves the position unchanged, yet
                    // still returns true and leaves the item checked. For example,
                    // navigation_item_5 starts IbuCalculatorActivity and sets the position to 4.
                    switch (menuItem.getItemId()) {
                        case (R.id.navigation_item_1):
                            Intent gravityCalculatorIntent = new Intent(getApplicationContext(), GravityCalculatorActivity.class);
                            startActivity(gravityCalculatorIntent);
                            mCurrentSelectedPosition = 0;
                            break;

                        case (R.id.navigation_item_2):
                            Intent gravityCorrectionIntent = new Intent(getApplicationContext(), GravityCorrectionActivity.class);
                            startActivity(gravityCorrectionIntent);
                            mCurrentSelectedPosition = 1;
                            break;
                        case (R.id.navigation_item_3):
                            Intent brixFinalGravityIntent = new Intent(getApplicationContext(), BrixFinalGravityActivity.class);
                            startActivity(brixFinalGravityIntent);
                            mCurrentSelectedPosition = 2;
                            break;
                        case (R.id.navigation_item_4):
                            Intent strikeWaterCalcIntent = new Intent(getApplicationContext(), StrikeWaterCalcActivity.class);
                            startActivity(strikeWaterCalcIntent);
                            mCurrentSelectedPosition = 3;
                            break;
                        case (R.id.navigation_item_5):
                            Intent ibuCalculatorIntent = new Intent(getApplicationContext(), IbuCalculatorActivity.class);
                            startActivity(ibuCalculatorIntent);
                            mCurrentSelectedPosition = 4;
                            break;
                        case (R.id.navigation_item_6):
                            Intent srmCalculatorIntent = new Intent(getApplicationContext(), SrmCalculatorActivity.class);
                            startActivity(srmCalculatorIntent);
                            mCurrentSelectedPosition = 5;
                            break;
                        case (R.id.navigation_item_7):
                            Intent efficiencyCalculatorIntent = new Intent(getApplicationContext(), EfficiencyCalculatorActivity.class);
                            startActivity(efficiencyCalculatorIntent);
                            mCurrentSelectedPosition = 6;
                            break;
                        case (R.id.navigation_item_8):
                            Intent abvCalculatorIntent = new Intent(getApplicationContext(), AbvCalculatorActivity.class);
                            startActivity(abvCalculatorIntent);
                            mCurrentSelectedPosition = 7;
                            break;
                        case (R.id.navigation_item_9):
                            Intent kegCarbCalculatorIntent = new Intent(getApplicationContext(), KegCarbCalculatorActivity.class);
                            startActivity(kegCarbCalculatorIntent);
                            mCurrentSelectedPosition = 8;
                            break;
                        case (R.id.navigation_item_10):
                            Intent bottlePrimeCalculatorIntent = new Intent(getApplicationContext(), BottlePrimeCalculatorActivity.class);
                            startActivity(bottlePrimeCalculatorIntent);
                            mCurrentSelectedPosition = 9;
                            break;
                    }

                    return true;
                }
            });

        }

        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar,
                R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };

        mDrawerLayout.addDrawerListener(actionBarDrawerToggle);
        // Syncs the toggle's indicator with the drawer's current state, which may already be open
        // from the first-launch check above.
        actionBarDrawerToggle.syncState();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("slected_position", mCurrentSelectedPosition);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Defaults to 0. The menu must hold at least position + 1 items, since getItem indexes it
        // directly.
        mCurrentSelectedPosition = savedInstanceState.getInt("slected_position", 0);
        Menu menu = mNavigationView.getMenu();
        menu.getItem(mCurrentSelectedPosition).setChecked(true);
    }

    public static void saveSharedSetting(Context ctx, String settingName, String settingValue) {
        SharedPreferences sharedPref = ctx.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(settingName, settingValue);
        // apply() updates the in-memory preferences at once and writes to disk asynchronously.
        editor.apply();
    }

    public static String readSharedSetting(Context ctx, String settingName, String defaultValue) {
        SharedPreferences sharedPref = ctx.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        // Returns defaultValue when the setting has never been saved.
        return sharedPref.getString(settingName, defaultValue);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first; only a closed drawer lets back leave the activity.
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    public void setUserId(String userId) {
        // Assumes the navigation view has a header at index 0 that contains a user_id TextView.
        View hView = mNavigationView.getHeaderView(0);
        TextView useridtextview = (TextView) hView.findViewById(R.id.user_id);
        useridtextview.setText(userId);
    }
}
