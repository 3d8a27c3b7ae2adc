// Stand-in for com.lihang.ShadowLayout (lihangleo2's ShadowLayout, not served on Maven Central): a plain FrameLayout.
// It draws no shadow, so there is no top shadow edge to hide.
package com.lihang;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShadowLayout extends FrameLayout {
    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShadowHiddenTop(boolean hidden) {
    }
}
