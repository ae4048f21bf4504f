/*
 * Pages paint lists out of Firestore and holds static helpers for counting launch days, the paint
 * limit, event logging, push tokens and a referrer callable. The four Object fields mean different
 * things depending on the constructor. Variant 0, used by getInstance, fills them with a cursor
 * map, a two-thread pool, a main-looper Handler and the Firestore instance. The other constructors
 * put a dispatch, a channel and a balancer, or a query's collection id, order list and filters,
 * into the same slots. Each instance therefore only works with the methods that read its fields
 * the way its constructor set them.
 */
package app.data;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import kotlin.collections.MapsKt;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.iid.FirebaseInstanceId;
import com.lannovio.color.colorpaint.data.bean.BannerInfo;
import com.lannovio.color.colorpaint.data.bean.CPPushToken;
import com.lannovio.color.colorpaint.data.bean.Category;
import com.lannovio.color.colorpaint.data.bean.ConfigChangeEvent;
import com.lannovio.color.colorpaint.data.bean.LogEvent;
import com.lannovio.color.colorpaint.data.bean.PaintInfo;

import app.ads.AppUtils;
import app.ads.RemoteConfig;
import app.config.ConfigCallbacks;
import app.dao.PackDao;
import app.dao.TokenStore;
import app.stats.DailyTracker;

import balancer.LbPolicy;

import callbacks.CallbackTarget;

import dispatch.DispatchChannel;
import dispatch.RequestDispatch;

import org.greenrobot.eventbus.EventBus;

import factory.ValueSource;

import functions.CallContinuation;
import functions.ContinuationHelper;
import functions.FunctionsComponent;
import functions.HttpsCallable;
import functions.TaskHolder;

import helpers.IdGenerator;
import helpers.TaskExecutors;

import inject.Supplier;

import instanceid.TokenEntry;
import instanceid.TokenResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import model.FilterInput;

import paint.PaintListUpdater;

import persistence.TimeSource;

import query.CompositeFilter;
import query.FilterComparator;
import query.FieldFilter;
import query.FilterItem;
import query.FilterOp;
import query.QueryTarget;

import registry.PolicyRegistry;

import scheduler.ConfigProvider;
import scheduler.DataProvider;

import i3.UserSession;

import store.CollectionRef;
import store.DocumentContinuation;
import store.DocumentRef;
import store.DocumentSnapshot;
import store.FieldConstraint;
import store.IncrementValue;
import store.ItemList;
import store.Query;
import store.QueryUtil;
import store.WriteOption;

import sync.TaskRunner;

public final class RemoteSync implements ValueSource, SuccessContinuation {
  /**
   * Lazily built by getInstance with variant 0; resetConfig reads it only to clear cursors and
   * never creates it.
   */
  public static RemoteSync instance;

  /** Page cursors by list key ("Daily_key", category ids). */
  public HashMap<String, Object> map;
  /**
   * Variant 0 stores a two-thread pool here, variant 5 a HashMap, the QueryTarget constructor the
   * equality filters that matchesAny reads, and the dispatch constructor the policy provider;
   * get() needs a Supplier.
   */
  public Object executor;
  public Object handler;
  public Object store;

  /**
   * The cast means map must be a HashMap (or null); any other map type throws ClassCastException
   * here.
   */
  public RemoteSync(Object store, Object map, Object executor, Object handler) {

    this.store = store;
    this.map = (HashMap<String, Object>) map;
    this.executor = executor;
    this.handler = handler;
  }

  public static void loadCategories(final RemoteSync remoteSync, ItemList itemList, PaintListUpdater listener) {
    // A null or empty list returns without calling the listener at all.
    if (itemList != null && itemList.size() > 0) {

      final List<Category> categories = new ArrayList<Category>();
      // If any conversion throws, the loop stops and the listener still receives the categories
      // converted before the failure.
      try {
        for (DocumentSnapshot documentSnapshot : itemList) {
          Category category = documentSnapshot.toObject(Category.class);
          categories.add(category);

        }

      } catch (Exception e) {

      }
      if (listener != null) listener.onLoaded(categories);

    }
  }

