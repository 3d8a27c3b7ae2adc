/*
 * A grid of selectable text chips, three per row, which works in single-choice or multi-choice
 * mode as set by an XML attribute. setItems stores the caller's list and attaches an adapter that
 * reads from that same list. A tap calls selectItem, which changes the selection flags on the
 * items and rebinds every row. The getters then scan the list for selected items, so setItems must
 * be called before any of them, or the null list throws NullPointerException.
 */
package com.tormeza.aichat.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormeza.aichat.R;
import com.tormeza.aichat.module.SelectItem;

import app.adapter.BaseAdapter;
import app.adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 多选项
 */
public class SelectView extends FrameLayout {

  public RecyclerView recyclerView;
  public View rootView;
  public List<SelectItem> items;
  public SelectAdapter adapter;
  /**
   * Read from the first SelectView styleable attribute and true when that attribute is absent.
   */
  public boolean singleSelect;

  public SelectView(Context context) {
    this(context, null);
  }

  public SelectView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SelectView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews(context, attrs, defStyleAttr);
  }

  public final void initViews(Context context, AttributeSet attrs, int defStyleAttr) {

    //布局的属性xml
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SelectView);
    try {
      singleSelect = a.getBoolean(0, true);
    } finally {
      a.recycle();
    }

    rootView = LayoutInflater.from(getContext()).inflate(R.layout.widget_select, this, true);
    recyclerView = rootView.findViewById(R.id.recyclerView);
    recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
  }

  /**
   * The list is kept by reference, so any later change the caller makes to it shows after the next
   * rebind.
   */
  public void setItems(List<SelectItem> items){
    this.items = items;
    adapter = new SelectAdapter();
    recyclerView.setAdapter(adapter);
  }

  /**
   * Returns the first selected item in list order, or null when nothing is selected.
   */
  public SelectItem getSelect(){
    for(SelectItem item : items){
      if(item.isSelect()){
        return item;
      }
    }
    return null;
  }

  public List<SelectItem> getSelectList(){
    List<SelectItem>  selectItems = new ArrayList<SelectItem>();
    for(SelectItem item : items){
      if(item.isSelect()){
        selectItems.add(item);
      }
    }
    return selectItems;
  }

  /**
   * Joins the texts of the selected items with commas: if "A" and "C" are selected the result is
   * "A,C", and if nothing is selected it is an empty string.
   */
  public String getSelectStr(){
    List<SelectItem> list = getSelectList();
    String result = "";
    for(int i = 0; i < list.size(); i ++){
      SelectItem item = list.get(i);
      result += item.getText();
      if(i != list.size() -1){
        result += ",";
      }
    }
    return result;
  }

  public class SelectAdapter extends BaseAdapter<BaseViewHolder> {

    @Override
    public void bindItem(BaseViewHolder holder, int position) {
      SelectItem item = items.get(position);
      holder.setSelected(R.id.layoutSelect, item.isSelect());
      holder.setText(R.id.textSelect, item.getText());
      holder.setSelected(R.id.textSelect, item.isSelect());
      holder.setVisible(R.id.xImageView, item.isSelect());
      // The position is captured when the row is bound. That stays correct because selectItem
      // rebinds every row afterwards.
      holder.setOnClickListener(R.id.layoutSelect, new OnClickListener(){
        @Override
        public void onClick(View v) {
          selectItem(position);
        }
      });
    }

    @Override
    public int getItemLayoutId() {
      return R.layout.item_selview;
    }

    @Override
    public int getItemCount() {
      return items.size();
    }
  }

  /**
   * In single mode every flag is cleared and then the tapped item is set, so tapping the selected
   * item again keeps it selected. In multi mode the tapped item's flag is toggled. An index
   * outside the list throws IndexOutOfBoundsException.
   */
  public final void selectItem(int index){
    if(singleSelect){
      //单选，清空其他选项
      for(SelectItem item : items){
        item.setSelect(false);
      }
      SelectItem item = items.get(index);
      item.setSelect(true);
    } else {
      //多选
      SelectItem item = items.get(index);
      if(item.isSelect()){
        item.setSelect(false);
      } else {
        item.setSelect(true);
      }
    }
    adapter.notifyDataSetChanged();
  }
}
