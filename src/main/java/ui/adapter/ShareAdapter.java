/*
 * Lists share targets from a list supplied at construction, each with an icon and a label taken
 * from resources. The tapped item is reported to the listener. The adapter creates its own holder
 * type and casts to it when binding, so every row must come from onCreateViewHolder here.
 */
package ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormeza.aichat.R;
import com.tormeza.aichat.module.ShareItem;

import java.util.List;

public class ShareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;

    public List<ShareItem> items;

    public ShareListener listener;

    /**
     * Callback for a chosen share target. The item passed is the one bound to the tapped row.
     */
    public interface ShareListener {
        void onShare(ShareItem item);
    }

    public ShareAdapter(Context context, List<ShareItem> items, ShareListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates a ShareViewHolder.
        ShareViewHolder shareViewHolder = (ShareViewHolder) holder;
        ShareItem item = items.get(position);
        shareViewHolder.icon.setImageResource(item.getImageRes());
        shareViewHolder.text.setText(item.getTextRes());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so one must be supplied at
                // construction.
                listener.onShare(item);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // One layout is used for every row, so viewType is ignored.
        View view = LayoutInflater.from(context).inflate(R.layout.item_share_list, parent, false);
        return new ShareViewHolder(view);
    }

    /**
     * Being an inner class, each holder keeps a reference to its enclosing adapter.
     */
    public class ShareViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView text;

        public ShareViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            text = itemView.findViewById(R.id.text);
        }
    }
}
