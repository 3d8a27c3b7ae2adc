/*
 * Shows the membership purchase screen. VipPresenter supplies the order types and pay types and
 * tracks which of each the user has selected. Both lists use adapters built on that presenter. The
 * goods list gets its grid only when the presenter calls setGoodsColumns. The pay button checks
 * both selections and dispatches to a payment route chosen by the pay type's id. Billing is
 * initialized only when isGoogleChannel is true, and it is ended in onDestroy.
 */
package com.tormeza.aichat.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.base.BaseActivity;
import com.app.module.bean.OrderType;
import com.tormeza.aichat.R;
import com.tormeza.aichat.module.PayType;

import ui.adapter.OrderTypeAdapter;
import ui.adapter.PayTypeAdapter;
import app.pay.AlipayManager;
import app.billing.PaymentManager;
import app.presenter.VipPresenter;
import app.request.BaseController;
import app.request.UrlHandler;
import app.util.StatusBarUtils;
import app.view.VipView;

/**
 * 会员中心
 */
public class VipActivity extends BaseActivity implements VipView {
    public VipPresenter presenter;
    public TextView priceText;
    public RecyclerView goodsList;
    public RecyclerView payTypeList;

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.back) {
                finish();
            } else if (v.getId() == R.id.pay_now) {
                pay();
            }
        }
    };

    public PayTypeAdapter payTypeAdapter;

    /**
     * 立即支付
     */
    public final void pay() {
        // The order type is checked before the pay type, so with neither selected only the
        // order-type toast appears.
        OrderType selectedItem = presenter.getSelectedOrderType();
        PayType selectedPayType = presenter.getSelectedPayType();
        if (null == selectedItem) {
            showToastRes(R.string.please_select_order_type);
            return;
        }
        if (null == selectedPayType) {
            showToastRes(R.string.please_select_pay_type);
            return;
        }
        // Id 2 goes through the host's message sink cast to UrlHandler, id 1 through AlipayManager
        // and id 5 through PaymentManager. Any other id does nothing.
        if (selectedPayType.getTypeId() == 2) {
            UrlHandler router = (UrlHandler) presenter.getAppHost().getMessageSink();
            router.payWithWeixin(selectedItem.getId());
        } else if (selectedPayType.getTypeId() == 1) {
            AlipayManager.getInstance().payWithAlipay(selectedItem.getId());
        } else if (selectedPayType.getTypeId() == 5) {
            PaymentManager manager = PaymentManager.getInstance();
            manager.pay(selectedItem.getId());
        }
    }

    /**
     * Called back through VipView. The goods list has no layout manager or adapter until this
     * runs, and each call replaces both.
     */
    @Override
    public void setGoodsColumns(int columns) {
        goodsList.setLayoutManager(new GridLayoutManager(this, columns));
        goodsList.setAdapter(new OrderTypeAdapter(presenter));
    }

    @Override
    public void onViewReady() {
        setClickListenerById(R.id.back, clickListener);
        setClickListenerById(R.id.pay_now, clickListener);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_vip);
        super.initViews(savedInstanceState);
        StatusBarUtils.setTransparentStatusBar(this);

        priceText = findViewById(R.id.price_text);
        int todayMaxToken = presenter.getTodayMaxToken();
        // Zero shows the unrestricted text. Any other value is halved with integer division, so
        // 2000 shows "1000" and 3 shows "1".
        if (todayMaxToken == 0) {
            priceText.setText(R.string.unrestricted_message_reply);
        } else {
            String text = getString(R.string.vip_max_token, "" + todayMaxToken / 2);
            priceText.setText(text);
        }
        goodsList = findViewById(R.id.goods_list);

        payTypeList = findViewById(R.id.pay_type_list);
        payTypeList.setLayoutManager(new LinearLayoutManager(this));
        payTypeList.setAdapter(payTypeAdapter = new PayTypeAdapter(presenter));

        // Called after the pay-type adapter is attached, so the loaded data has a list ready to
        // display it.
        presenter.loadVipOrderTypes();

        if (presenter.isGoogleChannel()) {
            PaymentManager manager = PaymentManager.getInstance();
            manager.initBilling(this);
        }
    }

    @Override
    public BaseController createPresenter() {
        if (presenter == null) {
            presenter = new VipPresenter(this, this);
        }
        return presenter;
    }



    @Override
    public void onDestroy() {
        super.onDestroy();

        // endBilling runs for every channel, including those where initViews did not call
        // initBilling.
        PaymentManager billingManager = PaymentManager.getInstance();
        billingManager.endBilling();
    }
}
