/*
 * Holds one device record and maps it to and from a database row whose column names match the
 * fields. The Cursor constructor reads each column, and getContentValues writes them back, both
 * converting last_access_date through the "yyyy-MM-dd HH:mm:ss" text form in the default time
 * zone.
 */
package it.sendto.android.client.model;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;

import it.sendto.android.client.annotations.Exclude;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class Device {

	public String device_id;
	public String UDID;
	public String device_type;
	public String device_name;
	public String user_agent;
	public Long uid;
	public Date last_access_date;
	
	@Exclude
	public SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	
	public Device(){
		
	}
	
	/**
	 * The cursor must sit on a row holding all seven columns; getColumnIndex returns -1 for a
	 * missing one.
	 */
	public Device(Cursor cursor) {
		
		this.device_id =  cursor.getString(cursor.getColumnIndex("device_id"));		
		this.UDID =  cursor.getString(cursor.getColumnIndex("UDID"));
		this.device_type =  cursor.getString(cursor.getColumnIndex("device_type"));
		this.device_name =  cursor.getString(cursor.getColumnIndex("device_name"));
		this.user_agent =  cursor.getString(cursor.getColumnIndex("user_agent"));
		this.uid =  cursor.getLong(cursor.getColumnIndex("uid"));
		String last_access_dateString =  cursor.getString(cursor.getColumnIndex("last_access_date"));
		// Text that doesn't fit the pattern, such as a date without its time part, leaves
		// last_access_date null.
		try {
			this.last_access_date  = sdf.parse(last_access_dateString);
		} catch (ParseException e) {
			this.last_access_date = null;
		}

		
	}
	
	
	/**
	 * Uses the same column names the constructor reads, so a row written and read back
	 * round-trips, except that the date keeps only whole seconds. last_access_date must be set
	 * before calling, since it is formatted unconditionally.
	 */
	public ContentValues getContentValues(){
		
		ContentValues contentValues = new ContentValues();
		contentValues.put("device_id",device_id);
		contentValues.put("UDID",UDID);
		contentValues.put("device_type",device_type);
		contentValues.put("device_name",device_name);
		contentValues.put("user_agent",user_agent);
		contentValues.put("uid",uid);
		contentValues.put("last_access_date",sdf.format(last_access_date));
		
		return contentValues;
		
	}

	public String getDevice_id() {
		return device_id;
	}

	public String getDevice_name() {
		return device_name;
	}

	public String getDevice_type() {
		return device_type;
	}

	public Date getLast_access_date() {
		return last_access_date;
	}

	public String getUDID() {
		return UDID;
	}

	public Long getUid() {
		return uid;
	}

	public String getUser_agent() {
		return user_agent;
	}

	public void setDevice_id(String device_id) {
		this.device_id = device_id;
	}

	public void setDevice_name(String device_name) {
		this.device_name = device_name;
	}

	public void setDevice_type(String device_type) {
		this.device_type = device_type;
	}

	public void setLast_access_date(Date last_access_date) {
		this.last_access_date = last_access_date;
	}

	public void setUDID(String uDID) {
		UDID = uDID;
	}

	public void setUid(Long uid) {
		this.uid = uid;
	}

	public void setUser_agent(String user_agent) {
		this.user_agent = user_agent;
	}

	@Override
	public String toString() {
		return "Device [device_id=" + device_id + ", UDID=" + UDID
				+ ", device_type=" + device_type + ", device_name="
				+ device_name + ", user_agent=" + user_agent + ", uid=" + uid
				+ ", last_access_date=" + last_access_date + "]";
	}
}
