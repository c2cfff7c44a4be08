package it.sendto.android.client.model;

import java.io.Serializable;

/**
 * The account the server returns on login and registration. Serializable, so it can travel as an
 * intent extra.
 */
public class User implements Serializable {

	public Long uid;
	public String first_name;
	public String last_name;
	public String email;

	public Long getUid() {
		return uid;
	}
}
