/*
 * Persists a fixed set of values in the private SharedPreferences file named by FILE_NAME, through
 * an instance handed out by getInstance. Each setter opens a fresh editor, writes one key and
 * commits synchronously. Each getter returns the stored value, or "" for strings and 0 for ints
 * when the key is unset. Keys form a plain group and a group ending in "1"; xuanxiang, mian,
 * mian_a and name have no "1" counterpart, and clear() wipes both groups at once.
 */
package com.example;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.base.MyApplication;

public class Sputils {
    // sp文件的名称
    public static final String FILE_NAME = "user_data";

    // 声明全局变量
    private String image;
    // 1.声明SharedPreferences 和 Editor 两个变量
    private SharedPreferences sharedPreferences;
    /**
     * Created once in the constructor and used only by clear(); the setters call edit() themselves
     * instead of sharing it.
     */
    private final SharedPreferences.Editor editor;
    // 2.声明一个工具类的全局变量
    private static Sputils spUtils;

    /**
     * MyApplication.context must be set before the first call, because the file is opened through
     * it here. The constructor is public, so instances besides the getInstance one can also be
     * made.
     */
    public Sputils() {
        // 3.在构造方法内初始化SharedPreferences 和 Editor
        sharedPreferences = MyApplication.context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    // 3.提供单例静态获取对象的方法
    public static Sputils getInstance() {

        // The outer check skips locking once the instance exists; the inner check under the class
        // lock stops two threads that both saw null from each building one.
        if (spUtils == null) {
            synchronized (Sputils.class) {
                if (spUtils == null)
                    spUtils = new Sputils();
            }
        }
        return spUtils;
    }
    //清除sp中所有数据
    public void clear() {

        // Removes every key, in both the plain and the "1" groups, so afterwards every getter
        // returns its default; commit() writes before returning and its result is ignored.
        editor.clear();
        editor.commit();

    }

    /**
     * RecyAdapter tests this string with contains() for an answer0 + "-" + answer1 pair, so a pair
     * counts as present wherever it appears inside the stored text.
     */
    public void setarray(String string) {

        sharedPreferences.edit().putString("array", string).commit();

    }

    public String getarray() {
        return sharedPreferences.getString("array", "");
    }

    // The number of answers chosen in the current run, under its stored key "gender".
    public void setchosen(String string) {

        sharedPreferences.edit().putString("gender", string).commit();

    }

    /**
     * Returns "" when unset, but RecyAdapter parses this and getasked with Integer.valueOf, which
     * throws NumberFormatException on "". Both keys must hold digits before a list is bound.
     */
    public String getchosen() {
        return sharedPreferences.getString("gender", "");
    }

    // The number of question entries in the current run, under its stored key "yes".
    public void setasked(String string) {

        sharedPreferences.edit().putString("yes", string).commit();

    }

    public String getasked() {
        return sharedPreferences.getString("yes", "");
    }

    public void setyan(String string) {

        sharedPreferences.edit().putString("yan", string).commit();

    }

    public String getyan() {
        return sharedPreferences.getString("yan", "");
    }

    /**
     * Int keys are written with putInt and read with getInt; reading one through getString, or a
     * string key through getInt, throws ClassCastException.
     */
    public void setcounts(int integer) {

        sharedPreferences.edit().putInt("counts", integer).commit();

    }

    public int getcounts() {
        return sharedPreferences.getInt("counts", 0);
    }

    public void setzhang(int integer) {

        sharedPreferences.edit().putInt("zhang", integer).commit();

    }

    public int getzhang() {
        return sharedPreferences.getInt("zhang", 0);
    }

    public void setzhu(String string) {

        sharedPreferences.edit().putString("zhu", string).commit();

    }

    public String getzhu() {
        return sharedPreferences.getString("zhu", "");
    }

    public void setxuanxiang(String string) {

        sharedPreferences.edit().putString("xuanxiang", string).commit();

    }

    public String getxuanxiang() {
        return sharedPreferences.getString("xuanxiang", "");
    }


    public void setmian(int integer) {

        sharedPreferences.edit().putInt("mian", integer).commit();

    }

    public int getmian() {
        return sharedPreferences.getInt("mian", 0);
    }

    public void setmian_a(int integer) {

        sharedPreferences.edit().putInt("mian_a", integer).commit();

    }

    public int getmian_a() {
        return sharedPreferences.getInt("mian_a", 0);
    }

    public void setname(String string) {

        sharedPreferences.edit().putString("name", string).commit();

    }

    public String getname() {
        return sharedPreferences.getString("name", "");
    }
    public void setarray1(String string) {

        sharedPreferences.edit().putString("array1", string).commit();

    }

    public String getarray1() {
        return sharedPreferences.getString("array1", "");
    }

    /**
     * Stored under "gender1", and setasked1 likewise uses "yes1", following the plain group's key
     * names rather than the method names.
     */
    public void setchosen1(String string) {

        sharedPreferences.edit().putString("gender1", string).commit();

    }

    public String getchosen1() {
        return sharedPreferences.getString("gender1", "");
    }

    public void setasked1(String string) {

        sharedPreferences.edit().putString("yes1", string).commit();

    }

    public String getasked1() {
        return sharedPreferences.getString("yes1", "");
    }

    public void setyan1(String string) {

        sharedPreferences.edit().putString("yan1", string).commit();

    }

    public String getyan1() {
        return sharedPreferences.getString("yan1", "");
    }

    public void setcounts1(int integer) {

        sharedPreferences.edit().putInt("counts1", integer).commit();

    }

    public int getcounts1() {
        return sharedPreferences.getInt("counts1", 0);
    }

    public void setzhang1(int integer) {

        sharedPreferences.edit().putInt("zhang1", integer).commit();

    }

    public int getzhang1() {
        return sharedPreferences.getInt("zhang1", 0);
    }

    public void setzhu1(String string) {

        sharedPreferences.edit().putString("zhu1", string).commit();

    }

    public String getzhu1() {
        return sharedPreferences.getString("zhu1", "");
    }
}
