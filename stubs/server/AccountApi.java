// Stand-in for the app's HTTP API: accounts (register, password and SMS-code login, tokens, passwords,
// login mobile, push id, chat account) of both programs.
package server;

import java.util.ArrayList;
import java.util.List;

import server.ApiServer.ApiError;
import server.ApiServer.Req;
import server.State.Rec;

final class AccountApi {
    private final State st;

    /**
     * The handlers keep every account, code and token in the process's State and take no lock of
     * their own, because ApiServer runs each handler inside synchronized (state).
     */
    AccountApi(ApiServer s) {
        st = s.state;
        // ---- the app (companyCenter/companyAccountApp) ----
        String a = "companyCenter/companyAccountApp/";
        s.on(a + "login", r -> loginByPassword(r));
        s.on(a + "fastLogin/verifyCode", r -> sendCode(r, "mobile"));
        s.on(a + "fastLogin/verifyCodeByVoice", r -> sendCode(r, "mobile"));
        s.on(a + "fastLogin", r -> loginByCode(r, "password"));
        s.on(a + "fastLogin/updatePassword", r -> {
            Rec acc = r.account();
            acc.put("password", newPassword(r));
            // the set-password screen (UserSetPasswordActivity) stores the login it answers
            return loginData(acc, r.token());
        });
        s.on(a + "updatePassword", r -> {
            Rec acc = r.account();
            if (!r.need("oldPassword").equals(acc.str("password"))) {
                throw new ApiError("原密码错误");
            }
            acc.put("password", newPassword(r));
            st.logout(r.token());
            return loginData(acc, st.login(acc));
        });
        s.on(a + "forgetPassword/getVerifyCode", r -> sendCode(r, "mobile"));
        s.on(a + "forgetPassword/getVerifyCodeByVoice", r -> sendCode(r, "mobile"));
        s.on(a + "forgetPassword/checkVerifyCode", r -> {
            st.checkCode(r.need("mobile"), r.need("verifyCode"));
            return null;
        });
        s.on(a + "forgetPassword/updatePassword", r -> resetPassword(r));
        s.on(a + "addPushId", r -> pushId(r));
        s.on(a + "black/detail", r -> blackDetail(r));
        s.on(a + "setLoginMobile/getVerifyCode", r -> sendCode(r, "mobile"));
        s.on(a + "setLoginMobile", r -> {
            Rec acc = r.account();
            String mobile = r.need("mobile");
            st.checkCode(mobile, r.need("verifyCode"));
            Rec other = st.accountByMobile(mobile);
            if (other != null && other != acc) {
                throw new ApiError("该手机号已被使用");
            }
            acc.put("mobile", mobile);
            return loginData(acc, r.token());
        });
        s.on(a + "clearMobile", r -> {
            r.account();
            return null;
        });
        s.on(a + "change/getVerifyCode", r -> sendCode(r, "mobile"));
        s.on(a + "changeAccount", r -> changeCharger(r));
        s.on(a + "changeUserName", r -> {
            Rec acc = r.account();
            String name = r.get("userName", r.get("name"));
            if (name == null) {
                throw new ApiError("请输入姓名");
            }
            acc.put("userName", name);
            return null;
        });
        s.on(a + "update/headImg", r -> {
            Rec acc = r.account();
            String img = r.get("headImg", r.get("logo"));
            acc.put("headImg", img);
            r.company().put("headImg", img);
            return img;
        });
        s.on(a + "get/account/smsConfig", r -> r.account().get("smsConfig"));
        s.on(a + "set/account/smsConfig", r -> {
            Rec acc = r.account();
            String v = r.get("isSend", r.get("smsConfig", r.get("status", r.get("open"))));
            // With no flag in the request, the stored value is flipped: a missing or false
            // smsConfig becomes true and true becomes false; "1" or "true" sets true, and any
            // other given value sets false.
            acc.put("smsConfig", v == null ? !Boolean.TRUE.equals(acc.get("smsConfig")) : "true".equals(v) || "1".equals(v));
            return acc.get("smsConfig");
        });
        s.on(a + "cancellation/condition", r -> {
            List<Rec> unmet = cancelReminders(r);
            return new Rec().with("canCancel", unmet.isEmpty()).with("conditions", unmet)
                    .with("status", unmet.isEmpty()).with("reminderList", unmet)
                    .with("categoryList", java.util.Arrays.asList("账号及企业认证信息", "职位及报名者信息", "聊天记录", "钱包及交易记录"));
        });
        s.on(a + "cancellation", r -> {
            Rec acc = r.account();
            if (!cancelReminders(r).isEmpty()) {
                throw new ApiError("不满足注销条件");
            }
            // All of the account's tokens go before the account does, so a later call with one of
            // them finds no id and r.account() answers 4004.
            st.tokens.values().removeIf(id -> id == acc.id());
            st.accounts.remove(acc.id());
            return "注销成功";
        });
        s.on(a + "authorizedLogin/v2", r -> {
            throw new ApiError("本机号码一键登录不可用，请使用验证码登录");
        });
        // One-click login through the carrier needs the phone's SIM: it is refused here.
        s.on(a + "getAuthorizedMobile", r -> {
            throw new ApiError("本机号码一键登录不可用，请使用验证码登录");
        });

        // ---- the image code asked when the gateway warns of unusual calls (5010), per device ----
        s.on("accountCenter/legal/image/code", r -> {
            // The four-digit code is kept per device id, and any verify call removes it, even a
            // wrong guess, so the next try needs a new image.
            String code = String.format("%04d", new java.util.Random().nextInt(10000));
            st.imageCodes.put(r.get("deviceId", ""), code);
            return new ApiServer.Upload("code.png", "image/png", codeImage(code));
        });
        s.on("accountCenter/legal/image/code/verify", r -> {
            String code = st.imageCodes.remove(r.get("deviceId", ""));
            String given = r.get("imageCode", r.get("code"));
            if (code == null || !code.equals(given)) {
                throw new ApiError("图形验证码错误");
            }
            return null;
        });

        // ---- admin: the platform blocks an account (its calls are answered 4009 with the reason) ----
        s.on("_stub/account/black", r -> {
            Rec acc = st.accountByMobile(r.need("mobile"));
            if (acc == null) {
                throw new ApiError("该手机号未注册");
            }
            acc.put("blackReason", r.get("reason"));
            return null;
        });

        // ---- admin: the code last sent to a mobile (the SMS the user would read on the phone) ----
        s.on("_stub/sms", r -> {
            String code = st.smsCodes.get(r.need("mobile"));
            if (code == null) {
                throw new ApiError("没有发送过验证码");
            }
            return code;
        });

        // ---- the older app (account/...) ----
        s.on("account/register/verifyCode", r -> {
            if (st.accountByMobile(r.need("mobile")) != null) {
                throw new ApiError("该手机号已注册");
            }
            return sendCode(r, "mobile");
        });
        s.on("account/register/verifyCode/voice", r -> sendCode(r, "mobile"));
        s.on("account/register/verifyCode/verify", r -> {
            st.checkCode(r.need("mobile"), r.need("verifyCode"));
            return null;
        });
        s.on("account/register/230", r -> {
            String mobile = r.need("mobile");
            st.checkCode(mobile, r.need("verifyCode"));
            if (st.accountByMobile(mobile) != null) {
                throw new ApiError("该手机号已注册");
            }
            Rec acc = st.newAccount(mobile, newPassword(r));
            st.smsCodes.remove(mobile);
            return loginData(acc, st.login(acc));
        });
        s.on("account/login", r -> loginByPassword(r));
        s.on("account/logout", r -> {
            st.logout(r.token());
            return null;
        });
        s.on("account/fast/login/verifyCode", r -> sendCode(r, "mobile"));
        s.on("account/fast/login/verifyCode/voice", r -> sendCode(r, "mobile"));
        s.on("account/fast/login", r -> loginByCode(r, "password"));
        s.on("account/password/verify", r -> {
            if (!r.need("oldPassword").equals(r.account().str("password"))) {
                throw new ApiError("原密码错误");
            }
            r.errMsg = "验证成功";
            return null;
        });
        s.on("account/updatePassword", r -> {
            Rec acc = r.account();
            if (!r.need("oldPassword").equals(acc.str("password"))) {
                throw new ApiError("原密码错误");
            }
            acc.put("password", newPassword(r));
            st.logout(r.token());
            return loginData(acc, st.login(acc));
        });
        s.on("account/forgetPassword/verifyCode", r -> sendCode(r, "mobile"));
        s.on("account/forgetPassword/verifyCode/voice", r -> sendCode(r, "mobile"));
        s.on("account/forgetPassword", r -> resetPassword(r));
        s.on("account/add/pushId", r -> pushId(r));
        s.on("account/change/verifyCode", r -> {
            r.errMsg = "验证码已发送";
            return sendCode(r, "mobile");
        });
        s.on("account/change", r -> {
            r.errMsg = "修改成功";
            return changeCharger(r);
        });
        s.on("account/black/detail", r -> blackDetail(r));
        s.on("huanxin/obtain/account", r -> {
            Rec acc = r.account();
            return new Rec().with("huanxinAccount", acc.get("huanxinAccount")).with("huanxinPassword", acc.get("huanxinPassword"));
        });
    }

