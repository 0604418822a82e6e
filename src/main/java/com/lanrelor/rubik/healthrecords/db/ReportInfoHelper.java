/*
 * Stores and reads health report rows in the SQLite table "fullcheckreport" through a
 * ReportDBHelper. open() builds the helper, takes a writable database and adds the DATE and READ
 * columns when the table lacks them, so every other method depends on open() having run first.
 * Rows go in through create(), and come out as ReportInfo objects that the query methods fill by
 * reading cursor columns by position. READ is the one column the class changes after insert:
 * update() sets it to 1 for one row and getAccessHaveRead() counts a user's rows where it is 0.
 */
package com.lanrelor.rubik.healthrecords.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * Wraps the "fullcheckreport" table. Call open() before any other method, because db is only
 * assigned there.
 */
public class ReportInfoHelper {
    /**
     * Created in open() and released by close().
     */
    private ReportDBHelper dbHelper;
    /**
     * Null until open() runs, so any query made before it throws a NullPointerException.
     */
    private SQLiteDatabase db;
    private Context context;

    public ReportInfoHelper(Context context) {
        this.context = context;
    }

    public ReportInfoHelper open() {
        dbHelper = new ReportDBHelper(context);
        // The column checks that follow query through this handle, so it must be assigned before
        // them.
        db = dbHelper.getWritableDatabase();
        // Add columns missing from tables created by an older schema
        if (!isColumnExist("fullcheckreport", "DATE")) {
            execSQL("alter table fullcheckreport add DATE text");
        }

        // Because of the default of 1, SQLite fills existing rows with 1 when the column is added,
        // so getAccessHaveRead() does not count them.
        if (!isColumnExist("fullcheckreport", "READ")) {
            execSQL("alter table fullcheckreport"
                    + " add READ"
                    + " integer default 1");
        }
        return this;
    }

