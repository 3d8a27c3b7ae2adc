/*
 * Binds a list of menu items to cells that each show the item's icon and title, and reports a
 * tapped cell's tag to the one registered listener. The list is held by reference, so changes to
 * it show once the adapter is notified.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormeza.chatinput.R$id;
import com.tormeza.chatinput.R$layout;

import java.util.List;

import app.menu.MenuItem;

/**
 * Icon-and-title cells of the chat input's more panel; a tap reports the item's tag.
 */
public class MorePanelAdapter extends BaseAdapter {

    public interface OnMoreItemClickListener {
        void onItemClick(String tag);
    }

    public Context context;
    public List<MenuItem> items;
    /**
     * Read at click time, so a listener set after the cells are bound still receives taps; while
     * it is null, taps are dropped.
     */
    public OnMoreItemClickListener listener;

    public MorePanelAdapter(Context context, List<MenuItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnItemClickListener(OnMoreItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public MenuItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when there is no recycled cell to reuse; attachToRoot is false because
            // the list view attaches the cell itself.
            convertView = LayoutInflater.from(context).inflate(R$layout.item_chat_input_more, parent, false);
        }
        final MenuItem item = items.get(position);
        ((ImageView) convertView.findViewById(R$id.iv_image)).setImageResource(item.getIcon());
        ((TextView) convertView.findViewById(R$id.tv_content)).setText(item.getTitle());
        // A fresh listener is set on every bind so that a recycled cell reports the item now at
        // its position, not the one it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(item.getTag());
                }
            }
        });
        return convertView;
    }
}
