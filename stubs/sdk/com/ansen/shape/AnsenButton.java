// Stand-in for com.ansen.shape.AnsenButton of the ansen shape library (not served on Maven Central): a Button styled
// by its ShapeView attributes like AnsenTextView. a() (minified name) rebuilds the look for the current selected state.
package com.ansen.shape;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import app.attribute.ShapeAttributes;
import app.shape.ShapeDrawables;

public class AnsenButton extends Button {
    private final ShapeAttributes attributes;

    public AnsenButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public AnsenButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        attributes = ShapeDrawables.parseAttributes(context, attrs);
        AnsenTextView.apply(this, attributes);
    }

    public void a() {
        AnsenTextView.apply(this, attributes);
    }
}
