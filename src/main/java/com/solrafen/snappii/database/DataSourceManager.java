/*
 * Keeps the rows of every data source in one SQLite database and is the single path for reading,
 * inserting and deleting them. When the database is first opened, the helper's onCreate builds one
 * table per data source from the config. Reads go through selectSync, called directly or through
 * select on a background task, and turn cursors into DatasourceItem lists or into one aggregate
 * value. insert and delete write through the helper and then call, on the caller's thread, the
 * listeners registered for that data source id.
 */
package com.solrafen.snappii.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.AsyncTask;

import com.solrafen.snappii.SnappiiApplication;
import com.solrafen.snappii.database.query.DataSourceSelectResult;
import com.solrafen.snappii.database.query.SelectDataQuery;
import com.solrafen.snappii.interfaces.AsyncHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps every data source of the config in one SQLite database, a table per data source (see
 * {@link SelectDataQuery#tableName}) with a column per field, the primary key
 * {@link DataSource#PRIMARY_KEY} and the system fields of {@link DataSource}.
 */
public class DataSourceManager {
    /**
     * Changing the file name would start from a new, empty database.
     */
    private static final String DATABASE_NAME = "datasources.db";
    private static final int DATABASE_VERSION = 1;

    /**
     * Read and replaced only inside the synchronized getInstance.
     */
    private static DataSourceManager instance;

    private final Context context;
    private final SQLiteOpenHelper helper;
    /**
     * Listener lists keyed by data source id; every access synchronizes on this map.
     */
    private final Map<Integer, List<DataSourceInvalidateListener>> listeners = new HashMap<>();

    private DataSourceManager(Context context) {
        this.context = context;
        // The helper opens the file lazily, on the first getReadableDatabase or
        // getWritableDatabase call, and runs onCreate only when the file does not exist yet.
        helper = new SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Uses the config as it is at that first open. Tables are built only here, so a
                // data source added to a later config gets no table from this class.
                for (DataSource dataSource : SnappiiApplication.getConfig().getDataSources()) {
                    db.execSQL(createTableSql(dataSource));
                }
            }

            // With the version fixed at 1, Android never calls this method.
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * The manager of the running application (a new one when the application object changed).
     */
    public static synchronized DataSourceManager getInstance() {
        Context context = SnappiiApplication.getContext();
        // Compares contexts by reference. A new manager starts with a new helper and an empty
        // listener map, so listeners registered with the old instance are not told of later
        // changes.
        if (instance == null || instance.context != context) {
            instance = new DataSourceManager(context);
        }
        return instance;
    }

    /**
     * For data source 7 with fields name (text) and price (numeric) it builds: CREATE TABLE
     * tableName(7) (quoted _id INTEGER PRIMARY KEY AUTOINCREMENT, quoted snappii_userid NUMERIC,
     * quoted snappii_is_deleted NUMERIC, quoted name TEXT, quoted price NUMERIC).
     */
    private static String createTableSql(DataSource dataSource) {
        StringBuilder sql = new StringBuilder("CREATE TABLE ")
                .append(SelectDataQuery.tableName(dataSource.getId()))
                .append(" (").append(SelectDataQuery.quote(DataSource.PRIMARY_KEY)).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        // The insertion order puts the system fields first, then the config's fields in their own
        // order, with each id appearing only once.
        Map<String, DataField> columns = new LinkedHashMap<>();
        for (DataField field : DataSource.SYSTEM_FIELDS) {
            columns.put(field.getId(), field);
        }
        for (DataField field : dataSource.getFields()) {
            // A config field whose id equals a system field or the primary key is skipped, so that
            // column keeps its system definition.
            if (!columns.containsKey(field.getId()) && !DataSource.PRIMARY_KEY.equals(field.getId())) {
                columns.put(field.getId(), field);
            }
        }
        for (DataField field : columns.values()) {
            sql.append(", ").append(SelectDataQuery.quote(field.getId())).append(columnType(field));
        }
        return sql.append(")").toString();
    }

    /**
     * Numbers and flags compare and sum as numbers; all else is text.
     */
    private static String columnType(DataField field) {
        String type = field.getFieldType();
        // The leading space separates the type from the quoted column name; for example, "date"
        // gives " TEXT".
        return "numeric".equals(type) || "boolean".equals(type) ? " NUMERIC" : " TEXT";
    }

    /**
     * A listener registered twice is told twice about each change.
     */
    public void registerInvalidateListener(DataSourceInvalidateListener listener, int dataSourceId) {
        synchronized (listeners) {
            List<DataSourceInvalidateListener> list = listeners.get(dataSourceId);
            if (list == null) {
                list = new ArrayList<>();
                listeners.put(dataSourceId, list);
            }
            list.add(listener);
        }
    }

    /**
     * Runs the query off the main thread and answers the handler on it.
     */
    public void select(SelectDataQuery query, AsyncHandler<DataSourceSelectResult> handler) {
        // THREAD_POOL_EXECUTOR lets several queries run at once instead of waiting in line on the
        // default serial executor.
        new SelectTask(this, query, handler).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Runs on the calling thread and throws whatever building or running the query throws.
     */
    public DataSourceSelectResult selectSync(SelectDataQuery query) throws Exception {
        List<String> args = new ArrayList<>();
        // toSql puts the bind values into args, one for each ? in the SQL, so values are not
        // written into the SQL text.
        String sql = query.toSql(args);
        Cursor cursor = helper.getReadableDatabase().rawQuery(sql, args.toArray(new String[0]));
        try {
            if (query.isAggregate()) {
                // Returns the first column of the first row as text, or null when the query
                // returns no row.
                return new DataSourceSelectResult(cursor.moveToFirst() ? cursor.getString(0) : null);
            }
            List<DatasourceItem> items = new ArrayList<>();
            // The cursor starts before the first row, so each row is read once; an empty result
            // gives an empty list.
            while (cursor.moveToNext()) {
                items.add(readItem(cursor));
            }
            return new DataSourceSelectResult(items);
        } finally {
            // Closes the cursor even when reading a row throws.
            cursor.close();
        }
    }

    private static DatasourceItem readItem(Cursor cursor) {
        DatasourceItem item = DatasourceItem.createEmpty();
        for (int i = 0; i < cursor.getColumnCount(); i++) {
            String column = cursor.getColumnName(i);
            String value = cursor.getString(i);
            // The primary key goes to setPrimaryKey and is not stored among the field values.
            if (DataSource.PRIMARY_KEY.equals(column)) {
                item.setPrimaryKey(value);
            } else if (DataSource.IS_DELETED.equals(column)) {
                // A SQL NULL reads as not deleted; any non-zero number, for example 1, reads as
                // deleted.
                item.setSnappiiIsDeleted(value != null && cursor.getInt(i) != 0);
            } else if (value != null) {
                // Null columns are skipped, so the item has no entry for them rather than a null
                // value.
                item.setValue(column, value);
            }
        }
        return item;
    }

    /**
     * Adds a row (values by field id) and tells the data source's listeners. Returns its primary
     * key.
     */
    public String insert(int dataSourceId, ContentValues values) {
        // The keys of values must be column names, which are field ids. insertOrThrow throws on
        // failure instead of returning -1, so listeners are told only once the row exists.
        long id = helper.getWritableDatabase().insertOrThrow(SelectDataQuery.tableName(dataSourceId), null, values);
        // The row id becomes the key text; for example, row id 42 gives "42".
        String primaryKey = String.valueOf(id);
        notifyListeners(dataSourceId, DataSourceInvalidateListener.Reason.INSERT, Collections.singletonList(primaryKey));
        return primaryKey;
    }

    /**
     * Deletes the rows with these primary keys and tells the data source's listeners.
     */
    public void delete(int dataSourceId, List<String> primaryKeys) {
        // Adds one placeholder per key; for example, three keys give quote(_id) IN (?, ?, ?).
        StringBuilder where = new StringBuilder(SelectDataQuery.quote(DataSource.PRIMARY_KEY)).append(" IN (");
        for (int i = 0; i < primaryKeys.size(); i++) {
            where.append(i == 0 ? "?" : ", ?");
        }
        where.append(")");
        helper.getWritableDatabase().delete(SelectDataQuery.tableName(dataSourceId), where.toString(),
                primaryKeys.toArray(new String[0]));
        // Listeners get the requested keys whether or not each row existed, because the count that
        // delete returns is not read.
        notifyListeners(dataSourceId, DataSourceInvalidateListener.Reason.DELETE, primaryKeys);
    }

    private void notifyListeners(int dataSourceId, DataSourceInvalidateListener.Reason reason, List<String> primaryKeys) {
        List<DataSourceInvalidateListener> list;
        // Copies the list under the lock, so callbacks run without holding it and a listener may
        // register others during the call without breaking the loop.
        synchronized (listeners) {
            list = listeners.get(dataSourceId);
            list = list == null ? new ArrayList<DataSourceInvalidateListener>() : new ArrayList<>(list);
        }
        for (DataSourceInvalidateListener listener : list) {
            listener.onDataSourceInvalidated(dataSourceId, reason, primaryKeys);
        }
    }

    /**
     * A static class, so the task holds the manager only through its explicit field.
     */
    private static class SelectTask extends AsyncTask<Void, Void, DataSourceSelectResult> {
        private final DataSourceManager manager;
        private final SelectDataQuery query;
        private final AsyncHandler<DataSourceSelectResult> handler;
        /**
         * Set in doInBackground and read in onPostExecute; AsyncTask makes the background write
         * visible on the main thread.
         */
        private Exception error;

        SelectTask(DataSourceManager manager, SelectDataQuery query, AsyncHandler<DataSourceSelectResult> handler) {
            this.manager = manager;
            this.query = query;
            this.handler = handler;
        }

        @Override
        protected DataSourceSelectResult doInBackground(Void... params) {
            try {
                return manager.selectSync(query);
            } catch (Exception e) {
                error = e;
                // Returns null on failure; onPostExecute checks error rather than the result to
                // choose between the two handler calls.
                return null;
            }
        }

        @Override
        protected void onPostExecute(DataSourceSelectResult result) {
            // The handler gets exactly one call, on the main thread: onError if the query threw,
            // otherwise onSuccess.
            if (error != null) {
                handler.onError(error);
            } else {
                handler.onSuccess(result);
            }
        }
    }
}
