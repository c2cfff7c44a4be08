/*
 * Pairs a device id with a push registration token. The constructor sets both, setters can replace
 * either later, and toString prints both quoted.
 */
package it.sendto.android.client.model;

public class PushRegistrationItem {

    /**
     * Public fields, so callers may read and write them without the accessors.
     */
    public String device_id;
    public String push_registration_id;

    public PushRegistrationItem(String device_id, String push_registration_id){
        this.device_id = device_id;
        this.push_registration_id = push_registration_id;
    }

    public String getDevice_id() {
        return this.device_id;
    }

    public String getPush_registration_id() {
        return push_registration_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setPush_registration_id(String push_registration_id) {
        this.push_registration_id = push_registration_id;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("PushRegistrationItem{");
        sb.append("device_id='").append(device_id).append('\'');
        sb.append(", push_registration_id='").append(push_registration_id).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
