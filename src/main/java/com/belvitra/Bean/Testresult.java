/*
 * Holds one user's result for one test as text fields only, with no logic beyond get and set.
 * Scores, counts, rank, accuracy, time taken and both timestamps are all Strings, so any
 * arithmetic or sorting has to parse them first, and a field that was never set reads as null.
 * Each setter simply replaces the stored value, so nothing ties no_of_correct, no_of_incorrect and
 * no_of_unanswered to each other or to the mark fields. With no declared serialVersionUID, Java
 * computes one from the fields, so changing them breaks reading instances serialized earlier.
 */
package com.belvitra.Bean;

import java.io.Serializable;

public class Testresult implements Serializable {
    /**
     * is_weekly, weekly_testname and wtest_total_marks sit beside test_name and test_total_marks
     * as separate fields; the class never picks one set over the other, so that choice rests with
     * callers.
     */
    String is_weekly;
    String test_id;
    String marks_secured;
    String no_of_correct;
    String no_of_incorrect;
    String no_of_unanswered;
    /**
     * rank is text too, so ordering results by it compares strings unless they are parsed first;
     * for example "10" sorts before "9".
     */
    String rank;
    String test_name;
    /**
     * test_total_marks and total_marks are independent fields with their own accessors, and
     * setting one leaves the other untouched.
     */
    String test_total_marks;
    String time_taken;
    String total_marks;
    String user_id;
    String weekly_testname;
    String wtest_total_marks;

    String userperf_id;
    String accuracy;
    String created_at;
    String updated_at;

    public String getAccuracy() {
        return accuracy;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getIs_weekly() {
        return is_weekly;
    }

    public String getMarks_secured() {
        return marks_secured;
    }

    public String getNo_of_correct() {
        return no_of_correct;
    }

    public String getNo_of_incorrect() {
        return no_of_incorrect;
    }

    public String getNo_of_unanswered() {
        return no_of_unanswered;
    }

    public String getRank() {
        return rank;
    }

    public String getTest_id() {
        return test_id;
    }

    public String getTest_name() {
        return test_name;
    }

    public String getTest_total_marks() {
        return test_total_marks;
    }

    public String getTime_taken() {
        return time_taken;
    }

    public String getTotal_marks() {
        return total_marks;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUserperf_id() {
        return userperf_id;
    }

    public String getWeekly_testname() {
        return weekly_testname;
    }

    public String getWtest_total_marks() {
        return wtest_total_marks;
    }

    public void setAccuracy(String accuracy) {
        this.accuracy = accuracy;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setIs_weekly(String is_weekly) {
        this.is_weekly = is_weekly;
    }

    public void setMarks_secured(String marks_secured) {
        this.marks_secured = marks_secured;
    }

    public void setNo_of_correct(String no_of_correct) {
        this.no_of_correct = no_of_correct;
    }

    public void setNo_of_incorrect(String no_of_incorrect) {
        this.no_of_incorrect = no_of_incorrect;
    }

    public void setNo_of_unanswered(String no_of_unanswered) {
        this.no_of_unanswered = no_of_unanswered;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setTest_id(String test_id) {
        this.test_id = test_id;
    }

    public void setTest_name(String test_name) {
        this.test_name = test_name;
    }

    public void setTest_total_marks(String test_total_marks) {
        this.test_total_marks = test_total_marks;
    }

    public void setTime_taken(String time_taken) {
        this.time_taken = time_taken;
    }

    public void setTotal_marks(String total_marks) {
        this.total_marks = total_marks;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUserperf_id(String userperf_id) {
        this.userperf_id = userperf_id;
    }

    public void setWeekly_testname(String weekly_testname) {
        this.weekly_testname = weekly_testname;
    }

    public void setWtest_total_marks(String wtest_total_marks) {
        this.wtest_total_marks = wtest_total_marks;
    }


}
