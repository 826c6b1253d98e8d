package shared.sdk.module.im;

/**
 * IM login errors that mean "a login is still under way": the page keeps its status bar then.
 */
public class LoginWaitChecker {

    /** The SDK's "login in process" error. */
    public static final int ERR_LOGIN_IN_PROCESS = 7501;

    public static boolean isWaitLogin(int code) {
        return code == ERR_LOGIN_IN_PROCESS;
    }
}