  /**
   * Unlike loadCategories, the listener is called even for an empty list; a null itemList throws
   * inside the try and the listener then gets an empty list.
   */
  public static void loadBanners(final RemoteSync remoteSync, ItemList itemList, PaintListUpdater listener) {

    final List<BannerInfo> bannerInfos = new ArrayList<BannerInfo>();
    try {
      for (DocumentSnapshot documentSnapshot : itemList) {
        BannerInfo bannerInfo = documentSnapshot.toObject(BannerInfo.class);
        bannerInfos.add(bannerInfo);

      }
    } catch (Exception e) {

    }
    if (listener != null) listener.onLoaded(bannerInfos);
  }

  /**
   * Sets user_ok_key once: with finish_count 5, five paints in state 2 and launched_day at least
   * 1, the flag is set and the event posted; with launched_day 0 nothing changes until a later
   * call.
   */
  public static void markUserOk() {
    try {
      boolean userOk = AppUtils.getBooleanPref("user_ok_key", false);
      if (!userOk) {
        long launchedDay = AppUtils.getLongPref("launched_day", 0L);
        ArrayList finished = PackDao.getInstance().getPaintsByState(2);
        long okCount = RemoteConfig.getInstance().getLong("finish_count");
        if (finished.size() >= okCount) {
          if (launchedDay >= 1) {
            AppUtils.putBooleanPref("user_ok_key", true);
            // Posted only on the call that first sets the flag, since later calls return at the
            // userOk check.
            ConfigChangeEvent changeEvent = new ConfigChangeEvent("country_changed_event");
            EventBus.getDefault().post(changeEvent);
          }
        }
      }

    } catch (Exception e) {

    }
  }

  /**
   * Returns 100 when user_custom_key is 100 or the user is marked ok, otherwise 8, including when
   * reading prefs throws; fetchDailyPaints filters on this value as "country".
   */
  public static long getPaintLimit() {
    try {
      long customLimit = AppUtils.getLongPref("user_custom_key", 8L);
      boolean userOk = AppUtils.getBooleanPref("user_ok_key", false);
      if (customLimit == 100L || userOk) {
        return 100L;
      }
    } catch (Exception e) {

    }
    return 8L;

  }

  public static void updateLaunchDay() {
    try {
      long currentTime = System.currentTimeMillis();
      // On the very first launch the default is a second clock read, never earlier than
      // currentTime, so getEqualDay returns true and launched_day is not incremented.
      long latestLaunch = AppUtils.getLongPref("latest_launch_time", System.currentTimeMillis());
      boolean equalDay = getEqualDay(currentTime, latestLaunch);
      if (!equalDay) {
        long launchedDay = AppUtils.getLongPref("launched_day", 0L);
        launchedDay++;
        AppUtils.putLongPref("launched_day", launchedDay);
        DailyTracker.onNewDay();
      }
      // Written after the comparison so the next call compares against this launch.
      AppUtils.putLongPref("latest_launch_time", System.currentTimeMillis());
    } catch (Exception e) {

    }
  }

  /**
   * Returns false only when both values are nonzero, now is strictly later, and the yyyyMMdd
   * strings in the default time zone differ; 23:59 one day against 00:01 the next gives false,
   * while a clock that moved backwards gives true.
   */
  private static boolean getEqualDay(long now, long last) {
    if (last != 0 && now != 0 && now > last) {
      try {
        Date lastDate = new Date(last);
        Date nowDate = new Date(now);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String lastDayStr = sdf.format(lastDate);
        String nowDayStr = sdf.format(nowDate);
        if (!TextUtils.isEmpty(lastDayStr) && !TextUtils.isEmpty(nowDayStr)) {
          return lastDayStr.equals(nowDayStr);
        }
      } catch (Exception e) {
      }
    }
    return true;
  }

  /**
   * Today as an eight-digit year-month-day integer in the default time zone, compared with uDate
   * in fetchDailyPaints; returns 0 if parsing fails.
   */
  public static Integer getTodayKey() {
    Date date = new Date();
    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
    String dateStr = sdf.format(date);

    try {
      return Integer.valueOf(dateStr);
    } catch (Exception e) {

    }

    return 0;
  }