    /**
     * Counts the rows of one user whose READ value is 0 by taking the size of the cursor; no row
     * data is read.
     */
    public int getAccessHaveRead(String userID) {
        String selection = "USERID=? and READ=0";
        // A null userID becomes the text "null" here rather than a SQL NULL.
        String[] selectionArgs = {String.valueOf(userID)};
        Cursor cursor = db.query("fullcheckreport", ReportInfoColumn.PROJECTION, selection, selectionArgs, null, null, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    public void close() {
        // The check lets close() run safely even when open() was never called.
        if (dbHelper != null)
            dbHelper.close();
    }

    /**
     * Returns the new row id from SQLiteDatabase.insert, or -1 if the insert fails; no ID value is
     * put, so the ID comes from the table itself.
     */
    public long create(ReportInfo info) {
        ContentValues values = new ContentValues();
        values.put("USERID", info.getUSERID());
        values.put("REPORTNAME", info.getNAME());
        values.put("REPORTTYPE", info.getTYPE());

        values.put("BARCODE", info.getBARCODE());
        values.put("SAMPLEID", info.getSAMPLEID());
        values.put("DATE", info.getDATE());
        values.put("READ", info.getREAD());
        return db.insert("fullcheckreport", null, values);

    }

    /**
     * Returns every row of the table in cursor order, or an empty list when the table is empty.
     */
    public ArrayList<ReportInfo> getAccessInfos() {

        ArrayList<ReportInfo> Infos = new ArrayList<ReportInfo>();
        ReportInfo info;

        Cursor cursor = db.query("fullcheckreport",
                ReportInfoColumn.PROJECTION, null, null, null,
                null, null);

        if (cursor.getCount() > 0) {
            for (cursor.moveToFirst(); !(cursor.isAfterLast()); cursor
                    .moveToNext()) {
                info = new ReportInfo();
                // Columns are read by index, so ReportInfoColumn.PROJECTION must list them in the
                // order ID, USERID, name, type, barcode, sample id, date, read; for example index
                // 1 goes to setUSERID and index 2 to setNAME.
                info.setID(cursor.getString(0));
                info.setNAME(cursor.getString(2));
                info.setTYPE(cursor.getString(3));
                info.setUSERID(cursor.getString(1));
                info.setBARCODE(cursor.getString(4));
                info.setSAMPLEID(cursor.getInt(5));
                info.setDATE(cursor.getString(6));
                info.setREAD(cursor.getInt(7));
                Infos.add(info);
            }

        }
        cursor.close();
        return Infos;
    }

    /**
     * Returns only the last row of an unordered query over the whole table, or null when the table
     * has no rows.
     */
    public ReportInfo getAccessInfo() {

        ReportInfo info = null;
        Cursor cursor = db.query("fullcheckreport",
                ReportInfoColumn.PROJECTION, null, null, null,
                null, null);

        if (cursor.getCount() > 0) {
            cursor.moveToLast();
            info = new ReportInfo();
            info.setID(cursor.getString(0));
            info.setNAME(cursor.getString(2));
            info.setTYPE(cursor.getString(3));
            info.setUSERID(cursor.getString(1));
            info.setBARCODE(cursor.getString(4));
            info.setSAMPLEID(cursor.getInt(5));
            info.setDATE(cursor.getString(6));
            info.setREAD(cursor.getInt(7));
        }
        cursor.close();
        return info;
    }

    /**
     * Same mapping as getAccessInfos(), limited to one user's rows; a user with no rows gets an
     * empty list.
     */
    public ArrayList<ReportInfo> getAccessInfo(String userID) {

        ArrayList<ReportInfo> Infos = new ArrayList<ReportInfo>();
        ReportInfo info;
        String selection = "USERID=?";
        String[] selectionArgs = {String.valueOf(userID)};
        Cursor cursor = db.query("fullcheckreport", ReportInfoColumn.PROJECTION, selection, selectionArgs, null, null, null);

        if (cursor.getCount() > 0) {
            for (cursor.moveToFirst(); !(cursor.isAfterLast()); cursor.moveToNext()) {
                info = new ReportInfo();
                info.setID(cursor.getString(0));
                info.setNAME(cursor.getString(2));
                info.setTYPE(cursor.getString(3));
                info.setUSERID(cursor.getString(1));
                info.setBARCODE(cursor.getString(4));
                info.setSAMPLEID(cursor.getInt(5));
                info.setDATE(cursor.getString(6));
                info.setREAD(cursor.getInt(7));
                Infos.add(info);
            }
        }
        cursor.close();
        return Infos;
    }

    /**
     * Returns null when no row has this barcode.
     */
    public ReportInfo getAccessInfoByBarcode(String barcode) {
        ReportInfo info = null;

        String selection = "BARCODE=?";
        String[] selectionArgs = {String.valueOf(barcode)};
        Cursor cursor = db.query("fullcheckreport", ReportInfoColumn.PROJECTION, selection, selectionArgs, null, null, null);

        if (cursor.getCount() > 0) {
            // The last matching row wins
            for (cursor.moveToFirst(); !(cursor.isAfterLast()); cursor.moveToNext()) {
                info = new ReportInfo();
                info.setID(cursor.getString(0));
                info.setNAME(cursor.getString(2));
                info.setTYPE(cursor.getString(3));
                info.setUSERID(cursor.getString(1));
                info.setBARCODE(cursor.getString(4));
                info.setSAMPLEID(cursor.getInt(5));
                info.setDATE(cursor.getString(6));
                info.setREAD(cursor.getInt(7));
            }
        }
        cursor.close();
        return info;
    }

    /**
     * Deletes every row and reports true only if at least one row was removed.
     */
    public boolean delete() {
        int ret = db.delete("fullcheckreport", null, null);
        return ret > 0;
    }

    /**
     * Sets READ to 1 for the row whose _ID matches and returns true when a row changed, so an
     * unknown ID gives false.
     */
    public boolean update(String ID) {
        ContentValues cv = new ContentValues();
        cv.put("READ", 1);

        String[] args = {ID};
        int ret = db.update("fullcheckreport", cv, "_ID=?", args);
        return ret > 0;
    }

    // Checks the table's CREATE statement in sqlite_master for the column name
    public boolean isColumnExist(String tableName, String columnName) {
        boolean result = false;
        // A null table name returns false right away, while a null column name throws inside the
        // try block and also ends as false.
        if (tableName == null) {
            return false;
        }
        try {
            // LIKE in SQLite ignores ASCII case, so "date" and "DATE" give the same result.
            String sql = "select count(1) as c from sqlite_master where type ='table' and name ='"
                    + tableName.trim()
                    + "' and sql like '%"
                    + columnName.trim()
                    + "%'";

            Cursor cursor = db.rawQuery(sql, null);
            // count(1) always yields one row, so the result depends only on whether that count is
            // above zero.
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    result = true;
                }
            }
            cursor.close();
        } catch (Exception e) {
        }
        return result;
    }

    public void execSQL(String sql) {
        db.execSQL(sql);
    }
}
