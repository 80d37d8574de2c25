package build.social.com.social.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import build.social.com.social.R;
import build.social.com.social.comm.SqlVersionManager;

/**
 * The local database: apm_linkman (residents of the current room) and apt_error_log (run log).
 * Its tables come from res/raw/database.xml, one version level at a time, through SqlVersionManager.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "social.db";
    private static final int DB_VERSION = 1;

    private final Context context;

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        onUpgrade(db, 0, DB_VERSION);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        SqlVersionManager manager = new SqlVersionManager(context.getResources().openRawResource(R.raw.database));
        for (String sql : manager.getSqlsByVersion(oldVersion)) {
            db.execSQL(sql);
        }
    }
}
