/*
 * Declares int constants naming view ids used by notification templates, pull-to-refresh parts,
 * scrolling containers and tag keys. Fields appear in name order, and their values rise in that
 * same order from 0x7f08002c to 0x7f080199, so no two constants share a value. As static final
 * literals, each is inlined into every class that reads it, so changing one here needs those
 * classes rebuilt.
 */
package app.ui.res;

public final  class IdResources {
    public static final int action0 = 0x7f08002c;

    public static final int action_container = 0x7f080034;

    public static final int action_divider = 0x7f080036;

    public static final int action_image = 0x7f080037;

    public static final int action_text = 0x7f08003e;

    public static final int actions = 0x7f08003f;

    /**
     * The async, blocking and forever constants are listed among view ids because ordering here is
     * by name alone.
     */
    public static final int async = 0x7f080049;

    public static final int blocking = 0x7f08004f;

    public static final int bottom = 0x7f080051;

    public static final int cancel_action = 0x7f08006c;

    public static final int chronometer = 0x7f080077;

    public static final int end = 0x7f0800a5;

    public static final int end_padder = 0x7f0800a6;

    public static final int forever = 0x7f0800b4;

    public static final int gridview = 0x7f0800b8;

    public static final int icon = 0x7f0800c1;

    public static final int icon_group = 0x7f0800c2;

    public static final int info = 0x7f0800cc;

    public static final int italic = 0x7f0800d0;

    /**
     * The left, right, start and end constants are separate ids, each with a distinct value.
     */
    public static final int left = 0x7f0800d9;

    public static final int line1 = 0x7f0800db;

    public static final int line3 = 0x7f0800dc;

    public static final int media_actions = 0x7f0800e4;

    public static final int none = 0x7f080108;

    public static final int normal = 0x7f080109;

    /**
     * The three notification column and background ids take consecutive values 0x7f08010a to
     * 0x7f08010c.
     */
    public static final int notification_background = 0x7f08010a;

    public static final int notification_main_column = 0x7f08010b;

    public static final int notification_main_column_container = 0x7f08010c;

    /**
     * The three pull_to_refresh ids are consecutive, in the order image, sub text, text.
     */
    public static final int pull_to_refresh_image = 0x7f080124;

    public static final int pull_to_refresh_sub_text = 0x7f080125;

    public static final int pull_to_refresh_text = 0x7f080126;

    public static final int right = 0x7f080128;

    public static final int right_icon = 0x7f080129;

    public static final int right_side = 0x7f08012a;

    public static final int scrollview = 0x7f080136;

    public static final int start = 0x7f080159;

    public static final int status_bar_latest_event_content = 0x7f08015a;

    /**
     * The three tag_ constants take consecutive values 0x7f080165 to 0x7f080167.
     */
    public static final int tag_transition_group = 0x7f080165;

    public static final int tag_unhandled_key_event_manager = 0x7f080166;

    public static final int tag_unhandled_key_listeners = 0x7f080167;

    public static final int text = 0x7f08016a;

    public static final int text2 = 0x7f08016c;

    public static final int time = 0x7f080177;

    public static final int title = 0x7f080178;

    public static final int top = 0x7f08017d;

    public static final int webview = 0x7f080199;
}
