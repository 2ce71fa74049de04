/*
 * Opens one SQLite file through a shared helper and keeps four tables: a single member row, an
 * append-only request history, keyed text lists and one last destination per service. Reads come
 * back as a UserProfile or as DataRecord maps of column text. Several methods take raw SQL
 * fragments or table names from callers, so the names used there must match the schema built in
 * onCreate.
 */
package com.quasarix.otoreport.library;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's local store: the signed-in member (table user, one row with id 1), the history of
 * requests, lists saved under a key, and the destination last paid for each service.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    /**
     * Order matters: onCreate, the UserProfile constructor call and the array in saveUserInfo all
     * index this list, so adding a column means changing all three together.
     */
    private static final String[] USER_COLUMNS = {"idmem", "password", "pin", "pinat", "status", "level", "saldo",
            "saldoewallet", "saldoewallet2", "saldoewallet3", "saldoewallet4", "saldoewallet5", "komisi", "poin",
            "nama", "flashnews"};
    private static DatabaseHandler instance;
    private final Context context;

    private DatabaseHandler(Context context) {
        super(context, "otoreport.db", null, 1);
        this.context = context;
    }

    public static synchronized DatabaseHandler getInstance(Context context) {
        // The helper is rebuilt only when the application context changes; the stored context is
        // already the application one, so the comparison is between like values.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new DatabaseHandler(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every user column is text defaulting to '', so an unset field reads as empty rather than
        // null.
        StringBuilder user = new StringBuilder("CREATE TABLE user (id INTEGER PRIMARY KEY");
        for (String column : USER_COLUMNS) {
            user.append(", ").append(column).append(" TEXT DEFAULT ''");
        }
        // notifications, phone and email lie outside USER_COLUMNS, so saveUserInfo never writes
        // them.
        db.execSQL(user.append(", notifications TEXT DEFAULT '', phone TEXT DEFAULT '', email TEXT DEFAULT '')").toString());
        db.execSQL("CREATE TABLE history (id INTEGER PRIMARY KEY AUTOINCREMENT, level TEXT, lastactive TEXT,"
                + " message TEXT, notes TEXT, status TEXT, referenceid TEXT)");
        db.execSQL("CREATE TABLE list (id INTEGER PRIMARY KEY AUTOINCREMENT, listkey TEXT, value TEXT)");
        // service is the key, so each service keeps one destination, whatever the member.
        db.execSQL("CREATE TABLE lastdest (service TEXT PRIMARY KEY, member TEXT, destination TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The stored member, or a blank profile when nobody is signed in. */
    public UserProfile getUserProfile() {
        try (Cursor c = getReadableDatabase().query("user", null, "id = 1", null, null, null, null)) {
            if (!c.moveToFirst()) {
                return new UserProfile();
            }
            String[] v = new String[USER_COLUMNS.length];
            for (int i = 0; i < v.length; i++) {
                // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing
                // from the table.
                v[i] = c.getString(c.getColumnIndexOrThrow(USER_COLUMNS[i]));
            }
            UserProfile profile = new UserProfile(v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8], v[9], v[10],
                    v[11], v[12], v[13], v[14], v[15]);
            profile.setNotifications(c.getString(c.getColumnIndexOrThrow("notifications")));
            profile.setPhone(c.getString(c.getColumnIndexOrThrow("phone")));
            profile.setEmail(c.getString(c.getColumnIndexOrThrow("email")));
            return profile;
        }
    }

    public AppConfig getAppConfig() {
        return ConfigLoader.load(context);
    }

    /** Writes the login and profile of a member who signs in, replacing any earlier one. */
    public void saveUserInfo(String memberId, String pin, String password, String pinAt, String level, String balance,
                             String ewallet, String ewallet2, String ewallet3, String ewallet4, String ewallet5,
                             String commission, String points, String name, String flashNews) {
        // Password comes before pin here to match the order of USER_COLUMNS, and status is always
        // set to "0" at sign-in.
        String[] v = {memberId, password, pin, pinAt, "0", level, balance, ewallet, ewallet2, ewallet3, ewallet4,
                ewallet5, commission, points, name, flashNews};
        ContentValues row = new ContentValues();
        row.put("id", 1);
        for (int i = 0; i < v.length; i++) {
            row.put(USER_COLUMNS[i], v[i]);
        }
        // REPLACE on id 1 deletes the old row and inserts this one, so notifications, phone and
        // email fall back to ''.
        getWritableDatabase().replace("user", null, row);
    }

    /** Signs the member out. */
    public void clearSession() {
        getWritableDatabase().delete("user", null, null);
    }

    /** Runs UPDATE table SET setClause on the row with the given id. */
    public void update(String table, String setClause, String id) {
        // setClause goes into the SQL as given, e.g. "status = '1'"; only id is bound as a
        // parameter.
        getWritableDatabase().execSQL("UPDATE " + table + " SET " + setClause + " WHERE id = ?", new Object[]{id});
    }

    /** Remembers the destination that the member last paid for a service. */
    public void updateWhere(String memberId, String destination, String service) {
        ContentValues row = new ContentValues();
        row.put("service", service);
        row.put("member", memberId);
        row.put("destination", destination);
        // Replacing on the service key overwrites the earlier member and destination for that
        // service.
        getWritableDatabase().replace("lastdest", null, row);
    }

    public long countRows(String table, String condition) {
        // condition is a WHERE body without the keyword; null counts every row.
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), table, condition);
    }

    public DataRecord findItem(String table, String id) {
        // Returns null when no row has that id; any table passed here must have an id column.
        try (Cursor c = getReadableDatabase().query(table, null, "id = ?", new String[]{id}, null, null, null)) {
            if (!c.moveToFirst()) {
                return null;
            }
            return record(c);
        }
    }

    public ArrayList getHistoryList() {
        return searchList("history", null);
    }

    public ArrayList searchList(String table, String condition) {
        ArrayList<DataRecord> rows = new ArrayList<>();
        // Rows come back in ascending id order, so history is oldest first; a null condition
        // returns all rows.
        try (Cursor c = getReadableDatabase().query(table, null, condition, null, null, null, "id")) {
            while (c.moveToNext()) {
                rows.add(record(c));
            }
        }
        return rows;
    }

    public void requestData(String level, String lastActive, String message, String notes, String status,
                            String referenceId) {
        ContentValues row = new ContentValues();
        row.put("level", level);
        row.put("lastactive", lastActive);
        row.put("message", message);
        row.put("notes", notes);
        row.put("status", status);
        row.put("referenceid", referenceId);
        // Each call adds a new row, whose id comes from AUTOINCREMENT.
        getWritableDatabase().insert("history", null, row);
    }

    /** Sets the status of the whole history. */
    public void updateStatus(String status) {
        ContentValues row = new ContentValues();
        row.put("status", status);
        // There is no WHERE clause, so every history row gets this status.
        getWritableDatabase().update("history", row, null, null);
    }

    public void deleteItem(String id) {
        getWritableDatabase().delete("history", "id = ?", new String[]{id});
    }

    public void saveList(List list) {
        saveListWithKey("", list);
    }

    public void saveListWithKey(String key, List list) {
        SQLiteDatabase db = getWritableDatabase();
        // Old items under this key are deleted first, so saving replaces the list; each item is
        // stored through String.valueOf, so null becomes "null".
        db.delete("list", "listkey = ?", new String[]{key});
        for (Object item : list) {
            ContentValues row = new ContentValues();
            row.put("listkey", key);
            row.put("value", String.valueOf(item));
            db.insert("list", null, row);
        }
    }

    /** Drops the saved lists. */
    public void clearCache() {
        getWritableDatabase().delete("list", null, null);
    }

    /** Drops everything: the member, the history and the lists. */
    public void clearAll() {
        SQLiteDatabase db = getWritableDatabase();
        // The lastdest table is left as it is.
        db.delete("user", null, null);
        db.delete("history", null, null);
        db.delete("list", null, null);
    }

    /**
     * Copies every column of the cursor's current row as text, keyed by column name; integer ids
     * come back in text form.
     */
    private static DataRecord record(Cursor c) {
        DataRecord record = new DataRecord();
        for (int i = 0; i < c.getColumnCount(); i++) {
            record.values.put(c.getColumnName(i), c.getString(i));
        }
        return record;
    }
}
