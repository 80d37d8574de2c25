/*
 * Wraps one SQLiteOpenHelper behind a process-wide singleton and offers insert, update, query and
 * delete calls on it. open must be called first. Until then, and after close, every operation
 * returns without touching the database, giving -1 for ids and counts or null for cursors. Every
 * method is synchronized on the single instance, so calls from different threads run one at a
 * time.
 */
package build.social.com.social.helper;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import build.social.com.social.app.SocialApplication;

public class DBhelper {

    private static DBhelper sDBHelper;

    /**
     * 得到操作数据库的单例
     */
    public static synchronized DBhelper instance() {
        // Created lazily under the class lock. Creating the instance does not open a database.
        if (sDBHelper == null) {
            sDBHelper = new DBhelper();
        }
        return sDBHelper;
    }
    private SQLiteOpenHelper mSqliteHelper = null;

    /**
     * 打开一个数据库连接
     */
    public synchronized void open() {
        // Closing first means a repeated open replaces the helper rather than leaving the old one
        // open.
        close();
        mSqliteHelper = new DatabaseHelper(SocialApplication.instance());
    }

    /**
     * 插入单条数据
     *
     * @param sql
     */
    public synchronized void insert(String sql) {
        if (mSqliteHelper == null) {
            return;
        }
        SQLiteDatabase db = mSqliteHelper.getWritableDatabase();
        // Runs the SQL exactly as given. With no open helper the call returns silently, so the
        // caller cannot tell that nothing ran.
        db.execSQL(sql);
    }

    /**
     * 插入单条数据
     *
     * @param tableName
     * @param values
     */
    public synchronized long insert(String tableName, ContentValues values) {
        if (mSqliteHelper == null) {
            return -1;
        }
        long ret = -1;
        SQLiteDatabase db = mSqliteHelper.getWritableDatabase();
        // Returns the new row id, or -1 if SQLite reports a failed insert.
        ret = db.insert(tableName, null, values);
        return ret;
    }

    /**
     * 更新单条数据
     *
     * @param tableName
     * @param values
     * @param whereClause
     * @param whereArgs
     */
    public synchronized int update(String tableName, ContentValues values, String whereClause, String[] whereArgs) {
        if (mSqliteHelper == null) {
            return -1;
        }
        int ret = -1;
        SQLiteDatabase db = mSqliteHelper.getWritableDatabase();
        // Returns the number of rows changed.
        ret = db.update(tableName, values, whereClause, whereArgs);
        return ret;
    }

    /***
     * 查询数据 得到游标
     *
     * @param tableName
     * @param columns
     * @param selection
     * @param selectionArgs
     * @param groupBy
     * @param having
     * @param orderBy
     */
    public synchronized Cursor query(String tableName, String[] columns, String selection, String[] selectionArgs, String groupBy,
                                     String having, String orderBy) {
        if (mSqliteHelper == null) {
            return null;
        }
        Cursor cur = null;
        SQLiteDatabase db = mSqliteHelper.getReadableDatabase();
        // The caller owns the returned cursor and must close it.
        cur = db.query(tableName, columns, selection, selectionArgs, groupBy, having, orderBy);
        return cur;
    }

    /**
     * 查询数据 得到游标
     *
     * @param sql
     */
    public synchronized Cursor query(String sql) {
        // Same as the two-argument form with no bind arguments.
        return query(sql, null);
    }

    /**
     * 查询数据 得到游标
     *
     * @param sql
     * @param selectionArgs
     */
    public synchronized Cursor query(String sql, String[] selectionArgs) {

        if (mSqliteHelper == null) {
            return null;
        }

        Cursor cur = null;
        SQLiteDatabase db = mSqliteHelper.getReadableDatabase();
        cur = db.rawQuery(sql, selectionArgs);
        return cur;

    }

    /**
     * 删除数据
     *
     * @param tableName
     * @param whereClause
     * @param whereArgs
     */
    public synchronized int delete(String tableName, String whereClause, String[] whereArgs) {
        if (mSqliteHelper == null) {
            return -1;
        }
        int ret = -1;
        SQLiteDatabase db = mSqliteHelper.getReadableDatabase();
        // Returns the number of rows deleted. A null whereClause deletes every row in the table.
        ret = db.delete(tableName, whereClause, whereArgs);
        return ret;
    }

    /**
     * 关闭当前数据库连接
     */
    public synchronized void close() {
        if (mSqliteHelper != null) {
            mSqliteHelper.close();
            // Clearing the field puts every operation back into its no-op state until open is
            // called again.
            mSqliteHelper = null;
        }
    }
}
