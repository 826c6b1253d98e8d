/*
 * Holds tracking state in a process-wide singleton: the current page id and its referrer, a buffer
 * of events, and a stack of referrer nodes. Page callbacks set the current id through
 * setCreateCurrentId, and pageTraceResume then pushes a node with that id. Events added later are
 * stamped with the current and referrer ids and handed to the data listener in batches of the
 * builder's size, or at once through uploadEventNow. postDataEveryDay separately sends one
 * active-day request per calendar day, guarded by a date stored in MMKV.
 */
package tracker.event.core;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.obdatix.disciplehttp.DiscipleHttp;
import com.quanovan.gartefen.entity.EventEntity;
import com.tencent.mmkv.MMKV;
import com.quanovan.gartefen.entity.ReferNodeEntity;

import gartefen.pulsar.PulsarApi;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

/**
 * 埋点核心：记录当前页面与来源页面，给事件补上页面信息后收集，攒够一批（或立即上传时）交给数据监听。
 * 页面栈里每个页面一个来源节点，节点带着打开该页面之前最后一次点击。
 */
public class TrackerCore {

    private static final TrackerCore INSTANCE = new TrackerCore();
    private static final PageTraceManager PAGE_TRACE_MANAGER = new PageTraceManager();
    private static final BaseTraceHelper TRACE_ID_HELPER = new BaseTraceHelper();

    /**
     * In the fragment path the page object is the fragment's toString, which tells a new page
     * apart from the same page returning.
     */
    private static String currentPageId = "";
    private static String currentPageObject = "";
    private static String currentPageReferId = "";

    private final Builder builder = new Builder();
    private final List<EventEntity> events = new ArrayList<>();
    private String sessionId;
    private OnGarteFenShowDataListener showDataListener;

    public static TrackerCore getInstance() {
        return INSTANCE;
    }

    public static final String KEY_ACTIVE_DAY = "gartefen_active_day";
    public static final String SPM_DAY_ACTIVE = "day_active";

