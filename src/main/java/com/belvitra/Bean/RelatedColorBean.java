/*
 * Backs the app's settings with one private SharedPreferences file, one key per property. Getters
 * read the entry live, with the default written beside them, and setters commit a single-key edit,
 * so the object caches no value. Screens and adapters each make their own instance from any
 * Context and meet only in the file. The keys are literals repeated in each getter and setter, so
 * renaming one side alone leaves the other reading its default. Each key is read with the same
 * type it is written with.
 */
package com.belvitra.Bean;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored state: theme colours, page texts, course, user, session and settings. Every
 * instance reads and writes the same preferences file, so a value set through one instance is
 * seen by any other, also after a restart. Each setter writes at once. A key never written reads
 * its default: usertoken "default" (a guest), accept_terms "0" (disclaimer not yet accepted),
 * each colour the fallback SplashActivity stores beside it, the guest and login unlock counts "1"
 * (also when set empty, as DaillyTestAdapter reads it), other text "", booleans false and
 * numbers 0. Setting a text to null removes it, so it reads its default again. A setter with no
 * getter stores a value that no code reads back.
 */
public class RelatedColorBean {
    /**
     * Android returns the same SharedPreferences object for the same file name within a process,
     * so a commit through one instance is visible to the next read through any other.
     */
    private final SharedPreferences prefs;

    public RelatedColorBean(Context context) {
        // MODE_PRIVATE limits the file to this app. Changing the name "belvitra" would make every
        // getter return its default.
        prefs = context.getSharedPreferences("belvitra", Context.MODE_PRIVATE);
    }

    // theme colours, with the fallback SplashActivity.show() writes beside each
    public String getToolbarBgColor() {
        // Colours are kept as text and parsed by callers, as CreditAct does with Color.parseColor,
        // so a malformed stored value fails there rather than here.
        return prefs.getString("toolbar_bg_color", "#337ab7");
    }

    public void setToolbarBgColor(String toolbar_bg_color) {
        // commit() blocks the calling thread until the file is written and returns whether that
        // worked. Every setter here ignores that result, so a failed write is not reported.
        prefs.edit().putString("toolbar_bg_color", toolbar_bg_color).commit();
    }

    public String getButtonSecondaryColor() {
        return prefs.getString("button_secondary_color", "#808080");
    }

    public void setButtonSecondaryColor(String button_secondary_color) {
        prefs.edit().putString("button_secondary_color", button_secondary_color).commit();
    }

    public String getTextSecondaryColor() {
        return prefs.getString("text_secondary_color", "#000000");
    }

    public void setTextSecondaryColor(String text_secondary_color) {
        prefs.edit().putString("text_secondary_color", text_secondary_color).commit();
    }

    public void setBgsecondaryColor(String bg_secondary_color) {
        prefs.edit().putString("bg_secondary_color", bg_secondary_color).commit();
    }

    public String getTextPrimaryColor() {
        return prefs.getString("text_primary_color", "#FFFFFF");
    }

    public void setTextPrimaryColor(String text_primary_color) {
        prefs.edit().putString("text_primary_color", text_primary_color).commit();
    }

    public String getFonticonSecondaryColor() {
        // testreviewadapter parses this to mark the correct option, and "#50D050" is used while
        // nothing is stored.
        return prefs.getString("fonticon_secondary_color", "#50D050");
    }

    public void setFonticonSecondaryColor(String fonticon_secondary_color) {
        prefs.edit().putString("fonticon_secondary_color", fonticon_secondary_color).commit();
    }

    public void setBgPrimaryColor(String bg_primary_color) {
        prefs.edit().putString("bg_primary_color", bg_primary_color).commit();
    }

    public String getButtonPrimaryColor() {
        // Shares the "#337ab7" default with the toolbar colour, but the two are separate keys, so
        // storing one leaves the other at its own value.
        return prefs.getString("button_primary_color", "#337ab7");
    }

    public void setButtonPrimaryColor(String button_primary_color) {
        prefs.edit().putString("button_primary_color", button_primary_color).commit();
    }

    public void setButtonOtherColor(String button_other_color) {
        prefs.edit().putString("button_other_color", button_other_color).commit();
    }

