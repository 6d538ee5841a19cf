/*
 * Chapter-selection screen for a chaptered story game. onCreate builds a Jiepresenter and calls
 * loadData, and the presenter reports back through showData(Jiebean), which rebuilds a six-row
 * chapter list gated by the available-chapter count and by the Sputils counts value. Tapping an
 * allowed row stores its number with Sputils.setzhang and relabels the next button. Chapter 1 then
 * opens RecyActivity directly; chapters 2 to 6 first show a recap popup built by sub. Both popup
 * helpers (sub and showDialog) rebuild their PopupWindow and root view before each showAtLocation,
 * so every show call must follow its builder.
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
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidquery.AQuery;
import com.example.Sputils;
import com.example.adapter.ChapAdapter;
import com.example.base.MyApplication;
import com.example.bean.Fbean;
import com.example.bean.Jiebean;
import com.example.model.Utils;
import com.example.presenter.IJiepresenter;
import com.example.presenter.Jiepresenter;
import com.example.utils.AutoDismissDialog;
import com.example.utils.PrinterTextView;
import com.example.view.Jieview;
import com.gyf.barlibrary.ImmersionBar;
import com.heytap.msp.mobad.api.ad.NativeAd;
import com.heytap.msp.mobad.api.params.INativeAdData;

import java.util.ArrayList;

public class ChapActivity extends AppCompatActivity implements View.OnClickListener , Jieview {
    private AQuery mAQuery;
    private static final String TAG = "NativeAdvance640X320Activity";
    private RecyclerView mChapRecy;
    private TextView mChapTitle;
    private TextView mChapNext;
    private NativeAd mNativeAd;
    private INativeAdData mINativeAdData;
    /**
     * Holds the row labels handed to ChapAdapter; showData clears it first so repeated loads do
     * not append duplicate rows.
     */
    private ArrayList<String> arrayList=new ArrayList<>();
    private ChapAdapter chapAdapter;
    private String attributes="";
    private String talents="";
    private String preEid ="";
    private String mainEids ="";
    private String chapter ="";
    private RelativeLayout mTan_two_wai;
    /**
     * Placeholder only; showDialog replaces it with a new window every time a warning is shown.
     */
    private PopupWindow popupWindow11 = new PopupWindow();
    private PopupWindow popupWindow1 = new PopupWindow();
    private View view;
    private TextView mTan_title;
    private RelativeLayout mChap_two_wai;

    private ImageButton mChapBack;
    private View view1;
    private PrinterTextView mChap_title;
    private TextView mChap_two_txt;
    private TextView mChap_two_next;
    private TextView mChap_guanggao;
    private IJiepresenter jiepresenter;

    private ImmersionBar immersionBar;

    @Override
    protected void onCreate ( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_chap );
        //初始化 ImmersionBar
        MyApplication.context=getApplicationContext();
        immersionBar=ImmersionBar.with(this);
        immersionBar.init();
        jiepresenter=new Jiepresenter(this);
        initView();
        jiepresenter.loadData();

    }

    private void initView(){
        mAQuery = new AQuery(this);
        mChap_guanggao = findViewById(R.id.mChap_guanggao);
        mChap_guanggao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        mChapBack = findViewById(R.id.mChap_back);
        mChapBack.setOnClickListener(this);
        mChapTitle = findViewById(R.id.mChap_title);
        mChapNext = findViewById( R.id.mChap_next );
        mChapNext.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick ( View view ) {
                // The button only stops showing the prompt text after a row is accepted, because
                // the row click sets it to "进入游戏"; onResume restores the prompt.
                if (mChapNext.getText().toString().contains("点击选择")){
                    Toast.makeText(ChapActivity.this, "请选择章节", Toast.LENGTH_SHORT).show();
                }else {
                    // The stored chapter decides the route: 1 skips the recap, 2 to 6 pick the
                    // recap of the chapter before it, so chapter 3 shows the second chapter's
                    // summary.
                    if (Sputils.getInstance().getzhang() == 1) {
                        Intent intent = new Intent(ChapActivity.this, RecyActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        String title = "";
                        String text = "";
                        if (Sputils.getInstance().getzhang() == 2) {
                            title = "第一章节回顾";
                            text = "你出生在修炼斗气的大陆，天赋异禀。因捡到一枚戒指导致修为停滞不前，遭人上门退婚。而后你拜戒中灵魂为师，从而重拾天赋。在三年之约比武中大获全胜，奈何触及他们宗门颜面。退敌之后发现父亲遭人绑架而去，你杀上宗门无果，远遁而去。";
                        } else if (Sputils.getInstance().getzhang() == 3) {
                            title = "第二章节回顾";
                            text = "你败退逃离之后。进入学院修行，结交好友无数。帮助学院击退来犯之敌，镇压爆发的异火。机缘巧合收服异火，还占了蛇人女王的身子。整合势力杀回帝国，覆灭敌宗。奈何一时大意，师傅灵魂遇绑。安顿好女王，解决和邻国势力的纷争，你打算前往大陆中部寻找破解毒斑和抑制毒体之法。";
                        } else if (Sputils.getInstance().getzhang() == 4) {
                            title = "第三章节回顾";
                            text = "在前往大陆中部之前，你来到学院询问副院长之时，敌人再次来袭，你施展绝技斩杀敌人。你套出老师下落，和小医仙前往中州。在传送之时发生意外，你们失散。在中州你获得不少机缘，而后邂逅老师至友，获其庇护。";
                        }else if (Sputils.getInstance().getzhang()==5){
                            title="第四章节回顾";
                            text="你终于寻得失散的小医仙，帮助她脱困，斩杀追兵。邂逅熟人，在中州炼药师大比中斩获第一，机缘巧合之下再次收服异火。灵魂层次再上一层楼。而后你集结力量，等待时机，打算营救师傅";
                        }else if (Sputils.getInstance().getzhang()==6){
                            title="第五章节回顾";
                            text="经过重重危机，你在敌人的埋伏之下救出了师傅，而后在远古遗迹中得到帮助师傅修复灵魂的药材和斗圣的遗骸。帮助师傅重塑肉身。重塑肉身的师傅击退黑影势力来犯。而后再次邂逅小女孩，得知其龙族身份。前往小妮子家族击败一众好手。成功获得血脉传承。得到小妮子族内认可。";
                        }

                        // sub must run first: it inflates view1 and creates popupWindow1, and
                        // showAtLocation then uses a view found inside that freshly inflated
                        // layout.
                        sub( text,  title);
                        popupWindow1.showAtLocation((View) view1.findViewById(R.id.mChap_title), Gravity.CENTER, 0, 0);
                    }

                }
            }
        } );
    }

    /**
     * Rebuilds the list and adapter from scratch on every load, passing ok, the available chapter
     * count, to the adapter.
     */
    private void showData(int maxChapter , int ok){
        arrayList.clear();
        // Labels come from sectionTrans, so rows read 第一章 through 第六章.
        for (int i=0;i<6;i++) {
            arrayList.add("第" + sectionTrans(i + 1) + "章");
        }
        mChapRecy = findViewById(R.id.mChap_recy);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mChapRecy.setLayoutManager(layoutManager);
        chapAdapter = new ChapAdapter( arrayList,this,ok );

        mChapRecy.setAdapter(chapAdapter);
        chapAdapter.setOnClickChap(new ChapAdapter.OnClickChap() {
            @Override
            public void OnClickChap(int postion, TextView view) {
                int chapterNumber = postion+1;
                Log.e("kjacjhsdbjdf",ok+"===="+chapterNumber);
                // Taps are handled only when Utils.isClickAccepted() returns true.
                if (Utils.isClickAccepted()) {
                    // Example with ok = 3: tapping the fourth row gives chapterNumber 4, which
                    // exceeds 3, so the not-open notice appears.
                    if (ok<chapterNumber){
                        //未开放
                        showDialog(ChapActivity.this,"暂未开放,敬请期待");
                        popupWindow11.showAtLocation((View) ChapActivity.this.view.findViewById(R.id.mTan_two_title), Gravity.CENTER, 0, 0);
                    }else {
                        // A second gate on the zero-based position: with counts 1, position 2 is
                        // refused, while positions 0 and 1 pass.
                        if (Sputils.getInstance().getcounts()<postion){
                            showDialog(ChapActivity.this,"请先通过上一章节");
                            // showDialog has just reassigned view and popupWindow11, so this call
                            // shows the window built for this message.
                            popupWindow11.showAtLocation((View) ChapActivity.this.view.findViewById(R.id.mTan_two_title), Gravity.CENTER, 0, 0);
                        }else {
                            mChapNext.setText("进入游戏");
                            //进入章节
                            chapAdapter.setDefSelect( postion );
                            Sputils.getInstance().setzhang(chapterNumber);
                        }
                    }
                }
            }

        });

    }

    /**
     * Builds the recap popup: name goes into the header text and text into the PrinterTextView,
     * which starts printing at once with the arguments 80 and "|".
     */
    private void sub(String text ,String name) {
         view1 = LayoutInflater.from(ChapActivity.this).inflate(R.layout.high_opinion_chap, null);
         mChap_title = view1.findViewById(R.id.mChap_title);
         mChap_two_wai = view1.findViewById(R.id.mChap_two_wai);
        mChap_two_next = view1.findViewById(R.id.mChap_two_next);
         mChap_two_txt = view1.findViewById(R.id.mChap_two_txt);
        mChap_two_txt.setText(name);

        mChap_title.setPrintText(text,80, "|");
        mChap_title.startPrint();

        // 创建一个 PopupWindow
        popupWindow1 = new PopupWindow(view1, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);

        // 设置 PopupWindow 的背景为透明
        popupWindow1.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The window is created non-focusable and then switched to focusable, with outside touches
        // allowed and clipping off so the full-screen layout can extend past the screen bounds.
        popupWindow1.setOutsideTouchable(true);
        popupWindow1.setTouchable(true);
        popupWindow1.setClippingEnabled(false);
        popupWindow1.setFocusable(true);
        // Tapping the outer wrapper closes the popup and leaves the user on this screen.
        mChap_two_wai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow1 != null) {
                    popupWindow1.dismiss();
                }
            }
        });
        // The continue button opens RecyActivity, then dismisses the popup before finishing this
        // activity.
        mChap_two_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ChapActivity.this, RecyActivity.class);
                startActivity(intent);
                popupWindow1.dismiss();
                finish();
            }
        });
    }

    /**
     * Shows a one-time message in an AutoDismissDialog using the DialogStyle theme, which the user
     * can also close by touching outside it.
     */
    private void integral() {
        View view = getLayoutInflater().inflate(R.layout.popupwindow_message,
                null);
        TextView messageText = view.findViewById(R.id.popupwindow_messgae_text );
        messageText.setText("恭喜您获得一次免死机会");
        AutoDismissDialog dialog = new AutoDismissDialog(this, R.style.DialogStyle);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    public void onClick ( View view ) {
        // Only the back button is registered with this listener; it closes the screen.
        switch (view.getId()){
            case R.id.mChap_back:
                finish();
                break;
        }
    }

    /**
     * Chinese digit glyphs indexed by digit value, used by sectionTrans.
     */
    private static String[] nums = {"零","一","二","三","四","五","六","七","八","九"};
    /**
     * Place suffixes indexed by digit position: ones, tens, hundreds, thousands.
     */
    private static String[] pos_units = {"","十","百","千"};
    private static String[] weight_units = {"","万","亿"};
    /*
      将一节数字的各位转换为中文并加上位权，去掉末尾的零，连续的零只保留一个“零”
     */
    public static String sectionTrans(int section) {
        // Digits are read from lowest to highest and each piece is prepended. Example with 105: 5
        // gives "五"; the 0 follows a nonzero digit, so it prepends "零" and sets zero; 1 at the
        // hundreds place prepends "一百", giving "一百零五". With 10, the trailing zero is dropped and
        // the result is "一十". An input of 0 skips the loop and returns an empty string.
        StringBuilder section_trans = new StringBuilder();//存储每一节的中文
        //pos_index存放每节位的编号，zero为零的标志
        int pos_index = 0;
        // Starts true so trailing zeros emit nothing; it also keeps runs of zeros down to one "零".
        boolean zero = true;

        while(section > 0) {
            int v = section%10;
            if(v == 0) {
                if(!zero) {
                    //每节末尾的零去掉；若非末尾的零，则去掉连续的零
                    zero = true;
                    section_trans.insert(0, nums[0]);
                }
            }
            else {
                zero = false;//遇到非零数字时，重置零标志
                //对每节的各位数以及位权进行翻译
                String t = nums[v];
                t += pos_units[pos_index];
                section_trans.insert(0, t);
            }
            pos_index++;
            section = section/10;//获取高一位的数字继续第二次循环
        }

        return section_trans.toString();
    }

    private void showDialog( Context context ,String name) {
        // Replaces the shared view and popupWindow11 on every call; callers rely on this before
        // showing the window.
        view =  LayoutInflater.from(context).inflate(R.layout.high_opinion_dialog,null);
        mTan_title = view.findViewById( R.id.mTan_two_title );
        mTan_two_wai = view.findViewById( R.id.mTan_two_wai);
        mTan_title.setText(""+name);

        // 创建一个 PopupWindow
          popupWindow11 = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);

        // 设置 PopupWindow 的背景为透明
        popupWindow11.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // 允许用户通过外部点击来关闭 PopupWindow
        popupWindow11.setOutsideTouchable(true);

        // 设置 PopupWindow 的触摸事件处理
        popupWindow11.setTouchable(true);
        popupWindow11.setClippingEnabled(false);

        // 设置 PopupWindow 的焦点
        popupWindow11.setFocusable(true);

        // 设置点击外部时关闭 PopupWindow
        mTan_two_wai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow11 != null) {
                    popupWindow11.dismiss();
                }
            }
        });

    }

    @Override
    protected void onResume () {
        super.onResume();
        // Clears any earlier chapter choice, and the button's "进入游戏" with it, whenever the
        // screen comes back, then reloads so the list matches the current progress.
        Sputils.getInstance().setzhang(0);
        // onResume also runs right after onCreate, so on first launch loadData is called twice.
        mChapNext.setText(R.string.chap_next_prompt);
        jiepresenter.loadData();

    }

    @Override
    public void showData ( Jiebean jiebean ) {//ok 当前通关数
        // ok is the available chapter count and drives both the adapter and the lock check;
        // maxChapter is only passed along to showData.
        int ok = jiebean.getData().getAvailableChapter();
        int maxChapter =jiebean.getData().getMaxChapter();
        showData(maxChapter,ok);

    }

    @Override
    public void showDataf ( Fbean fbean ) {

    }

    @Override
    protected void onDestroy () {
        super.onDestroy();
        //需要在onDestroy中调用 ImmersionBar.destroy
        if (immersionBar!=null) {
            immersionBar.destroy();
        }
    }
}
