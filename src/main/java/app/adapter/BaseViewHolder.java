/*
 * Row view holder that caches child views by id and offers chainable setters for text, images,
 * visibility, selection and clicks. Each setter looks its view up through findView and does
 * nothing if the id is not in the row, so the calls are safe to chain on layouts that lack some
 * views. Image loading goes through a per-holder ImageLoaderHolder.
 */
package app.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.request.ImageLoaderHolder;

import com.ansen.shape.AnsenTextView;

import java.util.HashSet;
import java.util.LinkedHashSet;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseAdapter adapter;
    /**
     * Lookup cache keyed by view id. A null result is stored too, but SparseArray.get returns null
     * for it, so a missing id is searched again on every call.
     */
    public final SparseArray<View> views = new SparseArray<>();
    public final LinkedHashSet<Integer> clickIds = new LinkedHashSet<>();
    public final LinkedHashSet<Integer> longClickIds = new LinkedHashSet<>();
    public final HashSet<Integer> childIds = new HashSet<>();
    public ImageLoaderHolder imageLoader = new ImageLoaderHolder();

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public void setImageUrl(int id, String url) {
        // Passes -1 as the placeholder.
        loadCircleImage(id, url, -1);
    }

    public void loadCircleImage(int id, String url, int placeholder) {
        ImageView view = findView(id);
        if (view != null) imageLoader.loadCircleImage(url, view, placeholder);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }

    public BaseViewHolder setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        return this;
    }

    public BaseViewHolder setImageResource(int id, int resId) {
        ImageView view = findView(id);
        if (view != null) {
            view.setImageResource(resId);
        }
        return this;
    }

    public BaseViewHolder setOnClickListener(int id, View.OnClickListener listener) {
        View view = findView(id);
        if (view != null) {
            view.setOnClickListener(listener);
        }
        return this;
    }

    public BaseViewHolder setSelected(int id, boolean selected) {
        View view = findView(id);
        if (view != null) {
            // AnsenTextView instances go through their own g call with true as the second argument
            // instead of View.setSelected.
            if (view instanceof AnsenTextView) ((AnsenTextView) view).g(selected, true);
            else view.setSelected(selected);
        }
        return this;
    }

    public BaseViewHolder setTextRes(int id, int redId) {
        TextView view = findView(id);
        if (view != null) {
            // The int overload treats redId as a string resource id, not as text.
            view.setText(redId);
        }
        return this;
    }

    public BaseViewHolder setText(int id, CharSequence text) {
        TextView view = findView(id);
        if (view != null) {
            view.setText(text);
        }
        return this;
    }

    public BaseViewHolder setTextColor(int id, int color) {
        TextView view = findView(id);
        if (view != null) {
            view.setTextColor(color);
        }
        return this;
    }

    public BaseViewHolder setVisibility(int id, int visibility) {
        View view = findView(id);
        if (view != null) {
            view.setVisibility(visibility);
        }
        return this;
    }

    public BaseViewHolder setVisible(int id, boolean visible) {
        View view = findView(id);
        if (view != null) {
            // false maps to INVISIBLE, not GONE, so the view keeps its space in the layout.
            view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
        return this;
    }
}
