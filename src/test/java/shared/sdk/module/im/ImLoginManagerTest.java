/*
 * Exercises ImLoginManager's static login, block-list and logout calls against values in
 * PreferenceHolder, recording each ImLoginCallback outcome as a string. The steps depend on their
 * order. The first login runs with the account key removed and must fail. The second runs after an
 * account and signature are stored and must succeed. The block-list calls then run on the
 * logged-in manager. Every callback is expected to fire synchronously, because each assertion
 * reads the lists right after its call.
 */
package shared.sdk.module.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quanovan.mobile.qtstim.bean.IMLoginInfoResp;
import com.quavalio.company.lib.utils.PreferenceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import shared.sdk.module.im.callback.BlackCheckCallback;
import shared.sdk.module.im.callback.BlackOperationCallback;
import shared.sdk.module.im.callback.ImLoginCallback;

/** IM login uses the stored IM account; without one it fails and stays logged out. */
@RunWith(RobolectricTestRunner.class)
public class ImLoginManagerTest {

    /**
     * Outcomes in call order, as "ok:" plus userId or "error:" plus code; entries 0 and 1 belong
     * to the two logins.
     */
    private final List<String> results = new ArrayList<>();

    private final ImLoginCallback callback = new ImLoginCallback() {
        @Override
        public void onSuccess(IMLoginInfoResp resp) {
            results.add("ok:" + resp.userId);
        }

        @Override
        public void onError(int code, String desc) {
            results.add("error:" + code);
        }
    };

    @Test
    public void loginNeedsStoredAccountAndBlockListFollowsOperations() {
        // Removing the key first stops a value left in PreferenceHolder from letting this login
        // succeed.
        PreferenceHolder.INSTANCE.remove(ImLoginManager.KEY_IM_ACCOUNT);
        ImLoginManager.login(callback);
        assertEquals("error:" + ImLoginManager.ERROR_NO_ACCOUNT, results.get(0));
        assertTrue(ImLoginManager.isLogout());

        // Both account and signature are stored; the success entry expects the response's userId
        // to equal this account value.
        PreferenceHolder.INSTANCE.putString(ImLoginManager.KEY_IM_ACCOUNT, "company_7");
        PreferenceHolder.INSTANCE.putString(ImLoginManager.KEY_IM_SIG, "sig");
        ImLoginManager.login(callback);
        assertEquals("ok:company_7", results.get(1));
        assertFalse(ImLoginManager.isLogout());
        assertTrue(ImLoginManager.isInited());

        // Collects userIds reported as blocked, "done" for each completed check and "error" for
        // each failed block-list operation.
        List<String> blocked = new ArrayList<>();
        BlackCheckCallback check = new BlackCheckCallback() {
            @Override
            public void onBlack(String userId) {
                blocked.add(userId);
            }

            @Override
            public void onComplete() {
                blocked.add("done");
            }
        };
        BlackOperationCallback operation = new BlackOperationCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String msg) {
                blocked.add("error");
            }
        };
        ImLoginManager.addBlackList("student_3", operation);
        ImLoginManager.checkBlack("student_3", check);
        ImLoginManager.deleteBlackList("student_3", operation);
        ImLoginManager.checkBlack("student_3", check);
        // After adding, the check reports student_3 and then completes; after deleting, it only
        // completes. No operation fails, so there is no "error" entry.
        assertEquals("[student_3, done, done]", blocked.toString());

        // Logging out must return isLogout to true after the successful login.
        ImLoginManager.logout();
        assertTrue(ImLoginManager.isLogout());
    }
}
