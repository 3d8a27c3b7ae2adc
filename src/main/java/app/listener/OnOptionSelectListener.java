package app.listener;

/**
 * Pick from ListPickerDialog: the item's index and the item itself.
 */
public interface OnOptionSelectListener {
    void onSelect(int index, Object item);
}
