/*
 * Holds one serializable question and answer pair.
 */
package com.quavalio.company.resume.entity;

import java.io.Serializable;

import lombok.Setter;

/**
 * Lombok adds setters only. The explicit getters map null to an empty string, so a null question
 * is returned as "".
 */
@Setter
public class IntentMatchEntity implements Serializable {

    public IntentMatchEntity(String question, String answer) {
        this.question = question;
        this.answer = answer;
    }

    public String question;
    public String answer;

    public String getAnswer() {
        return answer == null ? "" : answer;
    }

    public String getQuestion() {
        return question == null ? "" : question;
    }
}
