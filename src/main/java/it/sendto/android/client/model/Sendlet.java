/*
 * Holds one message record read from a database row: id, sender uid, target device, text, an
 * integer ack flag and a creation date parsed from "yyyy-MM-dd HH:mm:ss". Two methods turn the
 * date back into text, one as stored and one shifted by the current zone offsets.
 */
package it.sendto.android.client.model;

import android.annotation.SuppressLint;
import android.database.Cursor;

import it.sendto.android.client.annotations.Exclude;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class Sendlet {
	
	public String msg_id;
	public Long from_uid;
	public String to_device_id;
	public String text;
	public Boolean ack;
	public Date creation_date;
	
	@Exclude
	public SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	public Sendlet(){
		
	}
	
	public Sendlet(Cursor cursor){
		
		this.msg_id =  cursor.getString(cursor.getColumnIndex("msg_id"));		
		this.from_uid =  cursor.getLong(cursor.getColumnIndex("from_uid"));
		this.to_device_id =  cursor.getString(cursor.getColumnIndex("to_device_id"));
		this.text =  cursor.getString(cursor.getColumnIndex("text"));
		// Stored as an integer; any nonzero value counts as acknowledged, 0 as not.
		this.ack =  (cursor.getInt(cursor.getColumnIndex("ack")) != 0);
		String created_dateString =  cursor.getString(cursor.getColumnIndex("creation_date"));
		// An unparsable date leaves creation_date null; both formatting methods need it set.
		try {
			this.creation_date  = sdf.parse(created_dateString);
		} catch (ParseException e) {
			this.creation_date = null;
		}
		
	}
	
	public Boolean getAck() {
		return ack;
	}

	public Date getCreation_date() {
		return creation_date;
	}
	
	/**
	 * The offsets are read before setTime, so they are those of the current moment, not of the
	 * message's date. With a zone offset of one hour and daylight saving of one more, a stored
	 * 10:00:00 comes out as 12:00:00.
	 */
	public String getLocalizedFormattedDate(){

        Calendar cal =  Calendar.getInstance();

        // Shift the stored date by the current zone and daylight saving offsets
        int zoneOffset = cal.get(Calendar.ZONE_OFFSET);
        int dstOffset = cal.get(Calendar.DST_OFFSET);

        cal.setTime(creation_date);
        cal.add(Calendar.MILLISECOND, dstOffset + zoneOffset);

		return sdf.format(cal.getTime());
	}
	
	/**
	 * Same pattern as parsing, so for a row that parsed it returns the text the cursor held.
	 */
	public String getFormattedDate(){
		return sdf.format(creation_date);
	}

	public Long getFrom_uid() {
		return from_uid;
	}

	public String getMsg_id() {
		return msg_id;
	}

	public String getText() {
		return text;
	}

	public String getTo_device_id() {
		return to_device_id;
	}

	public void setAck(Boolean ack) {
		this.ack = ack;
	}

	public void setCreation_date(Date creation_date) {
		this.creation_date = creation_date;
	}

	public void setFrom_uid(Long from_uid) {
		this.from_uid = from_uid;
	}

	public void setMsg_id(String msg_id) {
		this.msg_id = msg_id;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setTo_device_id(String to_device_id) {
		this.to_device_id = to_device_id;
	}

	@Override
	public String toString() {
		return "Sendlet [msg_id=" + msg_id + ", from_uid=" + from_uid
				+ ", to_device_id=" + to_device_id + ", text=" + text
				+ ", ack=" + ack + ", creation_date=" + creation_date + "]";
	}

	
	

}
