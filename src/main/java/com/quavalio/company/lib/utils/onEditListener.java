package com.quavalio.company.lib.utils;

/**
 * Told by WidgetUtils.bindEditStatus whether every bound input holds text.
 */
public interface onEditListener {

    void onAllEdit();

    void onMissEdit();
}
