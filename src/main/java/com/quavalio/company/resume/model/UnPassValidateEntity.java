/*
 * Serializable holder of a status code with a title and tips text.
 */
package com.quavalio.company.resume.model;

import java.io.Serializable;

public class UnPassValidateEntity implements Serializable {
    public int status;
    public String title;
    public String tips;
}
