/*
 * Callback for a tap on a banner page, given the page's adapter position.
 */
package com.quavalio.company.lib.widget.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
