/*
 * List row for one searched company. Binding stores the item and shows its name. A click on the
 * name view is forwarded to the adapter's callback when that callback implements
 * CompanyNameCallBack.
 */
package com.quavalio.company.company.viewholder;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavalio.company.company.R;
import com.quavalio.company.company.entity.CompanyEntity;
import com.obdatix.common.commonadapter.dataEngine.DataEngineSimpleHolder;
import com.obdatix.common.commonadapter.listener.HolderCallBack;

/**
 * One company found by the name search; a tap hands the company to the CompanyNameCallBack.
 */
public class CompanyNameViewHolder extends DataEngineSimpleHolder<CompanyEntity> {
    /**
     * The item bound last, so a click reports the company currently in this row.
     */
    private CompanyEntity itemData;

    public interface CompanyNameCallBack extends HolderCallBack {
        void onItemClick(CompanyEntity item);
    }

    public CompanyNameViewHolder(@NonNull Context context, @Nullable ViewGroup parent) {
        super(context, parent, R.layout.company_search_company_item);
        // Only the name view is registered for clicks; taps elsewhere in the row reach no
        // callback.
        setOnClick(R.id.tvCompanyName);
    }

    @Override
    public void onBindViewHolder(CompanyEntity itemData, int position) {
        this.itemData = itemData;
        setText(R.id.tvCompanyName, itemData.name);
    }

    @Override
    public void onViewClick(int viewId) {
        super.onViewClick(viewId);
        // Other callback types receive nothing, and the instanceof check keeps the cast from
        // failing.
        if (getHolderCallback() instanceof CompanyNameCallBack) {
            ((CompanyNameCallBack) getHolderCallback()).onItemClick(itemData);
        }
    }
}
