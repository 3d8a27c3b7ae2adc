/*
 * Shows the presenter's explore entries, each with an icon loaded from a URL, a title and an
 * introduction. Tapping a row opens that entry through the presenter. Both count and items are
 * read from the presenter on each call.
 */
package ui.adapter;

import android.view.View;

import app.adapter.BaseAdapter;
import app.adapter.BaseViewHolder;
import app.presenter.ExploreListPresenter;

import com.app.module.protocol.bean.Explore;
import com.tormeza.aichat.R;

public class ExploreAdapter extends BaseAdapter<BaseViewHolder> {

    public ExploreListPresenter presenter;

    public ExploreAdapter(ExploreListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_explore;
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position) {
        Explore explore = presenter.getExplore(position);
        holder.setImageUrl(R.id.icon, explore.getIcon());
        holder.setText(R.id.title_text, explore.getTitle());
        holder.setText(R.id.intro, explore.getIntroduction());
        // The listener sits on the root view and passes the bind-time position to openExplore.
        holder.setOnClickListener(R.id.root_view, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.openExplore(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return presenter.getExplores().size();
    }

}
