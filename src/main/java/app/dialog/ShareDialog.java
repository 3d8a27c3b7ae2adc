/*
 * Shows a bottom-anchored, full-width share sheet that lists four targets in a four-column grid,
 * so they fit in one row. Each ShareItem carries a key, an icon and a label. ShareAdapter renders
 * them and reports picks to the caller's ShareListener, while the dialog itself handles only the
 * cancel view.
 */
package app.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormeza.aichat.R;
import com.tormeza.aichat.module.ShareItem;

import java.util.ArrayList;
import java.util.List;

import app.request.AppDialog;
import ui.adapter.ShareAdapter;

public class ShareDialog extends AppDialog implements View.OnClickListener {
    public ShareAdapter adapter;
    public RecyclerView recyclerView;

    public ShareDialog(Context context, ShareAdapter.ShareListener callback) {
        super(context, R.style.FooterDialog);

        setContentView(R.layout.dialog_share);

        Window window = getWindow();
        // BOTTOM gravity pins the window to the lower edge; the width fills the screen and the
        // height wraps the grid.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams windowParam = window.getAttributes();
        windowParam.width  = WindowManager.LayoutParams.MATCH_PARENT;
        windowParam.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(windowParam);

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        recyclerView = findViewById(R.id.ss_recycle);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        recyclerView.setLayoutManager(gridLayoutManager);

        // List order is grid order from left to right; with four columns, a fifth item would start
        // a second row.
        List<ShareItem> items = new ArrayList<>();
        items.add(new ShareItem("wechatfriend", R.drawable.wechat, R.string.wechat_friend));
        items.add(new ShareItem("wechatmoment", R.drawable.wechatmoment, R.string.wechat_moment));
        items.add(new ShareItem("qqfriend", R.drawable.qq, R.string.qq_friend));
        items.add(new ShareItem("qqzone", R.drawable.qqzone, R.string.qq_zone));
        adapter = new ShareAdapter(getContext(), items, callback);
        recyclerView.setAdapter(adapter);

        View cancelView = findViewById(R.id.ss_cancel);
        cancelView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ss_cancel) {
            dismiss();
        }
    }
}