    /** What keeps an account from being deleted: money left in the wallet, jobs still recruiting (code 1: go and handle it). */
    private List<Rec> cancelReminders(Req r) {
        Rec co = r.company();
        List<Rec> out = new ArrayList<>();
        if (((Number) st.wallet(co).get("balance")).doubleValue() > 0) {
            out.add(new Rec().with("code", 1).with("message", "钱包中还有余额，请先提现"));
        }
        if (!State.where(st.jobs, j -> j.num("companyId") == co.id() && j.num("status") == JobApi.RECRUITING).isEmpty()) {
            out.add(new Rec().with("code", 1).with("message", "还有在招的职位，请先下线"));
        }
        return out;
    }

    /**
     * Draws the code as dark monospaced text on a plain 100 by 40 white PNG.
     */
    static byte[] codeImage(String code) throws java.io.IOException {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(100, 40, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, 100, 40);
        g.setColor(java.awt.Color.DARK_GRAY);
        g.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.BOLD, 24));
        g.drawString(code, 20, 28);
        g.dispose();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private Object sendCode(Req r, String key) {
        String mobile = r.need(key);
        st.issueCode(mobile);
        // The voice-code screens show the number that will be called.
        return new Rec().with("phoneNo", mobile).with("mobile", mobile);
    }

    private String newPassword(Req r) {
        String p = r.need("password");
        String confirm = r.get("confirmPassword");
        if (confirm != null && !confirm.equals(p)) {
            throw new ApiError("两次输入的密码不一致");
        }
        if (p.length() < 6) {
            throw new ApiError("密码至少6位");
        }
        return p;
    }

    private Object loginByPassword(Req r) {
        Rec acc = st.accountByMobile(r.need("mobile"));
        if (acc == null || acc.get("password") == null || !acc.str("password").equals(r.need("password"))) {
            throw new ApiError("手机号或密码错误");
        }
        blocked(acc);
        return loginData(acc, st.login(acc));
    }

    /** Log in by an SMS code; an unknown mobile gets a new account that still has to set its password. */
    private Object loginByCode(Req r, String codeKey) {
        String mobile = r.need("mobile");
        // The field named by codeKey is read first and verifyCode only when it is empty; with
        // password=1234 and verifyCode=5678, 1234 is checked.
        String code = r.get(codeKey) != null ? r.get(codeKey) : r.need("verifyCode");
        st.checkCode(mobile, code);
        st.smsCodes.remove(mobile);
        Rec acc = st.accountByMobile(mobile);
        if (acc == null) {
            // The new account has a null password, which loginData reports as needPassWord true.
            acc = st.newAccount(mobile, null);
        }
        blocked(acc);
        return loginData(acc, st.login(acc));
    }

    /** A blocked account is refused with code 4009 and the platform's reason. */
    private static void blocked(Rec acc) {
        if (acc.get("blackReason") != null) {
            throw new ApiError(4009, acc.str("blackReason"));
        }
    }

    private Object resetPassword(Req r) {
        String mobile = r.need("mobile");
        st.checkCode(mobile, r.need("verifyCode"));
        Rec acc = st.accountByMobile(mobile);
        if (acc == null) {
            throw new ApiError("该手机号未注册");
        }
        acc.put("password", newPassword(r));
        st.smsCodes.remove(mobile);
        st.tokens.values().removeIf(id -> id == acc.id());
        return loginData(acc, st.login(acc));
    }

    private Object pushId(Req r) {
        r.account().put("pushId", r.get("pushId"));
        return null;
    }

    private Object blackDetail(Req r) {
        // read without r.account(), which answers a blocked account 4009
        Long id = r.token() == null ? null : st.tokens.get(r.token());
        Rec acc = id == null ? null : st.accounts.get(id);
        Object reason = acc == null ? null : acc.get("blackReason");
        return new Rec().with("reason", reason).with("blackReason", reason).with("blackId", r.get("blackId"));
    }

    /** Hands the company to a new charger: the new mobile's code is checked and the login moves there. */
    private Object changeCharger(Req r) {
        Rec acc = r.account();
        String mobile = r.need("mobile");
        st.checkCode(mobile, r.need("verifyCode"));
        Rec other = st.accountByMobile(mobile);
        if (other != null && other != acc) {
            throw new ApiError("该手机号已被使用");
        }
        acc.put("mobile", mobile);
        Rec c = r.company();
        c.put("mobile", mobile);
        c.take(r, "chargerName", "position");
        return loginData(acc, r.token());
    }

    /** The login answer of both programs: the app's UserLoginEntity and the older app's token + companyVo. */
    Rec loginData(Rec acc, String token) {
        Rec c = st.companyOf(acc);
        return new Rec().with("token", token).with("jwtToken", token)
                .with("accountMobile", acc.get("mobile"))
                .with("huanxinAccount", acc.get("huanxinAccount")).with("huanxinPassword", acc.get("huanxinPassword"))
                .with("needPassWord", acc.get("password") == null)
                .with("bindOrgStatus", 0)
                // the login's CompanyEntity reads the industry as its name
                .with("company", CompanyApi.entity(acc, c).with("industry", c.get("industry") == null ? null : CompanyApi.industryName(c.get("industry"))))
                .with("companyVo", CompanyApi.oldEntity(acc, c));
    }

    static List<Rec> none() {
        return new ArrayList<>();
    }
}
