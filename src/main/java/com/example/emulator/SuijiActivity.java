/*
 * Runs one chapter of a step-by-step story screen in which each presenter response, delivered
 * through Suiview.showDataTalent, appends an entry to arrayList. Each entry carries an age, eight
 * attribute values and an optional two-answer question, and SuijiAdapter lists them. Tapping the
 * list or mFinishLin requests the next entry, built from the last entry's attributes, its id and
 * the ids of main entries. The answer buttons record the choice in arrayList2, xuanxiang and
 * Sputils, then request with answer "0" or "1". The undo button drops the newest entry, and a
 * chapter-finish or end entry opens a popup that leads to a review list or to ChapActivity.
 */
package com.example.emulator;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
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
import com.example.adapter.SuijiAdapter;
import com.example.base.MyApplication;
import com.example.bean.Fbean;
import com.example.bean.Talentbean;
import com.example.model.Utils;
import com.example.presenter.ISuijipresenter;
import com.example.presenter.Suijipresenter;
import com.example.utils.Sudu;
import com.example.view.Suiview;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;
import java.util.stream.Collectors;

/**
 * Implements Suiview so the presenter created in onCreate can call showDataTalent with each new
 * entry and showDataTalentff with its other response type.
 */
public class SuijiActivity extends AppCompatActivity implements Suiview {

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
    private TextView mRecyA;
    private TextView mRecyB;
    private RecyclerView mFinishRecy;
    private RecyclerView mFinishRecy2;
    /**
     * Eight comma-separated attribute values sent with each request; the opening value has no
     * trailing comma, while every later value is built with one.
     */
    private String attributes = "";
    /**
     * Set to "1,2,3" in onCreate and not changed anywhere else in this class, so every request
     * sends the same value.
     */
    private String talents = "";
    /**
     * Id of the newest entry, sent as the previous id of the next request.
     */
    private String preEid = "";
    /**
     * Comma-joined ids of every entry whose isMain is 1, rebuilt from arrayList just before each
     * follow-up request.
     */
    private String mainEids = "";
    private ISuijipresenter suijipresenter;
    private String chapter = "";
    /**
     * Starts as "" and becomes "0" or "1" after an answer; it keeps that value, and item-tap
     * requests resend it.
     */
    private String answer = "";
    private int count = 0;
    /**
     * Entries in arrival order; every handler treats the last element as the current state, and
     * undo removes from the end.
     */
    private ArrayList<Talentbean.DataBean> arrayList = new ArrayList<>();
    private SuijiAdapter recyAdapter;
    /**
     * Scratch list that is cleared and refilled with main-entry ids before mainEids is joined from
     * it.
     */
    private ArrayList<String> arrayList1 = new ArrayList<>();
    /**
     * One "answer0-answer1" pair per recorded choice; its size and Gson JSON are mirrored into
     * Sputils chosen1 and array1 on every add and every undo.
     */
    private ArrayList<String> arrayList2 = new ArrayList<>();
    /**
     * Rebuilt from all question entries on each response; only its size is stored, as Sputils
     * asked1.
     */
    private ArrayList<String> arrayList3 = new ArrayList<>();
    /**
     * Chapter-finish value of the most recent response; undo does not roll it back, and showDialog
     * reads it to pick which buttons to show.
     */
    private int chapterFinish;
    private TextView mFinish_zong;
    /**
     * Main-entry ids not yet present in the stored zhu1 list, gathered when a chapter finishes.
     */
    private ArrayList<String> arrayList_zhu = new ArrayList<>();
    /**
     * Replaced by showDialog on each open; the toggle code sets it to null after dismissing, and
     * the next trigger then takes the create-and-show branch.
     */
    private PopupWindow popupWindow11 = new PopupWindow();
    /**
     * Layout inflated by the latest showDialog call; one of its children is passed to
     * showAtLocation.
     */
    private View view;
    private TextView mTan_title;
    private TextView mTan_fou;
    private TextView mTan_foutwo;
    private TextView mTan_next;
    private LinearLayout mTan_zhan;
    private LinearLayout mTan_zhantwo;
    private TextView mTan_title_zero;
    private TextView mTan_fourstart;
    /**
     * Text of each chosen answer, added and removed together with arrayList2 so the two lists keep
     * the same length.
     */
    private ArrayList<String> xuanxiang = new ArrayList<>();
    private PopupWindow popupWindow2 = new PopupWindow();
    private View view2;

