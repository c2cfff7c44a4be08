/*
 * Declares int constants naming dimension resources for compat buttons, notification layout, an
 * indicator and subtitle styling. Every field is public static final and set from a literal, so it
 * is a compile-time constant that the Java compiler copies into each class that reads it. Editing
 * a value here reaches those classes only after they are recompiled. The class has no methods and
 * no mutable state, so nothing depends on call order.
 */
package app.ui.res;

public final  class DimenResources {
    /**
     * The horizontal and vertical inset constants sit at adjacent values, 0x7f060067 and
     * 0x7f060068, as do the two padding constants after them.
     */
    public static final int compat_button_inset_horizontal_material = 0x7f060067;

    public static final int compat_button_inset_vertical_material = 0x7f060068;

    public static final int compat_button_padding_horizontal_material = 0x7f060069;

    public static final int compat_button_padding_vertical_material = 0x7f06006a;

    public static final int compat_control_corner_material = 0x7f06006b;

    /**
     * The large icon's height and width limits are separate constants, so each axis can be read on
     * its own.
     */
    public static final int compat_notification_large_icon_max_height = 0x7f06006c;

    public static final int compat_notification_large_icon_max_width = 0x7f06006d;

    /**
     * The three indicator constants take consecutive values from 0x7f0600aa to 0x7f0600ac.
     */
    public static final int indicator_corner_radius = 0x7f0600aa;

    public static final int indicator_internal_padding = 0x7f0600ab;

    public static final int indicator_right_padding = 0x7f0600ac;

    /**
     * From here the notification constants take consecutive values from 0x7f060147 to 0x7f060155,
     * each one above the last.
     */
    public static final int notification_action_icon_size = 0x7f060147;

    public static final int notification_action_text_size = 0x7f060148;

    public static final int notification_big_circle_margin = 0x7f060149;

    public static final int notification_content_margin_start = 0x7f06014a;

    public static final int notification_large_icon_height = 0x7f06014b;

    public static final int notification_large_icon_width = 0x7f06014c;

    public static final int notification_main_column_padding_top = 0x7f06014d;

    public static final int notification_media_narrow_margin = 0x7f06014e;

    public static final int notification_right_icon_size = 0x7f06014f;

    public static final int notification_right_side_padding_top = 0x7f060150;

    public static final int notification_small_icon_background_padding = 0x7f060151;

    public static final int notification_small_icon_size_as_large = 0x7f060152;

    public static final int notification_subtext_size = 0x7f060153;

    public static final int notification_top_pad = 0x7f060154;

    public static final int notification_top_pad_large_text = 0x7f060155;

    /**
     * The four subtitle constants continue that run at 0x7f060156 to 0x7f060159, so every value in
     * this class is distinct.
     */
    public static final int subtitle_corner_radius = 0x7f060156;

    public static final int subtitle_outline_width = 0x7f060157;

    public static final int subtitle_shadow_offset = 0x7f060158;

    public static final int subtitle_shadow_radius = 0x7f060159;
}
