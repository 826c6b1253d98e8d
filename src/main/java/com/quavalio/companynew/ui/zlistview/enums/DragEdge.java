/*
 * Lists the four sides of an item that a drag can start from.
 */
package com.quavalio.companynew.ui.zlistview.enums;

public enum DragEdge {
    Left,
    Right,
    Top,
    Bottom
}