    /**
     * 数据统计: the day's first call posts the day's active event (pulsar day endpoint); later calls
     * on the same day do nothing.
     */
    public void postDataEveryDay() {
        // The date follows the device clock. It is stored before the request is made, so only one
        // request goes out per day even if that request fails.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        MMKV store = MMKV.defaultMMKV();
        if (today.equals(store.decodeString(KEY_ACTIVE_DAY, ""))) {
            return;
        }
        store.encode(KEY_ACTIVE_DAY, today);
        try {
            DiscipleHttp.create(PulsarApi.class).postEventEveryDay(SPM_DAY_ACTIVE)
                    .subscribeOn(Schedulers.io())
                    .subscribe(response -> {
                    }, Throwable::printStackTrace);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Builder getBuilder() {
        return builder;
    }

    public static String getCurrentPageId() {
        return currentPageId;
    }

    public static String getCurrentPageReferId() {
        return currentPageReferId;
    }

    /**
     * 页面创建：换了页面对象时，原来的当前页面成为来源页面。
     */
    public static synchronized void setCreateCurrentId(String pageId, String pageObject) {
        // Example: A is current on object a. Creating B on object b makes A the referrer and B
        // current. Resuming b again keeps A as the referrer, because the object did not change.
        if (!TextUtils.equals(pageObject, currentPageObject)) {
            currentPageReferId = currentPageId;
        }
        currentPageId = pageId;
        currentPageObject = pageObject;
    }

    public static synchronized void setResumeCurrentId(String pageId, String pageObject) {
        setCreateCurrentId(pageId, pageObject);
    }

    public static void pageTraceResume(Activity activity) {
        // The activity's toString keys its node, so a recreated activity gets a new node. The node
        // copies the current ids at this moment, so they should already name this page.
        PAGE_TRACE_MANAGER.onPageResume(activity.toString(), currentPageId, currentPageReferId);
    }

    public static void pageTraceDestory(Activity activity) {
        PAGE_TRACE_MANAGER.onPageDestroy(activity.toString());
    }

    public static PageTraceManager getPageTraceManager() {
        return PAGE_TRACE_MANAGER;
    }

    public static BaseTraceHelper getTraceIdHelper() {
        return TRACE_ID_HELPER;
    }

    /**
     * 最近一次缓存的点击事件（H5 或原生点击），没有时为 null。
     */
    public static EventEntity getLastClickTrace() {
        return PAGE_TRACE_MANAGER.lastClickTrace;
    }

    public synchronized String getSessionId(Context context) {
        if (sessionId == null) {
            sessionId = UUID.randomUUID().toString();
        }
        return sessionId;
    }

    public void setOnShowDataListener(OnGarteFenShowDataListener listener) {
        this.showDataListener = listener;
    }

    /**
     * 收集事件，攒满一批后上传。
     */
    public void addEvent(EventEntity event) {
        // The batch is copied and the buffer cleared under the lock, and the listener is called
        // outside it. With the default size of 20, the twentieth buffered event posts all twenty
        // and empties the buffer.
        List<EventEntity> batch = null;
        synchronized (events) {
            events.add(fill(event));
            if (events.size() >= builder.getBatchSize()) {
                batch = new ArrayList<>(events);
                events.clear();
            }
        }
        if (batch != null) {
            post(batch);
        }
    }

    /**
     * 连同已收集的事件立即上传。
     */
    public void uploadEventNow(EventEntity event) {
        // Posts even when this is the only event, as a batch of one.
        List<EventEntity> batch;
        synchronized (events) {
            events.add(fill(event));
            batch = new ArrayList<>(events);
            events.clear();
        }
        post(batch);
    }

    /**
     * Only empty ids are filled, so an event that already names its page keeps it. The ids used
     * are those current when the event is added, not when it is posted.
     */
    private EventEntity fill(EventEntity event) {
        if (TextUtils.isEmpty(event.currentId)) {
            event.currentId = currentPageId;
        }
        if (TextUtils.isEmpty(event.referId)) {
            event.referId = currentPageReferId;
        }
        return event;
    }

    /**
     * With no listener set, the batch is dropped, since it has already been removed from the
     * buffer.
     */
    private void post(List<EventEntity> batch) {
        if (showDataListener != null) {
            showDataListener.onDataPost(batch);
        }
    }

    public interface OnGarteFenShowDataListener {
        void onDataPost(List<EventEntity> list);
    }

    public static class Builder {
        private boolean debug;
        private int batchSize = 20;
        private EventEntity startPosition;

        public boolean isDebug() {
            return debug;
        }

        public int getBatchSize() {
            return batchSize;
        }

        public EventEntity getStartPosition() {
            return startPosition;
        }

        public void setStartPosition(EventEntity startPosition) {
            this.startPosition = startPosition;
        }
    }

    /**
     * 来源节点栈：每个打开着的页面一个节点，最近显示的页面在栈顶。
     */
    public static class PageTraceManager {
        private final LinkedList<String> pageKeys = new LinkedList<>();
        private final LinkedList<ReferNodeEntity> nodes = new LinkedList<>();
        /**
         * lastClickEvent is consumed by the next new page node. lastClickTrace keeps the same
         * click until another one is cached.
         */
        private EventEntity lastClickEvent;
        private volatile EventEntity lastClickTrace;

        public synchronized void cacheClickEvent(EventEntity event) {
            lastClickEvent = event;
            lastClickTrace = event;
        }

        public synchronized ReferNodeEntity getTopRefNode() {
            return nodes.peekLast();
        }

        /**
         * pageKeys and nodes are parallel lists and must stay index-aligned. A known key moves its
         * existing node to the top unchanged; for example, keys A, B become B, A when A resumes.
         * An unknown key gets a new node with the given ids and the pending click, and the pending
         * click is then cleared.
         */
        synchronized void onPageResume(String pageKey, String pageId, String referId) {
            int index = pageKeys.indexOf(pageKey);
            ReferNodeEntity node;
            if (index >= 0) {
                pageKeys.remove(index);
                node = nodes.remove(index);
            } else {
                node = new ReferNodeEntity();
                node.currentId = pageId;
                node.referId = referId;
                node.clickEvent = lastClickEvent;
                lastClickEvent = null;
            }
            pageKeys.addLast(pageKey);
            nodes.addLast(node);
        }

        /**
         * Removing from both lists at the same index keeps them aligned; an unknown key is
         * ignored.
         */
        synchronized void onPageDestroy(String pageKey) {
            int index = pageKeys.indexOf(pageKey);
            if (index >= 0) {
                pageKeys.remove(index);
                nodes.remove(index);
            }
        }
    }
}
