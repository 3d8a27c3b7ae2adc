/*
 * Turns ShapeView XML attributes into background drawables. parseAttributes reads the styled
 * attributes into a ShapeAttributes, with 0 as the "unset" value for colours and sizes.
 * applyBackground then builds GradientDrawables from them, either as a pressed/normal
 * StateListDrawable or, when a stroke direction is set, inside an inset LayerDrawable so the
 * stroke shows only on the chosen sides. The two orientation helpers map gradient directions to
 * and from the integers 1 to 8 used by color_orientation.
 */
package app.shape;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.ansen.shape.R;

import app.attribute.ShapeAttributes;

public class ShapeDrawables {
    /**
     * Colours and sizes count as set only when non-zero, so a fully transparent colour (0) cannot
     * be chosen explicitly.
     */
    public static GradientDrawable buildGradientDrawable(ShapeAttributes attributes) {
        GradientDrawable drawable = new GradientDrawable();

        int startColor  = attributes.getStartColor();
        int centerColor = attributes.getCenterColor();
        int endColor    = attributes.getEndColor();
        int solidColor  = attributes.getSolidColor();

        // A gradient needs both end colours. With only a start or only an end colour the solid
        // colour is used instead, and if that is 0 too the shape stays unfilled.
        if (startColor != 0 && endColor != 0) {
            if (centerColor != 0) {
                drawable.setColors(new int[]{startColor, centerColor, endColor});
            } else {
                drawable.setColors(new int[]{startColor, endColor});
            }

            // colorOrientation defaults to 1 in parseAttributes, which is left to right.
            drawable.setOrientation(intToOrientation(attributes.colorOrientation));
        } else if (solidColor != 0) {
            drawable.setColor(solidColor);
        }

        int strokeColor = attributes.getStrokeColor();
        float strokeWidth = attributes.getStrokeWidth();
        float dashWidth = attributes.getDashWidth();
        float dashGap = attributes.getDashGap();

        // A stroke is drawn only when both colour and width are non-zero. Dashes need both a dash
        // width and a gap, otherwise the line is solid. The width is truncated to whole pixels, so
        // 2.7 px becomes 2 px.
        if (strokeColor != 0 && strokeWidth != 0) {
            if (dashWidth != 0 && dashGap != 0) {
                drawable.setStroke((int) strokeWidth, strokeColor, dashWidth, dashGap);
            } else {
                drawable.setStroke((int) strokeWidth, strokeColor);
            }
        }

        // shapeType goes straight to setShape, so it must hold a GradientDrawable shape constant;
        // the parsed default 0 is RECTANGLE.
        drawable.setShape(attributes.shapeType);
        // With a stroke direction set, the method returns before any corner radius is applied, for
        // both normal and pressed builds.
        if (attributes.strokeDirection != 0) {
            return drawable;
        }

        float tl = attributes.topLeftRadius;
        float tr = attributes.topRightRadius;
        float bl = attributes.bottomLeftRadius;
        float br = attributes.bottomRightRadius;
        // Any non-zero per-corner radius overrides cornersRadius, and unset corners then stay
        // square. setCornerRadii takes x/y pairs clockwise from top-left, so bottom-left comes
        // last; for example tl=8 and br=4 give {8,8,0,0,4,4,0,0}.
        if (tl != 0 || tr != 0 || bl != 0 || br != 0) {
            drawable.setCornerRadii(new float[]{tl, tl, tr, tr, br, br, bl, bl});
        } else {
            float cornersRadius = attributes.cornersRadius;
            if (cornersRadius > 0) {
                drawable.setCornerRadius(cornersRadius);
            }
        }

        return drawable;
    }

    /**
     * This is the inverse of intToOrientation for the eight directions, so a round trip returns
     * the same orientation; null also gives 1.
     */
    public static int orientationToInt(GradientDrawable.Orientation orientation) {
        if (orientation == GradientDrawable.Orientation.LEFT_RIGHT) {
            return 1;
        } else if (orientation == GradientDrawable.Orientation.RIGHT_LEFT) {
            return 2;
        } else if (orientation == GradientDrawable.Orientation.TOP_BOTTOM) {
            return 3;
        } else if (orientation == GradientDrawable.Orientation.BOTTOM_TOP) {
            return 4;
        } else if (orientation == GradientDrawable.Orientation.TR_BL) {
            return 5;
        } else if (orientation == GradientDrawable.Orientation.BR_TL) {
            return 6;
        } else if (orientation == GradientDrawable.Orientation.BL_TR) {
            return 7;
        } else if (orientation == GradientDrawable.Orientation.TL_BR) {
            return 8;
        }
        return 1; // 默认从左到右
    }