    public void setAbuseiconColor(String abuseicon_color) {
        prefs.edit().putString("abuseicon_color", abuseicon_color).commit();
    }

    public String getStatusBarColor() {
        return prefs.getString("status_bar_color", "#000000");
    }

    public void setStatusBarColor(String status_bar_color) {
        prefs.edit().putString("status_bar_color", status_bar_color).commit();
    }

    public String getFonticonPrimaryColor() {
        return prefs.getString("fonticon_primary_color", "#FB9300");
    }

    public void setFonticonPrimaryColor(String fonticon_primary_color) {
        prefs.edit().putString("fonticon_primary_color", fonticon_primary_color).commit();
    }

    public void setBackgrondColor(String backgrond_color) {
        prefs.edit().putString("backgrond_color", backgrond_color).commit();
    }

    public void setFlagiconColor(String flagicon_color) {
        prefs.edit().putString("flagicon_color", flagicon_color).commit();
    }

    // page texts, ad switch, unlock counts
    public String getAboutus() {
        // Never null: a null put removes the key and getString then returns the "" default.
        // ConfigPage relies on this when it calls replace on the page text.
        return prefs.getString("aboutus", "");
    }

    public void setAboutus(String aboutus) {
        prefs.edit().putString("aboutus", aboutus).commit();
    }

    public String getPrivacy_policy() {
        return prefs.getString("privacy_policy", "");
    }

    public void setPrivacy_policy(String privacy_policy) {
        prefs.edit().putString("privacy_policy", privacy_policy).commit();
    }

    public String getFaq() {
        return prefs.getString("faq", "");
    }

    public void setFaq(String faq) {
        prefs.edit().putString("faq", faq).commit();
    }

    public String getTerms_conditions() {
        return prefs.getString("terms_conditions", "");
    }

    public void setTerms_conditions(String terms_conditions) {
        prefs.edit().putString("terms_conditions", terms_conditions).commit();
    }

    public String getCustomer_support() {
        return prefs.getString("customer_support", "");
    }

    public void setCustomer_support(String customer_support) {
        prefs.edit().putString("customer_support", customer_support).commit();
    }

    public String getReward_ad_enable() {
        // Kept as text and returned unparsed, "" while never set.
        return prefs.getString("reward_ad_enable", "");
    }

    public void setReward_ad_enable(String reward_ad_enable) {
        prefs.edit().putString("reward_ad_enable", reward_ad_enable).commit();
    }

    public String getGuest_no_of_tests_to_unlock() {
        // Only an empty stored value becomes "1". Anything else is returned as stored, so "0"
        // stays "0" and "abc" stays "abc", and a caller parsing it as a number must expect a
        // failing parse. Example: never stored gives "1", stored "" gives "1", stored "4" gives
        // "4".
        String count = prefs.getString("guest_no_of_tests_to_unlock", "1");
        return count.equals("") ? "1" : count;
    }

    public void setGuest_no_of_tests_to_unlock(String guest_no_of_tests_to_unlock) {
        prefs.edit().putString("guest_no_of_tests_to_unlock", guest_no_of_tests_to_unlock).commit();
    }

    public String getLogin_no_of_tests_to_unlock() {
        // Same mapping as the guest count but on its own key, so setting one never changes the
        // other.
        String count = prefs.getString("login_no_of_tests_to_unlock", "1");
        return count.equals("") ? "1" : count;
    }

    public void setLogin_no_of_tests_to_unlock(String login_no_of_tests_to_unlock) {
        prefs.edit().putString("login_no_of_tests_to_unlock", login_no_of_tests_to_unlock).commit();
    }

    public String getAccept_terms() {
        return prefs.getString("accept_terms", "0");
    }

    public void setAccept_terms(String accept_terms) {
        prefs.edit().putString("accept_terms", accept_terms).commit();
    }

    // course
    public String getCourseId() {
        // AllSubject puts this in its request unencoded, so while it is unset the request carries
        // "course_id=" with nothing after it.
        return prefs.getString("course_id", "");
    }

    public void setCourseId(String course_id) {
        prefs.edit().putString("course_id", course_id).commit();
    }

    public String getCoursename() {
        return prefs.getString("coursename", "");
    }

