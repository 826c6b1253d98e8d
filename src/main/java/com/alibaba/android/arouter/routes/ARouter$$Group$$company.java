/*
 * Fills the caller's atlas with the seventeen activity routes of the "company" group, one Map.put
 * per path. Each key equals the path stored inside its RouteMeta, and every group argument is
 * "company", the first path segment. loadInto reads nothing and returns nothing, so its only
 * effect is on the map it is given. A key already present there is overwritten by Map.put.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.quavalio.company.company.ui.BindCompanyActivity;
import com.quavalio.company.company.ui.CompanySearchActivity;
import com.quavalio.company.company.ui.ContractDetailActivity;
import com.quavalio.company.company.ui.CreateCompanyActivity;
import com.quavalio.company.company.ui.FillCompanyNameActivity;
import com.quavalio.company.company.ui.InvoiceActivity;
import com.quavalio.company.company.ui.InvoiceDummyActivity;
import com.quavalio.company.company.ui.InvoiceHistoryActivity;
import com.quavalio.company.company.ui.InvoicePayActivity;
import com.quavalio.company.company.ui.MyCompanyActivity;
import com.quavalio.company.company.ui.MyContractActivity;
import com.quavalio.company.company.ui.SubAccountCrudActivity;
import com.quavalio.company.company.ui.SubAccountManagerActivity;
import com.quavalio.company.company.ui.SubAccountSearchActivity;
import com.quavalio.company.company.ui.UnBindCompanyTipsActivity;
import com.quavalio.company.company.ui.UploadBusinessLicenseActivity;
import com.quavalio.company.company.ui.WorkmateRecruitAccountActivity;

import java.util.Map;

/**
 * Holds no fields, so one instance can be reused and loadInto can run more than once. A second run
 * just replaces each entry with a freshly built RouteMeta for the same path.
 */
public class ARouter$$Group$$company implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Every entry here passes the same route type, group and trailing arguments (null, -1,
    // Integer.MIN_VALUE). Only the target class and path change from line to line, so a new route
    // in this group copies this line and changes those two.
    atlas.put("/company/bind_company", RouteMeta.build(RouteType.ACTIVITY, BindCompanyActivity.class, "/company/bind_company", "company", null, -1, Integer.MIN_VALUE));
    atlas.put("/company/bind_select_name", RouteMeta.build(RouteType.ACTIVITY, FillCompanyNameActivity.class, "/company/bind_select_name", "company", null, -1, Integer.MIN_VALUE));
    atlas.put("/company/company_search", RouteMeta.build(RouteType.ACTIVITY, CompanySearchActivity.class, "/company/company_search", "company", null, -1, Integer.MIN_VALUE));
    atlas.put("/company/contract_detail", RouteMeta.build(RouteType.ACTIVITY, ContractDetailActivity.class, "/company/contract_detail", "company", null, -1, Integer.MIN_VALUE));
    atlas.put("/company/create_company", RouteMeta.build(RouteType.ACTIVITY, CreateCompanyActivity.class, "/company/create_company", "company", null, -1, Integer.MIN_VALUE));
    atlas.put("/company/invoice_history_list", RouteMeta.build(RouteType.ACTIVITY, InvoiceHistoryActivity.class, "/company/invoice_history_list", "company", null, -1, Integer.MIN_VALUE));
    atlas.put("/company/invoice_history_pay", RouteMeta.build(RouteType.ACTIVITY, InvoicePayActivity.class, "/company/invoice_history_pay", "company", null, -1, Integer.MIN_VALUE));
    atlas.put("/company/invoice_list", RouteMeta.build(RouteType.ACTIVITY, InvoiceActivity.class, "/company/invoice_list", "company", null, -1, Integer.MIN_VALUE));
    atlas.put("/company/invoice_pay", RouteMeta.build(RouteType.ACTIVITY, InvoiceDummyActivity.class, "/company/invoice_pay", "company", null, -1, Integer.MIN_VALUE));
    atlas.put("/company/my_company", RouteMeta.build(RouteType.ACTIVITY, MyCompanyActivity.class, "/company/my_company", "company", null, -1, Integer.MIN_VALUE));
    atlas.put("/company/my_contract", RouteMeta.build(RouteType.ACTIVITY, MyContractActivity.class, "/company/my_contract", "company", null, -1, Integer.MIN_VALUE));
    // Paths may have more than two segments, as in "/company/sub_account/crud", but the group is
    // still taken from the first segment only.
    atlas.put("/company/sub_account/crud", RouteMeta.build(RouteType.ACTIVITY, SubAccountCrudActivity.class, "/company/sub_account/crud", "company", null, -1, Integer.MIN_VALUE));
    // Callers must request exactly this string, "/company/sub_account/mananger", since the map key
    // and the stored path both carry that spelling.
    atlas.put("/company/sub_account/mananger", RouteMeta.build(RouteType.ACTIVITY, SubAccountManagerActivity.class, "/company/sub_account/mananger", "company", null, -1, Integer.MIN_VALUE));
    atlas.put("/company/sub_account/search", RouteMeta.build(RouteType.ACTIVITY, SubAccountSearchActivity.class, "/company/sub_account/search", "company", null, -1, Integer.MIN_VALUE));
    atlas.put("/company/unbind/tips", RouteMeta.build(RouteType.ACTIVITY, UnBindCompanyTipsActivity.class, "/company/unbind/tips", "company", null, -1, Integer.MIN_VALUE));
    atlas.put("/company/upload_business_license", RouteMeta.build(RouteType.ACTIVITY, UploadBusinessLicenseActivity.class, "/company/upload_business_license", "company", null, -1, Integer.MIN_VALUE));
    atlas.put("/company/workmate_recruit_account", RouteMeta.build(RouteType.ACTIVITY, WorkmateRecruitAccountActivity.class, "/company/workmate_recruit_account", "company", null, -1, Integer.MIN_VALUE));
  }
}
