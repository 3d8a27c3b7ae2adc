/*
 * Lists the presenter's text options as a single-choice list. Tapping a row makes it the only
 * selected item and then reports the tap to the presenter.
 */
package ui.adapter;

import android.view.View;

import app.adapter.BaseAdapter;
import app.adapter.BaseViewHolder;
import app.presenter.TextSpeechPresenter;

import com.tormeza.aichat.R;
import com.tormeza.aichat.module.PlayTextItem;

public class PlayTextAdapter extends BaseAdapter<BaseViewHolder> {

    public TextSpeechPresenter presenter;

    public PlayTextAdapter(TextSpeechPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_play_text;
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position) {
        PlayTextItem item = presenter.getItem(position);
        holder.setTextRes(R.id.title, item.getNameResId());
        holder.setSelected(R.id.check_view, item.isSelect());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection is updated before the presenter is told, so onItemClick already sees
                // the new item marked.
                selectOnly(position);
                presenter.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return presenter.getItemList().size();
    }

    /**
     * Clears every item's flag, sets the tapped one and redraws all rows. Tapping an already
     * selected item leaves it selected.
     */
    public void selectOnly(int position) {
        for (PlayTextItem textItem : presenter.getItemList()) {
            textItem.setSelect(false);
        }
        presenter.getItem(position).setSelect(true);
        notifyDataSetChanged();
    }
}