  public static void incrementPaintCount(String docId) {
    // Null or empty ids return without any write.
    if(TextUtils.isEmpty(docId)) return;
    FirebaseFirestore store = FirebaseFirestore.getInstance();
    final DocumentRef ref = store.collection("paint").document(docId);
    ref.update(new IncrementValue(1L), "fCount")

        .addOnCompleteListener(new ConfigCallbacks(0));
  }

  /**
   * Matches by image id rather than by object identity, so an equal copy of a listed paint counts
   * as contained.
   */
  public static boolean containsPaint(List<PaintInfo> paints, PaintInfo paint) {
    if (paints == null || paints.isEmpty()) return false;
    for (PaintInfo item : paints) {
      if (item.getImgId().equals(paint.imgId)) {
        return true;
      }
    }
    return false;
  }

  /**
   * True when the fields match and "item is an array (kind 3)" agrees with "filter is
   * array-contains or array-contains-any": kind 3 with ARRAY_CONTAINS matches, kind 3 with an
   * equality op does not, and a non-array item with a non-array op also matches.
   */
  public static boolean matchesContainsFilter(FieldFilter filter, FilterInput item) {
    if (filter == null) return false;
    if (filter.field.equals(item.fieldPath)) {
      boolean itemIsArray = item.kind == 3;
      boolean filterIsArrayOp = filter.op.equals(FilterOp.ARRAY_CONTAINS)
          || filter.op.equals(FilterOp.ARRAY_CONTAINS_ANY);
      if (itemIsArray == filterIsArrayOp) return true;
    }
    return false;
  }

  /**
   * Kind 3 and any other value outside 1 and 2 never match here.
   */
  public static boolean matchesCompositeFilter(CompositeFilter compositeFilter, FilterInput item) {
    if (!compositeFilter.field.equals(item.fieldPath)) {
      return false;
    }
    // Same field; both sides must carry the same kind (1 or 2).
    return ((item.kind == 1) && (compositeFilter.direction == 1))
        || ((item.kind == 2) && (compositeFilter.direction == 2));
  }

  public static void logEvent(LogEvent event) {
    if (event == null) return;
    long shouldLog = RemoteConfig.getInstance().getLong("should_log");
    // A zero or negative remote value turns logging off entirely.
    if (shouldLog <= 0L) return;
    CollectionRef collectionRef = FirebaseFirestore.getInstance().collection("event");
    // random 20-character document id
    StringBuilder builder = new StringBuilder();
    for (int i = 0; i < 20; i++) {
      // nextInt(62) equals the alphabet length, so every drawn index is valid.
      builder.append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
          .charAt(IdGenerator.random.nextInt(62)));
    }
    final DocumentRef ref = collectionRef.document(builder.toString());

