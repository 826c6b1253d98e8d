/*
 * Static callbacks for click, selection and fragment lifecycle events, each taking the arguments
 * of its own event. View clicks, including item, group, child and item-selection events, all go to
 * onClick, which stores the view and posts it to DataPoster. Fragment resume, pause, hidden and
 * visibility changes keep fragmentViewHashes up to date. That map links each visible fragment's
 * hash code to its view's hash code and simple class name. The checked, rating, seek bar and
 * dialog callbacks do nothing.
 */
package tracking.click;

import android.content.DialogInterface;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import com.obdatix.common.dataengine.datautil.DataPoster;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ClickTracker {
    public static final String TAG = "a";
    public static boolean trackingEnabled = false;
    public static long clickIntervalMs = 1000L;
    public static List<String> classBlacklist = new ArrayList();
    public static List<String> classWhitelist = new ArrayList();
    /**
     * The key is the fragment's hashCode; the value pairs the view's hashCode with the fragment's
     * simple class name.
     */
    public static HashMap<Integer, Pair<Integer, String>> fragmentViewHashes = new HashMap();
    public static String lastClickInfo = "";
    /**
     * The view of the last click, and data cached for the click being handled; the app clears
     * both when it exits.
     */
    public static View lastView;
    public static Object cachedData;

    /**
     * Accepts both AndroidX and framework fragments. Other objects, and fragments that have no
     * view yet, leave the map unchanged, and calling again for the same fragment overwrites its
     * entry.
     */
    public static void recordFragmentView(Object fragment) {
        View fragmentView;
        if (fragment instanceof Fragment) {
            fragmentView = ((Fragment)fragment).getView();
        } else if (fragment instanceof android.app.Fragment) {
            fragmentView = ((android.app.Fragment)fragment).getView();
        } else {
            fragmentView = null;
        }

        if (fragmentView != null) {
            int viewHash = fragmentView.hashCode();
            fragmentViewHashes.put(fragment.hashCode(), new Pair(viewHash, fragment.getClass().getSimpleName()));
        }

    }

    /**
     * Removal uses the same hashCode key, so it matches the entry that recordFragmentView stored
     * for this object.
     */
    public static void removeFragmentView(Object fragment) {
        if (fragment != null) {
            fragmentViewHashes.remove(fragment.hashCode());
        }

    }

    /**
     * Both filters accept every fragment.
     */
    public static boolean shouldTrackFragment(android.app.Fragment fragment) {
        return true;
    }

    public static boolean shouldTrackSupportFragment(Fragment fragment) {
        return true;
    }

    public static void onCheckedChanged(Object target, CompoundButton button, boolean checked) {
    }

    public static void onCheckedChanged(Object target, RadioGroup group, int checkedId) {
    }

    public static void onChildClick(Object target, ExpandableListView listView, View view, int groupPosition, int childPosition, long id) {
        onClick(view);
    }

    public static void onClick(Object target, DialogInterface dialog, int which) {
    }

    public static void onClick(View view) {
        lastView = view;
        DataPoster.INSTANCE.clickByAsm(view);
    }

    public static void onFragmentHiddenChanged(Object fragment, boolean hidden) {
        // hidden ^ true equals !hidden, so hiding a fragment removes its entry and showing it
        // records the entry.
        setFragmentUserVisibleHint(fragment, hidden ^ true);
    }

    public static void onFragmentPause(Object fragment) {
        removeFragmentView(fragment);
    }

    public static void onFragmentResume(Object fragment) {
        recordFragmentView(fragment);
    }

    public static void onGroupClick(Object target, ExpandableListView listView, View view, int groupPosition, long id) {
        onClick(view);
    }

    public static void onItemClick(Object target, AdapterView adapterView, View view, int position, long id) {
        onClick(view);
    }

    /**
     * Selecting a list item is reported the same way as a click on the selected view.
     */
    public static void onItemSelected(Object target, AdapterView adapterView, View view, int position, long id) {
        onClick(view);
    }

    public static void onRatingChanged(Object target, RatingBar ratingBar, float rating, boolean fromUser) {
    }

    public static void onStopTrackingTouch(Object target, SeekBar seekBar) {
    }

    /**
     * The fragment's own visible state is not checked; only the visible argument decides whether
     * the entry is recorded or removed.
     */
    public static void setFragmentUserVisibleHint(Object fragment, boolean visible) {
        if (visible) {
            recordFragmentView(fragment);
        } else {
            removeFragmentView(fragment);
        }

    }
}
