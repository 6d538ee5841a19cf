/*
 * Shows a review list of events: each row gives the age, the content and, for a question, the
 * option that was picked. The picked options come from a JSON string array, parsed once from
 * Sputils in the constructor. They are matched to question rows by order, so the nth row with a
 * non-empty answer0 gets the nth entry. The choice line is hidden for rows with an empty answer0
 * and for questions beyond the stored entries.
 */
package com.example.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.Sputils;
import com.example.bean.Talentbean;
import com.example.emulator.R;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * The review list: each event's age and text, and under each answered question the option that
 * was chosen, taken in order from the JSON list that Sputils.getxuanxiang() holds.
 */
public class HuiguAdapter extends RecyclerView.Adapter<HuiguAdapter.Holder> {
    private ArrayList<Talentbean.DataBean> arrayList;
    private String[] xuanxiang;

    public HuiguAdapter(ArrayList<Talentbean.DataBean> arrayList, Context context) {
        this.arrayList = arrayList;
        // The array is parsed only here, so choices stored after the adapter is built do not
        // appear in it.
        this.xuanxiang = new Gson().fromJson(Sputils.getInstance().getxuanxiang(), String[].class);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_huigu, viewGroup, false);
        return new Holder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int i) {
        Talentbean.DataBean dataBean = arrayList.get(i);
        holder.age.setText(dataBean.getAge() + "岁：");
        // Concatenating with "" turns a null content into the text "null" instead of passing null
        // to setText.
        holder.title.setText(dataBean.getContent() + "");
        // The questions before this row have used up that many of the chosen options.
        int asked = 0;
        // Earlier question rows are counted on every bind, so the mapping is right in any bind
        // order. For example, if rows 0 and 2 have answers, binding row 2 finds asked = 1 and
        // shows xuanxiang[1].
        for (int j = 0; j < i; j++) {
            if (arrayList.get(j).getAnswer0().length() > 0) {
                asked++;
            }
        }
        // The bound check covers the case of more answered questions than stored choices.
        // Visibility is set in both branches so a recycled row does not keep a stale choice line.
        if (dataBean.getAnswer0().length() > 0 && asked < xuanxiang.length) {
            holder.xuan.setVisibility(View.VISIBLE);
            holder.xuan.setText("选择：" + xuanxiang[asked]);
        } else {
            holder.xuan.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        private TextView age;
        private TextView title;
        private TextView xuan;

        public Holder(@NonNull View itemView) {
            super(itemView);
            age = itemView.findViewById(R.id.mHuigu_age);
            title = itemView.findViewById(R.id.mHuigu_title);
            xuan = itemView.findViewById(R.id.mHuigu_xuan);
        }
    }
}
