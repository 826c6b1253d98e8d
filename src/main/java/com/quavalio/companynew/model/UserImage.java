package com.quavalio.companynew.model;

import java.io.Serializable;

/**
 * A picture of the applicant.
 */
public class UserImage implements Serializable {
	private static final long serialVersionUID = 1L;
}
