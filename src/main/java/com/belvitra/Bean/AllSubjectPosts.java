/*
 * Carries one job post record with its subject list as a serializable bean whose getters return
 * exactly what the setters stored; unset fields read null.
 */
package com.belvitra.Bean;

import java.io.Serializable;
import java.util.List;

public class AllSubjectPosts implements Serializable {
    String job_post_id;
    String authority_id;
    String job_post_name;
    List<Subjects> allsubjects;

    public List<Subjects> getAllsubjects() {
        return allsubjects;
    }

    public String getAuthority_id() {
        return authority_id;
    }

    public String getJob_post_id() {
        return job_post_id;
    }

    public String getJob_post_name() {
        return job_post_name;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later edits to that list show up
     * here too.
     */
    public void setAllsubjects(List<Subjects> allsubjects) {
        this.allsubjects = allsubjects;
    }

    public void setAuthority_id(String authority_id) {
        this.authority_id = authority_id;
    }

    public void setJob_post_id(String job_post_id) {
        this.job_post_id = job_post_id;
    }

    public void setJob_post_name(String job_post_name) {
        this.job_post_name = job_post_name;
    }
}
