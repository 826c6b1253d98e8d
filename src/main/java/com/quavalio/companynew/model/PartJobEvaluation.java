package com.quavalio.companynew.model;

import java.io.Serializable;

/**
 * An evaluation of a job of the company.
 */
public class PartJobEvaluation implements Serializable {
	private static final long serialVersionUID = 1L;
}
