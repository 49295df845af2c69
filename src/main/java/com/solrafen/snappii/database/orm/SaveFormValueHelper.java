/*
 * Keeps saved form values in a SQLite table, opened through SQLiteOpenHelper, with a row for a
 * control and data source item pair. Lookups and deletes go by row id: selectOne finds the id for
 * a pair, and delete removes the row with that id. Both turn SQLiteException into
 * java.sql.SQLException.
 */
package com.solrafen.snappii.database.orm;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.sql.SQLException;

/**
 * SQLite store of saved form values (table saved_form_value). Get one with getHelper and close it
 * after use.
 */
public class SaveFormValueHelper extends SQLiteOpenHelper {
    static final String DATABASE_NAME = "saved_form_values.db";
    static final String TABLE = "saved_form_value";
    private static final int DATABASE_VERSION = 1;

    private SaveFormValueHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static SaveFormValueHelper getHelper(Context context) {
        // The application context keeps the helper from holding on to the caller's context, such
        // as an activity.
        return new SaveFormValueHelper(context.getApplicationContext());
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created; the control id and item key are
        // required, while the value may be NULL.
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, control_id TEXT NOT NULL, "
                + "datasource_item_primary_key TEXT NOT NULL, value TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The record saved for the control and item, or null.
     */
    public SaveFormValueRecord selectOne(String controlId, String datasourceItemPrimaryKey) throws SQLException {
        try {
            // Only the id is read, and the "1" limit stops at the first match if a pair was saved
            // more than once.
            Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"id"},
                    "control_id = ? AND datasource_item_primary_key = ?", new String[]{controlId, datasourceItemPrimaryKey},
                    null, null, null, "1");
            try {
                if (!cursor.moveToFirst()) {
                    return null;
                }
                SaveFormValueRecord record = new SaveFormValueRecord();
                record.id = cursor.getLong(0);
                return record;
            } finally {
                // Closing in finally releases the cursor on both the null return and the record
                // return.
                cursor.close();
            }
        } catch (SQLiteException e) {
            throw new SQLException(e);
        }
    }

    public void delete(SaveFormValueRecord record) throws SQLException {
        try {
            getWritableDatabase().delete(TABLE, "id = ?", new String[]{String.valueOf(record.id)});
        } catch (SQLiteException e) {
            throw new SQLException(e);
        }
    }
}
