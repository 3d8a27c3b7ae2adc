package app.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

import app.menu.MenuItem;
import app.util.DensityUtils;

/**
 * A row of text items shown above a screen point, centred on it. A tap reports the item's tag and
 * closes the menu; an outside tap closes it too.
 */
public class PopupMenu {

    public interface PopupMenuListener {
        List<MenuItem> getMenuItems();

        void onMenuItemClick(View menuItemView, int position, int id, String itemString);

        /** False leaves the item out of the menu. */
        boolean onPrepareItem(View menuItemView, View parent, int position);
    }

    public Context context;
    public PopupWindow popupWindow;

    public PopupMenu(Context context) {
        this.context = context;
    }

    /**
     * x and y are screen coordinates: the menu's bottom centre lands on them.
     */
    public void show(View anchor, int x, int y, final PopupMenuListener listener) {
        LinearLayout layout = new LinearLayout(context);
        layout.setBackgroundColor(0xCC000000);
        int padding = DensityUtils.dpToPx(context, 12);
        List<MenuItem> items = listener.getMenuItems();
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            final MenuItem item = items.get(i);
            TextView itemView = new TextView(context);
            itemView.setText(item.getText());
            itemView.setTextColor(Color.WHITE);
            itemView.setPadding(padding, padding / 2, padding, padding / 2);
            if (!listener.onPrepareItem(itemView, layout, position)) {
                continue;
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    listener.onMenuItemClick(v, position, v.getId(), item.getTag());
                }
            });
            layout.addView(itemView);
        }
        popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        layout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY,
                x - layout.getMeasuredWidth() / 2, y - layout.getMeasuredHeight());
    }
}
