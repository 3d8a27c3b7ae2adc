/*
 * Renders the presenter's category list as rows. Each row shows an icon, a title and a nested
 * vertical list of that category's entries. Row count and row data both come from the presenter on
 * each call, so the presenter must hold the list before the view binds.
 */
package ui.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BaseAdapter;
import app.adapter.BaseViewHolder;
import app.presenter.HomeCategoryPresenter;

import com.app.module.protocol.bean.Category;
import com.tormeza.aichat.R;

public class CategoryAdapter extends BaseAdapter<BaseViewHolder> {

    public HomeCategoryPresenter presenter;

    public CategoryAdapter(HomeCategoryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_category;
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position) {
        Category category = presenter.getCategory(position);
        holder.setImageUrl(R.id.icon, category.getIcon());
        holder.setText(R.id.title, category.getTitle());
        RecyclerView recyclerView = holder.findView(R.id.recycler_view);
        // A new layout manager and CategoryDetailAdapter are set on every bind, so a recycled row
        // never keeps the previous category's entries. The presenter is passed down so that taps
        // on entries reach it.
        recyclerView.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext()));
        recyclerView.setAdapter(new CategoryDetailAdapter(category.getList(), presenter));
    }

    @Override
    public int getItemCount() {
        return presenter.getCategoryList().size();
    }

}
