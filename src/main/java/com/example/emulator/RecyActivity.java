/*
 * Runs an event sequence on one screen. onCreate sends a first presenter request seeded with eight
 * random attribute values. showDataTalent appends each returned entry to arrayList and shows it in
 * a RecyclerView. Each later tap sends the last entry's attributes and id, the ids of main events
 * so far, and an optional answer back through talentpresenter.loadData. Option taps record choices
 * in arrayList2 and xuanxiang and mirror counts and JSON into Sputils, and the undo control pops
 * entries and those records off again. When the last entry finishes a chapter or ends, its main
 * events are added to the stored zhu list, and a full-screen popup offers a review list or a move
 * to ChapActivity.
 */
package com.example.emulator;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.Sputils;
import com.example.adapter.HuiguAdapter;
import com.example.adapter.RecyAdapter;
import com.example.base.MyApplication;
import com.example.bean.Fbean;
import com.example.bean.Talentbean;
import com.example.model.Utils;
import com.example.presenter.ITalentpresenter;
import com.example.presenter.Talentpresenter;
import com.example.utils.AutoDismissDialog;
import com.example.utils.Sudu;
import com.example.view.Talentview;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;
import java.util.stream.Collectors;

/**
 * Serves as the Talentview for talentpresenter. showDataTalent receives each new entry and
 * showDataTalentff receives Fbean replies, and the list, popup and request state they share lives
 * in the fields below.
 */
public class RecyActivity extends AppCompatActivity implements Talentview {

    private ImmersionBar immersionBar;
    private TextView mFinish_zong;
    private RecyclerView mFinishRecy,mFinishRecy2;
    private TextView mRecyA;
    private TextView mRecyB;
    private TextView mFinishOne;
    private TextView mRecyZhi;
    private TextView mFinishTwo;
    private TextView mFinishThree;
    private TextView mFinishFour;
    private TextView mFinishFive;
    private TextView mFinishSix;
    private TextView mRecyQing;
    private TextView mFinishSeven;
    private TextView mRecyTi;
    private TextView mFinishEight;
    private LinearLayout mFinishLin;
    private TextView mFinishZong;
    private TextView mRecyYan;
    private TextView mRecyJia;
    private TextView mRecyYears;
    private TextView mRecyName;
    /**
     * Eight attribute values joined by commas for the next request. onCreate builds it without a
     * trailing comma, and the tap handlers rebuild it from the last entry with one.
     */
    private String attributes="";
    private String talents="";
    /**
     * Id of the entry the next request continues from; empty on the first request.
     */
    private String preEid="";
    /**
     * Comma-joined ids of every entry marked main, rebuilt before each follow-up request.
     */
    private String mainEids="";
    private String chapter="";
    /**
     * Set to "0" or "1" by the option handlers and sent as the answer. It keeps its value between
     * requests, so a later item tap sends the last answer given.
     */
    private String answer="";

    private ITalentpresenter talentpresenter;
    private RecyAdapter recyAdapter;
    /**
     * Entries in the order showDataTalent received them. The last one is the current event, and
     * every tap handler reads its data from it.
     */
    private ArrayList<Talentbean.DataBean> arrayList = new ArrayList<>();
    /**
     * Scratch list for the main entry ids that are joined into mainEids.
     */
    private ArrayList<String> arrayList1 = new ArrayList<>();
    /**
     * One "answer0-answer1" pair per option tap, mirrored into Sputils as a count (setchosen) and
     * a JSON array (setarray).
     */
    private ArrayList<String> arrayList2 = new ArrayList<>();
    /**
     * Pairs of every entry that offers options, rebuilt on each response.
     */
    private ArrayList<String> arrayList3 = new ArrayList<>();
    /**
     * Scratch list for the "zhang_id" keys that are not yet in the stored zhu list.
     */
    private ArrayList<String> arrayList_zhu = new ArrayList<>();