    public static GradientDrawable.Orientation intToOrientation(int value) {
        if (value == 1) {
            return GradientDrawable.Orientation.LEFT_RIGHT;
        } else if (value == 2) {
            return GradientDrawable.Orientation.RIGHT_LEFT;
        } else if (value == 3) {
            return GradientDrawable.Orientation.TOP_BOTTOM;
        } else if (value == 4) {
            return GradientDrawable.Orientation.BOTTOM_TOP;
        } else if (value == 5) {
            return GradientDrawable.Orientation.TR_BL;
        } else if (value == 6) {
            return GradientDrawable.Orientation.BR_TL;
        } else if (value == 7) {
            return GradientDrawable.Orientation.BL_TR;
        } else if (value == 8) {
            return GradientDrawable.Orientation.TL_BR;
        }
        return GradientDrawable.Orientation.LEFT_RIGHT; // 默认从左到右
    }

    /**
     * Absent attributes take the defaults shown, 0 for most, which matches the non-zero checks in
     * buildGradientDrawable; colorOrientation defaults to 1 and selectedResetBackground to true.
     * The text fields are null when absent, and the TypedArray is recycled only after the last
     * read.
     */
    public static ShapeAttributes parseAttributes(Context context, AttributeSet attrs) {
        ShapeAttributes attributes = new ShapeAttributes();

        TypedArray tar = context.obtainStyledAttributes(attrs, R.styleable.ShapeView);

        attributes.solidColor = tar.getColor(R.styleable.ShapeView_solid_color, 0);
        attributes.selectSolidColor = tar.getColor(R.styleable.ShapeView_select_solid_color, 0);
        attributes.pressedSolidColor = tar.getColor(R.styleable.ShapeView_pressed_solid_color, 0);

        attributes.startColor = tar.getColor(R.styleable.ShapeView_start_color, 0);
        attributes.centerColor = tar.getColor(R.styleable.ShapeView_center_color, 0);
        attributes.endColor = tar.getColor(R.styleable.ShapeView_end_color, 0);
        attributes.selectStartColor = tar.getColor(R.styleable.ShapeView_select_start_color, 0);
        attributes.selectCenterColor = tar.getColor(R.styleable.ShapeView_select_center_color, 0);
        attributes.selectEndColor = tar.getColor(R.styleable.ShapeView_select_end_color, 0);
        attributes.pressedStartColor = tar.getColor(R.styleable.ShapeView_pressed_start_color, 0);
        attributes.pressedCenterColor = tar.getColor(R.styleable.ShapeView_pressed_center_color, 0);
        attributes.pressedEndColor = tar.getColor(R.styleable.ShapeView_pressed_end_color, 0);
        attributes.colorOrientation = tar.getInt(R.styleable.ShapeView_color_orientation, 1);

        attributes.strokeColor = tar.getColor(R.styleable.ShapeView_stroke_color, 0);
        attributes.selectStrokeColor = tar.getColor(R.styleable.ShapeView_select_stroke_color, 0);
        attributes.strokeWidth = tar.getDimension(R.styleable.ShapeView_stroke_width, 0);
        attributes.selectStrokeWidth = tar.getDimension(R.styleable.ShapeView_select_stroke_width, 0);
        attributes.strokeDirection = tar.getInt(R.styleable.ShapeView_stroke_direction, 0);
        attributes.dashWidth = tar.getDimension(R.styleable.ShapeView_dash_width, 0);
        attributes.dashGap = tar.getDimension(R.styleable.ShapeView_dash_gap, 0);

        attributes.cornersRadius = tar.getDimension(R.styleable.ShapeView_corners_radius, 0);
        attributes.topLeftRadius = tar.getDimension(R.styleable.ShapeView_top_left_radius, 0);
        attributes.topRightRadius = tar.getDimension(R.styleable.ShapeView_top_right_radius, 0);
        attributes.bottomLeftRadius = tar.getDimension(R.styleable.ShapeView_bottom_left_radius, 0);
        attributes.bottomRightRadius = tar.getDimension(R.styleable.ShapeView_bottom_right_radius, 0);

        attributes.shapeType = tar.getInt(R.styleable.ShapeView_shape_view, 0);
        attributes.scaleType = tar.getInt(R.styleable.ShapeView_scale_type, 0);

        attributes.strokeSpace = tar.getDimension(R.styleable.ShapeView_stroke_space, 0);

        attributes.text  = tar.getString(R.styleable.ShapeView_text);
        attributes.selectText  = tar.getString(R.styleable.ShapeView_select_text);
        attributes.textColor = tar.getColor(R.styleable.ShapeView_text_color, 0);
        attributes.selectTextColor = tar.getColor(R.styleable.ShapeView_select_text_color, 0);
        attributes.textSize   = tar.getDimensionPixelSize(R.styleable.ShapeView_text_size, 0);
        attributes.selectTextSize   = tar.getDimensionPixelSize(R.styleable.ShapeView_select_text_size, 0);

        attributes.unselectDrawable = tar.getDrawable(R.styleable.ShapeView_unselect_drawable);
        attributes.selectDrawable = tar.getDrawable(R.styleable.ShapeView_select_drawable);
        attributes.drawableDirection = tar.getInt(R.styleable.ShapeView_drawable_direction, 0);

        attributes.borderGradient = tar.getBoolean(R.styleable.ShapeView_border_gradient, false);
        attributes.textGradient = tar.getBoolean(R.styleable.ShapeView_text_gradient, false);
        attributes.selectedResetBackground = tar.getBoolean(R.styleable.ShapeView_selected_reset_background, true);

        tar.recycle();
        return attributes;
    }

