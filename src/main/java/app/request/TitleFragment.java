/*
 * Fragment base that binds a common title bar's text and icon views and adds null-tolerant helpers
 * that set text and visibility by view id.
 */
package app.request;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormeza.aichat.R;

public abstract class TitleFragment extends BaseFragment {
    public View leftTitleArea;
    public View rightTitleArea;
    public TextView leftTitle;

    public TextView rightTitle;

    public ImageView leftIcon;
    public ImageView rightIcon;
    public TextView centerTitle;


    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Title views are bound only if rootView, inflated beforehand, contains view_title;
        // otherwise these fields stay null.
        View view = findView(R.id.view_title);
        if (view != null) {
            leftTitle = view.findViewById(R.id.tv_title_left);
            centerTitle = view.findViewById(R.id.tv_title_center);
            rightTitle = view.findViewById(R.id.tv_title_right);
            leftIcon = view.findViewById(R.id.iv_title_left);
            rightIcon = view.findViewById(R.id.iv_title_right);
            leftTitleArea = view.findViewById(R.id.view_title_left);
            rightTitleArea = view.findViewById(R.id.view_title_right);
        }
    }

    public final void setTextRes(int viewId, int resId) {
        // Fragment.getString throws when the fragment is not attached, unlike getStringSafe.
        String s = getString(resId);
        setText(viewId, s);
    }

    public final void setText(int viewId, CharSequence text) {
        // Nothing happens when the id is not found; a view that is not a TextView fails the cast.
        TextView tv = findView(viewId);
        if (tv != null)
            tv.setText(text);
    }

    public final void setViewVisibility(int viewId, int visible) {
        View v = findView(viewId);
        applyVisibility(v, visible);
    }

    public final void setViewShown(int viewId, boolean shown) {
        View v = findView(viewId);
        // False maps to INVISIBLE, so the view keeps its layout space.
        applyVisibility(v, shown ? View.VISIBLE : View.INVISIBLE);
    }

    public final void applyVisibility(View v, int visible) {
        if (v != null) {
            v.setVisibility(visible);
        }
    }


    /**
     * Subclasses must return a BaseController, which narrows the parent's presenter type.
     */
    @Override
    public abstract BaseController createPresenter();
}
