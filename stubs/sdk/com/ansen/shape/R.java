// Stand-in for the R class of the ansen shape library (com.ansen.shape, not served on Maven Central): only the
// ShapeView styleable that app.shape.ShapeDrawables reads. The attributes are declared, with these ids pinned, in
// src/main/res/values/attrs_ansen_shape.xml.
package com.ansen.shape;

public final class R {
    public static final class styleable {
        public static final int[] ShapeView = {
            0x7f040600, 0x7f040601, 0x7f040602, 0x7f040603, 0x7f040604, 0x7f040605,
            0x7f040606, 0x7f040607, 0x7f040608, 0x7f040609, 0x7f04060a, 0x7f04060b,
            0x7f04060c, 0x7f04060d, 0x7f04060e, 0x7f04060f, 0x7f040610, 0x7f040611,
            0x7f040612, 0x7f040613, 0x7f040614, 0x7f040615, 0x7f040616, 0x7f040617,
            0x7f040618, 0x7f040619, 0x7f04061a, 0x7f04061b, 0x7f04061c, 0x7f04061d,
            0x7f04061e, 0x7f04061f, 0x7f040620, 0x7f040621, 0x7f040622, 0x7f040623,
            0x7f040624, 0x7f040625, 0x7f040626, 0x7f040627
        };
        public static final int ShapeView_solid_color = 0;
        public static final int ShapeView_select_solid_color = 1;
        public static final int ShapeView_pressed_solid_color = 2;
        public static final int ShapeView_start_color = 3;
        public static final int ShapeView_center_color = 4;
        public static final int ShapeView_end_color = 5;
        public static final int ShapeView_select_start_color = 6;
        public static final int ShapeView_select_center_color = 7;
        public static final int ShapeView_select_end_color = 8;
        public static final int ShapeView_pressed_start_color = 9;
        public static final int ShapeView_pressed_center_color = 10;
        public static final int ShapeView_pressed_end_color = 11;
        public static final int ShapeView_color_orientation = 12;
        public static final int ShapeView_stroke_color = 13;
        public static final int ShapeView_select_stroke_color = 14;
        public static final int ShapeView_stroke_width = 15;
        public static final int ShapeView_select_stroke_width = 16;
        public static final int ShapeView_stroke_direction = 17;
        public static final int ShapeView_dash_width = 18;
        public static final int ShapeView_dash_gap = 19;
        public static final int ShapeView_corners_radius = 20;
        public static final int ShapeView_top_left_radius = 21;
        public static final int ShapeView_top_right_radius = 22;
        public static final int ShapeView_bottom_left_radius = 23;
        public static final int ShapeView_bottom_right_radius = 24;
        public static final int ShapeView_shape_view = 25;
        public static final int ShapeView_scale_type = 26;
        public static final int ShapeView_stroke_space = 27;
        public static final int ShapeView_text = 28;
        public static final int ShapeView_select_text = 29;
        public static final int ShapeView_text_color = 30;
        public static final int ShapeView_select_text_color = 31;
        public static final int ShapeView_text_size = 32;
        public static final int ShapeView_select_text_size = 33;
        public static final int ShapeView_unselect_drawable = 34;
        public static final int ShapeView_select_drawable = 35;
        public static final int ShapeView_drawable_direction = 36;
        public static final int ShapeView_border_gradient = 37;
        public static final int ShapeView_text_gradient = 38;
        public static final int ShapeView_selected_reset_background = 39;
    }
}
