// Stand-in for the app's HTTP API: the company wallet (balance, bills, pay password), orders (recharge,
// membership, apply forms: the pay stand-ins leave them unpaid, the wallet pays them) and invoices.
package server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import server.ApiServer.ApiError;
import server.ApiServer.Req;
import server.State.Rec;

/**
 * Money moves only by what the app itself does against the wallet: a recharge or purchase makes an
 * unpaid order (its params go to the pay SDK, whose stand-in answers unpaid), a wage paid from the
 * wallet is refused unless the balance and the pay password allow it.
 */
final class WalletApi {
    static final int UNPAID = 1, PAID = 2, CANCELLED = 3;
    static final String[] ORDER_STATUS = {null, "待支付", "已支付", "已取消"};
    static final String[] ORDER_KEYS = {null, "WAIT_BUYER_PAY", "TRADE_SUCCESS", "TRADE_CLOSED"};
    /** The price of one speed-up card. */
    static final String CARD_PRICE = "10";

    private final State st;

    WalletApi(ApiServer s) {
        st = s.state;
        for (String w : new String[]{"qtbCompanyCenter/app/wallet/", "qtbao/company/wallet/"}) {
            s.on(w + "detail", r -> detail(r));
            s.on(w + "password/set", r -> {
                Rec wallet = st.wallet(r.company());
                if (wallet.get("payPassword") != null) {
                    throw new ApiError("支付密码已设置");
                }
                wallet.put("payPassword", payPassword(r.need("password")));
                return null;
            });
            s.on(w + "password/update/old/validate", r -> {
                checkPayPassword(r, r.need("password"));
                return null;
            });
            s.on(w + "password/update", r -> {
                checkPayPassword(r, r.need("oldPassword"));
                st.wallet(r.company()).put("payPassword", payPassword(r.need("password")));
                return null;
            });
            s.on(w + "password/forget/mobile/get", r -> {
                // both apps show the data itself as the phone number
                return r.account().str("mobile");
            });
            s.on(w + "password/forget/verifyCode/get", r -> {
                st.issueCode(r.account().str("mobile"));
                return null;
            });
            s.on(w + "password/forget/verifyCode/validate", r -> {
                st.checkCode(r.account().str("mobile"), r.need("verifyCode"));
                return null;
            });
            s.on(w + "password/forget", r -> {
                String mobile = r.account().str("mobile");
                st.checkCode(mobile, r.need("verifyCode"));
                st.smsCodes.remove(mobile);
                st.wallet(r.company()).put("payPassword", payPassword(r.need("password")));
                return null;
            });
            s.on(w + "deposit/alipay", r -> {
                BigDecimal money = amount(r.need("money"));
                Rec o = order(r, "充值", money, "DEPOSIT");
                o.put("depositWay", r.get("depositWay"));
                o.put("partJobApplyId", r.get("applyId"));
                return o;
            });
            s.on(w + "bill/bill/all", r -> bills(r, false));
            s.on(w + "bill/bill/done", r -> bills(r, true));
            s.on(w + "bill/bill/detail", r -> {
                Rec b = st.bills.get(r.needId("billId"));
                if (b == null || b.num("companyId") != r.company().id()) {
                    throw new ApiError("账单不存在");
                }
                return b;
            });
        }
        // applyMoney: the app's JSON list of BatchPayBean ({applyId, money}); one unpaid order for their total
        s.on("qtbCompanyCenter/app/wallet/batch/pay/applys", r -> {
            BigDecimal total = BigDecimal.ZERO;
            List<Rec> applys = new ArrayList<>();
            for (com.google.gson.JsonElement e : com.google.gson.JsonParser.parseString(r.need("applyMoney")).getAsJsonArray()) {
                Rec a = payable(r, e.getAsJsonObject().get("applyId").getAsLong());
                BigDecimal money = amount(e.getAsJsonObject().get("money").getAsString());
                applys.add(new Rec().with("partJobApplyId", a.id()).with("money", money.toPlainString()));
                total = total.add(money);
            }
            if (applys.isEmpty()) {
                throw new ApiError("请选择应聘者");
            }
            return order(r, "批量结算", total, "BATCH_PAY").with("settlementNumber", applys.size()).with("applys", applys)
                    .with("remark", r.get("remark"));
        });
        // the speed-up's wallet: the money wallet and the point balance
        s.on("companyCenter/point/card/query", r -> ((Rec) detail(r)).with("companyWallet", detail(r)).with("memberAmount", r.company().num("pointBalance")));

        // ---- wages ----
        s.on("partJobApplyNew/pay", r -> {
            Rec a = st.applies.get(r.needId("partJobApplyId"));
            if (a == null || a.num("companyId") != r.company().id()) {
                throw new ApiError("报名不存在");
            }
            // a settled sheet (DONE) takes further payments: the older app's 继续支付
            if (a.num("status") != ApplyApi.WORKED && a.num("status") != ApplyApi.PASSED && a.num("status") != ApplyApi.DONE) {
                throw new ApiError("当前状态不能结算");
            }
            BigDecimal money = amount(r.need("money"));
            String way = r.get("payWay", "WALLET");
            if (!way.toUpperCase().endsWith("OFFLINE")) {
                checkPayPassword(r, r.need("payPassword"));
                spend(r.company(), money, "结算工资：" + a.get("userName"));
            }
            paid(a, money.toPlainString(), way, r.get("remark"));
            return null;
        });
        s.on("jobApplyCenter/applyCompanyApp/payOnlineBatch", r -> payByWallet(r, "payPassword"));
        s.on("partJobApplyNew/pay/records/byApply", r -> payRecords(r));
        s.on("partJobApply/pay/records/byApply", r -> payRecords(r));

        // ---- orders ----
        String o = "qtbCompanyCenter/app/trader/order/";
        s.on(o + "obtain/id", r -> ownOrder(r, r.needId("orderId")));
        s.on(o + "obtain/order/salesInvitationBuy", r -> new Rec().with("order", ownOrder(r, r.needId("orderId")))
                .with("memberBasicCombo", new Rec().with("quanovanCompanyName", "青团科技有限公司").with("quanovanCompanyBankAccount", "6222 0000 0000 0000")
                        .with("buyGoodsTip", "对公转账后请联系业务员确认")));
        // admin: a salesperson's invitation, an unpaid order made for the company of the mobile; answers its id
        s.on("_stub/order/invite", r -> {
            Rec acc = st.accountByMobile(r.need("mobile"));
            if (acc == null) {
                throw new ApiError("该手机号未注册");
            }
            Rec ord = order(st.companyOf(acc), r.need("productName"), amount(r.need("price")), "salesInvitationBuy");
            return ord.with("salesDesc", r.get("salesDesc")).id();
        });
        s.on(o + "obtain/business/list/by/orderId", r -> {
            Rec ord = ownOrder(r, r.needId("orderId"));
            List<Rec> out = new ArrayList<>();
            out.add(new Rec().with("name", ord.get("productName")).with("price", ord.get("productPrice")));
            return out;
        });
        s.on(o + "cancel/id", r -> {
            Rec ord = ownOrder(r, r.needId("orderId"));
            if (ord.num("status") != UNPAID) {
                throw new ApiError("订单不能取消");
            }
            status(ord, CANCELLED);
            return true;
        });
        s.on(o + "valid/list/filter", r -> {
            long co = r.company().id();
            List<Rec> all = State.where(st.orders, x -> x.num("companyId") == co);
            java.util.Collections.reverse(all);
            // the app's unpaid-orders page (PayListActivity) reads "tradeOrders", counting pages from 0
            List<Rec> unpaid = new ArrayList<>();
            for (Rec x : all) {
                fresh(x);
                if (x.num("status") == UNPAID) {
                    unpaid.add(x);
                }
            }
            return new Rec().with("results", State.page(all, r.intOf("pageNum", 1), 20)).with("totalCount", all.size())
                    .with("tradeOrders", State.page(unpaid, r.intOf("pageNum", 0) + 1, 20)).with("totalPageNum", State.pages(unpaid.size(), 20));
        });
        s.on(o + "pay/tradeOrder/partJobApply", r -> payByWallet(r, "password"));
        s.on(o + "pay/tradeOrder/salesInvitationBuy", r -> payByWallet(r, "password"));
        s.on(o + "pay/tradeOrder/invoice", r -> payByWallet(r, "password"));
        s.on("trader/order/pay/tradeOrder/memberFasterCombo", r -> payByWallet(r, "password"));

        s.on(o + "pay/tradeOrder", r -> payByWallet(r, "password"));
        s.on("trader/order/pay/tradeOrder/getOrder", r -> {
            // an order of the Flutter order centre paid from the wallet (pay_plugin qtPay): the order itself
            if ("3".equals(r.get("payMethod")) && r.get("orderId") != null) {
                return new Rec().with("thirdPayOrderVO", null).with("qtbPayOrderVO", ownOrder(r, r.needId("orderId")));
            }
            BigDecimal price = amount(r.get("price", r.get("amount", "1")));
            return new Rec().with("thirdPayOrderVO", order(r, r.get("productName", "订单"), price, r.get("type", "ORDER"))).with("qtbPayOrderVO", null);
        });
        // orders: the app's JSON list of BatchPayBean about to be paid; each must be the company's, to settle
        s.on("qtbCompanyCenter/app/wallet/batch/checkOrder", r -> {
            for (com.google.gson.JsonElement e : com.google.gson.JsonParser.parseString(r.need("orders")).getAsJsonArray()) {
                payable(r, e.getAsJsonObject().get("applyId").getAsLong());
            }
            return null;
        });

        // ---- fast entry (induction) requests: made by the company, paid through an unpaid order ----
        String in = "jobCenter/companyApp/induction/";
        s.on(in + "init", r -> new Rec().with("mobile", r.get("mobile", r.account().str("mobile"))).with("chargerName", r.company().get("chargerName"))
                .with("price", "99"));
        s.on(in + "add", r -> {
            Rec f = st.add(st.orders);
            f.take(r, "title", "positionNum", "positionDesc", "mobile", "chargerName");
            if (f.get("title") == null) {
                st.orders.remove(f.id());
                throw new ApiError("请填写职位名称");
            }
            status(f, UNPAID);
            f.with("speedInductionId", f.id()).with("companyId", r.company().id()).with("type", "INDUCTION").with("productName", "快速入职")
                    .with("productPrice", "99").with("createTime", State.now());
            return f.id();
        });
        s.on(in + "list", r -> {
            long co = r.company().id();
            List<Rec> all = new ArrayList<>();
            for (Rec x : State.where(st.orders, x -> x.num("companyId") == co && "INDUCTION".equals(x.str("type")))) {
                all.add(ValueAddApi.entryItem(st, x));
            }
            return new Rec().with("results", State.page(all, r.intOf("pageNum", 1), r.intOf("pageSize", 20))).with("totalCount", all.size());
        });
        s.on(in + "detail", r -> ownOrder(r, r.needId("speedInductionId")));
        // as the order detail page reads it (SpeedOrderDetailEntity: status a key and value)
        s.on("prometheus/speedInduction/detail", r -> ValueAddApi.entryItem(st, ownOrder(r, r.needId("speedInductionId"))));
        s.on(in + "pay/init", r -> {
            Rec f = ownOrder(r, r.needId("speedInductionId"));
            return new Rec().with("speedInductionId", f.id()).with("price", f.get("productPrice")).with("balance", money(st.wallet(r.company()).get("balance")));
        });
        s.on(in + "pay", r -> {
            Rec f = ownOrder(r, r.needId("speedInductionId"));
            Rec ord = order(r, "快速入职：" + f.get("title"), new BigDecimal(f.str("productPrice")), "INDUCTION_PAY");
            f.put("payOrderId", ord.id());
            return ord;
        });

        // ---- membership and apply forms: purchases make unpaid orders ----
        s.on("memberCenter/companyApp/member/buyCombo", r -> order(r, "招聘套餐" + r.need("comboId"), comboPrice(r.need("comboId")), "COMBO")
                .with("comboId", r.intOf("comboId", 0)).with("settlementNumber", MiscApi.applyForms(r.intOf("comboId", 0))));
        s.on("memberCenter/companyApp/member/buyGoods", r -> order(r, "会员", comboPrice("1").multiply(amount(r.get("goodNum", "1"))), "VIP"));
        s.on("companyCenter/member/pay/buyComboQTPayment", r -> order(r, "会员套餐" + r.need("memberConfigId"),
                comboPrice(r.need("memberConfigId")), "MEMBER").with("memberType", r.intOf("memberConfigId", 0)));
        s.on("companyCenter/member/pay/query", r -> {
            Rec ord = ownOrder(r, r.needId("orderNo"));
            return new Rec().with("orderNo", ord.id()).with("status", ord.num("status")).with("statusValue", ord.get("statusValue"))
                    .with("paid", ord.num("status") == PAID);
        });
        s.on("companyCenter/point/card/pay/query", r -> {
            Rec ord = ownOrder(r, r.needId("orderId"));
            return new Rec().with("orderId", ord.id()).with("status", ord.num("status")).with("paid", ord.num("status") == PAID);
        });
        s.on("companyCenter/common/card/buy", r -> {
            BigDecimal price = amount(r.get("price", CARD_PRICE)).multiply(amount(r.get("count", r.get("cardCount", "1"))));
            Rec ord = order(r, "加速卡", price, "CARD");
            ord.put("cards", amount(r.get("count", r.get("cardCount", "1"))).intValue());
            // the speed-up's point cards (PointPayVM.buildOrder names the way as payMethod): count points for price yuan
            if (r.get("payMethod") != null) {
                st.orders.remove(ord.id());
                ord = order(r, "点卡", amount(r.get("price", "1")), "POINT");
                ord.put("points", amount(r.get("count", "1")).intValue());
            }
            // payType 1: Alipay, the signed order string under object.orderInfo; 3: the wallet order (SpeedCardBuyDialog)
            // the speed-up's point card order names the way as payMethod (PointPayVM.buildOrder)
            if ("3".equals(r.get("payType")) || "3".equals(r.get("payMethod"))) {
                return new Rec().with("thirdPayOrderVO", null).with("qtbPayOrderVO", ord);
            }
            ord.with("object", new Rec().with("orderInfo", ord.get("params")).with("outTradeNo", ord.get("orderNo"))).with("tradeNo", ord.get("orderNo"));
            return new Rec().with("thirdPayOrderVO", ord).with("qtbPayOrderVO", null);
        });

        // ---- invoices: paid orders can be invoiced ----
        String i = "qtbCompanyCenter/app/invoice/project/";
        s.on(i + "not/invoiced/list", r -> {
            long co = r.company().id();
            List<Rec> all = State.where(st.orders, x -> x.num("companyId") == co && x.num("status") == PAID && x.get("invoiceId") == null);
            List<Rec> page = State.page(all, r.intOf("pageNum", 1), r.intOf("pageSize", 20));
            return new Rec().with("results", page).with("totalCount", all.size()).with("list", invoiceRows(page, r.get("lastMonth")));
        });
        s.on(i + "apply/history/list", r -> {
            long co = r.company().id();
            List<Rec> all = State.where(st.invoices, x -> x.num("companyId") == co);
            List<Rec> page = State.page(all, r.intOf("pageNum", 1), r.intOf("pageSize", 20));
            // the rows of the history screen (InvoiceListItem): status 1 while the service fee is unpaid, 2 (invoicing) once paid
            List<Rec> rows = new ArrayList<>();
            for (Rec inv : page) {
                Rec fee = inv.get("feeOrderId") == null ? null : st.orders.get((long) inv.num("feeOrderId"));
                rows.add(new Rec().with("dataType", 1).with("invoiceProjectId", inv.str("invoiceProjectId")).with("createTime", inv.get("createTime"))
                        .with("title", inv.get("title")).with("typeTitle", "1".equals(inv.str("type")) ? "增值税专用发票" : "普通发票")
                        .with("money", inv.get("money")).with("serviceMoney", inv.get("serviceMoney"))
                        .with("status", fee != null && fee.num("status") == PAID ? 2 : 1));
            }
            return new Rec().with("results", page).with("totalCount", all.size()).with("list", rows);
        });
        s.on(i + "apply/init", r -> new Rec().with("company", r.company().get("name")).with("mobile", r.account().get("mobile")));
        // what the invoice list reads besides: its notice (the bar with the totals and 下一步 shows with it), the fee's
        // explanation and the electronic service agreement the application is made under
        String rate = INVOICE_RATE.movePointRight(2).stripTrailingZeros().toPlainString() + "%";
        s.on(i + "baseData", r -> new Rec().with("types", java.util.Arrays.asList(State.kv(1, "普通发票"), State.kv(2, "专用发票")))
                .with("towns", State.TOWNS)
                .with("notice", "已支付的订单可开发票，单次开票金额满500元可申请，服务费为开票金额的" + rate)
                .with("serviceMoneyTitle", "开票服务费按开票金额的" + rate + "收取")
                .with("electronicServiceProtocolUrl", s.baseUrl() + "pages/invoiceAgreement.html"));
        s.on(i + "apply", r -> {
            Rec co = r.company();
            BigDecimal total = BigDecimal.ZERO;
            List<Rec> picked = new ArrayList<>();
            for (String id : r.need("projectIds").split(",")) {
                Rec ord = ownOrder(r, Long.parseLong(id.trim()));
                if (ord.num("status") != PAID || ord.get("invoiceId") != null) {
                    throw new ApiError("订单不可开票");
                }
                picked.add(ord);
                total = total.add(new BigDecimal(ord.str("productPrice")));
            }
            Rec inv = st.add(st.invoices);
            inv.take(r, "name", "mobile", "address", "zipCode", "provinceId", "townId", "areaId", "type", "title", "taxNumber",
                    "openBank", "openAccount", "registerAddress", "registerMobile", "remark");
            inv.with("invoiceProjectId", inv.id()).with("companyId", co.id()).with("money", total.toPlainString())
                    .with("status", State.kv(1, "申请中")).with("createTime", State.now()).with("projectIds", r.get("projectIds"));
            for (Rec ord : picked) {
                ord.put("invoiceId", inv.id());
            }
            // the invoice's service fee (INVOICE_RATE of the amount) is an order of its own, paid by wallet or Alipay
            Rec feeOrder = order(r, "发票服务费", serviceFee(total), "INVOICE");
            inv.with("id", String.valueOf(inv.id())).with("serviceMoney", feeOrder.get("productPrice")).with("rate", INVOICE_RATE.toPlainString())
                    .with("projectSize", picked.size()).with("feeOrderId", feeOrder.id());
            return invoiceResponse(inv);
        });
        s.on(i + "apply/detail", r -> {
            Rec inv = st.invoices.get(r.needId("invoiceProjectId"));
            if (inv == null || inv.num("companyId") != r.company().id()) {
                throw new ApiError("发票不存在");
            }
            return invoiceResponse(inv);
        });
        // the platform records an order paid outside the app (bank transfer to the salesperson)
        s.on("_stub/order/paid", r -> {
            Rec paid = st.orders.get(r.needId("orderId"));
            if (paid == null || paid.num("status") != UNPAID) {
                throw new ApiError("订单不是待支付状态");
            }
            status(paid, PAID);
            deliver(paid);
            settle(paid, "ALIPAY");
            // a paid top-up is the company's money in its wallet
            if ("DEPOSIT".equals(paid.get("type"))) {
                Rec w = st.wallet(st.companies.get((long) paid.num("companyId")));
                w.put("balance", new BigDecimal(money(w.get("balance"))).add(new BigDecimal(paid.str("productPrice"))).toPlainString());
                Rec b = st.add(st.bills);
                b.with("billId", b.id()).with("companyId", paid.get("companyId")).with("title", "充值").with("desc", "充值")
                        .with("money", paid.str("productPrice")).with("type", "DEPOSIT").with("createTime", State.now()).with("status", "DONE");
                oldBill(b, "DEPOSIT", paid.str("productPrice"), "支付宝充值");
            }
            return paid;
        });
    }

