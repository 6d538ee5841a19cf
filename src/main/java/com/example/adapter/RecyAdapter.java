/*
 * Shows Talentbean.DataBean entries in recy_item rows, each with its content, its age followed by
 * "岁：", a season label and, for unchecked entries with two non-empty answers, two answer options.
 * Binding reads the chosen, asked and array values through three protected getters backed by
 * Sputils. Clicks on a row and on either option go to three optional listeners, each set
 * separately, which receive the row position and, for the options, the row's two option
 * containers. The list is kept by reference, not copied, so changes to it show only after the
 * caller notifies the adapter.
 */
package com.example.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.Sputils;
import com.example.bean.Talentbean;
import com.example.emulator.R;

import java.util.ArrayList;

public class RecyAdapter extends RecyclerView.Adapter<RecyAdapter.Holder> {
    private ArrayList<Talentbean.DataBean> arrayList;
    private Context context;
    private int anInt = 0;

    public RecyAdapter(ArrayList<Talentbean.DataBean> arrayList, Context context) {
        this.arrayList = arrayList;
        this.context = context;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated against the parent to get its layout params but not attached, since
        // RecyclerView attaches item views itself.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recy_item, viewGroup, false);
        return new Holder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, final int i) {
        final Talentbean.DataBean dataBean = arrayList.get(i);
        holder.textView.setText(dataBean.getContent() + "");
        holder.textView1.setText(dataBean.getAge() + "岁：");
        // Holders are reused across rows, so each case sets both visibility and text. A season
        // outside 0 to 4 changes neither and keeps the label of the row this holder showed before.
        // 0 blanks the label, and 1 to 4 show spring, summer, autumn and winter.
        if (dataBean.getSeason() == 0) {
            holder.mRecy_jijie.setVisibility(View.VISIBLE);
            holder.mRecy_jijie.setText("");
        } else if (dataBean.getSeason() == 1) {
            holder.mRecy_jijie.setVisibility(View.VISIBLE);
            holder.mRecy_jijie.setText("春季");
        } else if (dataBean.getSeason() == 2) {
            holder.mRecy_jijie.setVisibility(View.VISIBLE);
            holder.mRecy_jijie.setText("夏季");
        } else if (dataBean.getSeason() == 3) {
            holder.mRecy_jijie.setVisibility(View.VISIBLE);
            holder.mRecy_jijie.setText("秋季");
        } else if (dataBean.getSeason() == 4) {
            holder.mRecy_jijie.setVisibility(View.VISIBLE);
            holder.mRecy_jijie.setText("冬季");
        }


        // Parsed on every bind, even for checked rows; an empty or non-numeric stored value makes
        // Integer.valueOf throw NumberFormatException and the bind fails.
        int asked = Integer.valueOf(getasked());
        int chosen = Integer.valueOf(getchosen());
        // Every branch sets both option containers, so a recycled holder never keeps the previous
        // row's visibility; a checked entry always hides them.
        if (dataBean.isCheck() == true) {
            //选择了就隐藏
            holder.mFinish_zhan.setVisibility(View.GONE);
            holder.mFinish_zhantwo.setVisibility(View.GONE);
        } else {
            if (getarray().contains(dataBean.getAnswer0() + "-" + dataBean.getAnswer1() + "") && asked <= chosen && dataBean.isCheck() == true) {
                //选择了就隐藏
                holder.mFinish_zhan.setVisibility(View.GONE);
                holder.mFinish_zhantwo.setVisibility(View.GONE);
            } else {
                // Both answers must be non-empty for the options to show; for example, answers
                // "Yes" and "" hide both containers.
                if (dataBean.getAnswer0().length() > 0 && dataBean.getAnswer1().length() > 0) {
                    holder.mFinish_zhan.setVisibility(View.VISIBLE);
                    holder.mFinish_zhantwo.setVisibility(View.VISIBLE);
                    // Set on every bind that shows the options, so no earlier enabled state
                    // carries over when the holder is rebound.
                    holder.mFinish_zhantwo.setEnabled(false);
                    holder.mfinish_shi.setText(dataBean.getAnswer0() + "");
                    holder.mFinish_fou.setText(dataBean.getAnswer1() + "");
                } else {
                    holder.mFinish_zhan.setVisibility(View.GONE);
                    holder.mFinish_zhantwo.setVisibility(View.GONE);
                }
            }
        }


        holder.itemView.setTag(i);
        holder.mfinish_shi.setTag(i);
        holder.mFinish_fou.setTag(i);
        // The listeners capture i from this bind; if items move without a rebind, the position
        // passed on is the old one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Listeners are optional; until a setter installs one, the click does nothing.
                if (onClickitem != null) {
                    onClickitem.OnClickitem(i);
                }
            }
        });
        holder.mfinish_shi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onZanclick != null) {
                    // Passes this holder's two containers so the listener can change the row's
                    // option views directly.
                    onZanclick.OnZanclick(holder.mFinish_zhan, holder.mFinish_zhantwo, i);
                }
            }
        });
        holder.mFinish_fou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onXiaclick != null) {

                    onXiaclick.OnXiaclick(holder.mFinish_zhan, holder.mFinish_zhantwo, i);
                }
            }
        });
    }

    // The chapter run's stored keys. SuijiAdapter reads the random run's "1" keys instead.
    protected String getasked() {
        return Sputils.getInstance().getasked();
    }

    protected String getchosen() {
        return Sputils.getInstance().getchosen();
    }

    protected String getarray() {
        return Sputils.getInstance().getarray();
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Looks up the row views once per inflated item: textView shows the content, textView1 the
     * age, mfinish_shi the first answer and mFinish_fou the second.
     */
    public class Holder extends RecyclerView.ViewHolder {
        private TextView textView;
        private TextView textView1;
        private TextView mfinish_shi;
        private TextView mFinish_fou;
        private TextView mRecy_jijie;
        private ImageView zan;
        private LinearLayout mFinish_zhan;
        private LinearLayout mFinish_zhantwo;

        public Holder(@NonNull View itemView) {

            super(itemView);
            textView = itemView.findViewById(R.id.mFinish_title);
            textView1 = itemView.findViewById(R.id.mFinish_age);
            mRecy_jijie = itemView.findViewById(R.id.mFinish_jijie);
            mfinish_shi = itemView.findViewById(R.id.mFinish_shi);
            mFinish_fou = itemView.findViewById(R.id.mFinish_fou);
            mFinish_zhan = itemView.findViewById(R.id.mFinish_zhan);
            mFinish_zhantwo = itemView.findViewById(R.id.mFinish_zhantwo);
        }
    }

    /**
     * 点击事件
     */
    public interface OnClickitem {
        void OnClickitem(int i);
    }

    /**
     * Each setter replaces the previous listener of its kind; passing null turns those clicks off
     * again.
     */
    private OnClickitem onClickitem;

    public void setOnClickitem(OnClickitem onClickitem) {
        this.onClickitem = onClickitem;
    }

    /**
     * 第一个选项点击事件
     */
    public interface OnZanclick {
        /**
         * zanhou and xiahou receive the row's mFinish_zhan and mFinish_zhantwo, and i is the
         * position from the last bind.
         */
        void OnZanclick(LinearLayout zanhou, LinearLayout xiahou, int i);
    }

    private OnZanclick onZanclick;

    public void setOnZanclick(OnZanclick onZanclick) {
        this.onZanclick = onZanclick;
    }

    /**
     * 第二个选项点击事件
     */
    public interface OnXiaclick {
        /**
         * Same arguments as OnZanclick, but fired from the second answer view, mFinish_fou.
         */
        void OnXiaclick(LinearLayout zanhou, LinearLayout xiahou, int i);
    }

    private OnXiaclick onXiaclick;

    public void setOnXiaclick(OnXiaclick onXiaclick) {
        this.onXiaclick = onXiaclick;
    }
}