    public void setCoursename(String coursename) {
        prefs.edit().putString("coursename", coursename).commit();
    }

    public void setCourse_image(String course_image) {
        prefs.edit().putString("course_image", course_image).commit();
    }

    public void setQuestionbank_enable(String questionbank_enable) {
        prefs.edit().putString("questionbank_enable", questionbank_enable).commit();
    }

    public void setProduct_id_pr(String product_id_pr) {
        prefs.edit().putString("product_id_pr", product_id_pr).commit();
    }

    // user and session
    public String getUsertoken() {
        // AllSubject and CreditAct send this as the token query value, so before any login their
        // requests carry token=default.
        return prefs.getString("usertoken", "default");
    }

    public void setUsertoken(String usertoken) {
        prefs.edit().putString("usertoken", usertoken).commit();
    }

    public String getUser_id() {
        return prefs.getString("user_id", "");
    }

    public void setUser_id(String user_id) {
        prefs.edit().putString("user_id", user_id).commit();
    }

    public String getUser_type() {
        // User type and paid status are plain text as stored, and this class attaches no meaning
        // to their values.
        return prefs.getString("user_type", "");
    }

    public void setUser_type(String user_type) {
        prefs.edit().putString("user_type", user_type).commit();
    }

    public String getPaid_user() {
        return prefs.getString("paid_user", "");
    }

    public void setPaid_user(String paid_user) {
        prefs.edit().putString("paid_user", paid_user).commit();
    }

    public String getUser_mail() {
        return prefs.getString("user_mail", "");
    }

    public void setUser_mail(String user_mail) {
        prefs.edit().putString("user_mail", user_mail).commit();
    }

    /**
     * user_mobile here and usermobile below are separate keys, so writing one leaves the other as
     * it was.
     */
    public void setUser_Mobile(String user_mobile) {
        prefs.edit().putString("user_mobile", user_mobile).commit();
    }

    public void setUsermobile(String usermobile) {
        prefs.edit().putString("usermobile", usermobile).commit();
    }

    /**
     * firstname and f_name are likewise two separate keys.
     */
    public void setFirstname(String firstname) {
        prefs.edit().putString("firstname", firstname).commit();
    }

    public void setF_name(String f_name) {
        prefs.edit().putString("f_name", f_name).commit();
    }

    public String getL_name() {
        return prefs.getString("l_name", "");
    }

    public void setL_name(String l_name) {
        prefs.edit().putString("l_name", l_name).commit();
    }

    public String getLoc_name() {
        return prefs.getString("loc_name", "");
    }

    public void setLoc_name(String loc_name) {
        prefs.edit().putString("loc_name", loc_name).commit();
    }

    public String getUser_photo() {
        return prefs.getString("user_photo", "");
    }

    /**
     * Holds whatever text the caller passes, with no check of a path or link format.
     */
    public void setUser_photo(String user_photo) {
        prefs.edit().putString("user_photo", user_photo).commit();
    }

    public String getFull_address() {
        // No setter in this class writes full_address, so this returns "" unless other code writes
        // that key to the same file.
        return prefs.getString("full_address", "");
    }

    public String getReferral_link() {
        return prefs.getString("referral_link", "");
    }

    public void setReferral_link(String referral_link) {
        prefs.edit().putString("referral_link", referral_link).commit();
    }

    public String getReferred_by() {
        // Also read-only here: referred_by has no setter in this class.
        return prefs.getString("referred_by", "");
    }

    public String getPush_token() {
        return prefs.getString("push_token", "");
    }

    public void setPush_token(String push_token) {
        prefs.edit().putString("push_token", push_token).commit();
    }

    public long getSaved_date() {
        // Read as a long with default 0. Had the key been stored as another type, getLong would
        // throw ClassCastException.
        return prefs.getLong("saved_date", 0);
    }

    public void setSaved_date(long saved_date) {
        // Any long is accepted, negatives included, and the getter cannot tell a stored 0 from a
        // key never written.
        prefs.edit().putLong("saved_date", saved_date).commit();
    }

    // tests

    public void setAct_test(String act_test) {
        prefs.edit().putString("act_test", act_test).commit();
    }

