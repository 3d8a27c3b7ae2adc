/*
 * Prepares the VIP purchase screen from a fixed list of pay types and the VIP order types loaded
 * from the order API. In each list the first entry starts selected, and the getSelected methods
 * return the first selected item or null. The view is given the number of order types to set its
 * column count.
 */
package app.presenter;

import android.content.Context;

import com.app.module.OrderTypeListP;
import com.app.module.bean.OrderType;
import com.tormeza.aichat.R;
import com.tormeza.aichat.module.PayType;

import java.util.ArrayList;
import java.util.List;

import app.api.OrderApiImpl;
import app.net.ResponseCallback;
import app.request.BaseController;
import app.request.BaseView;
import app.view.VipView;

public class VipPresenter extends BaseController {

    private VipView view;
    private List<OrderType> orderTypes;
    private List<PayType> payTypes;

    public VipPresenter(Context context, VipView view) {
        this.view = view;
        this.orderTypes = new ArrayList<>();
        this.payTypes = new ArrayList<>();
        // The Google entry is added only on the Google channel, where it comes first and so
        // becomes the default. Elsewhere the first, selected entry is Alipay. Each entry carries
        // its own numeric code: 5, 1 and 2.
        if (isGoogleChannel()) {
            payTypes.add(new PayType(R.drawable.ic_google, R.string.pay_google, 5));
        }
        payTypes.add(new PayType(R.drawable.ic_alipay, R.string.pay_alipay, 1));
        payTypes.add(new PayType(R.drawable.ic_wechat, R.string.pay_wechat, 2));
        if (!payTypes.isEmpty()) {
            payTypes.get(0).setSelect(true);
        }
    }

    public int getTodayMaxToken() {
        // Reads the stored integer under "todayMaxToken". Nothing in this class writes it.
        return getInt("todayMaxToken");
    }

    public OrderType getOrderType(int position) {
        return orderTypes.get(position);
    }

    public List<OrderType> getOrderTypeItems() {
        return orderTypes;
    }

    public List<PayType> getPayTypes() {
        return payTypes;
    }

    public OrderType getSelectedOrderType() {
        for (OrderType orderType : orderTypes) {
            if (orderType.isSelected()) {
                return orderType;
            }
        }
        return null;
    }

    public PayType getSelectedPayType() {
        for (PayType payType : payTypes) {
            if (payType.isSelect()) {
                return payType;
            }
        }
        return null;
    }

    /**
     * Loaded order types are appended to the list, which nothing here clears, and the first one is
     * marked selected. With no types the view is told zero columns.
     */
    public void loadVipOrderTypes() {
        OrderApiImpl.getInstance().getOrderTypeList("vip", new ResponseCallback<OrderTypeListP>() {
            @Override
            public void onResponse(OrderTypeListP baseP) {
                if (handleProtocol(baseP)) {
                    if (baseP.isSuccess()) {
                        if (baseP.getList() != null) {
                            VipPresenter.this.orderTypes.addAll(baseP.getList());
                        }
                        if (VipPresenter.this.orderTypes.size() > 0)
                            VipPresenter.this.orderTypes.get(0).setSelected(true);
                        view.setGoodsColumns(VipPresenter.this.orderTypes.size());
                    } else {
                        view.showToast(baseP.getErrorReason());
                    }
                }
            }
        });
    }

    @Override
    public BaseView getView() {
        return view;
    }
}
