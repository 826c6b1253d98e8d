// Stand-in for qstumn's Badge interface (q.rorbin.badgeview, BadgeView): the badge settings the code calls.
package q.rorbin.badgeview;

/**
 * Only the calls the code uses; the library's Badge declares many more.
 */
public interface Badge {
    Badge setBadgeNumber(int badgeNum);

    int getBadgeNumber();

    Badge setShowShadow(boolean showShadow);

    Badge setBadgeBackgroundColor(int color);

    Badge setBadgeTextSize(float size, boolean isSpValue);

    Badge setBadgePadding(float padding, boolean isDpValue);

    Badge setBadgeGravity(int gravity);

    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);

    Badge bindTarget(android.view.View view);

    Badge setBadgeText(String badgeText);

    Badge setBadgeTextColor(int color);

    void hide(boolean animate);
}