    public void setIs_grand(String is_grand) {
        prefs.edit().putString("is_grand", is_grand).commit();
    }

    public String getType_test() {
        return prefs.getString("type_test", "");
    }

    public void setType_test(String type_test) {
        prefs.edit().putString("type_test", type_test).commit();
    }

    public void setReview_type(String review_type) {
        prefs.edit().putString("review_type", review_type).commit();
    }

    public String getNumofoptions() {
        // Has no setter here. testreviewadapter shows option E only when this equals "5" ignoring
        // case, so the "" default hides it.
        return prefs.getString("numofoptions", "");
    }

    // settings of a signed-in user
    public boolean isToggle_sound() {
        // Reads toggle_sound only. setSwitch_sound below writes a different key and does not
        // change this result.
        return prefs.getBoolean("toggle_sound", false);
    }

    public void setToggle_sound(boolean toggle_sound) {
        prefs.edit().putBoolean("toggle_sound", toggle_sound).commit();
    }

    public void setSwitch_sound(boolean switch_sound) {
        prefs.edit().putBoolean("switch_sound", switch_sound).commit();
    }

    public void setSwitch_repetitive(boolean switch_repetitive) {
        prefs.edit().putBoolean("switch_repetitive", switch_repetitive).commit();
    }

    public boolean isSwitch_timebase() {
        // Reads switch_timebase only, while setTime_based writes the separate time_based key.
        return prefs.getBoolean("switch_timebase", false);
    }

    public void setSwitch_timebase(boolean switch_timebase) {
        prefs.edit().putBoolean("switch_timebase", switch_timebase).commit();
    }

    public void setTime_based(boolean time_based) {
        prefs.edit().putBoolean("time_based", time_based).commit();
    }

    public void setTime_required(int time_required) {
        // Stored with putInt, so reading this key with getString would throw ClassCastException.
        prefs.edit().putInt("time_required", time_required).commit();
    }

    public String getNumofques() {
        // Counts and times are stored as text, "" until set, with no check that they hold numbers.
        return prefs.getString("numofques", "");
    }

    public void setNumofques(String numofques) {
        prefs.edit().putString("numofques", numofques).commit();
    }

    public String getSettings_total_time() {
        return prefs.getString("settings_total_time", "");
    }

    public void setSettings_total_time(String settings_total_time) {
        prefs.edit().putString("settings_total_time", settings_total_time).commit();
    }

    public String getTimebase() {
        return prefs.getString("timebase", "");
    }

    public void setTimebase(String timebase) {
        prefs.edit().putString("timebase", timebase).commit();
    }

    // guest settings
    public String getG_numofques() {
        // Guest settings use g_-prefixed keys, which keeps a guest's choices apart from a
        // signed-in user's.
        return prefs.getString("g_numofques", "");
    }

    public void setG_numofques(String g_numofques) {
        prefs.edit().putString("g_numofques", g_numofques).commit();
    }

    public String getG_ttltime() {
        return prefs.getString("g_ttltime", "");
    }

    public void setG_ttltime(String g_ttltime) {
        prefs.edit().putString("g_ttltime", g_ttltime).commit();
    }

    public String getG_timebase() {
        return prefs.getString("g_timebase", "");
    }

    public void setG_timebase(String g_timebase) {
        prefs.edit().putString("g_timebase", g_timebase).commit();
    }

    public boolean isG_swt_sound() {
        return prefs.getBoolean("g_swt_sound", false);
    }

    public void setG_swt_sound(boolean g_swt_sound) {
        prefs.edit().putBoolean("g_swt_sound", g_swt_sound).commit();
    }

    public boolean isG_swt_repetitive() {
        return prefs.getBoolean("g_swt_repetitive", false);
    }

    public void setG_swt_repetitive(boolean g_swt_repetitive) {
        prefs.edit().putBoolean("g_swt_repetitive", g_swt_repetitive).commit();
    }

    public boolean isG_swt_timebase() {
        return prefs.getBoolean("g_swt_timebase", false);
    }

    public void setG_swt_timebase(boolean g_swt_timebase) {
        prefs.edit().putBoolean("g_swt_timebase", g_swt_timebase).commit();
    }
}
