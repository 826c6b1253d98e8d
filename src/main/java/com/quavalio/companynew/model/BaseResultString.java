/*
 * Declares an empty model class that has no fields or methods.
 */
package com.quavalio.companynew.model;

public class BaseResultString {
}
