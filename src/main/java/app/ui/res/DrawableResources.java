/*
 * Declares int constants naming drawable resources for arrows, a pull-to-refresh image, indicator
 * backgrounds and notification backgrounds and icons. Like every constant in this package, each is
 * inlined by the compiler into classes that read it.
 */
package app.ui.res;

public final  class DrawableResources {
    public static final int arrow_down = 0x7f070061;

    public static final int arrow_up = 0x7f070062;

    public static final int default_ptr_drawable = 0x7f0700a5;

    /**
     * The bottom and top indicator backgrounds are separate constants at adjacent values.
     */
    public static final int indicator_bg_bottom = 0x7f0700c4;

    public static final int indicator_bg_top = 0x7f0700c5;

    public static final int notification_action_background = 0x7f0700d7;

    public static final int notification_bg = 0x7f0700d8;

    /**
     * Normal, low and pressed background variants each get their own constant, not a shared one.
     */
    public static final int notification_bg_low = 0x7f0700d9;

    public static final int notification_bg_low_normal = 0x7f0700da;

    public static final int notification_bg_low_pressed = 0x7f0700db;

    public static final int notification_bg_normal = 0x7f0700dc;

    public static final int notification_bg_normal_pressed = 0x7f0700dd;

    public static final int notification_icon_background = 0x7f0700df;

    public static final int notification_template_icon_bg = 0x7f0700e0;

    public static final int notification_template_icon_low_bg = 0x7f0700e1;

    public static final int notification_tile_bg = 0x7f0700e2;

    public static final int notify_panel_notification_icon_bg = 0x7f0700e3;
}
