package com.quavalio.companynew.ui.zlistview.enums;

/**
 * Selection mode: Single allows one choice at a time, Multiple allows several.
 */
public enum Mode {
	Single,    //单选
	Multiple;  //多选
}
