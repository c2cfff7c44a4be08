/*
 * Declares int constants naming layout resources for notification actions and templates, plus one
 * pull-to-refresh header. Each is a compile-time constant that the compiler inlines into reading
 * classes.
 */
package app.ui.res;

public final  class LayoutResources {
    public static final int notification_action = 0x7f0b005c;

    public static final int notification_action_tombstone = 0x7f0b005d;

    public static final int notification_media_action = 0x7f0b005e;

    public static final int notification_media_cancel_action = 0x7f0b005f;

    /**
     * Four big-media variants (plain, custom, narrow, narrow custom) take consecutive values
     * 0x7f0b0060 to 0x7f0b0063.
     */
    public static final int notification_template_big_media = 0x7f0b0060;

    public static final int notification_template_big_media_custom = 0x7f0b0061;

    public static final int notification_template_big_media_narrow = 0x7f0b0062;

    public static final int notification_template_big_media_narrow_custom = 0x7f0b0063;

    public static final int notification_template_custom_big = 0x7f0b0064;

    public static final int notification_template_icon_group = 0x7f0b0065;

    public static final int notification_template_lines_media = 0x7f0b0066;

    public static final int notification_template_media = 0x7f0b0067;

    public static final int notification_template_media_custom = 0x7f0b0068;

    public static final int notification_template_part_chronometer = 0x7f0b0069;

    public static final int notification_template_part_time = 0x7f0b006a;

    /**
     * This is the only constant in the class without the notification_ prefix.
     */
    public static final int pull_to_refresh_header = 0x7f0b006b;
}
