/*
 * Builds the reference database by running SQL statements read from a bundled raw resource.
 * onCreate and onUpgrade run the same script, and the latter ignores both version numbers.
 */
package info.torvarix.wort;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class WortDatabase {

    /**
     * This is only declared here; neither method in this class reads it.
     */
    public static final int DATABASE_VERSION = 35;
    public static String DB_NAME = "test";

    public static void onCreate(Context context, SQLiteDatabase db) {
        InputStream ins = context.getResources().openRawResource(R.raw.wortdb_11022016);
        BufferedReader myReader = new BufferedReader(new InputStreamReader(ins));
        StringBuilder currentQueryLine = new StringBuilder();
        String line = "";
        try {
            // Lines are joined with no separator, so a statement split across lines must break
            // where no space is needed. A line ending in ); or `; closes a statement: every ); in
            // that line becomes ), and the buffer runs. For example, CREATE TABLE t ( followed by
            // a INT); runs as CREATE TABLE t (a INT). A line ending in `; keeps its semicolon.
            // Text after the last terminator never runs, and an IOException stops reading with
            // earlier statements already applied.
            while ((line = myReader.readLine()) != null) {
                if (line.endsWith(");") || line.endsWith("`;")) {  //slightly is a hack
                    line = line.replace(");", ")");
                    currentQueryLine.append(line);
                    db.execSQL(currentQueryLine.toString());
                    currentQueryLine = new StringBuilder();
                }
                else {
                    currentQueryLine.append(line);
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    public static void onUpgrade(Context context, SQLiteDatabase db, int oldVersion, int newVersion) {
       // Nothing is dropped here; the same script simply runs again, so the script alone decides
       // what happens to existing tables.
       rebuildDatabase(context, db);
    }

    private static void rebuildDatabase(Context context, SQLiteDatabase db)
    {
       // Apart from this console message, the parsing below is the same as in onCreate.
       System.out.println("rebuilding db...");
       InputStream ins = context.getResources().openRawResource(R.raw.wortdb_11022016);
       BufferedReader myReader = new BufferedReader(new InputStreamReader(ins));
       StringBuilder currentQueryLine = new StringBuilder();
       String line = "";
        try
        {
            while((line = myReader.readLine())!= null)
            {
                if(line.endsWith(");")|| line.endsWith("`;"))  //slightly is a hack
                {
                    line = line.replace(");", ")");
                    currentQueryLine.append(line);
                    db.execSQL(currentQueryLine.toString());
                    currentQueryLine = new StringBuilder();
                }
                else
                {
                  currentQueryLine.append(line);
                }
            }
        }
        catch (IOException ex)
        {
            ex.printStackTrace();
        }
    }

}
