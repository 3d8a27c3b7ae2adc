// Stand-in for com.ansen.shape.AnsenTextView of the ansen shape library (not served on Maven Central): a TextView
// whose ShapeView attributes (see com.ansen.shape.R) give its background, built by app.shape.ShapeDrawables, and its
// text, text colour and text size, each with a variant for the selected state.
package com.ansen.shape;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import app.attribute.ShapeAttributes;
import app.shape.ShapeDrawables;

public class AnsenTextView extends TextView {
    private final ShapeAttributes attributes;

    public AnsenTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        attributes = ShapeDrawables.parseAttributes(context, attrs);
        apply(this, attributes);
    }

    /** Sets the selected state; resetBackground rebuilds the look for it. */
    public void g(boolean selected, boolean resetBackground) {
        setSelected(selected);
        if (resetBackground) {
            apply(this, attributes);
        }
    }

    static void apply(TextView view, ShapeAttributes attributes) {
        ShapeDrawables.applyBackground(view, attributes);
        boolean selected = view.isSelected();
        String text = selected && attributes.selectText != null ? attributes.selectText : attributes.text;
        if (text != null) {
            view.setText(text);
        }
        int color = selected && attributes.selectTextColor != 0 ? attributes.selectTextColor : attributes.textColor;
        if (color != 0) {
            view.setTextColor(color);
        }
        int size = selected && attributes.selectTextSize != 0 ? attributes.selectTextSize : attributes.textSize;
        if (size != 0) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
