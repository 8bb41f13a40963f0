/*
 * Opens the app's SQLite database through one shared helper and reads style names from it.
 * Creation and upgrades are delegated to WortDatabase with the stored context. getStyles returns
 * every STYLE value of the "styles" table, sorted in ascending order.
 */
package info.torvarix.wort;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class DataBaseHelper extends SQLiteOpenHelper {

	private Context mContext;
	private static DataBaseHelper mInstance = null;

	public static DataBaseHelper getInstance(Context ctx) {

		if (mInstance == null) {
			// Keeps the application context rather than the caller's, so the shared instance does
			// not hold on to an activity.
			mInstance = new DataBaseHelper(ctx.getApplicationContext());
		}
		
		return mInstance;
	}
    
	private DataBaseHelper(Context context) {
        super(context, WortDatabase.DB_NAME, null, WortDatabase.DATABASE_VERSION);
        mContext = context;
    }

    @Override
    public synchronized void onCreate(SQLiteDatabase db) {
    	WortDatabase.onCreate(mContext, db);
    }

    @Override
    public synchronized void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    	WortDatabase.onUpgrade(mContext, db, oldVersion, newVersion);
    }

    public synchronized ArrayList<String> getStyles(){

    	ArrayList<String> styles = new ArrayList<String>();

        SQLiteDatabase dbreadable = getReadableDatabase();

		String[] projection = {
				"_id",
				"STYLE",
		};

		String sortOrder = "STYLE ASC";

        if(null != dbreadable) {
            Cursor c = dbreadable.query( "styles",
					projection,
					null,
					null,
					null,
					null,
					sortOrder
			);

			// An empty table makes moveToFirst false, and an empty list is returned.
			if(c.moveToFirst()){

            	while(!c.isAfterLast()){
            		styles.add(c.getString(c.getColumnIndex("STYLE")));	
            		c.moveToNext();
            	}
            }

			c.close();
        }

		return styles;
	}
}
