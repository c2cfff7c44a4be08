/*
 * Device kinds whose constant names are matched against stored device type strings.
 */
package app.prefs;

public enum DeviceType {
    android,
    android_tab,
    iphone,
    ipad,
    web,
    wp
}
