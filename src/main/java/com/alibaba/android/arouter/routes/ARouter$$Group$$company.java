package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.quavalio.company.company.ui.ContractDetailActivity;
import com.quavalio.company.company.ui.InvoiceActivity;
import com.quavalio.company.company.ui.MyCompanyActivity;
import com.quavalio.company.company.ui.MyContractActivity;

import java.util.Map;

/**
 * Sixteen activity routes under /company. Keys must stay unique within the group, because Map.put
 * on a repeated key silently replaces the earlier entry.
 */
public class ARouter$$Group$$company implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Argument order for each entry: route type, target class, path, group, null for declared
    // parameter types, then priority -1 and extras Integer.MIN_VALUE. Every entry in these groups
    // uses those same two values.
    atlas.put("/company/contract_detail", RouteMeta.build(RouteType.ACTIVITY, ContractDetailActivity.class, "/company/contract_detail", "company", null, -1, Integer.MIN_VALUE));
    atlas.put("/company/invoice_list", RouteMeta.build(RouteType.ACTIVITY, InvoiceActivity.class, "/company/invoice_list", "company", null, -1, Integer.MIN_VALUE));
    atlas.put("/company/my_company", RouteMeta.build(RouteType.ACTIVITY, MyCompanyActivity.class, "/company/my_company", "company", null, -1, Integer.MIN_VALUE));
    atlas.put("/company/my_contract", RouteMeta.build(RouteType.ACTIVITY, MyContractActivity.class, "/company/my_contract", "company", null, -1, Integer.MIN_VALUE));
    // Multi-segment keys such as /company/sub_account/crud are exact map keys. No entry here
    // matches /company/sub_account alone.
  }
}
