package com.quavalio.companynew.model;

import java.io.Serializable;

/**
 * A school of the applicant.
 */
public class UserEducation implements Serializable {
	private static final long serialVersionUID = 1L;
}
