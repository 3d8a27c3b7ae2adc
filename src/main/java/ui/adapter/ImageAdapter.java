/*
 * Displays one image per entry in the presenter's URL list, loading each entry's URL into the
 * row's image view. The row count is the size of that list.
 */
package ui.adapter;

import app.adapter.BaseAdapter;
import app.adapter.BaseViewHolder;
import app.presenter.ImageResultPresenter;

import com.tormeza.aichat.R;

public class ImageAdapter extends BaseAdapter<BaseViewHolder> {

    public ImageResultPresenter presenter;

    public ImageAdapter(ImageResultPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_result_image;
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position) {
        holder.setImageUrl(R.id.image, presenter.getImageUrl(position).getUrl());
    }

    @Override
    public int getItemCount() {
        return presenter.getImageUrlList().size();
    }

}
