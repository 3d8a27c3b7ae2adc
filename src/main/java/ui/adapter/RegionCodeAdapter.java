/*
 * Lists the presenter's regions with name and code. When a search keyword is set, every occurrence
 * of it in the name is coloured. Tapping a row passes its position to selectRegion.
 */
package ui.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import app.adapter.BaseAdapter;
import app.adapter.BaseViewHolder;
import app.presenter.RegionPresenter;

import com.tormeza.aichat.R;
import com.tormeza.aichat.module.RegionCode;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegionCodeAdapter extends BaseAdapter<BaseViewHolder> {

    public RegionPresenter presenter;

    public RegionCodeAdapter(RegionPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_region_code;
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position) {
        RegionCode item = presenter.getRegion(position);
        String nameText = item.getName();
        // With no keyword, the name is set as plain text and no spans are built.
        if (TextUtils.isEmpty(presenter.getKeyword())) {
            holder.setText(R.id.title, nameText);
        } else {
            SpannableString spannableString = new SpannableString(nameText);
            // The keyword is matched literally, ignoring case.
            Pattern pattern = Pattern.compile("(?i)" + Pattern.quote(presenter.getKeyword()));
            Matcher matcher = pattern.matcher(spannableString);
            // Each match gets its own span. For the keyword "an" in "Banana", spans cover
            // characters 1 to 3 and 3 to 5; matches do not overlap.
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps the colour from spreading to text inserted at
                // either edge of a match.
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.orange)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            holder.setText(R.id.title, spannableString);
        }
        holder.setText(R.id.code_text, item.getCode());
        // The divider shows under every row except the last one.
        holder.setVisible(R.id.divider, position != presenter.getRegions().size() - 1);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.selectRegion(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return presenter.getRegions().size();
    }

}
