/*
 * Represents one question together with its answer state: the question text, up to five options,
 * the answer and explanation, plus what was selected, the time spent and flags such as reported or
 * preview. Data moves in and out only through the getters and setters, which store and return
 * values unchanged with no checks. Most fields are Strings that start null, while report,
 * time_taken and the three booleans have explicit starting values, and question_id and
 * selected_answer default to 0. No serialVersionUID is declared, so field changes alter the
 * derived serialization version.
 */
package com.belvitra.Bean;

import java.io.Serializable;

public class question implements Serializable {

    /**
     * id is a String while question_id is an int; they are separate fields with separate
     * accessors, and nothing keeps them in step.
     */
    String id;
    String standard;
    String subject_id;
    String topic_id;
    String quiz_id;
    String user_id;

    String is_referred;
    String optionA;
    String optionB;
    String optionC;
    String optionD;
    String optionE;

    /**
     * option_selected (String), selected_answer (int) and selected_answer_value (String) are three
     * independent fields, and setting one leaves the others as they were.
     */
    String option_selected;
    String test_id;
    String is_passage;
    String Question_type;
    String comprehension;

    String comprehension_id;
    String question;
    String answer;

    String explanation;
    /**
     * Starts as an empty string rather than null, so callers can use String methods on it unless
     * null is later passed to setReport.
     */
    String report = "";
    String selected_answer_value;
    String multians;
    /**
     * Both are primitives, so 0 is their default and is also indistinguishable from a stored 0.
     */
    int question_id;
    int selected_answer;

    /**
     * Boxed Long starting at 0L; setTime_taken accepts null, and unboxing a null value into a long
     * throws NullPointerException.
     */
    Long time_taken=0L;
    /**
     * All three flags start false; the getters isaddedafter() and isreported() share the field
     * names, which Java allows because methods and fields live in separate namespaces.
     */
    boolean isaddedafter=false;
    boolean isreported=false;
    boolean preview=false;

    public String getMultians() {
        return multians;
    }

    public void setMultians(String multians) {
        this.multians = multians;
    }

    public String getIs_referred() {
        return is_referred;
    }

    public void setIs_referred(String is_referred) {
        this.is_referred = is_referred;
    }

    public boolean isaddedafter() {
        return isaddedafter;
    }

    public void setIsaddedafter(boolean isaddedafter) {
        this.isaddedafter = isaddedafter;
    }

    public String getQuestion_type() {
        return Question_type;
    }

    public void setQuestion_type(String question_type) {
        // No this is needed because the field is Question_type with a capital Q and the parameter
        // is question_type, so the names differ.
        Question_type = question_type;
    }

    public String getComprehension() {
        return comprehension;
    }

    public void setComprehension(String comprehension) {
        this.comprehension = comprehension;
    }

    public String getComprehension_id() {
        return comprehension_id;
    }

    public void setComprehension_id(String comprehension_id) {
        this.comprehension_id = comprehension_id;
    }

    public String getIs_passage() {
        return is_passage;
    }

    public void setIs_passage(String is_passage) {
        this.is_passage = is_passage;
    }

    public String getTest_id() {
        return test_id;
    }

    public void setTest_id(String test_id) {
        this.test_id = test_id;
    }

    public String getOption_selected() {
        return option_selected;
    }

    public void setOption_selected(String option_selected) {
        this.option_selected = option_selected;
    }

    public String getOptionE() {
        return optionE;
    }

    public void setOptionE(String optionE) {
        this.optionE = optionE;
    }

    public boolean isPreview() {
        return preview;
    }

    public void setPreview(boolean preview) {
        this.preview = preview;
    }

    public boolean isreported() {
        return isreported;
    }

    public void setIsreported(boolean isreported) {
        this.isreported = isreported;
    }

    public String getSelected_answer_value() {
        return selected_answer_value;
    }

    public void setSelected_answer_value(String selected_answer_value) {
        this.selected_answer_value = selected_answer_value;
    }

    public int getSelected_answer() {
        return selected_answer;
    }

    public void setSelected_answer(int selected_answer) {
        this.selected_answer = selected_answer;
    }

    public String getReport() {
        return report;
    }

    public void setReport(String report) {
        this.report = report;
    }

    public String getExplanation() {
        return explanation;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public Long getTime_taken() {
        return time_taken;
    }

    public void setTime_taken(Long time_taken) {
        this.time_taken = time_taken;
    }

    public String getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }

    public int getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(int question_id) {
        this.question_id = question_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(String subject_id) {
        this.subject_id = subject_id;
    }

    public String getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getOptionA() {
        return optionA;
    }

    public void setOptionA(String optionA) {
        this.optionA = optionA;
    }

    public String getOptionD() {
        return optionD;
    }

    public void setOptionD(String optionD) {
        this.optionD = optionD;
    }

    public String getOptionC() {
        return optionC;
    }

    public void setOptionC(String optionC) {
        this.optionC = optionC;
    }

    public String getOptionB() {
        return optionB;
    }

    public void setOptionB(String optionB) {
        this.optionB = optionB;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQuiz_id() {
        return quiz_id;
    }

    public void setQuiz_id(String quiz_id) {
        this.quiz_id = quiz_id;
    }

}
