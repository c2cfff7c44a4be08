/*
 * Declares int constants for four slide animation resources; as compile-time constants, their
 * values are inlined into each class that reads them.
 */
package app.ui.res;

public final  class AnimResources {
    public static final int slide_in_from_bottom = 0x7f01001f;

    public static final int slide_in_from_top = 0x7f010020;

    public static final int slide_out_to_bottom = 0x7f010021;

    public static final int slide_out_to_top = 0x7f010022;
}
