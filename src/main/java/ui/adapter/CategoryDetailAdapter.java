/*
 * Lists the entries inside one category row, showing each question and sending taps to the
 * presenter's openCategory. The list handed in at construction is read directly for both the row
 * count and the items.
 */
package ui.adapter;

import android.view.View;

import app.adapter.BaseAdapter;
import app.adapter.BaseViewHolder;
import app.presenter.HomeCategoryPresenter;

import com.app.module.protocol.bean.CategoryDetail;
import com.tormeza.aichat.R;

import java.util.List;

public class CategoryDetailAdapter extends BaseAdapter<BaseViewHolder> {

    public List<CategoryDetail> items;
    public HomeCategoryPresenter presenter;

    public CategoryDetailAdapter(List<CategoryDetail> items, HomeCategoryPresenter presenter) {
        this.items = items;
        this.presenter = presenter;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_category_detail;
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position) {
        CategoryDetail item = items.get(position);
        holder.setText(R.id.question_text, item.getQuestion());
        // The divider is hidden only under the last entry. With three entries, position 2 gets
        // GONE and positions 0 and 1 stay VISIBLE.
        holder.setVisibility(R.id.divider, position == items.size() - 1 ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped entry object itself is passed, not its position.
                presenter.openCategory(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
