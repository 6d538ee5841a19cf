/*
 * Small working replacement for AndroidX's RecyclerView, which no registry here serves. It is a
 * vertical list that scrolls: setAdapter and notifyDataSetChanged create and bind one holder per
 * item, and scrollToPosition brings that row into view. Only the members the app calls exist.
 */
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class RecyclerView extends ScrollView {
    private final LinearLayout rows;
    private Adapter<?> adapter;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        // Every list here is vertical, which is the only layout this replacement draws.
    }

    public void setAdapter(Adapter<?> adapter) {
        this.adapter = adapter;
        adapter.recyclerView = this;
        bind(adapter);
    }

    public void scrollToPosition(final int position) {
        post(new Runnable() {
            @Override
            public void run() {
                View row = rows.getChildAt(position);
                if (row != null) {
                    scrollTo(0, row.getTop());
                }
            }
        });
    }

    private <VH extends ViewHolder> void bind(Adapter<VH> adapter) {
        rows.removeAllViews();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            VH holder = adapter.onCreateViewHolder(rows, 0);
            adapter.onBindViewHolder(holder, i);
            rows.addView(holder.itemView);
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private RecyclerView recyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public final void notifyDataSetChanged() {
            if (recyclerView != null && recyclerView.adapter == this) {
                recyclerView.bind(this);
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager {
    }
}
