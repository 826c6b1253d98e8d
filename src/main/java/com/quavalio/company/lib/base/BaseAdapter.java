/*
 * RecyclerView adapter base that sends holder creation to createCustomViewHolder and binding to
 * showViewHolder; subclasses supply those two methods and getItemCount.
 */
package com.quavalio.company.lib.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseAdapter<J extends BaseViewHolder> extends RecyclerView.Adapter<BaseViewHolder> {

    public BaseAdapter() {
        super();
    }


    @Override
    public J onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCustomViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        showViewHolder(holder, position);
    }


    /**
     * 创建不同的viewHolder
     *
     * @param parent
     * @param viewType
     * @return
     */
    public abstract J createCustomViewHolder(ViewGroup parent, int viewType);

    public abstract void showViewHolder(BaseViewHolder holder, int position);


    /**
     * Generic helper: the return type is inferred from the assignment target, so no cast is
     * written.
     */
    public <T extends View> T findViewId(View view, int id) {
        return view.findViewById(id);
    }

}
