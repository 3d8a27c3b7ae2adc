/*
 * Lists the presenter's payment methods with an icon, a name and a check mark, highlighting the
 * selected one. Tapping a row makes that method the only selected one.
 */
package ui.adapter;

import android.view.View;
import android.widget.ImageView;

import app.adapter.BaseAdapter;
import app.adapter.BaseViewHolder;
import app.presenter.VipPresenter;

import com.tormeza.aichat.R;
import com.tormeza.aichat.module.PayType;

public class PayTypeAdapter extends BaseAdapter<BaseViewHolder> {

    public VipPresenter presenter;

    public PayTypeAdapter(VipPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_pay_type;
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position) {
        PayType payType = presenter.getPayTypes().get(position);
        ((ImageView) holder.findView(R.id.icon)).setImageResource(payType.getIconResId());
        holder.setTextRes(R.id.title, payType.getNameResId());
        // Both the check image and the row receive the selected state, so each can draw the
        // choice.
        holder.setSelected(R.id.check_image, payType.isSelect());
        holder.setSelected(R.id.root_view, payType.isSelect());
        holder.setOnClickListener(R.id.root_view, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectOnly(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return presenter.getPayTypes().size();
    }

    /**
     * Every method is deselected before the tapped one is set, so choosing index 1 after index 0
     * leaves only index 1 marked. A full refresh then redraws both the old row and the new one.
     */
    public final void selectOnly(int position) {
        for (PayType item : presenter.getPayTypes()) {
            item.setSelect(false);
        }
        presenter.getPayTypes().get(position).setSelect(true);
        notifyDataSetChanged();
    }

}
