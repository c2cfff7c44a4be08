/*
 * Declares int constants naming the string resources for pull-to-refresh labels and one
 * notification overflow string.
 */
package app.ui.res;

public final  class StringResources {
    /**
     * These three from_bottom labels parallel the plain pull, refreshing and release labels that
     * follow.
     */
    public static final int pull_to_refresh_from_bottom_pull_label = 0x7f1000d4;

    public static final int pull_to_refresh_from_bottom_refreshing_label = 0x7f1000d5;

    public static final int pull_to_refresh_from_bottom_release_label = 0x7f1000d6;

    public static final int pull_to_refresh_pull_label = 0x7f1000d7;

    public static final int pull_to_refresh_refreshing_label = 0x7f1000d8;

    public static final int pull_to_refresh_release_label = 0x7f1000d9;

    public static final int status_bar_notification_info_overflow = 0x7f1000e8;
}
