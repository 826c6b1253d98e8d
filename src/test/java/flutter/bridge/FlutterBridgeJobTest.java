/*
 * Exercises the native side of the Flutter bridge channel without a running Flutter page. Each
 * test takes the channel from FlutterBridgePlugin and gives its method call handler a MethodCall.
 * The call's method is the target name, and its arguments carry a method name and optional data;
 * whatever reaches the Result is collected. Before each test, a bare activity is built and
 * BoostInit starts the engine, which registers the channel the send helper reads. The tests cover
 * the account info answer, the picker answer, the error codes, and a cold start through the app's
 * init path that ends on a Flutter page.
 */
package flutter.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.fragment.app.FragmentActivity;

import com.quavalio.company.JobSupport;
import com.quavalio.company.ScreenSteps;
import com.quavalio.company.StartSupport;
import com.quavalio.company.init.RootInitManager;
import com.quavalio.company.lib.activity.BaseFlutterActivity;
import com.quavalio.company.lib.base.BaseApplication;
import com.quavalio.company.lib.constant.BaseParamsConstants;
import com.quavalio.company.lib.utils.BoostInit;
import com.quavalio.company.lib.utils.UserCacheUtils;
import com.quavalio.component.user.R;
import com.quavalio.component.user.UserSettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * A Flutter page calls native code by target name over the "flutter_bridge_plugin" channel that
 * the engine start registers; the call reaches its handler and the answer comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class FlutterBridgeJobTest extends JobSupport {

    /**
     * Host activity: its application starts the engine, and it serves as the context for the user
     * cache.
     */
    private FragmentActivity page;

    @Before
    public void startEngine() {
        page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BoostInit.boostInit(page.getApplication());
    }

    @Test
    public void utilsAccountInfoAnswersTheLoggedInAccount() {
        UserCacheUtils cache = UserCacheUtils.getInstance(page);
        cache.setUserMobile("13800009401");
        cache.setCompanyId("9401");
        // The token is a static field, so setting it here is enough for the answer below to carry
        // it.
        BaseParamsConstants.TOKEN = "token-9401";

        // Target utils with method accounInfo and no data. Code 0 marks success, and data holds
        // the account fields.
        Map<String, Object> answer = call("utils", args("accounInfo", null));

        assertEquals(0, ((Number) answer.get("code")).intValue());
        Map<?, ?> data = (Map<?, ?>) answer.get("data");
        assertEquals("13800009401", data.get("accountMobile"));
        assertEquals("9401", data.get("companyId"));
        assertEquals("token-9401", data.get("token"));
    }

    @Test
    public void utilsAccountInfoKeepsTheChatPasswordOutOfTheRealName() {
        // Only the chat password is set. It must come back under huanxinPassword and must not
        // appear under authenticateName.
        UserCacheUtils.getInstance(page).setChatPassword("im-9403");

        Map<?, ?> data = (Map<?, ?>) call("utils", args("accounInfo", null)).get("data");

        assertEquals("im-9403", data.get("huanxinPassword"));
        assertNotEquals("im-9403", data.get("authenticateName"));
    }

    @Test
    public void releaseJobShowPickerAnswersThePickedIndex() {
        Map<String, Object> data = new HashMap<>();
        data.put("titles", Arrays.asList("日结", "周结", "月结"));
        data.put("selectIndex", 0);
        List<Object> answers = new ArrayList<>();
        // Uses send rather than call because no answer comes until the picker is confirmed. Idling
        // the main looper lets the dialog show.
        send("release_job", args("showPicker", data), answers);
        shadowOf(Looper.getMainLooper()).idle();

        Dialog picker = ShadowDialog.getLatestDialog();
        assertNotNull(picker);
        View root = picker.getWindow().getDecorView();
        // Picks index 2 of the three titles, and the answer's data must be that index, not the
        // selectIndex 0 it started from.
        find(root, NumberPicker.class).setValue(2);
        ScreenSteps.findText(root, "确定").performClick();

        // Exactly one answer arrives, on confirm.
        assertEquals(1, answers.size());
        Map<?, ?> answer = (Map<?, ?>) answers.get(0);
        assertEquals(0, ((Number) answer.get("code")).intValue());
        assertEquals(2, ((Number) answer.get("data")).intValue());
    }

    /** After the start, the Flutter page that the setting screen's mail row opens answers through the bridge. */
    @Test
    public void aFlutterPageTheAppOpensAnswersAfterTheStart() throws Exception {
        String token = login(seed, "13800009402", "桥接测试公司");
        StartSupport.loggedIn(token);
        // a new process: no engine, no bridge, no init item run yet; the privacy terms were agreed
        FlutterBridgePlugin.channel = null;
        RootInitManager.mainlyInitManager = null;
        RootInitManager.secondaryInitManager = null;
        BaseApplication app = (BaseApplication) BaseApplication.getInstance();
        // Runs the start path that follows the agreed terms on the cleared state. The call below
        // relies on this path having registered the bridge again.
        app.afterPermissionGranted(app);

        UserSettingActivity setting = keep(Robolectric.buildActivity(UserSettingActivity.class).setup());
        // Cleared so the Flutter page found next is the one this tap starts.
        StartSupport.clearStarted();
        // the row takes a tap from 500 ms after the last one (none yet: after the clock's 0)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // the row 邮件通知 takes the tap (its word is the row's label)
        ((View) ScreenSteps.findText(setting.getWindow().getDecorView(), "邮件通知").getParent()).performClick();
        Intent flutter = StartSupport.nextStarted(BaseFlutterActivity.class);
        keep(Robolectric.buildActivity(BaseFlutterActivity.class, flutter).setup());

        Map<String, Object> answer = call("utils", args("accounInfo", null));
        assertEquals(0, ((Number) answer.get("code")).intValue());
        // The answer's token is the logged-in one, not a value the test wrote into the static
        // field.
        assertEquals(token, ((Map<?, ?>) answer.get("data")).get("token"));
    }

    @Test
    public void anEmptyOrUnknownNameGetsItsErrorCode() {
        // An empty target with null arguments gets 3001, and an unknown target gets 3002.
        assertEquals(3001, ((Number) call("", null).get("code")).intValue());
        assertEquals(3002, ((Number) call("no_such_target", args("x", null)).get("code")).intValue());
    }

    /**
     * Builds the arguments map the handler reads. The method is always set; data is added only
     * when non-null, so null leaves the key absent.
     */
    private static Map<String, Object> args(String method, Object data) {
        Map<String, Object> args = new HashMap<>();
        args.put("method", method);
        if (data != null) {
            args.put("data", data);
        }
        return args;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> call(String target, Object arguments) {
        List<Object> answers = new ArrayList<>();
        send(target, arguments, answers);
        assertEquals(1, answers.size());
        return (Map<String, Object>) answers.get(0);
    }

    private static void send(String target, Object arguments, List<Object> answers) {
        // The name check makes the test fail clearly if the channel found is not the bridge
        // channel.
        MethodChannel channel = FlutterBridgePlugin.getChannel();
        assertEquals(FlutterBridgePlugin.CHANNEL_NAME, channel.getName());
        // The handler is called directly. Success values are stored as they are, while error and
        // notImplemented become strings, so every outcome lands in answers.
        channel.getMethodCallHandler().onMethodCall(new MethodCall(target, arguments), new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                answers.add(result);
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                answers.add("error " + errorCode);
            }

            @Override
            public void notImplemented() {
                answers.add("notImplemented");
            }
        });
    }

    /**
     * Depth-first search that checks the view itself before its children and returns the first
     * view of the type, or null if there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