    private TextView mMian_title;
    private TextView mMian_sure;
    private  View view;
    /**
     * Starts as an empty window so the isShowing checks have something to test. showDialog
     * replaces it, and the toggle branches may set it to null.
     */
    private PopupWindow popupWindow11= new PopupWindow();
    /**
     * Index of the entry whose option was tapped last.
     */
    private int position_last;
    /**
     * Text of each chosen answer, in tap order. The review button stores it as JSON.
     */
    private ArrayList<String> xuanxiang = new ArrayList<>();
    private TextView mTan_title;
    private TextView mTan_fou;
    private TextView mTan_foutwo;
    private TextView mTan_next;
    private  LinearLayout mTan_zhan;
    private TextView mTan_title_zero;
    /**
     * Copied from the latest response. showDialog reads it to choose which section of the popup is
     * visible.
     */
    private int chapterFinish;
    private TextView mTan_fourstart;
    private   LinearLayout mTan_zhantwo;
    /**
     * Placeholders until showDialog1 and showDialog2 build the real windows.
     */
    private PopupWindow popupWindow1 = new PopupWindow();
    private PopupWindow popupWindow2 = new PopupWindow();
    private  View view1;
    private View view2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recy2);
        immersionBar = ImmersionBar.with(this);
        immersionBar.init();
        // The application-wide context is the application's, so it does not keep this activity.
        MyApplication.context = getApplicationContext();
        // The chosen count starts at zero here. The option handlers raise it and the undo control
        // lowers it.
        Sputils.getInstance().setchosen("0");
        talentpresenter = new Talentpresenter(this);
        // Eight parts that add up to 20, each at least 1. For example, a first draw of 13 leaves
        // 7, and every later draw is then forced to 1, giving 13,1,1,1,1,1,1,1.
        ArrayList<Integer> integers= distribute(20,8);
        attributes =integers.get(0)+","+integers.get(1)+","+integers.get(2)+","+integers.get(3)+","+integers.get(4)+","+integers.get(5)+","+integers.get(6)+","+integers.get(7);
        // The talent ids are fixed and are sent unchanged with every request.
        talents ="1,2,3";
        // The first request has no previous entry, main ids or answer. Chapter and zhu come from
        // storage. showDataTalent writes into views bound by initview and initView, so it relies
        // on the response arriving after both calls below.
        talentpresenter.loadData(attributes,talents,"","","",Sputils.getInstance().getzhang(), Sputils.getInstance().getzhu()+"");
        initview();
        initView();

    }

    /**
     * Splits num into n random positive parts. min starts at 7, which fits n = 8: before each
     * draw, the remainder always leaves at least one for every part still to come. num must be
     * greater than 7, or the first nextInt gets a bound that is not positive and throws
     * IllegalArgumentException.
     */
    public static ArrayList<Integer>  distribute(int num, int n) {

        ArrayList<Integer> result = new ArrayList<Integer>();
        Random random = new Random();
        int min = 7;
        for (int i = 0; i < n - 1; i++) {
            // The part is drawn from 1 to num - min, so at least min remains for the later parts.
            // With num 20 and min 7, the range is 1..13.
            int part = random.nextInt(num - min) + 1;
            result.add(part);
            num -= part;
            min--;
        }
        // The last part takes whatever remains, which is at least 1 after the seven draws.
        result.add(num);
        return result;
    }

    /**
     * Binds the name label, both lists and the undo control. initView binds the remaining views.
     */
    private void initview() {
        mRecyName = findViewById(R.id.mRecy_name);
        String name = Sputils.getInstance().getname();
        // A stored name is shown; an empty one falls back to a fixed default label.
        if (name.length() > 0) {
            mRecyName.setText(Sputils.getInstance().getname());
        } else {
            mRecyName.setText("奔跑的大侠");
        }
        mRecyName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 弹窗
                RecyActivity.this.showDialog2(RecyActivity.this);
                // showDialog2 must run first, because it creates both view2 and popupWindow2,
                // which this line uses.
                popupWindow2.showAtLocation((View) view2.findViewById(R.id.mUpdate_wai), Gravity.CENTER, 0, 0);

            }
        });
        mFinishRecy = findViewById(R.id.mFinish_recy);
        LinearLayoutManager interestLinearLayout = new LinearLayoutManager(this);
        mFinishRecy.setLayoutManager(interestLinearLayout);

        mFinishRecy2 = findViewById(R.id.mFinish_recy2);
        LinearLayoutManager interestLinearLayout2 = new LinearLayoutManager(this);
        mFinishRecy2.setLayoutManager(interestLinearLayout2);

        mFinish_zong = findViewById(R.id.mFinish_zong);
        mFinish_zong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Undo never removes the only entry left. The entry that becomes last is unchecked
                // so its controls can be used again, and the age label follows it back.
                if (arrayList.size() > 1) {

                    arrayList.remove(arrayList.size() - 1);
                    arrayList.get(arrayList.size() - 1).setCheck(false);
                    recyAdapter.notifyDataSetChanged();

                    mRecyYears.setText(arrayList.get(arrayList.size() - 1).getAge() + "");
                }



                // A recorded choice is dropped only when the entry now at the end offers answer
                // options. The stored count and JSON are kept in step with arrayList2, and the
                // chosen text goes from the review list with it.
                if (arrayList2.size() > 0 && arrayList.get(arrayList.size() - 1).getAnswer0().length() > 0) {
                    arrayList2.remove(arrayList2.size() - 1);
                    xuanxiang.remove(xuanxiang.size() - 1);
                    Sputils.getInstance().setchosen(arrayList2.size() + "");
                    Sputils.getInstance().setarray(new Gson().toJson(arrayList2));
                }
                if (recyAdapter != null) {
                    recyAdapter.notifyDataSetChanged();
                }


            }
        });

    }

    /**
     * Handles each new entry. It updates the labels and list, rebuilds the adapter, and attaches
     * the tap handlers that build the next request.
     */
    @Override
    public void showDataTalent(Talentbean talentbean) {

        this.chapterFinish = talentbean.getData().getChapterFinish();

        mRecyYears.setText(talentbean.getData().getAge() + "");
         // Keeps the highest chapter count reached. With stored 2, a response of 3 stores 3, while
         // 1 or 0 leaves 2.
         if(talentbean.getData().getChapterFinish()!=0 && Sputils.getInstance().getcounts()<talentbean.getData().getChapterFinish()){
             Sputils.getInstance().setcounts(talentbean.getData().getChapterFinish());
          }
        mFinishOne.setText(talentbean.getData().getAttribute().getAttribute1() + "");
        mFinishTwo.setText(talentbean.getData().getAttribute().getAttribute2() + "");
        mFinishThree.setText(talentbean.getData().getAttribute().getAttribute3() + "");
        mFinishFour.setText(talentbean.getData().getAttribute().getAttribute4() + "");
        mFinishFive.setText(talentbean.getData().getAttribute().getAttribute5() + "");
        mFinishSix.setText(talentbean.getData().getAttribute().getAttribute6() + "");
        mFinishSeven.setText(talentbean.getData().getAttribute().getAttribute7() + "");
        mFinishEight.setText(talentbean.getData().getAttribute().getAttribute8() + "");
        arrayList.add(talentbean.getData());

        // From the sixth entry on, the continue area is disabled and stops taking clicks, so the
        // item tap below remains the way to advance.
        if (arrayList.size() > 5) {
            mFinishLin.setEnabled(false);
        }
        // Rebuilt on every response as "answer0-answer1" for each entry that has options. Its size
        // is what gets stored through setasked.
        arrayList3.clear();
        for (int i = 0; i < arrayList.size(); i++) {
            if (arrayList.get(i).getAnswer0().length() > 0) {
                arrayList3.add(arrayList.get(i).getAnswer0() + "-" + arrayList.get(i).getAnswer1());
            }
        }
        Sputils.getInstance().setasked(arrayList3.size() + "");
        // A new adapter is built over the same list on every response, so the three listeners
        // below are attached again each time.
        recyAdapter = new RecyAdapter(arrayList, this);
        mFinishRecy.setAdapter(recyAdapter);
        mFinishRecy.scrollToPosition(arrayList.size()-1);

        recyAdapter.setOnClickitem(new RecyAdapter.OnClickitem() {
            @Override
            public void OnClickitem(int index) {

                if (Utils.isClickAccepted()) {

                    // The tapped index is not used; the handler always works on the last entry.
                    int position = arrayList.size() - 1;

                    // A finished chapter first merges its main events into the stored zhu list,
                    // then toggles the chapter popup.
                    if (arrayList.get(position).getChapterFinish() > 0) {
                        arrayList_zhu.clear();
                        for (int i = 0; i < arrayList.size(); i++) {
                            // Only main events whose "zhang_id" is not yet an item of the stored
                            // list are added, each as "zhang_id".
                            if (arrayList.get(i).getIsMain() == 1 && !Arrays.asList(Sputils.getInstance().getzhu().split(",")).contains(Sputils.getInstance().getzhang()+"_"+arrayList.get(i).getId())) {
                                arrayList_zhu.add(Sputils.getInstance().getzhang()+"_"+arrayList.get(i).getId());
                            }
                        }
                        // Example: stored "2_5", chapter 2, main ids 5 and 9 give "2_9" here, and
                        // the stored list becomes "2_5,2_9".
                        String zhu = arrayList_zhu.stream().collect(Collectors.joining(","))+"";
                        if (Sputils.getInstance().getzhu().length()<=0){
                            Sputils.getInstance().setzhu(zhu+"");
                        }else {
                            if (zhu.length() <= 0) {
                                Sputils.getInstance().setzhu(Sputils.getInstance().getzhu()+"");
                            }else {
                                Sputils.getInstance().setzhu(Sputils.getInstance().getzhu()+","+zhu);
                            }
                        }

                        // 弹窗
                        if (popupWindow11 != null && popupWindow11.isShowing()) {
                            popupWindow11.dismiss();
                            popupWindow11 = null;
                        } else {
                            // showDialog assigns a new popupWindow11 before it is shown, so a null
                            // left by the dismiss branch does no harm.
                            showDialog(RecyActivity.this, arrayList.get(position).getContent() + "");
                            popupWindow11.showAtLocation((View) view.findViewById(R.id.mTan_fou), Gravity.CENTER, 0, 0);

                        }
                    } else {
                        // A final entry shows the same popup without the zhu update and, unlike
                        // the continue area, without checking whether it is already showing.
                        if (arrayList.get(position).getIsEnd() == 1) {
                            // 弹窗


                            showDialog(RecyActivity.this, arrayList.get(position).getContent() + "");
                            popupWindow11.showAtLocation((View) view.findViewById(R.id.mTan_fou), Gravity.CENTER, 0, 0);


                        } else {

                            // The string is rebuilt from the last entry's attributes, with a
                            // trailing comma, unlike the one sent from onCreate.
                            attributes = arrayList.get(position).getAttribute().getAttribute1() + "," + arrayList.get(position).getAttribute().getAttribute2() + ","
                                    + arrayList.get(position).getAttribute().getAttribute3() + "," + arrayList.get(position).getAttribute().getAttribute4() + ","
                                    + arrayList.get(position).getAttribute().getAttribute5() + "," + arrayList.get(position).getAttribute().getAttribute6() + ","
                                    + arrayList.get(position).getAttribute().getAttribute7() + "," + arrayList.get(position).getAttribute().getAttribute8() + ",";

                            preEid = arrayList.get(position).getId() + "";
                            arrayList1.clear();
                            for (int i = 0; i < arrayList.size(); i++) {
                                if (arrayList.get(i).getIsMain() == 1) {
                                    arrayList1.add(arrayList.get(i).getId());
                                }
                            }
                            mainEids = arrayList1.stream().collect(Collectors.joining(","));

                            // An entry with options sends nothing here; its option buttons send
                            // the request along with an answer.
                            if (arrayList.get(position).getAnswer0().length() > 0) {

                            }else {
                                // answer still holds whatever the last option tap set, or empty if
                                // none was tapped.
                                talentpresenter.loadData(attributes, talents, preEid, mainEids, answer, Sputils.getInstance().getzhang(), Sputils.getInstance().getzhu()+"");
                            }
                        }
                    }

                }
            }
        });

        recyAdapter.setOnZanclick(new RecyAdapter.OnZanclick() {
            @Override
            public void OnZanclick(LinearLayout linearLayout_one, LinearLayout linearLayout_two, int position) {
                // Sudu.isClickAccepted guards this button. The item and mFinishLin taps use
                // Utils.isClickAccepted instead.
                if (Sudu.isClickAccepted()) {


                    // Options can be tapped on any row, but the request below always continues
                    // from the last entry.
                    position_last = position;
                    // The chosen text comes from the tapped row.
                    xuanxiang.add(arrayList.get(position).getAnswer0() + "");
                    int position_one = arrayList.size() - 1;
                    // Marks the row so the adapter can show it as answered until showDataTalentff
                    // clears the check on the last entry.
                    arrayList.get(position).setCheck(true);


                    // Records the options of the last entry, whatever position was tapped.
                    // setchosen stores the count and setarray stores the JSON.
                    arrayList2.add(arrayList.get(arrayList.size() - 1).getAnswer0() + "-" + arrayList.get(arrayList.size() - 1).getAnswer1());

                    Sputils.getInstance().setchosen(arrayList2.size() + "");

                    Sputils.getInstance().setarray(new Gson().toJson(arrayList2));


                    // Attributes, id and main ids come from the last entry, not from the tapped
                    // row.
                    attributes = arrayList.get(position_one).getAttribute().getAttribute1() + "," + arrayList.get(position_one).getAttribute().getAttribute2() + ","
                            + arrayList.get(position_one).getAttribute().getAttribute3() + "," + arrayList.get(position_one).getAttribute().getAttribute4() + ","
                            + arrayList.get(position_one).getAttribute().getAttribute5() + "," + arrayList.get(position_one).getAttribute().getAttribute6() + ","
                            + arrayList.get(position_one).getAttribute().getAttribute7() + "," + arrayList.get(position_one).getAttribute().getAttribute8() + ",";

                    preEid = arrayList.get(position_one).getId() + "";
                    arrayList1.clear();
                    for (int i = 0; i < arrayList.size(); i++) {
                        if (arrayList.get(i).getIsMain() == 1) {
                            arrayList1.add(arrayList.get(i).getId());
                        }
                    }
                    mainEids = arrayList1.stream().collect(Collectors.joining(","));
                    // "0" marks the first option; the other handler sends "1".
                    answer = "0";
                    talentpresenter.loadData(attributes, talents, preEid, mainEids, answer, Sputils.getInstance().getzhang(), Sputils.getInstance().getzhu()+"");
                    // Both option rows are hidden at once, so the same question cannot be answered
                    // twice.
                    linearLayout_one.setVisibility(View.GONE);
                    linearLayout_two.setVisibility(View.GONE);

                }

            }
        });

        // Mirrors the first option handler, but records answer1 and sends "1".
        recyAdapter.setOnXiaclick(new RecyAdapter.OnXiaclick() {
            @Override
            public void OnXiaclick(LinearLayout linearLayout_one, LinearLayout linearLayout_two, int position) {
                if (Sudu.isClickAccepted()) {
                    position_last = position;
                    xuanxiang.add(arrayList.get(position).getAnswer1() + "");

                    arrayList.get(position).setCheck(true);
                    int position_one = arrayList.size() - 1;


                    arrayList2.add(arrayList.get(arrayList.size() - 1).getAnswer0() + "-" + arrayList.get(arrayList.size() - 1).getAnswer1());

                    Sputils.getInstance().setchosen(arrayList2.size() + "");
                    Sputils.getInstance().setarray(new Gson().toJson(arrayList2));


                    attributes = arrayList.get(position_one).getAttribute().getAttribute1() + "," + arrayList.get(position_one).getAttribute().getAttribute2() + ","
                            + arrayList.get(position_one).getAttribute().getAttribute3() + "," + arrayList.get(position_one).getAttribute().getAttribute4() + ","
                            + arrayList.get(position_one).getAttribute().getAttribute5() + "," + arrayList.get(position_one).getAttribute().getAttribute6() + ","
                            + arrayList.get(position_one).getAttribute().getAttribute7() + "," + arrayList.get(position_one).getAttribute().getAttribute8() + ",";

                    preEid = arrayList.get(position_one).getId() + "";
                    arrayList1.clear();
                    for (int i = 0; i < arrayList.size(); i++) {
                        if (arrayList.get(i).getIsMain() == 1) {
                            arrayList1.add(arrayList.get(i).getId());
                        }
                    }
                    mainEids = arrayList1.stream().collect(Collectors.joining(","));

                    answer = "1";

                    talentpresenter.loadData(attributes, talents, preEid, mainEids, answer, Sputils.getInstance().getzhang(), Sputils.getInstance().getzhu()+"");


                    linearLayout_one.setVisibility(View.GONE);
                    linearLayout_two.setVisibility(View.GONE);


                }

            }
        });

    }

    @Override
    public void showDataTalentff(Fbean fbean) {

        // The size check also makes sure recyAdapter exists, since showDataTalent creates the
        // adapter at the moment it adds the first entry.
        if (arrayList.size() > 0) {
            arrayList.get(arrayList.size() - 1).setCheck(false);
            recyAdapter.notifyDataSetChanged();
            mFinishRecy.scrollToPosition(arrayList.size() - 1);
        }


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the in-memory lists and resets the stored asked, chosen and array values. The zhu
        // list, counts and name are left as they are.
        arrayList.clear();
        arrayList2.clear();
        arrayList1.clear();
        xuanxiang.clear();
        Sputils.getInstance().setasked("0");
        Sputils.getInstance().setchosen("0");
        Sputils.getInstance().setarray("");

    }

    private void initView() {
        mFinishOne = findViewById(R.id.mFinish_one);
        mRecyZhi = findViewById(R.id.mRecy_zhi);
        mFinishTwo = findViewById(R.id.mFinish_two);
        mFinishThree = findViewById(R.id.mFinish_three);
        mFinishFour = findViewById(R.id.mFinish_four);
        mFinishFive = findViewById(R.id.mFinish_five);
        mFinishSix = findViewById(R.id.mFinish_six);
        mRecyQing = findViewById(R.id.mRecy_qing);
        mFinishSeven = findViewById(R.id.mFinish_seven);
        mRecyTi = findViewById(R.id.mRecy_ti);
        mFinishEight = findViewById(R.id.mFinish_eight);
        mFinishLin = findViewById(R.id.mFinish_lin);
        // The continue area runs the same chapter, end and next-request branches as the item tap,
        // all on the last entry.
        mFinishLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click gate is only consulted when there is an entry.
                if (arrayList.size() > 0 && Utils.isClickAccepted()) {

                    int position = arrayList.size() - 1;
                    if (arrayList.get(position).getChapterFinish() > 0) {
                        arrayList_zhu.clear();
                        for (int i = 0; i < arrayList.size(); i++) {
                            if (arrayList.get(i).getIsMain() == 1 && !Arrays.asList(Sputils.getInstance().getzhu().split(",")).contains(Sputils.getInstance().getzhang()+"_"+arrayList.get(i).getId())) {
                                arrayList_zhu.add(Sputils.getInstance().getzhang()+"_"+arrayList.get(i).getId());
                            }
                        }
                        String zhu = arrayList_zhu.stream().collect(Collectors.joining(","))+"";
                        if (Sputils.getInstance().getzhu().length()<=0){
                            Sputils.getInstance().setzhu(zhu+"");
                        }else {
                            if (zhu.length() <= 0) {
                                Sputils.getInstance().setzhu(Sputils.getInstance().getzhu()+"");
                            }else {
                                Sputils.getInstance().setzhu(Sputils.getInstance().getzhu()+","+zhu);
                            }
                        }
                        // 弹窗
                        if (popupWindow11 != null && popupWindow11.isShowing()) {
                            popupWindow11.dismiss();
                            popupWindow11 = null;
                        } else {
                            showDialog(RecyActivity.this, arrayList.get(position).getContent() + "");
                            popupWindow11.showAtLocation((View) view.findViewById(R.id.mTan_fou), Gravity.CENTER, 0, 0);
                        }


                    } else {
                        // Here the end popup toggles: a second tap closes it instead of building
                        // another.
                        if (arrayList.get(position).getIsEnd() == 1) {
                            if (popupWindow11 != null && popupWindow11.isShowing()) {
                                popupWindow11.dismiss();
                                popupWindow11 = null;
                            } else {
                                showDialog(RecyActivity.this, arrayList.get(position).getContent() + "");
                                popupWindow11.showAtLocation((View) view.findViewById(R.id.mTan_fou), Gravity.CENTER, 0, 0);
                            }
                        } else {
                            attributes = arrayList.get(position).getAttribute().getAttribute1() + "," + arrayList.get(position).getAttribute().getAttribute2() + ","
                                    + arrayList.get(position).getAttribute().getAttribute3() + "," + arrayList.get(position).getAttribute().getAttribute4() + ","
                                    + arrayList.get(position).getAttribute().getAttribute5() + "," + arrayList.get(position).getAttribute().getAttribute6() + ","
                                    + arrayList.get(position).getAttribute().getAttribute7() + "," + arrayList.get(position).getAttribute().getAttribute8() + ",";
                            preEid = arrayList.get(position).getId() + "";

                            arrayList1.clear();
                            for (int i = 0; i < arrayList.size(); i++) {
                                if (arrayList.get(i).getIsMain() == 1) {
                                    arrayList1.add(arrayList.get(i).getId());
                                }
                            }
                            mainEids = arrayList1.stream().collect(Collectors.joining(","));

                            // Unlike the item tap, this path does not check for answer options and
                            // always sends an empty answer.
                            talentpresenter.loadData(attributes, talents, preEid, mainEids, "", Sputils.getInstance().getzhang(), Sputils.getInstance().getzhu()+"");

                        }
                    }
                }

            }
        });
        // Same id as mFinish_zong from initview, so both fields hold the same view.
        mFinishZong = findViewById(R.id.mFinish_zong);
        mRecyYan = findViewById(R.id.mRecy_yan);
        mRecyJia = findViewById(R.id.mRecy_jia);
        mRecyYears = findViewById(R.id.mRecy_years);
        mRecyName = findViewById(R.id.mRecy_name);
        mRecyA = findViewById(R.id.mRecy_a);
        mRecyB = findViewById(R.id.mRecy_b);




    }


    /**
     * Inflates a fresh full-screen popup each time and replaces view and popupWindow11. The caller
     * shows it afterwards with showAtLocation.
     */
    private void showDialog(Context context, String title) {
        view = LayoutInflater.from(context).inflate(R.layout.high_opinion_dialog_layout, null);
        mTan_title = view.findViewById(R.id.mTan_title);
        mTan_title.setText(title + "");
        mTan_fou = view.findViewById(R.id.mTan_fou);
        mTan_foutwo = view.findViewById(R.id.mTan_foutwo);
        mTan_next = view.findViewById(R.id.mTan_next);
        mTan_zhan = view.findViewById(R.id.mTan_zhan);
        mTan_zhantwo = view.findViewById(R.id.mTan_zhantwo);
        mTan_title_zero = view.findViewById(R.id.mTan_title_zero);
        mTan_fourstart = view.findViewById(R.id.mTan_fourstart);
        popupWindow11 = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        // Being focusable lets the popup take key input while it is shown.
        popupWindow11.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow11.setOutsideTouchable(false);
        popupWindow11.setTouchable(true);
        popupWindow11.setClippingEnabled(false);
        popupWindow11.setFocusable(true);
        // When the latest response finished a chapter, the mTan_zhan section is shown; otherwise
        // mTan_title_zero and mTan_zhantwo are shown.
        if(chapterFinish>0){
            mTan_title_zero.setVisibility(View.GONE);
            mTan_zhan.setVisibility(View.VISIBLE);
            mTan_zhantwo.setVisibility(View.GONE);
        }else {
            mTan_title_zero.setVisibility(View.VISIBLE);
            mTan_zhan.setVisibility(View.GONE);
            mTan_zhantwo.setVisibility(View.VISIBLE);
        }
        mTan_fou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow11.dismiss();
            }
        });

        mTan_foutwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches to review: stores the chosen answers and swaps the live list for
                // HuiguAdapter over the same entries.
                Sputils.getInstance().setmian_a(0);
                Sputils.getInstance().setxuanxiang(new Gson().toJson(xuanxiang));
                mFinishRecy.setVisibility(View.GONE);
                mFinishRecy2.setVisibility(View.VISIBLE);
                HuiguAdapter huiguAdapter = new HuiguAdapter(arrayList,RecyActivity.this);
                mFinishRecy2.setAdapter(huiguAdapter);
                popupWindow11.dismiss();
            }
        });

        mTan_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Sputils.getInstance().setmian_a(0);
                // Clears mian_a, opens ChapActivity and closes this screen. mTan_fourstart below
                // does the same.
                Intent intent = new Intent(RecyActivity.this, ChapActivity.class);
                startActivity(intent);
                popupWindow11.dismiss();
                RecyActivity.this.finish();
            }
        });

        mTan_fourstart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Sputils.getInstance().setmian_a(0);
                Intent intent = new Intent(RecyActivity.this, ChapActivity.class);
                startActivity(intent);
                popupWindow11.dismiss();
                RecyActivity.this.finish();

            }
        });

    }

    /**
     * Builds a confirm popup without showing it. Confirming cuts the list back to the entry at
     * position_last.
     */
    private void showDialog1(Context context, String title, int position_last) {

        view1 = LayoutInflater.from(context).inflate(R.layout.high_opinion, null);
        mMian_title = view1.findViewById(R.id.mMian_title);
        mMian_title.setText(title + "");
        mMian_sure = view1.findViewById(R.id.mMian_sure);
        popupWindow1 = new PopupWindow(view1,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        popupWindow1.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow1.setOutsideTouchable(false);
        popupWindow1.setTouchable(true);
        popupWindow1.setClippingEnabled(false);
        popupWindow1.setFocusable(true);

        mMian_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Sputils.getInstance().setmian(0);

                arrayList.get(position_last).setCheck(false);
                // Example: with 6 entries and position_last 2, subList(3, 6) is cleared and
                // indices 0..2 stay. position_last must be below the list size.
                arrayList.subList(position_last + 1, arrayList.size()).clear();
                recyAdapter.notifyDataSetChanged();
                mRecyYears.setText(arrayList.get(arrayList.size() - 1).getAge() + "");

                popupWindow1.dismiss();
            }
        });

    }

    private EditText editText;
    private TextView sure;
    private RelativeLayout mUpData_wai;

    /**
     * Builds the rename popup and stores it in view2 and popupWindow2 for the name label's handler
     * to show.
     */
    private void showDialog2(Context context) {

        view2 = LayoutInflater.from(context).inflate(R.layout.update_name, null);
        editText = view2.findViewById(R.id.mUpdate_name);
        sure = view2.findViewById(R.id.mUpdate_sure);
        mUpData_wai = view2.findViewById(R.id.mUpdate_wai);

        popupWindow2 = new PopupWindow(view2,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        popupWindow2.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow2.setOutsideTouchable(false);
        popupWindow2.setTouchable(true);
        popupWindow2.setClippingEnabled(false);
        popupWindow2.setFocusable(true);


        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input only shows a prompt, and the popup stays open.
                if (editText.getText().toString().length() <= 0) {
                    Toast.makeText(context, "请输入昵称", Toast.LENGTH_SHORT).show();
                } else {
                    Sputils.getInstance().setname(editText.getText().toString());
                    mRecyName.setText(editText.getText().toString() + "");

                    popupWindow2.dismiss();
                }

            }
        });

        // The outer layout fills the full-screen popup, so a tap on it outside the inner views
        // closes the popup without saving.
        mUpData_wai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow2.dismiss();
            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Logs each pause at error level.
        Log.e("on==pause", "走了此方法");
    }

    @Override
    protected void onRestart() {
        super.onRestart();


    }

    /**
     * Shows a message layout in an AutoDismissDialog with DialogStyle; touching outside does not
     * cancel it.
     */
    private void integral() {
        View contentView = getLayoutInflater().inflate(R.layout.popupwindow_message, null);
        TextView messageText = contentView.findViewById(R.id.popupwindow_messgae_text);
        messageText.setText("恭喜您获得一次免死机会");


        AutoDismissDialog dialog = new AutoDismissDialog(RecyActivity.this, R.style.DialogStyle);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back clears mian_a and finishes, as the chapter buttons in showDialog do.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            Sputils.getInstance().setmian_a(0);
            RecyActivity.this.finish();
        }
        // The key is still passed on, so default handling runs after finish has been requested.
        return super.onKeyDown(keyCode, event);
    }
}
