/*
 * A full-width dialog at the bottom of the screen lists strings with radio-style checks. setItems
 * creates the adapter, which both setSelectedValue and onItemClick read, so setItems must come
 * first. A tap reports the position and string to the optional listener and then closes the
 * dialog.
 */
package app.picker;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tormeza.aichat.R;

import java.util.List;

import app.listener.OnOptionSelectListener;
import app.request.AppDialog;
import app.util.DensityUtils;

/**
 * Bottom sheet with a single-choice list of strings. A tap reports the item and closes the sheet.
 */
public class ListPickerDialog extends AppDialog implements AdapterView.OnItemClickListener {
    public ListView listView;
    public ArrayAdapter<String> adapter;
    public OnOptionSelectListener listener;

    public ListPickerDialog(Context context) {
        super(context, R.style.FooterDialog);

        setContentView(R.layout.dialog_list_picker);

        Window window = getWindow();
        // Full width and wrapped height are applied through the window attributes after
        // setContentView.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams windowParam = window.getAttributes();
        windowParam.width  = WindowManager.LayoutParams.MATCH_PARENT;
        windowParam.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(windowParam);

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        listView = findViewById(R.id.list_view);
        // Single choice mode keeps at most one row checked when setItemChecked is called.
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener(this);
    }

    public void setItems(List<String> items) {
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_single_choice, items);
        listView.setAdapter(adapter);
    }

    /** Checks the item equal to value, if there is one. */
    public void setSelectedValue(String value) {
        // getPosition matches by equals and returns -1 when there is no match, so an unknown value
        // leaves the check state unchanged.
        int index = adapter.getPosition(value);
        if (index >= 0) {
            listView.setItemChecked(index, true);
            // setSelection scrolls the checked row into view.
            listView.setSelection(index);
        }
    }

    /** Height of the list in dp. */
    public void setHeight(int height) {
        // The height is converted from dp to pixels, and the existing layout params are changed in
        // place.
        listView.getLayoutParams().height = DensityUtils.dpToPx(getContext(), height);
    }

    public void setOnOptionSelectListener(OnOptionSelectListener listener) {
        this.listener = listener;
    }

    public ArrayAdapter<String> getAdapter() {
        return adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (listener != null) {
            // position indexes the adapter directly, because no header rows are added to this
            // list.
            listener.onSelect(position, adapter.getItem(position));
        }
        // The dialog closes on every tap, whether or not a listener is set.
        dismiss();
    }
}
