/*
 * Empty Serializable type marked @Keep so code shrinking does not remove or rename it.
 */
package com.quavalio.company.lib.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class CategoryInfoBean implements Serializable {
}
