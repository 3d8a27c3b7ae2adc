package app.attribute;

import android.graphics.drawable.Drawable;

/**
 * The ShapeView attributes of one shape view, as ShapeDrawables.parseAttributes reads them. The
 * colour getters answer the pressed variant while pressed, else the select variant while
 * selected, falling back to the plain value when that variant is 0 (unset).
 */
public class ShapeAttributes {
    public int solidColor, selectSolidColor, pressedSolidColor;
    public int startColor, centerColor, endColor;
    public int selectStartColor, selectCenterColor, selectEndColor;
    public int pressedStartColor, pressedCenterColor, pressedEndColor;
    public int colorOrientation;

    public int strokeColor, selectStrokeColor;
    public float strokeWidth, selectStrokeWidth;
    public int strokeDirection;
    public float dashWidth, dashGap;

    public float cornersRadius, topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius;
    public int shapeType;
    public int scaleType;
    public float strokeSpace;

    public String text, selectText;
    public int textColor, selectTextColor;
    public int textSize, selectTextSize;
    public Drawable unselectDrawable, selectDrawable;
    public int drawableDirection;

    public boolean borderGradient, textGradient;
    public boolean selectedResetBackground;

    // Current view state, set by ShapeDrawables.applyBackground before each build.
    public boolean selected, pressed;

    private int pick(int normal, int select, int press) {
        if (pressed && press != 0) {
            return press;
        }
        return selected && select != 0 ? select : normal;
    }

    public int getSolidColor() {
        return pick(solidColor, selectSolidColor, pressedSolidColor);
    }

    public int getStartColor() {
        return pick(startColor, selectStartColor, pressedStartColor);
    }

    public int getCenterColor() {
        return pick(centerColor, selectCenterColor, pressedCenterColor);
    }

    public int getEndColor() {
        return pick(endColor, selectEndColor, pressedEndColor);
    }

    public int getStrokeColor() {
        return pick(strokeColor, selectStrokeColor, 0);
    }

    public float getStrokeWidth() {
        return selected && selectStrokeWidth != 0 ? selectStrokeWidth : strokeWidth;
    }

    public float getDashWidth() {
        return dashWidth;
    }

    public float getDashGap() {
        return dashGap;
    }

    /** A pressed solid colour or a pressed gradient (start and end) gives the view a pressed look. */
    public boolean hasPressedState() {
        return pressedSolidColor != 0 || (pressedStartColor != 0 && pressedEndColor != 0);
    }
}
