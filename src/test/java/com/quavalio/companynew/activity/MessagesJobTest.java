/*
 * Robolectric tests for the messages tab, the feedback form, the help list with its in-app web
 * page, and the system notices. Each test starts the server through CompanyNewTestSupport.server()
 * and logs in a company where it needs one. Screens are built with Robolectric and then checked
 * through views, toasts and started intents. The web tests get the page's JavaScript bridge,
 * registered under "android", from the WebView's shadow, call its methods by reflection as the
 * page script would, and check which screen is started next.
 */
package com.quavalio.companynew.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.ChatActivity;
import com.quavalio.company.ScreenSteps;
import com.quavalio.company.R;
import com.quavalio.companynew.CompanyNewTestSupport;
import com.quavalio.companynew.bean.QtsConversationBean;
import com.quavalio.companynew.utils.ContextUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.Seed;

/**
 * Job 7: a chat with a student on the IM stand-in shows in the messages tab, which also opens the
 * system notices.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ContextUtil.class)
public class MessagesJobTest {

    @Test
    public void chatShowsInMessagesTab() throws Exception {
        // Returns the seed handle used for logging in and for later server calls.
        Seed seed = CompanyNewTestSupport.server();
        CompanyNewTestSupport.logIn(seed, "13800002222", "secret2");

        // The chat partner is given by id, nickname and an empty avatar.
        Intent chat = new Intent().putExtra("userId", "stu-7").putExtra("toNickname", "Li Lei").putExtra("toAvatar", "");
        ChatActivity chatActivity = Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
        ((EditText) chatActivity.findViewById(R.id.chat_input_et)).setText("see you at nine");
        // Sending must add exactly one message to this new conversation.
        ScreenSteps.findText(chatActivity.getWindow().getDecorView(), "发送").performClick();
        // One adapter row means the sent message is the only one in the chat list.
        assertEquals(1, ((ListView) chatActivity.findViewById(R.id.chat_list)).getAdapter().getCount());

        // The messages home is built after the send, so its conversation list already includes
        // this chat.
        MessageHomeActivity home = Robolectric.buildActivity(MessageHomeActivity.class).setup().get();
        ListView list = (ListView) home.findViewById(R.id.conversation_list);
        // newest first
        QtsConversationBean bean = (QtsConversationBean) list.getAdapter().getItem(0);
        // The row shows the partner's nickname from the chat intent and the last message text.
        assertEquals("Li Lei", bean.getDisplayName());
        assertEquals("see you at nine", bean.getDisplayContent());

        home.findViewById(R.id.system_notice_tv).performClick();
        // Tapping the notices entry must start MessageListActivity with "from" set to "system".
        Intent notices = shadowOf(home).getNextStartedActivity();
        assertEquals(MessageListActivity.class.getName(), notices.getComponent().getClassName());
        assertEquals("system", notices.getStringExtra("from"));
        // The unread notice count is filled asynchronously, so the test waits for any non-empty
        // text.
        CompanyNewTestSupport.await(() -> ((TextView) home.findViewById(R.id.notice_count_tv)).getText().length() > 0);
    }

    @Test
    public void feedbackIsSent() throws Exception {
        Seed seed = CompanyNewTestSupport.server();
        // The same phone is entered again in the feedback form below.
        CompanyNewTestSupport.logIn(seed, "13800002223", "secret2");
        FeebackActivity feedback = Robolectric.buildActivity(FeebackActivity.class).setup().get();
        ((EditText) feedback.findViewById(R.id.etv_content)).setText("Please add a night shift filter");
        ((EditText) feedback.findViewById(R.id.ev_feeback_phone)).setText("13800002223");
        // Submitting sends the content and phone typed above.
        ScreenSteps.tapText(feedback.getWindow().getDecorView(), "提交");
        // the screen closes once the server has taken it
        CompanyNewTestSupport.await(feedback::isFinishing);
    }

    @Test
    public void commonProblemOpensItsWebPageWhichLeadsToPublishing() throws Exception {
        Seed seed = CompanyNewTestSupport.server();
        // This logIn variant also names the company and returns the session token.
        String token = CompanyNewTestSupport.logIn(seed, "15080000701", "secret71", "Sea Shell Bar");
        // The audit info result is discarded; only the call itself is made before the help data is
        // seeded.
        com.quavalio.companynew.utils.HttpFactory.getInstance().getCompanyAuditInfo(org.robolectric.RuntimeEnvironment.getApplication());
        // Inserts a slash between the server.url property and "pages/" when the property lacks a
        // trailing one.
        String page = System.getProperty("server.url").replaceAll("/?$", "/") + "pages/rechargeAgreement.html";
        // A problem with openWay URL_SKIP carries the page address as its content, and no token is
        // sent to this endpoint.
        seed.call("_stub/commonProblem", null, "kind", "problem", "title", "cn7 How to publish a part-time job", "content", page, "openWay", "URL_SKIP");
        // This second problem shares the "cn7" prefix but has plain text content, so the search
        // below must narrow the list to one row.
        seed.call("_stub/commonProblem", null, "kind", "problem", "title", "cn7 When is the wage paid", "content", "After the work is confirmed");

        // the help screen as the job list opens it (common problems), searched by title
        CommonProblemActivity help = Robolectric.buildActivity(CommonProblemActivity.class, new Intent().putExtra("isCommon", true)).setup().get();
        ListView problems = (ListView) help.findViewById(R.id.lv_main);
        ((TextView) help.findViewById(R.id.search_text)).setText("cn7 How to publish");
        // Exactly one data row, headers and footers excluded, must match the typed search.
        CompanyNewTestSupport.await(() -> problems.getAdapter().getCount() - problems.getHeaderViewsCount() - problems.getFooterViewsCount() == 1);
        // The row view is taken straight from the adapter at the first data position instead of
        // from the list's drawn children.
        android.view.View row = problems.getAdapter().getView(problems.getHeaderViewsCount(), null, problems);
        assertEquals("cn7 How to publish a part-time job", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        // The click goes on the title area, which must start the web screen.
        row.findViewById(R.id.ll_title).performClick();
        Intent web = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());

        // the in-app web page loads it; the page's "publish" call opens the class choice
        WebViewActivity webView = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
        android.webkit.WebView view = (android.webkit.WebView) webView.findViewById(R.id.wv_preview_web);
        // The web view must load exactly the address stored as the problem's content.
        assertEquals(page, shadowOf(view).getLastLoadedUrl());
        Object bridge = shadowOf(view).getJavascriptInterface("android");
        // setAccessible lets the reflective call through even when the bridge's class is not
        // public.
        java.lang.reflect.Method call = bridge.getClass().getMethod("toNativeChildClassification", String.class);
        call.setAccessible(true);
        // The classification id is passed as the string "101".
        call.invoke(bridge, "101");
        CompanyNewTestSupport.await(webView::isFinishing);
        Intent choose = shadowOf(webView).getNextStartedActivity();
        assertEquals(ChooseClassActivity.class.getName(), choose.getComponent().getClassName());
        // The bridge must close the web screen and start the class choice with 101 as an int
        // extra.
        assertEquals(101, choose.getIntExtra("classificationId", 0));
        help.finish();
    }

    @Test
    public void systemNoticeOfThePassedAuditOpensTheAuditResult() throws Exception {
        Seed seed = CompanyNewTestSupport.server();
        CompanyNewTestSupport.logIn(seed, "15080000702", "secret72", "Star Laundry");
        // As in the help test, the audit info is requested and its result discarded before the
        // notices are read.
        com.quavalio.companynew.utils.HttpFactory.getInstance().getCompanyAuditInfo(org.robolectric.RuntimeEnvironment.getApplication());

        // the messages tab's system notices
        MessageListActivity notices = Robolectric.buildActivity(MessageListActivity.class, new Intent().putExtra("from", "system")).setup().get();
        ListView list = (ListView) notices.findViewById(R.id.xlistview);
        // Waits for at least one data row beyond the list's headers and footers.
        CompanyNewTestSupport.await(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() > 0);
        // The first data row comes right after the header views.
        int row = list.getHeaderViewsCount();
        android.view.View rowView = list.getAdapter().getView(row, null, list);
        assertEquals("您的公司认证已通过", ((TextView) rowView.findViewById(R.id.tv_content)).getText().toString());
        // Clicks the row as the list would, with its view, position and adapter id.
        list.performItemClick(rowView, row, list.getAdapter().getItemId(row));
        Intent result = shadowOf(notices).getNextStartedActivity();
        // This notice must open the audit success screen.
        assertEquals(CreateCompanyAuditSuccessActivity.class.getName(), result.getComponent().getClassName());
        CreateCompanyAuditSuccessActivity success = Robolectric.buildActivity(CreateCompanyAuditSuccessActivity.class, result).setup().get();
        // The success screen must stay open with the intent it was given.
        org.junit.Assert.assertFalse(success.isFinishing());
        success.finish();
        notices.finish();
    }

    @Test
    public void aVolumeKeyLeavesTheInAppWebPageOpen() throws Exception {
        CompanyNewTestSupport.server();
        String page = System.getProperty("server.url").replaceAll("/?$", "/") + "pages/rechargeAgreement.html";
        WebViewActivity webView = Robolectric.buildActivity(WebViewActivity.class, new Intent().putExtra("webUrl", page).putExtra("title", "常见问题")).setup().get();
        // Only the key-down event is sent.
        webView.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_VOLUME_DOWN));
        // The web screen must stay open after the key event.
        org.junit.Assert.assertFalse(webView.isFinishing());
        webView.finish();
    }

    @Test
    public void aWebPageLinkToTheTakeTabOpensTheMainScreen() throws Exception {
        CompanyNewTestSupport.server();
        String page = System.getProperty("server.url").replaceAll("/?$", "/") + "pages/rechargeAgreement.html";
        WebViewActivity webView = Robolectric.buildActivity(WebViewActivity.class, new Intent().putExtra("webUrl", page).putExtra("title", "常见问题")).setup().get();
        Object bridge = shadowOf((android.webkit.WebView) webView.findViewById(R.id.wv_preview_web)).getJavascriptInterface("android");
        java.lang.reflect.Method call = bridge.getClass().getMethod("generalView", String.class);
        call.setAccessible(true);
        // The JSON names "HomaTake" as the target and carries one int parameter, "position", given
        // as the string "2".
        call.invoke(bridge, "{\"vc\":\"HomaTake\",\"value\":[{\"key\":\"position\",\"type\":\"int\",\"value\":\"2\"}]}");
        CompanyNewTestSupport.await(webView::isFinishing);
        // The bridge must close the web screen and start MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(webView).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anOutsidePageLinkedFromTheHelpPageOpensNoScreen() throws Exception {
        CompanyNewTestSupport.server();
        String page = System.getProperty("server.url").replaceAll("/?$", "/") + "pages/rechargeAgreement.html";
        WebViewActivity webView = Robolectric.buildActivity(WebViewActivity.class, new Intent().putExtra("webUrl", page).putExtra("title", "常见问题")).setup().get();
        android.webkit.WebView view = (android.webkit.WebView) webView.findViewById(R.id.wv_preview_web);
        // the help page links to an outside page, which asks for the class choice
        view.loadUrl("https://www.example.com/news");
        Object bridge = shadowOf(view).getJavascriptInterface("android");
        java.lang.reflect.Method call = bridge.getClass().getMethod("generalView", String.class);
        call.setAccessible(true);
        // Here the target is ChooseClassActivity's full class name, with classificationId 101 as
        // an int parameter.
        call.invoke(bridge, "{\"vc\":\"" + ChooseClassActivity.class.getName() + "\",\"value\":[{\"key\":\"classificationId\",\"type\":\"int\",\"value\":\"101\"}]}");
        // Idling the main looper runs anything posted, so a delayed start would already be
        // recorded when it is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // No activity may have been started.
        org.junit.Assert.assertNull(shadowOf(webView).getNextStartedActivity());
        webView.finish();
    }

    @Test
    public void clearedNoticesLeaveTheList() throws Exception {
        Seed seed = CompanyNewTestSupport.server();
        CompanyNewTestSupport.logIn(seed, "15080000703", "secret73", "Moon Bakery");
        // An empty "from" value opens the notices list in its non-system form.
        MessageListActivity notices = Robolectric.buildActivity(MessageListActivity.class, new Intent().putExtra("from", "")).setup().get();
        android.view.View screen = notices.getWindow().getDecorView();
        CompanyNewTestSupport.await(() -> ScreenSteps.findText(screen, "您的公司认证已通过") != null);
        // "清空" clears every notice in the list.
        ScreenSteps.tapText(screen, "清空");
        // The empty-list text must appear, and the audit notice must be gone.
        CompanyNewTestSupport.await(() -> ScreenSteps.findText(screen, "您还没有收到消息") != null);
        org.junit.Assert.assertNull(ScreenSteps.findText(screen, "您的公司认证已通过"));
        notices.finish();
    }
}