    // OVERWRITE replaces the whole document, and the id is freshly random, so each event becomes
    // its own document.
    ref.set(event, WriteOption.OVERWRITE)
        .continueWith(
            TaskExecutors.background, new DocumentContinuation(ref, 26))
        .addOnCompleteListener(
            new ConfigCallbacks(2));
  }

  public static void savePushToken(CPPushToken token) {

    FirebaseFirestore store = FirebaseFirestore.getInstance();
    final CollectionRef ref = store.collection("push_token");
    // Using the token string as the document id means saving the same token again merges into one
    // document instead of creating duplicates.
    ref.document(token.token).set(token, WriteOption.MERGE)

        .addOnCompleteListener(
            new PushTokenCallbacks());
  }

  /**
   * Each launch starts the reminder count again (ApplicationObserver schedules only at 0), and the
   * lists start again from their first page.
   */
  public static void resetConfig() {
    AppUtils.putLongPref("SEND_PU_COUNT_KEY", 0L);
    // Kept under a separate key from latest_launch_time, so it does not affect the day counting in
    // updateLaunchDay.
    AppUtils.putLongPref("LATEST_LAUNCH_T_KEY", System.currentTimeMillis());
    if (instance != null && instance.map != null) instance.map.clear();
  }

  /** Drops a category's page cursor, so its list starts again from the first page. */
  public final void clearCid(String cId) {
    // Needs map to be set; an instance built with variant 1 leaves it null.
    map.remove(cId);
  }

  /** Completion of the push-token write; nothing to do either way. */
  public static final class PushTokenCallbacks implements OnCompleteListener {
    @Override
    public void onComplete(Task task) {
    }
  }

  /**
   * The first call builds variant 0, which also runs updateLaunchDay, so launch-day counting
   * happens on first access.
   */
  public static RemoteSync getInstance() {
    if (instance == null) {
      synchronized (RemoteSync.class) {
        if (instance == null) {
          instance = new RemoteSync(0);
        }
      }
    }
    return instance;
  }

  public static void sendReferrer(String data) {
    if (TextUtils.isEmpty(data)) return;
    // The callable receives a single "refer" entry holding the given data.
    HashMap params = MapsKt.hashMapOf(new kotlin.Pair<>("refer", data));
    UserSession instance = UserSession.getInstance();
    Preconditions.checkNotNull(instance, "You must call FirebaseApp.initializeApp first.");
    Preconditions.checkNotNull("us-central1");
    FunctionsComponent component =
        (FunctionsComponent) instance.get(FunctionsComponent.class);
    Preconditions.checkNotNull(component, "Functions component does not exist.");
    HttpsCallable callable;

    // Locking the component makes concurrent callers share one HttpsCallable cached under the
    // region key.
    synchronized (component) {
      HttpsCallable httpsCallable =
          (HttpsCallable) component.instances.get("us-central1");
      if (httpsCallable == null) {
        httpsCallable = component.factory.create();
        component.instances.put("us-central1", httpsCallable);
      }

      callable = httpsCallable;
    }
    final HttpsCallable pendingResult = callable;
    TaskHolder holder = new TaskHolder();
    final Task appCheckAndAuthToken =
        HttpsCallable.pendingTask
            .getTask()
            .continueWithTask(
                pendingResult.executor, new ContinuationHelper(pendingResult, holder, 1));
    // The "upreferer" call is chained after the first continuation and shares its TaskHolder, so
    // it runs only once that step has finished.
    final Task task =
        appCheckAndAuthToken.continueWithTask(
            pendingResult.executor,
            new CallContinuation(
                pendingResult, "upreferer", params, holder, 9));
    task.addOnSuccessListener(
            new ConfigCallbacks())
        .addOnFailureListener(
            new ConfigCallbacks());
  }

  /**
   * Needs executor to be a List of FieldFilter, as the QueryTarget constructor sets it; returns
   * true at the first match and false for an empty list.
   */
  public final boolean matchesAny(final FilterInput input) {
    for (FieldFilter filter : (List<FieldFilter>) executor) {
      if (matchesContainsFilter(filter, input)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Each of the four fields must be a Supplier; their results are cast, in field order, to the
   * executor, time source, config provider and task runner.
   */
  @Override
  public final Object get() {
    return new DataProvider(
        (Executor) ((Supplier) store).get(),
        (TimeSource) ((Supplier) map).get(),
        (ConfigProvider) ((Supplier) executor).get(),
        (TaskRunner) ((Supplier) handler).get()
        );
  }

  public final void fetchDailyPaints(boolean refresh) {
    // Counts of 6 or more are left unchanged; only lower values are reset to 0.
    if (RemoteConfig.getInstance().retryCount < 6)
      RemoteConfig.getInstance().retryCount = 0;
    // Cursors and the Firestore instance come from the singleton, not from this object's fields.
    RemoteSync remoteSync = getInstance();
    CallbackTarget callback = new CallbackTarget(3, this, refresh);
    // Dropping the cursor makes the query below start again from the first page.
    if (refresh) remoteSync.map.remove("Daily_key");
    // cursor of the last loaded page
    DocumentSnapshot snapshot = (DocumentSnapshot) remoteSync.map.get("Daily_key");
    long country = getPaintLimit();

    // whereEqualTo takes the value first and the field name second here: status must be 1 and
    // country must equal the paint limit, 8 or 100.
    Query paintsRef = ((FirebaseFirestore) remoteSync.store).collection("paint")
        .whereEqualTo(1L, "status")
        .whereEqualTo(country, "country");

    Integer todayKey = getTodayKey();
    Query limitedQuery = paintsRef
        .where(new FieldConstraint(QueryUtil.of("uDate"),
            FilterOp.LESS_THAN_OR_EQUAL, todayKey))
        .orderBy("uDate");
    if (snapshot != null) {

      // startAfter leaves out the cursor document itself, so a new page does not repeat the last
      // item of the previous one.
      limitedQuery = limitedQuery.startAfter(snapshot);
    }

    limitedQuery = limitedQuery.limit(12L);

    // Both outcomes go to ListTarget with the singleton and callback; mode 2 handles success and
    // mode 1 failure.
    limitedQuery.get(1).addOnSuccessListener(new ListTarget(remoteSync, callback, 2))
        .addOnFailureListener(new ListTarget(remoteSync, callback, 1));

  }

  /**
   * Reads store as the registrar, map as the sender id and executor as the scope, then stores the
   * token and returns it wrapped in a TokenResult.
   */
  @Override
  public final Task then(Object taskResult) {
    FirebaseInstanceId registrar = (FirebaseInstanceId) this.store;
    String senderId = (String) (Object) this.map;
    String scope = (String) this.executor;
    String token = (String) taskResult;
    TokenStore tokenStore = FirebaseInstanceId.store;
    UserSession session = registrar.app;
    session.checkNotDeleted();
    // The default app uses an empty subtype and any other app uses its persistence key, so tokens
    // of different apps get different keys.
    String subtype = "[DEFAULT]".equals(
            session.name) ? ""
        : session.getPersistenceKey();
    String appVersion = registrar.metadata.getAppVersion();
    // The encode and the write happen under the store's lock, and commit writes synchronously
    // before the lock is released.
    synchronized (tokenStore) {
      String entry = TokenEntry.encode(token, System.currentTimeMillis(), appVersion);
      // When encoding yields null nothing is stored, but the token is still returned.
      if (entry != null) {
        SharedPreferences.Editor edit = ((SharedPreferences) tokenStore.prefs).edit();
        edit.putString(TokenStore.tokenKey(subtype, senderId, scope), entry);
        edit.commit();
      }
    }
    return Tasks.forResult(new TokenResult(token));
  }

  /**
   * Resolves the dispatch's policy by name; without a provider it throws IllegalStateException,
   * otherwise map holds one "balancer" entry built for the channel.
   */
  public RemoteSync(RequestDispatch dispatch, DispatchChannel channel) {
    this.handler = dispatch;
    this.store = channel;
    PolicyRegistry policyRegistry = dispatch.registry;
    String policy = dispatch.policyName;
    LbPolicy provider = policyRegistry.getProvider(policy);
    this.executor = provider;
    if (provider != null) {
      this.map = new HashMap<>();
      this.map.put("balancer", provider.newBalancer(channel));
    } else {
      String errMsg = "Could not find policy '" + policy + "'. Make sure its implementation is either registered to LoadBalancerRegistry or included in META-INF/services/io.grpc.LoadBalancerProvider from your jar files.";
      throw new IllegalStateException(errMsg);
    }
  }

  public RemoteSync(int variant) {
    // Variant 1 leaves every field null.
    if (variant == 1) {
      return;
    }
    if (variant == 5) {
      // Variant 5 makes two empty maps and no store; any other value does the full setup below,
      // including updateLaunchDay.
      map = new HashMap<>();
      executor = new HashMap<>();
      handler = null;
      return;
    }
    map = new HashMap<String, Object>();
    executor = Executors.newFixedThreadPool(2);

    // Bound to the main looper whichever thread constructs the object.
    handler = new Handler(Looper.getMainLooper());
    store = FirebaseFirestore.getInstance();
    updateLaunchDay();
  }

  public RemoteSync(QueryTarget target) {
        String id = target.collectionGroup;
        // A collection group id takes precedence; otherwise the last path segment names the
        // collection.
        this.store = (id == null ? target.path.lastSegment() : id);
        this.handler = target.orderBys;
        SortedSet inequalities = new TreeSet(new FilterComparator(18));
        this.executor = new ArrayList();
        List<FilterItem> list = (List<FilterItem>) target.filters;
        // Every filter must be a FieldFilter or the cast throws; inequality filters go into the
        // sorted set and all others into the list that matchesAny reads.
        for (FilterItem item : list) {
            FieldFilter filter = (FieldFilter) item;
            if (filter.isInequality()) {
                inequalities.add(filter);
            } else {
                ((List) executor).add(filter);
            }
        }
    }
}
