/*
 * Shows beer styles with their low and high CO2 volume targets, read from the co2_carb_data table
 * through the shared database helper. Rows are loaded synchronously on activity creation into the
 * list that backs the adapter. The options menu offers a close item that pops this fragment off
 * the back stack.
 */
package info.torvarix.wort;

import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;

public class Co2VolumesFragment extends Fragment {

    ArrayList<StyleCo2Volumes> styleCo2Volumeses;
    StyleCo2VolumesAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag onCreateOptionsMenu is not called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.beer_co2_volumes, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A fresh list on each activity creation, so a recreated view doesn't append duplicate
        // rows to an old list.
        styleCo2Volumeses = new ArrayList<>();
        // The adapter must exist before getVolumesList runs, because that method calls
        // notifyDataSetChanged on it.
        adapter = new StyleCo2VolumesAdapter(getActivity(), R.layout.volumes_row, styleCo2Volumeses);
        DataBaseHelper myDbHelper = DataBaseHelper.getInstance(getActivity());
        getVolumesList(myDbHelper);
        ListView listview = (ListView) getView().findViewById(R.id.volumeslist);
        listview.setAdapter(adapter);
    }

    //populate list of styles and volumes
    private void getVolumesList(DataBaseHelper myDbHelper){
        // Volumes are stored as strings and parsed with Calculations.stringToDouble.
        // getColumnIndex gives -1 for a missing column, which makes getString fail.
        Cursor cursor = myDbHelper.getReadableDatabase().rawQuery("select * from " + "co2_carb_data", null);
        try {
            while (cursor.moveToNext()) {
                styleCo2Volumeses.add(new StyleCo2Volumes(
                        cursor.getString(cursor.getColumnIndex("style")),
                        Calculations.stringToDouble(cursor.getString(cursor.getColumnIndex("lowvol"))),
                        Calculations.stringToDouble(cursor.getString(cursor.getColumnIndex("highvol")))
                ));
            }
        } finally {
            // Closed in finally so the cursor is released even if parsing a row throws.
            cursor.close();
        }
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.volumes_list, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        switch (item.getItemId()){
            case R.id.close:
                FragmentManager fragmentManager = getFragmentManager();
                fragmentManager.popBackStack();
                break;
        }
        // Reports every item as handled, including ones this fragment doesn't match.
        return true;
    }

    public class getVolumesTask extends AsyncTask<DataBaseHelper, String, Boolean> {
        protected Boolean doInBackground(DataBaseHelper... params) {
            //load style volumes in background
            Cursor cursor = params[0].getReadableDatabase().rawQuery("select * from " + "co2_carb_data", null);
            try {
                while (cursor.moveToNext()) {
                    styleCo2Volumeses.add(new StyleCo2Volumes(
                            cursor.getString(cursor.getColumnIndex("style")),
                            Calculations.stringToDouble(cursor.getString(cursor.getColumnIndex("lowvol"))),
                            Calculations.stringToDouble(cursor.getString(cursor.getColumnIndex("highvol")))
                    ));
                }
            } finally {
                cursor.close();
            }
            return true;
        }
        /**
         * doInBackground returns true whenever it finishes normally, so the adapter is refreshed
         * each time the task completes.
         */
        protected void onPostExecute(Boolean result){
            super.onPostExecute(result);
            if(result)
                adapter.notifyDataSetChanged();
        }
    }
}
