/*
 * Lets the user pick a yeast from the yeast table, or define a custom one, and returns the picks
 * to the activity that started it. onCreate binds yeast_data to the adapter and starts
 * CreateYeastListTask, which queries off the main thread and refills the adapter when it finishes.
 * Header taps set up in onResume re-sort yeast_data in place. A row tap or the custom menu item
 * opens AddYeastDialog with the current caller value. Each finished dialog appends to mYeasts and
 * replaces the activity result, so every yeast added before the user leaves is returned together.
 */
package info.torvarix.wort;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import info.torvarix.wort.Yeast.SortParameter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class AddYeast extends AppCompatActivity implements IngredientDialogListener {

	/**
	 * Backing list for the adapter; header sorts reorder it in place, then notify the adapter.
	 */
	ArrayList<Yeast> yeast_data = new ArrayList<>();
	YeastAdapter adapter;
	ListView listview;
	/**
	 * Collects every yeast confirmed through the dialog; the whole list is sent as the result
	 * after each one.
	 */
	ArrayList<Yeast> mYeasts = new ArrayList<>();
	/**
	 * Passed to the dialog as "caller". The custom menu item appends "_custom" for its own dialog.
	 */
	String caller = "recipecreate";

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_yeast);
		getSupportActionBar().setIcon(Constant.mIconIds[MainActivity.color].intValue());
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle("Pick Yeast");
		listview = (ListView) findViewById(R.id.yeastlist);
		adapter = new YeastAdapter(this,R.layout.yeast_row,yeast_data);
		listview.setAdapter(adapter);
		// The list starts empty and fills when the background query completes.
		new CreateYeastListTask().execute(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater mi = getMenuInflater();
		mi.inflate(R.menu.add_custom,menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean returnVal = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		case R.id.add_custom:
			// Sent with this custom yeast's dialog only, so later list picks go without it.
			String listCaller = caller;
			// For example, "recipecreate" becomes "recipecreate_custom", which showEditDialog
			// copies into the bundle before the old value is restored.
			caller += "_custom";
			showEditDialog(new Yeast());
			caller = listCaller;
			break;
		default:
			returnVal = super.onOptionsItemSelected(item);
			break;
		}
		return returnVal;
	}

	public void showEditDialog(Yeast yeast) {
		FragmentManager fm = getSupportFragmentManager();
		Bundle b = new Bundle();
		b.putParcelable("new yeast", yeast);
		// The caller value is copied into the arguments at call time, so later changes to the
		// field do not reach a dialog that is already open.
		b.putString("caller", caller);
		AddYeastDialog editNameDialog = new AddYeastDialog();
		editNameDialog.setArguments(b);
		editNameDialog.show(fm, "yeast_Spec");
	}

	@Override
	public void onIngredientDialogFinish(Ingredient ingredient) {
		// Called by the dialog on success; the cast relies on the dialog returning a Yeast.
		mYeasts.add((Yeast)ingredient);
		Intent returnIntent = new Intent();
		returnIntent.putExtra("yeast", mYeasts);
		// The result is overwritten without finishing, so the user can add several yeasts and the
		// caller gets them all in one list.
		setResult(Activity.RESULT_OK, returnIntent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The header views act as sort buttons; their listeners are attached again on every
		// resume, replacing the previous ones.
		TextView name = (TextView) findViewById(R.id.yeast_header_name);
		TextView manufacturer = (TextView) findViewById(R.id.yeast_header_manufacturer);
		TextView id = (TextView) findViewById(R.id.yeast_header_id);
		TextView type = (TextView) findViewById(R.id.yeast_header_type);
		TextView form = (TextView) findViewById(R.id.yeast_header_form);
		name.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				// Each header sorts ascending only; tapping the same header twice leaves the order
				// unchanged.
				Comparator<Yeast> cp = Yeast.getComparator(SortParameter.NAME_ASC);
				Collections.sort(yeast_data,cp);
				adapter.notifyDataSetChanged();
			}
		});
		manufacturer.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				Comparator<Yeast> cp = Yeast.getComparator(SortParameter.MANUFACTURER_ASC);
				Collections.sort(yeast_data,cp);
				adapter.notifyDataSetChanged();
			}
		});
		id.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				Comparator<Yeast> cp = Yeast.getComparator(SortParameter.ID_ASC);
				Collections.sort(yeast_data,cp);
				adapter.notifyDataSetChanged();			
			}
		});
		type.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				Comparator<Yeast> cp = Yeast.getComparator(SortParameter.TYPE_ASC);
				Collections.sort(yeast_data,cp);
				adapter.notifyDataSetChanged();
			}
		});
		form.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				Comparator<Yeast> cp = Yeast.getComparator(SortParameter.FORM_ASC);
				Collections.sort(yeast_data,cp);
				adapter.notifyDataSetChanged();
			}
		});
		listview.setOnItemClickListener(new OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// position indexes yeast_data directly, matching the display because sorts act on
				// that same list before notifying the adapter.
				Yeast item = yeast_data.get(position);
				showEditDialog(item);
			}
		});
	}
    
    /**
     * Loads all yeasts on a background thread; the result reaches the adapter on the main thread
     * in onPostExecute.
     */
    public class CreateYeastListTask extends AsyncTask<Context, String, ArrayList<Yeast>> {
	
		@Override
		protected ArrayList<Yeast> doInBackground(Context... params) {
			DataBaseHelper myDbHelper = DataBaseHelper.getInstance(params[0]);
			// Rows come back alphabetical by name, and the builder reads name, manufacturer, id,
			// type and form from each one.
			Cursor cursor = myDbHelper.getReadableDatabase().rawQuery("select * from yeast order by name", null);
	        ArrayList<Yeast> yeasts = new ArrayList<>();
			try {
				while (cursor.moveToNext()) {
					Yeast yeastItem = Yeast.builder()
							.name(cursor.getString(cursor.getColumnIndex("name")))
							.manufacturer(cursor.getString(cursor.getColumnIndex("manufacturer")))
							.id(cursor.getString(cursor.getColumnIndex("id")))
							.type(cursor.getString(cursor.getColumnIndex("type")))
							.form(cursor.getString(cursor.getColumnIndex("form")))
							.build();
				        yeasts.add(yeastItem);
				}
			} finally {
				// Closing in finally releases the cursor even when reading a row throws.
				cursor.close();
			}
			return yeasts;
		}

		@Override
		protected void onPostExecute(ArrayList<Yeast> result) {
			super.onPostExecute(result);
			// Clearing before adding makes a repeated load replace the list instead of appending
			// duplicates.
			adapter.clear();
			adapter.addAll(result);
		}
	
    }
    
}
