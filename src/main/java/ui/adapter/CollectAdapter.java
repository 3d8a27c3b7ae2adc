/*
 * Binds each saved entry from the presenter, showing its prompt, text and formatted creation time.
 * Taps on the row or on its remove button are forwarded to the presenter by position.
 */
package ui.adapter;

import android.view.View;

import app.adapter.BaseAdapter;
import app.adapter.BaseViewHolder;
import app.presenter.CollectListPresenter;
import app.util.DateUtils;

import com.app.module.protocol.bean.Collect;
import com.tormeza.aichat.R;

public class CollectAdapter extends BaseAdapter<BaseViewHolder> {

    public CollectListPresenter presenter;

    public CollectAdapter(CollectListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_collect;
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position) {
        Collect collect = presenter.getCollect(position);
        holder.setText(R.id.prompt, collect.getPrompt());
        holder.setText(R.id.text, collect.getText());
        holder.setText(R.id.date_text, DateUtils.formatTime(collect.getCreateTime(), "yyyy-MM-dd HH:mm"));

        // Each tap handler carries the position captured at bind time. The row tap opens the item,
        // and the remove tap asks the presenter to delete it.
        holder.setOnClickListener(R.id.self_view, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onItemClick(position);
            }
        });
        holder.setOnClickListener(R.id.remove_view, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.requestDelete(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return presenter.getCollectList().size();
    }

}
