/*
 * Persists a fixed set of user and session strings in one private SharedPreferences file and reads
 * them back, with a save_ and get_ method pair for each value. Every method first opens the file
 * named by MyPREFERENCES through the given Context and stores that handle in the shared static
 * field. It then either writes one string with an editor or reads one string by its key. A value
 * written by a save_ method is read back by its get_ partner only because both use the same key
 * constant. Getters return an empty string for any key never written, so callers cannot tell an
 * absent value from an empty one.
 */
package com.rallerel.techsafety.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class CommonSharedPreferences {

    /**
     * Holds the handle from the most recent call. Every method overwrites it before use, so no
     * method depends on a value left by an earlier call, and it stays null until the first call.
     */
    public static SharedPreferences sharedpreferences;
    /**
     * Name of the preferences file. All methods open this same file, so the keys below must be
     * distinct or one value would overwrite another.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    /**
     * These constants hold storage keys, not values: the string on the right is what is written on
     * disk. Changing one makes data saved under the old key unreachable through the matching get_
     * method.
     */
    public static final String send_token = "token";
    public static final String pass = "pass";
    public static final String login_email = "l_email";
    public static final String login_id = "l_id";
    public static final String login_name = "l_name";
    public static final String login_image = "l_image";
    public static final String net_bal = "ba";
    public static final String sign_in = "sign";
    public static final String l_phone = "phone";
    public static final String type = "type";
    public static final String l_about = "about";
    public static final String order = "order";
    /**
     * Key used by save_total and get_total; the stored key text is "0", and the total itself is
     * whatever string the caller passes.
     */
    public static final String total = "0";
    public static final String l_address = "address";
    /**
     * save_script and get_script store their value under this key, "supp", so the script value and
     * anything else keyed by supplier_id share one entry.
     */
    public static final String supplier_id = "supp";
    public static final String loan_id = "lid";
    public static final String script_list = "script";
    public static final String firm = "firm";
    public static final String gst = "gst";
    public static final String nfofut = "nfut";
    public static final String nfoopt = "nopt";
    public static final String nse = "nse";
    public static final String time = "time";



    /**
     * apply() updates the in-memory map at once and writes to disk in the background without
     * reporting whether the write succeeded. get_token on the same file therefore returns the new
     * token right away.
     */
    public static void save_token(Context context, String token) {
        sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(send_token, token);
        editor.apply();
    }

    /**
     * Returns "" when no token has been saved, and passing null to save_token removes the key,
     * which also yields "" here. Example: save_token(ctx, "abc") then get_token(ctx) gives "abc".
     */
    public static String get_token(Context context) {
        sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        String token = sharedpreferences.getString(send_token, "");
        return token;
    }

    /**
     * Stores the password string exactly as passed, under key "pass", in the same file as the
     * other values; no transformation is applied before putString.
     */
    public static void save_pass(Context context, String password) {
        sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(pass, password);
        editor.apply();
    }

    public static String get_pass(Context context) {
        sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        String password = sharedpreferences.getString(pass, "");
        return password;
    }

    /**
     * Same pattern as save_token with key "l_name"; a later call replaces the earlier name rather
     * than adding to it.
     */
    public static void save_l_name(Context context, String name) {
        sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(login_name, name);
        editor.apply();
    }

    public static String get_l_name(Context context) {
        sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        String name = sharedpreferences.getString(login_name, "");
        return name;
    }

    public static void save_l_email(Context context, String email) {
        sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(login_email, email);
        editor.apply();
    }

    public static String get_l_email(Context context) {
        sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        String email = sharedpreferences.getString(login_email, "");
        return email;
    }

    /**
     * The id is kept as a String, so callers that need a number must parse what get_l_id returns
     * and handle "" when nothing was saved.
     */
    public static void save_l_id(Context context, String id) {
        sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(login_id, id);
        editor.apply();
    }

    public static String get_l_id(Context context) {
        sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        String id = sharedpreferences.getString(login_id, "");
        return id;
    }

    /**
     * The balance is stored as text, so any arithmetic happens in callers. get_net_bal returns ""
     * rather than "0" when unset, so Integer.parseInt on that result would throw
     * NumberFormatException.
     */
    public static void save_net_bal(Context context, String bal) {
        sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(net_bal, bal);
        editor.apply();
    }

    public static String get_net_bal(Context context) {
        sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        String bal = sharedpreferences.getString(net_bal, "");
        return bal;
    }

    /**
     * Pairs with get_phone rather than a get_phn; both use the key "phone".
     */
    public static void save_phn(Context context, String phone) {
        sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(l_phone, phone);
        editor.apply();
    }

    public static String get_phone(Context context) {
        sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        String phone = sharedpreferences.getString(l_phone, "");
        return phone;
    }

    /**
     * Writes under key "type". get_admin returns exactly this string, or "" when unset, and any
     * meaning of the value is decided by callers.
     */
    public static void save_admin(Context context, String types) {
        sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(type, types);
        editor.apply();
    }

    public static String get_admin(Context context) {
        sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        String types = sharedpreferences.getString(type, "");
        return types;
    }



    public static void save_about(Context context, String about) {
        sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(l_about, about);
        editor.apply();
    }

    public static String get_about(Context context) {
        sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        String about = sharedpreferences.getString(l_about, "");
        return about;
    }


    public static void save_order(Context context, String orders) {
        sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(order, orders);
        editor.apply();
    }

    public static String get_order(Context context) {
        sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        String orders = sharedpreferences.getString(order, "");
        return orders;
    }


    /**
     * The key is the total constant, whose text is "0"; a total saved here is read back only
     * through get_total.
     */
    public static void save_total(Context context, String totals) {
        sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(total, totals);
        editor.apply();
    }

    public static String get_total(Context context) {
        sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        String totals = sharedpreferences.getString(total, "");
        return totals;
    }


    public static void save_address(Context context, String address) {
        sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(l_address, address);
        editor.apply();
    }

    public static String get_address(Context context) {
        sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        String address = sharedpreferences.getString(l_address, "");
        return address;
    }

    /**
     * Writes under the supplier_id key "supp", not under script_list, so within this class
     * get_script is the reader for this value.
     */
    public static void save_script(Context context, String script) {
        sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(supplier_id, script);
        editor.apply();
    }

    public static String get_script(Context context) {
        sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        String script = sharedpreferences.getString(supplier_id, "");
        return script;
    }


    /**
     * Keeps a separate value under key "script"; it does not share storage with save_script, which
     * uses "supp".
     */
    public static void save_script_list(Context context, String script) {
        sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(script_list, script);
        editor.apply();
    }

    public static String get_script_list(Context context) {
        sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        String script = sharedpreferences.getString(script_list, "");
        return script;
    }


    public static void save_firm(Context context, String firm_nm) {
        sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(firm, firm_nm);
        editor.apply();
    }

    public static String get_firm(Context context) {
        sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        String firm_nm = sharedpreferences.getString(firm, "");
        return firm_nm;
    }

    /**
     * Stored with key "gst"; like every setter here, passing a null argument removes the entry
     * instead of storing a value.
     */
    public static void save_gst(Context context, String gsts) {
        sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(gst, gsts);
        editor.apply();
    }

    public static String get_gst(Context context) {
        sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        String gsts = sharedpreferences.getString(gst, "");
        return gsts;
    }





    /**
     * The key text is "nfut", not the constant's name, so anything inspecting the stored file must
     * look for "nfut".
     */
    public static void save_nfofut(Context context, String nfofuts) {
        sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(nfofut, nfofuts);
        editor.apply();
    }

    public static String get_nfofut(Context context) {
        sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        String nfofuts = sharedpreferences.getString(nfofut, "");
        return nfofuts;
    }

    public static void save_nfoopt(Context context, String nfoopts) {
        sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(nfoopt, nfoopts);
        editor.apply();
    }

    public static String get_nfoopt(Context context) {
        sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        String nfoopts = sharedpreferences.getString(nfoopt, "");
        return nfoopts;
    }

    /**
     * To add a value, create a key constant distinct from all those above and a matching save_ and
     * get_ pair on the same file, as here.
     */
    public static void save_nse(Context context, String nses) {
        sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(nse, nses);
        editor.apply();
    }

    /**
     * Like the other getters, returns "" when nothing is stored under "nse".
     */
    public static String get_nse(Context context) {
        sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        String nses = sharedpreferences.getString(nse, "");
        return nses;
    }
}
