/*
 * Lists the presenter's purchase options with a name, a price, an optional tip and a selected
 * state. Tapping a row leaves only that option selected and redraws the list.
 */
package ui.adapter;

import android.text.TextUtils;
import android.view.View;

import app.adapter.BaseAdapter;
import app.adapter.BaseViewHolder;
import app.presenter.VipPresenter;
import app.util.AppUtils;

import com.app.module.bean.OrderType;
import com.tormeza.aichat.R;

public class OrderTypeAdapter extends BaseAdapter<BaseViewHolder> {

    public VipPresenter presenter;

    public OrderTypeAdapter(VipPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_order_type;
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position) {
        OrderType orderType = presenter.getOrderType(position);
        // An empty description hides the tip as INVISIBLE rather than GONE, so the row keeps the
        // same layout whether or not a tip exists.
        if (TextUtils.isEmpty(orderType.getDes())){
            holder.setVisibility(R.id.tips_text, View.INVISIBLE);
        }else {
            holder.setVisibility(R.id.tips_text, View.VISIBLE);
            holder.setText(R.id.tips_text, orderType.getDes());
        }
        holder.setSelected(R.id.root_view, orderType.isSelected());
        holder.setSelected(R.id.title_amount_text, orderType.isSelected());
        holder.setText(R.id.title, orderType.getName());
        // Dollar pricing with fractional division is used only for the Google channel when
        // AppUtils.isChinese() is false; otherwise the yuan sign is shown. In the dollar case, an
        // amount of 990 shows as $9.9.
        if (presenter.isGoogleChannel() && !AppUtils.isChinese()) {
            holder.setText(R.id.title_amount_text, "$" + (orderType.getAmount() / 100.0));
        } else {
            holder.setText(R.id.title_amount_text, "¥" + orderType.getAmount() / 100);
        }
        holder.setOnClickListener(R.id.root_view, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectOnly(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return presenter.getOrderTypeItems().size();
    }

    /**
     * Clears the flag on every option before setting the tapped one. It then refreshes all rows,
     * because the previously selected row must also redraw.
     */
    public final void selectOnly(int position) {
        for (OrderType item : presenter.getOrderTypeItems()) {
            item.setSelected(false);
        }
        presenter.getOrderType(position).setSelected(true);
        notifyDataSetChanged();
    }

}
