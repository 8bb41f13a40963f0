/*
 * Loads every row of the CO2 carbonation table on the main thread, builds one StyleCo2Volumes per
 * row, and shows them in a list through StyleCo2VolumesAdapter. Both the close item and the up
 * arrow finish the activity.
 */
package info.torvarix.wort.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import info.torvarix.wort.Calculations;
import info.torvarix.wort.DataBaseHelper;
import info.torvarix.wort.R;
import info.torvarix.wort.StyleCo2Volumes;
import info.torvarix.wort.StyleCo2VolumesAdapter;
import info.torvarix.wort.WortDBContract;

import java.util.ArrayList;

/**
 * Lists beer styles with their low and high CO2 volumes from the co2_carb_data table. Opened from
 * the keg carbonation and bottle priming screens.
 */
public class Co2VolumesActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.beer_co2_volumes);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ArrayList<StyleCo2Volumes> styleCo2Volumes = new ArrayList<>();
        // All null arguments select every column and row, with no ordering given.
        Cursor cursor = DataBaseHelper.getInstance(this).getReadableDatabase()
                .query(WortDBContract.carbDataEntry.TABLE_NAME, null, null, null, null, null, null);
        // The finally block closes the cursor even if reading or converting a row throws.
        try {
            while (cursor.moveToNext()) {
                // Low and high are read as text and converted with stringToDouble.
                styleCo2Volumes.add(new StyleCo2Volumes(
                        cursor.getString(cursor.getColumnIndex(WortDBContract.carbDataEntry.COLUMN_NAME_NAME)),
                        Calculations.stringToDouble(cursor.getString(cursor.getColumnIndex(WortDBContract.carbDataEntry.COLUMN_NAME_LOW))),
                        Calculations.stringToDouble(cursor.getString(cursor.getColumnIndex(WortDBContract.carbDataEntry.COLUMN_NAME_HIGH)))
                ));
            }
        } finally {
            cursor.close();
        }
        ListView listview = (ListView) findViewById(R.id.volumeslist);
        // The rows appear in the order the cursor returned them.
        listview.setAdapter(new StyleCo2VolumesAdapter(this, R.layout.volumes_row, styleCo2Volumes));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.volumes_list, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The close menu item and the action bar's up arrow both just finish the activity.
        if (item.getItemId() == R.id.close || item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
