/*
 * Two named ways a swiped item can show what it covers.
 */
package com.quavalio.companynew.ui.zlistview.enums;

public enum ShowMode {
	LayDown,
	PullOut;
}
