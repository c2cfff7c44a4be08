/*
 * Stores devices and sendlets in two tables created by onCreate. saveDevices replaces the whole
 * device list in one transaction. Sendlets are inserted and deleted one at a time by msg_id, and
 * hasSendlet counts rows with a given msg_id. The read methods build model objects from cursor
 * rows and skip any row whose constructor throws.
 */
package app.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import it.sendto.android.client.model.Device;
import it.sendto.android.client.model.Sendlet;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * SQLite store, schema version 1, holding the device list and sendlets. Each method opens and
 * closes the shared database, so one runs at a time across threads.
 */
public class DatabaseHelper extends SQLiteOpenHelper
{
    public DatabaseHelper(Context context)
    {
        // SQLiteOpenHelper calls onCreate the first time the file is opened, and onUpgrade when
        // the version given here is higher than the one stored in the file.
        super(context, "sendto.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // The devices table has no key, so the same device could be stored twice. saveDevices
        // avoids this by deleting every row before it inserts.
        String CREATE_DEVICES_TABLE = "CREATE TABLE devices("
                + "\tdevice_id VARCHAR NOT NULL,"
                + "\tUDID VARCHAR(255) NOT NULL,"
                + "\tdevice_type VARCHAR NOT NULL,"
                + "\tdevice_name VARCHAR NOT NULL,"
                + "\tuser_agent text,"
                + "\tuid INTEGER NOT NULL,"
                + "\tlast_access_date VARCHAR);";

        db.execSQL(CREATE_DEVICES_TABLE);

        // msg_id is the primary key, so a second insert with the same id makes execSQL in
        // saveSendlet throw a constraint exception. hasSendlet can check for the id first.
        String CREATE_SENDLETS_TABLE = "CREATE TABLE sendlets("
                + "msg_id VARCHAR PRIMARY KEY NOT NULL UNIQUE,"
                + "\tfrom_uid INTEGER NOT NULL,"
                + "\tto_device_id VARCHAR NOT NULL,"
                + "\t`text` text,"
                + "\tack BOOLEAN,"
                + "\tcreation_date VARCHAR NOT NULL"
                + "\t);";

        db.execSQL(CREATE_SENDLETS_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {

    }

    public synchronized void saveDevices(List<Device> devices)
    {
        SQLiteDatabase db = null;

        try
        {
            db = getWritableDatabase();

            // The delete and the inserts are one transaction. If anything throws before
            // setTransactionSuccessful, endTransaction rolls everything back and the old rows
            // stay.
            db.beginTransaction();
            db.execSQL("DELETE FROM devices");

            for(Device device : devices)
            {
                ContentValues contentValues = device.getContentValues();

                // insert returns -1 on failure instead of throwing, so a rejected row is left out
                // while the other devices are still saved.
                db.insert("devices", null, contentValues);
            }

            db.setTransactionSuccessful();
        }
        catch (Exception e) {}
        finally
        {
            if(db != null)
            {
                db.endTransaction();
                db.close();
            }
        }
    }

    public synchronized List<Device> getDevices()
    {
        List<Device> devices = new ArrayList<>();

        SQLiteDatabase db = getReadableDatabase();

        Cursor cursor = db.query("devices",
                new String[]{"device_id", "UDID", "device_type", "device_name", "user_agent", "uid", "last_access_date"},
                null, null, null, null, "device_name COLLATE NOCASE ASC");

        while(cursor.moveToNext())
        {
            Device device;

            try
            {
                device = new Device(cursor);
            }
            catch (Exception e) { continue; }

            devices.add(device);
        }

        cursor.close();
        db.close();

        return devices;
    }

    public synchronized void saveSendlet(Sendlet sendlet)
    {
        // Fixed-width, zero-padded fields ordered from year down to seconds make text order match
        // time order, which the creation_date DESC sort in getSendlets relies on.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        String query = "INSERT INTO sendlets(msg_id, from_uid, to_device_id, text, ack, creation_date) VALUES(?, ?, ?, ?, ?, ?)";
        // Ids are passed as strings to match their VARCHAR columns, and ack is stored as 1 or 0.
        Object[] args = new Object[]{String.valueOf(sendlet.getMsg_id()), sendlet.getFrom_uid(),
                String.valueOf(sendlet.getTo_device_id()), sendlet.getText(),
                sendlet.getAck() ? 1 : 0, simpleDateFormat.format(sendlet.getCreation_date())};

        SQLiteDatabase db = getWritableDatabase();
        db.execSQL(query, args);
        db.close();
    }

    public synchronized void deleteSendlet(Sendlet sendlet)
    {
        String query = "DELETE FROM sendlets WHERE msg_id=?";

        SQLiteDatabase db = getWritableDatabase();
        db.execSQL(query, new Object[]{String.valueOf(sendlet.getMsg_id())});
        db.close();
    }

    public synchronized List<Sendlet> getSendlets()
    {
        List<Sendlet> sendlets = new ArrayList<>();

        SQLiteDatabase db = getReadableDatabase();

        Cursor cursor = db.query("sendlets",
                new String[]{"msg_id", "from_uid", "to_device_id", "text", "ack", "creation_date"},
                null, null, null, null, "creation_date DESC");

        while(cursor.moveToNext())
        {
            Sendlet sendlet;

            try
            {
                sendlet = new Sendlet(cursor);
            }
            catch (Exception e) { continue; }

            sendlets.add(sendlet);
        }

        cursor.close();
        db.close();

        return sendlets;
    }

    public synchronized boolean hasSendlet(Sendlet sendlet)
    {
        boolean found = false;

        String query = "SELECT count(msg_id) num FROM sendlets WHERE msg_id=?";

        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(sendlet.getMsg_id())});

        if (cursor.moveToNext())
        {
            // count() with no GROUP BY always returns exactly one row. The value is 0 when no row
            // has this msg_id.
            int count = cursor.getInt(cursor.getColumnIndex("num"));

            found = count > 0;
        }

        cursor.close();
        db.close();

        return found;
    }

    public synchronized void deleteTable(String table)
    {
        // Table names cannot be bound as ? parameters, so the name is joined into the SQL text and
        // must be the name of a table.
        String query = "DELETE FROM " + table;

        SQLiteDatabase db = getWritableDatabase();
        db.execSQL(query);
        db.close();
    }
}