    //沉浸式状态栏修改
    private ImmersionBar immersionBar;
    private TextView sure;
    private EditText editText;
    private RelativeLayout mUpData_wai;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suiji);
        //修改带图标的标题栏
        immersionBar = ImmersionBar.with(this);
        immersionBar.init();
        MyApplication.context = getApplicationContext();
        // Resets the stored choice count on entry, matching the reset in onDestroy.
        Sputils.getInstance().setchosen1("0");
        //建立p层对象
        suijipresenter = new Suijipresenter(this);
        //属性分配
        distribute(20, 8);
        //首次进入页面
        attributes = 10 + "," + 10 + "," + 10 + "," + 10 + "," + 0 + "," + 0 + "," + 0 + "," + 0;
        talents = "1" + "," + "2" + "," + "3";
        //请求网络
        suijipresenter.loadData(attributes, talents, "", "", "", 1, Sputils.getInstance().getzhu() + "");
        // The first request goes out before the views are bound, and showDataTalent writes to
        // views bound in initView, so both init calls must finish before a response is handled.
        initview();
        initView();
    }

    /**
     * @param allPoints 总的属性
     * @param numParts  属性数目
     * @return
     */
    public static ArrayList<Integer> distribute(int allPoints, int numParts) {
        // Splits allPoints into numParts random parts, each at least 1, keeping 7 - i points in
        // reserve at step i, one for each later part when numParts is 8. With 20 points: at i=0
        // the bound is 20-7=13, so the draw is 1..13; if it is 5, 15 remain, and at i=1 the bound
        // is 15-6=9. nextInt throws if the bound reaches 0, which happens when allPoints is below
        // 8.
        ArrayList<Integer> distributeResult = new ArrayList<>();
        Random rand = new Random();
        int actualLeft = allPoints;

        /*
        随机将总数allPoints分配为够numParts份
         */
        for (int i = 0; i < numParts - 1; i++) {
            // 为后面的份数预留分数，预留数从7开始每次减1
            int temp = rand.nextInt(actualLeft - (7 - i)) + 1;
            // 将本次分配的分数记录下
            distributeResult.add(temp);
            // 更新actualLeft
            actualLeft -= temp;
        }

        // The last part takes whatever remains; the reserve guarantees this is at least 1, and the
        // parts sum to allPoints.
        distributeResult.add(actualLeft);

        return distributeResult;
    }

    /**
     * Binds the two lists: mFinishRecy shows the live entries and mFinishRecy2 the review list
     * that the popup swaps in.
     */
    private void initview() {

        //调用控件
        mFinishRecy = findViewById(R.id.mFinish_recy);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mFinishRecy.setLayoutManager(linearLayoutManager);

        mFinishRecy2 = findViewById(R.id.mFinish_recy2);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        mFinishRecy2.setLayoutManager(linearLayoutManager2);


        mFinish_zong = findViewById(R.id.mFinish_zong);

        // Undo button; it removes an entry only while more than one exists, so the first response
        // always stays.
        mFinish_zong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //数据回溯逻辑
                if (arrayList.size() > 1) {
                    // After the newest entry is removed, the check flag that the answer handlers
                    // set is cleared on the new last entry, so that entry reads as unanswered
                    // again.
                    arrayList.remove(arrayList.size() - 1);
                    arrayList.get(arrayList.size() - 1).setCheck(false);

                    recyAdapter.notifyDataSetChanged();
                    // Only the age label is rolled back; the eight attribute labels keep the
                    // values of the newest response.
                    mRecyYears.setText(arrayList.get(arrayList.size() - 1).getAge() + "");
                }

                // A recorded choice is dropped only when the entry that is now last is a question
                // (non-empty answer0). The stored count and JSON are rewritten so they stay equal
                // to arrayList2, and the chosen text goes from the review list with it.
                if (arrayList2.size() > 0) {
                    if (arrayList.get(arrayList.size() - 1).getAnswer0().length() > 0) {
                        arrayList2.remove(arrayList2.size() - 1);
                        xuanxiang.remove(xuanxiang.size() - 1);

                        Sputils.getInstance().setchosen1(arrayList2.size() + "");
                        Sputils.getInstance().setarray1(new Gson().toJson(arrayList2));
                    }
                }

                // Refreshes a second time so the list also reflects the choice-list changes; the
                // null check covers the case of no response having arrived yet.
                if (recyAdapter != null) {
                    recyAdapter.notifyDataSetChanged();
                }
            }
        });


    }

    /**
     * 所介绍接口对象中的方法,具体的数据刷新
     */
    @Override
    public void showDataTalent(Talentbean talentbean) {

        // Stored before any view is touched, so showDialog later sees the value from this
        // response.
        chapterFinish = talentbean.getData().getChapterFinish();
        mRecyYears.setText(talentbean.getData().getAge() + "");
        if (talentbean.getData().getChapterFinish() != 0) {
            // A zero never overwrites counts1, so the last nonzero chapter value stays stored.
            Sputils.getInstance().setcounts1(talentbean.getData().getChapterFinish());
        }
        // The eight labels always show the values of the response just received.
        mFinishOne.setText("智力:" + talentbean.getData().getAttribute().getAttribute1() + "");
        mFinishTwo.setText("体魄:" + talentbean.getData().getAttribute().getAttribute2() + "");
        mFinishThree.setText("形貌:" + talentbean.getData().getAttribute().getAttribute3() + "");
        mFinishFour.setText("财富:" + talentbean.getData().getAttribute().getAttribute4() + "");
        mFinishFive.setText("斗气:" + talentbean.getData().getAttribute().getAttribute5() + "");
        mFinishSix.setText("人缘:" + talentbean.getData().getAttribute().getAttribute6() + "");
        mFinishSeven.setText("气运:" + talentbean.getData().getAttribute().getAttribute7() + "");
        mFinishEight.setText("炼丹术:" + talentbean.getData().getAttribute().getAttribute8() + "");

        // Each response is appended, never merged, so arrayList is the full history of the
        // chapter.
        arrayList.add(talentbean.getData());
        // Once more than four entries exist, mFinishLin is disabled and stops reacting to taps;
        // only list taps can advance after that.
        if (arrayList.size() > 4) {
            mFinishLin.setEnabled(false);
        }
        // Recounts every question entry on each response, so the stored asked1 also drops after an
        // undo followed by a new response.
        arrayList3.clear();
        for (int i = 0; i < arrayList.size(); i++) {
            if (arrayList.get(i).getAnswer0().length() > 0) {
                arrayList3.add(arrayList.get(i).getAnswer0() + "-" + arrayList.get(i).getAnswer1());
            }
        }
        Sputils.getInstance().setasked1(arrayList3.size() + "");

        // A new adapter is made on every response, and the listeners below are registered again on
        // it; all of them read the same arrayList.
        recyAdapter = new SuijiAdapter(arrayList, SuijiActivity.this);
        mFinishRecy.setAdapter(recyAdapter);
        mFinishRecy.scrollToPosition(arrayList.size() - 1);
        // Tap on a list item: one of three actions is chosen from the newest entry.
        recyAdapter.setOnClickitem(new SuijiAdapter.OnClickitem() {
            @Override
            public void OnClickitem(int i) {
                //拦截多次点击事件
                if (Utils.isClickAccepted()) {
                    // The chapter-finish check comes first, so an entry that both finishes the
                    // chapter and is an end takes this branch.
                    if (arrayList.get(arrayList.size() - 1).getChapterFinish() > 0) {
                        arrayList_zhu.clear();
                        // With nothing stored, split yields a single empty item, so every main id
                        // is collected.
                        for (int j = 0; j < arrayList.size(); j++) {
                            if (arrayList.get(j).getIsMain() == 1) {
                                String zhu1 = Sputils.getInstance().getzhu1();
                                Log.e("wanjie44", zhu1);

                                // Only ids not yet an item of the stored zhu1 list are collected,
                                // so repeated taps do not append the same id again.
                                if (!Arrays.asList(zhu1.split(",")).contains(arrayList.get(j).getId())) {
                                    arrayList_zhu.add(arrayList.get(j).getId());
                                }
                            }
                        }

                        // Example: stored zhu1 "a,b" and main ids a and c give s = "c", and the
                        // stored value becomes "a,b,c".
                        String s = arrayList_zhu.stream().collect(Collectors.joining(","));
                        Log.e("wanjie11", s + "");
                        // An empty store is replaced by s, which avoids a leading comma; otherwise
                        // s is appended after a comma only when it is non-empty.
                        if (Sputils.getInstance().getzhu1().length() <= 0) {
                            Sputils.getInstance().setzhu1(s + "");
                            Log.e("wanjie22", "" + Sputils.getInstance().getzhu1());
                        } else {
                            if (s.length() > 0) {
                                Sputils.getInstance().setzhu1(Sputils.getInstance().getzhu1() + "," + s);
                                Log.e("wanjie33", "" + Sputils.getInstance().getzhu1());
                            } else {
                                // Nothing new was found, so the same value is written back.
                                Sputils.getInstance().setzhu1(Sputils.getInstance().getzhu1() + "");
                                Log.e("wanjie22", "" + Sputils.getInstance().getzhu1());
                            }
                        }

                        // Acts as a toggle: a showing popup is dismissed and dropped; otherwise a
                        // new one is built and shown.
                        if (popupWindow11 != null && popupWindow11.isShowing()) {
                            popupWindow11.dismiss();
                            popupWindow11 = null;
                        } else {
                            // showDialog must run first because it assigns both view and
                            // popupWindow11, which the next line uses.
                            showDialog(SuijiActivity.this, arrayList.get(arrayList.size() - 1).getContent() + "");
                            popupWindow11.showAtLocation((View) view.findViewById(R.id.mTan_fou), Gravity.CENTER, 0, 0);
                        }

                    } else if (arrayList.get(arrayList.size() - 1).getIsEnd() == 1) {///如果是Isend再弹窗
                        if (popupWindow11 != null && popupWindow11.isShowing()) {
                            popupWindow11.dismiss();
                            popupWindow11 = null;
                        } else {
                            showDialog(SuijiActivity.this, arrayList.get(arrayList.size() - 1).getContent() + "");
                            popupWindow11.showAtLocation((View) view.findViewById(R.id.mTan_fou), Gravity.CENTER, 0, 0);
                        }

                    } else {
                        // Example: attribute values 12, 8, 9, 11, 0, 1, 0, 2 give
                        // "12,8,9,11,0,1,0,2,", ending with a comma.
                        attributes = arrayList.get(arrayList.size() - 1).getAttribute().getAttribute1() + ","
                                + arrayList.get(arrayList.size() - 1).getAttribute().getAttribute2() + ","
                                + arrayList.get(arrayList.size() - 1).getAttribute().getAttribute3() + ","
                                + arrayList.get(arrayList.size() - 1).getAttribute().getAttribute4() + ","
                                + arrayList.get(arrayList.size() - 1).getAttribute().getAttribute5() + ","
                                + arrayList.get(arrayList.size() - 1).getAttribute().getAttribute6() + ","
                                + arrayList.get(arrayList.size() - 1).getAttribute().getAttribute7() + ","
                                + arrayList.get(arrayList.size() - 1).getAttribute().getAttribute8() + ","
                        ;
                        // The newest entry's id is sent back as the previous id.
                        preEid = arrayList.get(arrayList.size() - 1).getId() + "";
                        arrayList1.clear();
                        for (int j = 0; j < arrayList.size(); j++) {
                            if (arrayList.get(j).getIsMain() == 1) {
                                arrayList1.add(arrayList.get(j).getId());
                            }
                        }
                        // Main ids are joined in list order, for example "e3,e7".
                        mainEids = arrayList1.stream().collect(Collectors.joining(","));
                        // Only a non-question entry is advanced by a tap; a question entry waits
                        // for an answer button. The request resends the current answer field, and
                        // zhu1 is sent here, whereas onCreate sends zhu.
                        if (arrayList.get(arrayList.size() - 1).getAnswer0().length() <= 0) {
                            suijipresenter.loadData(attributes, talents, preEid, mainEids, answer, 1, Sputils.getInstance().getzhu1() + "");
                        }
                    }
                }
            }
        });

        // First answer button: records answer0 as the choice and requests the next entry with
        // answer "0".
        recyAdapter.setOnZanclick(new SuijiAdapter.OnZanclick() {
            @Override
            public void OnZanclick(LinearLayout linearLayout, LinearLayout linearLayout2, int i) {

                // Debounced by Sudu rather than Utils, so it has its own throttle apart from the
                // item tap.
                if (Sudu.isClickAccepted()) {
                    // xuanxiang takes the answer text of the tapped row i, while arrayList2
                    // records the question pair of the newest entry.
                    xuanxiang.add(arrayList.get(i).getAnswer0() + "");
                    arrayList.get(i).setCheck(true);
                    arrayList2.add(arrayList.get(arrayList.size() - 1).getAnswer0() + "-" + arrayList.get(arrayList.size() - 1).getAnswer1());

                    // The stored count and JSON are rewritten after every choice so they always
                    // equal arrayList2.
                    Sputils.getInstance().setchosen1(arrayList2.size() + "");
                    Sputils.getInstance().setarray1(new Gson().toJson(arrayList2));

                    attributes = arrayList.get(arrayList.size() - 1).getAttribute().getAttribute1() + ","
                            + arrayList.get(arrayList.size() - 1).getAttribute().getAttribute2() + ","
                            + arrayList.get(arrayList.size() - 1).getAttribute().getAttribute3() + ","
                            + arrayList.get(arrayList.size() - 1).getAttribute().getAttribute4() + ","
                            + arrayList.get(arrayList.size() - 1).getAttribute().getAttribute5() + ","
                            + arrayList.get(arrayList.size() - 1).getAttribute().getAttribute6() + ","
                            + arrayList.get(arrayList.size() - 1).getAttribute().getAttribute7() + ","
                            + arrayList.get(arrayList.size() - 1).getAttribute().getAttribute8() + ","
                    ;
                    preEid = arrayList.get(arrayList.size() - 1).getId() + "";
                    arrayList1.clear();
                    for (int j = 0; j < arrayList.size(); j++) {
                        if (arrayList.get(j).getIsMain() == 1) {
                            arrayList1.add(arrayList.get(j).getId());
                        }
                    }
                    mainEids = arrayList1.stream().collect(Collectors.joining(","));
                    // The answer is kept in the field, so later item-tap requests send "0" again
                    // until another choice is made.
                    answer = "0";
                    suijipresenter.loadData(attributes, talents, preEid, mainEids, answer, 1, Sputils.getInstance().getzhu1() + "");
                    // Both views passed in by the adapter are hidden at once, so the same question
                    // cannot be answered twice from that row.
                    linearLayout.setVisibility(View.GONE);
                    linearLayout2.setVisibility(View.GONE);
                }
            }
        });
        // Second answer button: the same steps as OnZanclick, but it records answer1 and sends
        // answer "1".
        recyAdapter.setOnXiaclick(new SuijiAdapter.OnXiaclick() {
            @Override
            public void OnXiaclick(LinearLayout linearLayout, LinearLayout linearLayout2, int i) {
                if (Sudu.isClickAccepted()) {

                    xuanxiang.add(arrayList.get(i).getAnswer1() + "");
                    arrayList.get(i).setCheck(true);
                    arrayList2.add(arrayList.get(arrayList.size() - 1).getAnswer0() + "-" + arrayList.get(arrayList.size() - 1).getAnswer1());

                    Sputils.getInstance().setchosen1(arrayList2.size() + "");

                    Sputils.getInstance().setarray1(new Gson().toJson(arrayList2));

                    attributes = arrayList.get(arrayList.size() - 1).getAttribute().getAttribute1() + ","
                            + arrayList.get(arrayList.size() - 1).getAttribute().getAttribute2() + ","
                            + arrayList.get(arrayList.size() - 1).getAttribute().getAttribute3() + ","
                            + arrayList.get(arrayList.size() - 1).getAttribute().getAttribute4() + ","
                            + arrayList.get(arrayList.size() - 1).getAttribute().getAttribute5() + ","
                            + arrayList.get(arrayList.size() - 1).getAttribute().getAttribute6() + ","
                            + arrayList.get(arrayList.size() - 1).getAttribute().getAttribute7() + ","
                            + arrayList.get(arrayList.size() - 1).getAttribute().getAttribute8() + ","
                    ;
                    preEid = arrayList.get(arrayList.size() - 1).getId() + "";
                    arrayList1.clear();
                    for (int j = 0; j < arrayList.size(); j++) {
                        if (arrayList.get(j).getIsMain() == 1) {
                            arrayList1.add(arrayList.get(j).getId());
                        }
                    }
                    mainEids = arrayList1.stream().collect(Collectors.joining(","));
                    answer = "1";
                    suijipresenter.loadData(attributes, talents, preEid, mainEids, answer, 1, Sputils.getInstance().getzhu1() + "");
                    linearLayout.setVisibility(View.GONE);
                    linearLayout2.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void showDataTalentff(Fbean fbean) {

        // Clears the check flag on the newest entry. The size guard also ensures recyAdapter
        // exists, because entries are added only in showDataTalent, which creates the adapter
        // right after adding.
        if (arrayList.size() > 0) {
            arrayList.get(arrayList.size() - 1).setCheck(false);
            recyAdapter.notifyDataSetChanged();
            mFinishRecy.scrollToPosition(arrayList.size() - 1);
        }

    }

    /**
     * Clears the in-memory lists and resets asked1, chosen1 and array1. zhu1, counts1, xuanxiang
     * and name are not reset here, so they persist beyond this screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("zoule", "走了此方法");
        arrayList.clear();
        arrayList2.clear();
        arrayList1.clear();
        xuanxiang.clear();
        Sputils.getInstance().setasked1("" + 0);
        Sputils.getInstance().setchosen1("" + 0);
        Sputils.getInstance().setarray1("");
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
        // Advance button; it follows the same three-way choice as the item tap, but only when at
        // least one entry exists.
        mFinishLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (arrayList.size() > 0 && Utils.isClickAccepted()) {
                    if (arrayList.get(arrayList.size() - 1).getChapterFinish() > 0) {

                        arrayList_zhu.clear();
                        for (int j = 0; j < arrayList.size(); j++) {
                            if (arrayList.get(j).getIsMain() == 1) {
                                String zhu1 = Sputils.getInstance().getzhu1();
                                Log.e("wanjie44", zhu1);

                                if (!Arrays.asList(zhu1.split(",")).contains(arrayList.get(j).getId())) {
                                    arrayList_zhu.add(arrayList.get(j).getId());
                                }
                            }
                        }

                        String s = arrayList_zhu.stream().collect(Collectors.joining(","));
                        Log.e("wanjie11", s + "");
                        if (Sputils.getInstance().getzhu1().length() <= 0) {
                            Sputils.getInstance().setzhu1(s + "");
                            Log.e("wanjie22", "" + Sputils.getInstance().getzhu1());
                        } else {
                            if (s.length() > 0) {
                                Sputils.getInstance().setzhu1(Sputils.getInstance().getzhu1() + "," + s);
                                Log.e("wanjie33", "" + Sputils.getInstance().getzhu1());
                            } else {
                                Sputils.getInstance().setzhu1(Sputils.getInstance().getzhu1() + "");
                                Log.e("wanjie22", "" + Sputils.getInstance().getzhu1());
                            }
                        }
                        if (popupWindow11 != null && popupWindow11.isShowing()) {
                            popupWindow11.dismiss();
                            popupWindow11 = null;
                        } else {
                            showDialog(SuijiActivity.this, arrayList.get(arrayList.size() - 1).getContent() + "");
                            popupWindow11.showAtLocation((View) view.findViewById(R.id.mTan_fou), Gravity.CENTER, 0, 0);
                        }

                    } else if (arrayList.get(arrayList.size() - 1).getIsEnd() == 1) {///如果是Isend再弹窗
                        if (popupWindow11 != null && popupWindow11.isShowing()) {
                            popupWindow11.dismiss();
                            popupWindow11 = null;
                        } else {
                            showDialog(SuijiActivity.this, arrayList.get(arrayList.size() - 1).getContent() + "");
                            popupWindow11.showAtLocation((View) view.findViewById(R.id.mTan_fou), Gravity.CENTER, 0, 0);
                        }

                    } else {
                        attributes = arrayList.get(arrayList.size() - 1).getAttribute().getAttribute1() + ","
                                + arrayList.get(arrayList.size() - 1).getAttribute().getAttribute2() + ","
                                + arrayList.get(arrayList.size() - 1).getAttribute().getAttribute3() + ","
                                + arrayList.get(arrayList.size() - 1).getAttribute().getAttribute4() + ","
                                + arrayList.get(arrayList.size() - 1).getAttribute().getAttribute5() + ","
                                + arrayList.get(arrayList.size() - 1).getAttribute().getAttribute6() + ","
                                + arrayList.get(arrayList.size() - 1).getAttribute().getAttribute7() + ","
                                + arrayList.get(arrayList.size() - 1).getAttribute().getAttribute8() + ","
                        ;
                        preEid = arrayList.get(arrayList.size() - 1).getId() + "";
                        arrayList1.clear();
                        for (int j = 0; j < arrayList.size(); j++) {
                            if (arrayList.get(j).getIsMain() == 1) {
                                arrayList1.add(arrayList.get(j).getId());
                            }
                        }
                        mainEids = arrayList1.stream().collect(Collectors.joining(","));
                        // Unlike the item tap, this branch does not check answer0 and always sends
                        // an empty answer, so it can advance past a question entry without a
                        // choice.
                        suijipresenter.loadData(attributes, talents, preEid, mainEids, "", 1, Sputils.getInstance().getzhu1() + "");
                    }
                }
            }
        });
        mFinishZong = findViewById(R.id.mFinish_zong);
        mRecyYan = findViewById(R.id.mRecy_yan);
        mRecyJia = findViewById(R.id.mRecy_jia);
        mRecyYears = findViewById(R.id.mRecy_years);
        mRecyName = findViewById(R.id.mRecy_name);
        // Shows the stored nickname, or the default label when none is stored.
        if (Sputils.getInstance().getname().length() > 0) {
            mRecyName.setText(Sputils.getInstance().getname());
        } else {
            mRecyName.setText("奔跑的大侠");
        }
        // Opens the rename popup; showDialog2 must run first because it assigns view2 and
        // popupWindow2.
        mRecyName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog2(SuijiActivity.this);
                popupWindow2.showAtLocation((View) view2.findViewById(R.id.mUpdate_wai), Gravity.CENTER, 0, 0);
            }
        });
        mRecyA = findViewById(R.id.mRecy_a);
        mRecyB = findViewById(R.id.mRecy_b);

    }

    /**
     * 用于弹窗加载
     *
     * @param context
     * @param content
     */

    private void showDialog(Context context, String content) {
        // Builds the chapter-end popup. Each call inflates a fresh layout and replaces view, the
        // mTan_* fields and popupWindow11.
        view = LayoutInflater.from(context).inflate(R.layout.high_opinion_dialog_layout, null);

        mTan_title = view.findViewById(R.id.mTan_title);
        mTan_title.setText(content + "");
        mTan_fou = view.findViewById(R.id.mTan_fou);
        mTan_foutwo = view.findViewById(R.id.mTan_foutwo);
        mTan_next = view.findViewById(R.id.mTan_next);
        mTan_zhan = view.findViewById(R.id.mTan_zhan);
        mTan_zhantwo = view.findViewById(R.id.mTan_zhantwo);

        mTan_title_zero = view.findViewById(R.id.mTan_title_zero);
        mTan_fourstart = view.findViewById(R.id.mTan_fourstart);

        // A full-screen, focusable window with a transparent background that ignores outside
        // touches, so it can be closed only through its own buttons.
        popupWindow11 = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        popupWindow11.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //外部不可点击
        popupWindow11.setOutsideTouchable(false);
        //设置触摸
        popupWindow11.setTouchable(true);
        popupWindow11.setClippingEnabled(false);
        popupWindow11.setFocusable(true);

        // A finished chapter shows the mTan_zhan group; otherwise it shows the zero-title text and
        // the mTan_zhantwo group.
        if (chapterFinish > 0) {
            mTan_title_zero.setVisibility(View.GONE);
            mTan_zhan.setVisibility(View.VISIBLE);
            mTan_zhantwo.setVisibility(View.GONE);
        } else {
            mTan_title_zero.setVisibility(View.VISIBLE);
            mTan_zhan.setVisibility(View.GONE);
            mTan_zhantwo.setVisibility(View.VISIBLE);
        }
        // Closes the popup without changing any state.
        mTan_fou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                popupWindow11.dismiss();
            }
        });

        // Stores the chosen answers as JSON, then swaps the live list for a HuiguAdapter review
        // list built over the same arrayList.
        mTan_foutwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Sputils.getInstance().setxuanxiang(new Gson().toJson(xuanxiang));

                mFinishRecy.setVisibility(View.GONE);
                mFinishRecy2.setVisibility(View.VISIBLE);

                HuiguAdapter huiguAdapter = new HuiguAdapter(arrayList, SuijiActivity.this);
                mFinishRecy2.setAdapter(huiguAdapter);
                popupWindow11.dismiss();
            }
        });

        // Moves on to ChapActivity and finishes this screen, so onDestroy resets its stored
        // counters.
        mTan_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SuijiActivity.this, ChapActivity.class);
                startActivity(intent);
                popupWindow11.dismiss();
                finish();
            }
        });

        // Same action as mTan_next, from the button in the other group.
        mTan_fourstart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SuijiActivity.this, ChapActivity.class);
                startActivity(intent);
                popupWindow11.dismiss();
                finish();
            }
        });
    }

    /**
     * This lifecycle hook and the next two only delegate to the superclass; no state is saved or
     * restored here.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Builds the rename popup, creating a new window each time the name is tapped.
     */
    private void showDialog2(Context context) {
        view2 = LayoutInflater.from(context).inflate(R.layout.update_name, null);

        editText = view2.findViewById(R.id.mUpdate_name);
        sure = view2.findViewById(R.id.mUpdate_sure);
        mUpData_wai = view2.findViewById(R.id.mUpdate_wai);

        popupWindow2 = new PopupWindow(view2, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        popupWindow2.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //外部不可点击
        popupWindow2.setOutsideTouchable(false);
        //设置触摸
        popupWindow2.setTouchable(true);
        popupWindow2.setClippingEnabled(false);
        popupWindow2.setFocusable(true);
        // Empty input shows a toast and leaves the popup open; otherwise the name is stored, shown
        // and the popup closed.
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editText.getText().toString().length() <= 0) {
                    Toast.makeText(context, "请输入昵称", Toast.LENGTH_SHORT).show();
                } else {
                    Sputils.getInstance().setname(editText.getText().toString());
                    mRecyName.setText(editText.getText().toString());
                    popupWindow2.dismiss();
                }
            }
        });
        // Tapping the outer layout closes the popup without saving.
        mUpData_wai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow2.dismiss();
            }
        });
    }
}