    /**
     * Wraps the gradient in a one-layer LayerDrawable so applyLayerInset can push its edges out.
     * The layer is then registered under an empty state set, which matches every state.
     */
    public static Drawable buildStateDrawable(ShapeAttributes attributes) {
        StateListDrawable drawable = new StateListDrawable();

        Drawable[] drawables = new Drawable[1];
        GradientDrawable gradientDrawable = buildGradientDrawable(attributes);
        drawables[0] = gradientDrawable;

        LayerDrawable layerDrawable = new LayerDrawable(drawables);
        applyLayerInset(layerDrawable, attributes);
        drawable.addState(new int[]{}, layerDrawable);

        return drawable;
    }

    public static void applyBackground(View view, ShapeAttributes attributes) {
        if (view == null || attributes == null) {
            return;
        }

        // The view's selected state is read only at this moment; a later selection change needs
        // another call to rebuild the background.
        attributes.selected = view.isSelected();

        // This branch builds plain gradients with no layer inset, even when a stroke direction is
        // set.
        if (attributes.hasPressedState()) {
            StateListDrawable drawable = new StateListDrawable();

            // The same attributes object is built twice with only pressed flipped, so the two
            // drawables differ only through what ShapeAttributes derives from that flag; pressed
            // is left true afterwards.
            attributes.pressed = false;
            GradientDrawable normal = buildGradientDrawable(attributes);
            attributes.pressed = true;
            GradientDrawable pressed = buildGradientDrawable(attributes);

            // Pressed must be added before the empty state set, because a StateListDrawable uses
            // the first entry that matches and the empty set matches everything.
            drawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
            drawable.addState(new int[]{}, normal);

            view.setBackground(drawable);
        } else {
            StateListDrawable drawable = new StateListDrawable();
            // Only the stroke-direction case needs the inset layer; otherwise a single gradient is
            // the only entry.
            if (attributes.strokeDirection != 0) {
                Drawable stateDrawable = buildStateDrawable(attributes);
                drawable.addState(new int[]{}, stateDrawable);
            } else {
                GradientDrawable gradientDrawable = buildGradientDrawable(attributes);
                drawable.addState(new int[]{}, gradientDrawable);
            }

            view.setBackground(drawable);
        }
    }

    // Pushes the layer outward by the stroke width on every side not set in the stroke direction,
    // so the stroke only shows on the chosen sides.
    public static void applyLayerInset(LayerDrawable layerDrawable, ShapeAttributes attributes) {
        // Example: for strokeWidth 3 px and direction Gravity.BOTTOM, left, top and right become
        // -3 and bottom stays 0. The layer then overhangs the view by 3 px on three sides, and
        // only the bottom stroke stays inside the bounds.
        int offset = -(int) attributes.getStrokeWidth();
        int direction = attributes.strokeDirection;
        int left = offset;
        // Each side is tested as a full mask, so the direction must contain every bit of that
        // Gravity constant; combinations such as LEFT|BOTTOM keep several sides.
        if ((direction & Gravity.LEFT) == Gravity.LEFT) {
            left = 0;
        }

        int top = offset;
        if ((direction & Gravity.TOP) == Gravity.TOP) {
            top = 0;
        }

        int right = offset;
        if ((direction & Gravity.RIGHT) == Gravity.RIGHT) {
            right = 0;
        }

        int bottom = offset;
        if ((direction & Gravity.BOTTOM) == Gravity.BOTTOM) {
            bottom = 0;
        }

        layerDrawable.setLayerInset(0, left, top, right, bottom);
    }
}