    private static final BigDecimal INVOICE_RATE = new BigDecimal("0.06");

    /** The service fee of invoicing an amount: INVOICE_RATE of it, at least 0.01. */
    private static BigDecimal serviceFee(BigDecimal amount) {
        BigDecimal fee = amount.multiply(INVOICE_RATE).setScale(2, BigDecimal.ROUND_HALF_UP);
        return fee.signum() > 0 ? fee : new BigDecimal("0.01");
    }

    /** An invoice application as the app reads it: the application and its service-fee order. */
    private Rec invoiceResponse(Rec inv) {
        return new Rec().with("invoiceApply", inv).with("order", inv.get("feeOrderId") == null ? null : st.orders.get((long) inv.num("feeOrderId")));
    }

    static String money(Object v) {
        return v == null ? "0.00" : new BigDecimal(String.valueOf(v)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    private static BigDecimal amount(String s) {
        try {
            BigDecimal b = new BigDecimal(s.trim());
            if (b.signum() <= 0) {
                throw new ApiError("金额有误");
            }
            return b;
        } catch (NumberFormatException e) {
            throw new ApiError("金额有误");
        }
    }

    private static String payPassword(String p) {
        if (!p.matches("\\d{6}")) {
            throw new ApiError("支付密码为6位数字");
        }
        return p;
    }

    private void checkPayPassword(Req r, String p) {
        Object set = st.wallet(r.company()).get("payPassword");
        if (set == null) {
            throw new ApiError("请先设置支付密码");
        }
        if (!set.equals(p)) {
            throw new ApiError("支付密码错误");
        }
    }

    private Object detail(Req r) {
        Rec w = st.wallet(r.company());
        String balance = money(w.get("balance"));
        return new Rec().with("balance", balance).with("frozenMoney", money(w.get("frozenMoney")))
                .with("passwordSetted", w.get("payPassword") != null).with("notice", null)
                .with("companyBondStatus", 0).with("companyBondShowed", 0).with("companyBondMsg", null).with("companyBondOfficial", null)
                .with("pointBalance", balance);
    }

    /** Takes money from the wallet, or refuses when the balance is short. */
    void spend(Rec co, BigDecimal money, String title) {
        Rec w = st.wallet(co);
        BigDecimal balance = new BigDecimal(money(w.get("balance")));
        if (balance.compareTo(money) < 0) {
            throw new ApiError(4302, "余额不足");
        }
        w.put("balance", balance.subtract(money).toPlainString());
        Rec b = st.add(st.bills);
        b.with("billId", b.id()).with("companyId", co.id()).with("title", title).with("desc", title).with("remark", title)
                .with("money", "-" + money.toPlainString()).with("type", "EXPENDITURE").with("createTime", State.now())
                .with("expenditureTime", State.now()).with("status", "DONE");
        oldBill(b, "EXPENDITURE", "-" + money.toPlainString(), title);
    }

    /** The older app's names for a bill (RecordDetailMode in the list, CompanyWalletBillDetailMode in its detail). */
    static void oldBill(Rec b, String type, String money, String title) {
        String now = State.now();
        b.with("billType", type).with("billMoney", money).with("billInfo", title).with("payWagesInfo", title)
                .with("billMonth", now.substring(0, 7)).with("billDate", now.substring(0, 10)).with("billTime", now.substring(11))
                .with("billStatus", "已完成").with("billStatusStr", "已完成").with("serialNo", "QT" + b.id());
    }

    /**
     * The rows of the invoice screen (InvoiceListItem): a month header (dataType 0, title = the month)
     * before the orders of each month, except the month the previous page ended with (lastMonth).
     */
    private static List<Rec> invoiceRows(List<Rec> orders, String lastMonth) {
        List<Rec> rows = new ArrayList<>();
        String month = lastMonth;
        for (Rec o : orders) {
            String m = o.str("createTime").length() >= 7 ? o.str("createTime").substring(0, 7) : o.str("createTime");
            if (!m.equals(month)) {
                rows.add(new Rec().with("dataType", 0).with("title", m));
                month = m;
            }
            String price = o.str("productPrice");
            BigDecimal fee = serviceFee(new BigDecimal(price));
            rows.add(new Rec().with("dataType", 1).with("invoiceProjectId", o.str("orderId")).with("title", o.get("productName"))
                    .with("typeTitle", o.get("statusValue")).with("money", price).with("moneyNum", Double.parseDouble(price))
                    .with("serviceMoney", fee.toPlainString()).with("serviceMoneyNum", fee.doubleValue()).with("createTime", o.get("createTime"))
                    .with("status", o.num("status")));
        }
        return rows;
    }

    private Rec order(Req r, String name, BigDecimal price, String type) {
        return order(r.company(), name, price, type);
    }

    private Rec order(Rec co, String name, BigDecimal price, String type) {
        Rec o = st.add(st.orders);
        o.with("orderId", o.id()).with("tradeOrderId", o.id()).with("orderNo", String.valueOf(o.id())).with("companyId", co.id())
                .with("productName", name).with("productDesc", name).with("productPrice", price.toPlainString()).with("type", type)
                .with("createTime", State.now()).with("payBefore", System.currentTimeMillis() + 30 * 60 * 1000L)
                .with("accountName", co.get("name")).with("settlementNumber", 1)
                // The order string that the app hands to the pay SDK.
                .with("params", "out_trade_no=" + o.id() + "&total_amount=" + price.toPlainString() + "&subject=" + name);
        status(o, UNPAID);
        return o;
    }

    private static void status(Rec order, int status) {
        order.put("status", status);
        order.put("statusValue", ORDER_STATUS[status]);
        order.put("orderStatus", State.kv(ORDER_KEYS[status], ORDER_STATUS[status]));
    }

    /** The price of a membership product of MiscApi.COMBOS. */
    private static BigDecimal comboPrice(String id) {
        for (Object[] c : MiscApi.COMBOS) {
            if (String.valueOf(c[0]).equals(id)) {
                return new BigDecimal((String) c[2]);
            }
        }
        throw new ApiError("套餐不存在");
    }

    private Rec ownOrder(Req r, long id) {
        Rec o = st.orders.get(id);
        if (o == null || o.num("companyId") != r.company().id()) {
            throw new ApiError("订单不存在");
        }
        return fresh(o);
    }

    /** The app reads an order's deadline as the seconds left to pay it. */
    private static Rec fresh(Rec o) {
        if (o.get("payBefore") != null) {
            o.put("deadline", Math.max(0, (((Number) o.get("payBefore")).longValue() - System.currentTimeMillis()) / 1000));
        }
        return o;
    }

    private Object payByWallet(Req r, String pwKey) {
        Rec o = ownOrder(r, r.needId(r.get("tradeOrderId") != null ? "tradeOrderId" : "orderId"));
        if (o.num("status") != UNPAID) {
            throw new ApiError("订单不是待支付状态");
        }
        checkPayPassword(r, r.need(pwKey));
        spend(r.company(), new BigDecimal(o.str("productPrice")), o.str("productName"));
        status(o, PAID);
        deliver(o);
        settle(o, "WALLET");
        return o;
    }

    /** An application of the company whose wage can be paid (admitted or worked). */
    private Rec payable(Req r, long applyId) {
        Rec a = st.applies.get(applyId);
        if (a == null || a.num("companyId") != r.company().id()) {
            throw new ApiError("报名不存在");
        }
        if (a.num("status") != ApplyApi.WORKED && a.num("status") != ApplyApi.PASSED) {
            throw new ApiError(a.get("userName") + "当前不能结算");
        }
        return a;
    }

    /** A paid batch order (batch/pay/applys) settles its applications with their wages. */
    private void settle(Rec order, String way) {
        if (order.get("applys") instanceof List) {
            for (Object x : (List<?>) order.get("applys")) {
                Rec p = (Rec) x;
                paid(st.applies.get(((Number) p.get("partJobApplyId")).longValue()), p.get("money"), way, null);
            }
        }
    }

    /** A paid order delivers what it sold: speed-up cards, point cards, a membership, an apply-form combo. */
    private void deliver(Rec order) {
        Rec co = st.companies.get((long) order.num("companyId"));
        if ("CARD".equals(order.get("type"))) {
            co.put("expediteCardCount", co.num("expediteCardCount") + order.num("cards"));
        }
        if ("POINT".equals(order.get("type"))) {
            co.put("pointBalance", co.num("pointBalance") + order.num("points"));
        }
        if ("MEMBER".equals(order.get("type"))) {
            MiscApi.membership(co, order.num("memberType"));
        }
        if ("COMBO".equals(order.get("type"))) {
            co.put("applyForms", co.num("applyForms") + MiscApi.applyForms(order.num("comboId")));
        }
    }

    private Object bills(Req r, boolean doneOnly) {
        long co = r.company().id();
        // The app's wallet asks for its recharges (transactionType 0) and its spendings (1) apart.
        boolean app = r.path.startsWith("qtbCompanyCenter/");
        String type = !app || r.get("transactionType") == null ? null : "0".equals(r.get("transactionType")) ? "DEPOSIT" : "EXPENDITURE";
        List<Rec> all = State.where(st.bills, b -> b.num("companyId") == co && (!doneOnly || "DONE".equals(b.str("status")))
                && (type == null || type.equals(b.str("type"))));
        java.util.Collections.reverse(all);
        int pageSize = r.intOf("pageSize", 20);
        // The older app (qtbao/...) counts pages from 0.
        List<Rec> page = State.page(all, r.path.startsWith("qtbao/") ? r.oldPage() : r.intOf("pageNum", 1), pageSize);
        return new Rec().with("results", page).with("bills", app ? billRows(page, r.get("lastMonth")) : page).with("totalCount", all.size())
                .with("totalPageNum", State.pages(all.size(), pageSize));
    }

    /**
     * The rows of the app's wallet list (QtpayBillEntity): a month header (dataType 0, title = the month)
     * before the bills of each month (dataType 1), except the month the previous page ended with (lastMonth).
     */
    private static List<Rec> billRows(List<Rec> bills, String lastMonth) {
        List<Rec> rows = new ArrayList<>();
        String month = lastMonth;
        for (Rec b : bills) {
            if (!b.str("billMonth").equals(month)) {
                rows.add(new Rec().with("dataType", 0).with("title", b.get("billMonth")));
                month = b.str("billMonth");
            }
            rows.add(new Rec().with("dataType", 1).with("billId", b.id()).with("title", b.get("title")).with("billMoney", b.get("money"))
                    .with("billMonth", b.get("billMonth")).with("billTime", b.get("createTime")));
        }
        return rows;
    }

    private Object payRecords(Req r) {
        Rec a = st.applies.get(r.needId("partJobApplyId"));
        if (a == null || a.num("companyId") != r.company().id()) {
            throw new ApiError("报名不存在");
        }
        List<Rec> out = new ArrayList<>();
        for (Rec p : payments(a)) {
            // as CompanyWalletExpenditureMode reads a payment
            out.add(new Rec().with("money", p.get("money")).with("payWay", p.get("payWay")).with("createTime", p.get("time"))
                    .with("expenditureTime", p.get("time")).with("remark", p.get("remark")).with("userName", a.get("userName"))
                    .with("desc", "结算工资：" + a.get("userName")));
        }
        return out;
    }

    /** A wage paid on the application: it is settled, and the payment joins its records (a settled one takes more). */
    static void paid(Rec a, Object money, String way, Object remark) {
        String now = State.now();
        a.with("status", ApplyApi.DONE).with("payMoney", money).with("payTime", now).with("payWay", way).with("payRemark", remark);
        payments(a).add(new Rec().with("money", money).with("payWay", way).with("time", now).with("remark", remark));
    }

    @SuppressWarnings("unchecked")
    static List<Rec> payments(Rec a) {
        return (List<Rec>) a.computeIfAbsent("payments", k -> new ArrayList<Rec>());
    }
}
