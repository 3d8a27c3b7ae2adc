/*
 * Shows each generated image held by the presenter, loading its result URL into the row's image
 * view. The row count follows the presenter's image list.
 */
package ui.adapter;

import app.adapter.BaseAdapter;
import app.adapter.BaseViewHolder;
import app.presenter.AiImagePresenter;

import com.tormeza.aichat.R;

public class ResultImageAdapter extends BaseAdapter<BaseViewHolder> {

    public AiImagePresenter source;

    public ResultImageAdapter(AiImagePresenter source) {
        this.source = source;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_result_image;
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position) {
        holder.setImageUrl(R.id.image, source.getImage(position).getResultUrl());
    }

    @Override
    public int getItemCount() {
        return source.getImageList().size();
    }

}
