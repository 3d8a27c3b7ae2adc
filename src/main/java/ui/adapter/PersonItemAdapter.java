/*
 * Builds rows from the presenter's item list. Each row shows an icon, a title and a right-hand
 * message whose content depends on the item. The clear-cache row is recognised by its title
 * resource, and the others by their type string. Taps go to the presenter's openItem with the row
 * position.
 */
package ui.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import app.adapter.BaseAdapter;
import app.adapter.BaseViewHolder;
import app.presenter.MinePresenter;

import com.app.module.protocol.bean.BaseUser;
import com.tormeza.aichat.R;
import com.tormeza.aichat.module.PersonItem;

public class PersonItemAdapter extends BaseAdapter<BaseViewHolder> {

    public MinePresenter presenter;

    public PersonItemAdapter(MinePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_person;
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position) {
        PersonItem item = presenter.getItem(position);
        holder.setImageResource(R.id.icon, item.getIcon());
        holder.setTextRes(R.id.title, item.getName());
        BaseUser user = presenter.getUser();
        // The message text and colour are reset first because rows are recycled. Without this, an
        // item that matches no branch below would keep the previous row's message.
        holder.setText(R.id.message_text, "");
        holder.setTextColor(R.id.message_text, holder.itemView.getContext().getColor(R.color.color_text_2));
        if (item.getName() == R.string.str_clear_cache) {
            // Message strings pass through Html.fromHtml, so their resources may carry markup. The
            // cache row fills its placeholder with the presenter's version name.
            holder.setText(R.id.message_text, Html.fromHtml(getFormattedString(R.string.str_cache_placeholder, presenter.getVersionName())));
        } else if (TextUtils.equals(item.getType(), "vip")) {
            holder.setText(R.id.message_text, presenter.getVipHint(holder.itemView.getContext()));
        } else if (TextUtils.equals(item.getType(), "inviteCode")) {
            // An empty bound invite code leaves the message blank; otherwise the bind-success
            // string is shown.
            if (TextUtils.isEmpty(user.getBindInviteCode())) {
                holder.setText(R.id.message_text, "");
            } else {
                holder.setTextRes(R.id.message_text, R.string.str_invite_code_bind_success);
            }
        } else if (TextUtils.equals(item.getType(), "lookVideoAd")) {
            // These two branches format the same message resource, one with the ad reward video
            // count and the other with the invite count.
            holder.setText(R.id.message_text, Html.fromHtml(getFormattedString(R.string.str_watch_ad_message, presenter.getAdRewardVideoCount())));
        } else if (TextUtils.equals(item.getType(), "share")) {
            holder.setText(R.id.message_text, Html.fromHtml(getFormattedString(R.string.str_watch_ad_message, presenter.getInviteGiveUseNumber())));
        }
        // Only the cache row hides the arrow; every other row shows it.
        if (item.getName() == R.string.str_clear_cache) {
            holder.setVisibility(R.id.arrow_image, View.GONE);
        } else {
            holder.setVisibility(R.id.arrow_image, View.VISIBLE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.openItem(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return presenter.getItemList().size();
    }

}
