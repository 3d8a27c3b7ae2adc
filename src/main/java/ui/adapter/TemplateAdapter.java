/*
 * Lists the presenter's templates with a title, an introduction and a relative creation time. When
 * a search keyword is set, it is highlighted in the title. The presenter's type switches rows
 * between two modes. Type 2 shows share and remove buttons plus a state label, and hides like and
 * collect. Other types show the like count and the collect state. Taps on the row and on its
 * buttons go to the presenter. A like is counted and redrawn locally before the presenter is told.
 */
package ui.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import app.adapter.BaseAdapter;
import app.adapter.BaseViewHolder;
import app.presenter.TemplateListPresenter;
import app.support.MessageHelper;

import com.app.module.protocol.bean.Template;
import com.tormeza.aichat.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TemplateAdapter extends BaseAdapter<BaseViewHolder> {

    public TemplateListPresenter presenter;

    public TemplateAdapter(TemplateListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_template;
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position) {
        Template template = presenter.getTemplate(position);
        String titleText = template.getTitle();
        // With no keyword, the title is set as plain text and no spans are built.
        if (TextUtils.isEmpty(presenter.getKeyword())) {
            holder.setText(R.id.title_text, titleText);
        } else {
            SpannableString spannableString = new SpannableString(titleText);
            // The keyword is matched literally, ignoring case.
            Pattern pattern = Pattern.compile("(?i)" + Pattern.quote(presenter.getKeyword()));
            Matcher matcher = pattern.matcher(spannableString);
            // Offsets from the matcher index the SpannableString directly, so each match's start
            // and end become its span bounds.
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.orange)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            holder.setText(R.id.title_text, spannableString);
        }
        holder.setText(R.id.introduction_text, template.getIntroduction());
        holder.setText(R.id.date_text, MessageHelper.getTimeAgo(holder.itemView.getContext(), template.getCreateTime()));
        // The state, share and remove views are hidden first so that a recycled row starts from
        // the same base. The type 2 branch then turns on the ones it needs.
        holder.setVisibility(R.id.state_text, View.GONE);
        holder.setVisibility(R.id.share_view, View.GONE);
        holder.setVisibility(R.id.remove_view, View.GONE);
        // In this mode the like and collect views are hidden, so their values are not bound.
        if (presenter.getType() == 2) {
            holder.setVisibility(R.id.collect_check_image, View.GONE);
            holder.setVisibility(R.id.like_text, View.GONE);
            holder.setVisibility(R.id.share_view, View.VISIBLE);
            holder.setVisibility(R.id.remove_view, View.VISIBLE);
            // State 1 shows the pending-review text and state 2 the in-review text; any other
            // state leaves the label hidden.
            if (template.getState() == 1) {
                holder.setVisibility(R.id.state_text, View.VISIBLE);
                holder.setTextRes(R.id.state_text, R.string.pending_review);
            } else if (template.getState() == 2) {
                holder.setVisibility(R.id.state_text, View.VISIBLE);
                holder.setTextRes(R.id.state_text, R.string.in_review);
            }
        } else {
            // The collect icon shows its state through the selected flag, and the like count is
            // shown as a plain number.
            holder.setSelected(R.id.collect_check_image, template.isCollect());
            holder.setText(R.id.like_text, String.valueOf(template.getLikeNumber()));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.openTemplate(position);
            }
        });
        holder.setOnClickListener(R.id.like_text, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The like count is raised on the item and the row is redrawn before the presenter
                // is called, so 4 likes show as 5 at once.
                template.setLikeNumber(template.getLikeNumber() + 1);
                notifyItemChanged(position);
                presenter.likeTemplate(template.getId());
            }
        });
        holder.setOnClickListener(R.id.collect_check_image, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collect toggling is left entirely to the presenter, which receives the position
                // rather than the template.
                presenter.toggleCollect(position);
            }
        });
        holder.setOnClickListener(R.id.share_view, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Share and remove taps pass the bind-time position to the presenter.
                presenter.onShareClick(position);
            }
        });
        holder.setOnClickListener(R.id.remove_view, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onRemoveClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return presenter.getTemplates().size();
    }

}
