/*
 * Binds a list of chapter names into item_chap rows, one TextView per row. The first ok positions
 * show the plain name in the text color. Later positions get a suffix and the locked color.
 * setDefSelect stores one position and rebinds every row, so only that row gets the selected
 * background and all others get the card color. Row taps go to the listener set with
 * setOnClickChap, along with the position and the row's TextView; if no listener is set, taps do
 * nothing.
 */
package com.example.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.emulator.R;

import java.util.ArrayList;

/**
 * One row per chapter name. Rows past the ok open chapters are marked as not open, and the row
 * given to setDefSelect is highlighted.
 */
public class ChapAdapter extends RecyclerView.Adapter<ChapAdapter.Holder> {
    private ArrayList<String> arrayList;
    private Context context;
    private int ok;
    /**
     * -1 matches no position, so no row is highlighted until setDefSelect is called.
     */
    private int defSelect = -1;

    public ChapAdapter(ArrayList<String> arrayList, Context context, int ok) {
        this.arrayList = arrayList;
        this.context = context;
        this.ok = ok;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_chap, viewGroup, false);
        return new Holder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, final int i) {
        // With ok = 2, positions 0 and 1 are open and position 2 onward are marked. An ok of 0 or
        // less marks every row, and an ok at or above the list size marks none.
        boolean open = i < ok;
        holder.textView.setText(open ? arrayList.get(i) : arrayList.get(i) + "（未开放）");
        holder.textView.setTextColor(context.getColor(open ? R.color.text : R.color.locked));
        // The background is set on every bind, in both branches, because a recycled holder would
        // otherwise keep the highlight of the row it showed before.
        holder.textView.setBackgroundColor(context.getColor(i == defSelect ? R.color.selected : R.color.card));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickChap != null) {
                    // i is the position captured at bind time. The field is read at click time, so
                    // a listener set after binding still receives taps.
                    onClickChap.OnClickChap(i, holder.textView);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public void setDefSelect(int position) {
        defSelect = position;
        // Both the old and the new highlighted rows must change, so the whole list is rebound.
        notifyDataSetChanged();
    }

    public class Holder extends RecyclerView.ViewHolder {
        private TextView textView;

        public Holder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.mItem_chap);
        }
    }

    public interface OnClickChap {
        void OnClickChap(int postion, TextView view);
    }

    private OnClickChap onClickChap;

    public void setOnClickChap(OnClickChap onClickChap) {
        this.onClickChap = onClickChap;
    }
}
