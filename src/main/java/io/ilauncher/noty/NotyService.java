/*
 * Runs an overlay status bar, a pull-down notification centre and a sliding ticker as system
 * windows from a long-lived service. onCreate builds helpers, reads preferences, adds the windows,
 * wires the two pages and the monitors, then loads notifications; onDestroy tears these down again
 * through removeWindows, unregisterListeners and releaseResources. Device monitors feed the bar's
 * clock, battery, signal, Wi-Fi, Bluetooth and GPS views, and each update is mirrored into the
 * centre's copies whenever the centre window exists. Incoming notifications flow through
 * handleNotification into the All page and the ticker queue, while removals reach both pages and
 * can be broadcast to clear them from the system. The bar's color and icon tone follow the
 * foreground app's resolved tint, with timed fades between translucent and opaque colors.
 */
package io.ilauncher.noty;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.KeyguardManager;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.GpsStatus;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.telephony.ServiceState;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import iandroid.animation.AnimationFactory;
import iandroid.animation.FlingInterpolator;
import iandroid.animation.IntAnimator;
import iandroid.bridge.SystemPanelExpander;
import iandroid.bridge.LauncherConnector;
import iandroid.bridge.MainThread;
import iandroid.bridge.NotificationId;
import iandroid.bridge.NotyServiceStub;
import iandroid.bridge.ScreenshotProvider;
import iandroid.bridge.StatusNotification;
import iandroid.graphics.drawable.ColorTransitionDrawable;
import iandroid.locale.LocaleUtils;
import iandroid.scheduler.MainThreadScheduler;
import iandroid.stack.LifecycleService;
import iandroid.stack.RxEventBus;
import iandroid.support.ReceiverUtils;
import iandroid.system.StatusBarUtils;
import iandroid.monitor.BatteryLevelListener;
import iandroid.monitor.BatteryMonitor;
import iandroid.monitor.BatteryStateListener;
import iandroid.monitor.BluetoothStateListener;
import iandroid.monitor.MonitorManager;
import iandroid.monitor.ScreenListener;
import iandroid.monitor.listener.ServiceStateListener;
import iandroid.monitor.SignalLevel;
import iandroid.monitor.WifiRssiListener;
import iandroid.monitor.WifiStateListener;
import iandroid.util.AppInfoResolver;
import iandroid.util.CalendarUtils;
import iandroid.util.DisplayUtils;
import iandroid.util.ViewUtils;
import iandroid.view.AlphaUtils;
import iandroid.view.TabAdapterSet;
import iandroid.view.TouchControllableViewPager;
import iandroid.widget.EdgeEffectInstaller;
import iandroid.widget.OnTabSelectListener;
import iandroid.widget.RoundedTabView;

import io.ilauncher.noty.adapter.BaseNotification;
import io.ilauncher.noty.adapter.ExpandedViewNotification;
import io.ilauncher.noty.adapter.RemoteViewNotification;
import io.ilauncher.noty.events.AllPage;
import io.ilauncher.noty.events.TodayPage;
import io.ilauncher.noty.preferences.AppPreferences;
import io.ilauncher.noty.store.NotyDbHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Deque;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Most methods read views and helpers that onCreate sets up, so they assume it has run; once
 * removeWindows sets destroyed, the guarded entry points turn into no-ops. Every receiver
 * registered here is delivered either on the MainThread handler or on the default main thread.
 */
public class NotyService extends LifecycleService {

  // Pairs of package name and activity class name
  private static String[] ignoredComponents;
  /**
   * The bar's views from here on are found in addStatusBarWindow; fields named center... are their
   * copies inside the notification centre and stay null when the centre is disabled, which is why
   * every centre update is null-checked.
   */
  TextView batteryPercentageText;
  private TextView centerDeviceNameText;
  ImageView centerKnob;
  private View centerInsideBar;
  private ImageView centerSignalImage;
  private ImageView centerBatteryImage;
  ImageView centerBluetoothImage;
  private ImageView centerWifiImage;
  private TextView centerClockText;
  private TextView centerNetworkTypeText;
  private ImageView centerGpsImage;
  RoundedTabView tabView;
  ImageView centerChargingStorm;
  TextView centerBatteryText;
  /**
   * The ticker slide in progress; kept so cancelPendingCallbacks can stop it while a ticker is
   * entering or leaving.
   */
  com.nineoldandroids.animation.Animator tickerAnimator;
  MonitorManager statusProvider;
  GestureDetector tapDetector;
  GestureDetector swipeDetector;
  /**
   * The expand or collapse animation in progress; expandPanel and collapsePanel both cancel it
   * before starting their own, so two panel animations never fight over the bound.
   */
  com.nineoldandroids.animation.Animator currentAnimator;
  private LocationManager locationManager;
  TouchControllableViewPager viewPager;
  SystemPanelExpander systemPanelExpander;
  int blurRadius;
  Runnable pendingAction;
  /**
   * Cleared by resetState; while null, captureBlurBackground shows the centre without a blurred
   * background.
   */
  ScreenshotProvider screenshotProvider;
  /**
   * foregroundPackage and foregroundClass both null is what isIdle treats as no app owning the
   * bar's tint.
   */
  String foregroundPackage;
  String foregroundClass;
  private AppIconLoader iconLoader;
  AppInfoResolver infoResolver;
  /**
   * Read only at creation from isAndroidLayout; it picks the card model type in
   * updateNotifications, and a change of that preference restarts the whole service.
   */
  boolean filterNotifications;
  private rx.Subscription signalSubscription;
  private rx.Subscription colorFadeSubscription;
  private rx.Subscription colorHoldSubscription;
  /**
   * Read only at creation; when false, the centre window, both pages and the tab adapter are never
   * built, and methods that check the controllers do nothing.
   */
  boolean statusBarEnabled;
  private LauncherConnector iconStore;
  private KeyguardManager keyguardManager;
  private TabAdapterSet tabAdapterSet;
  TodayPage carouselCardController;
  AllPage compactCardController;
  private Typeface regularTypeface;
  private Typeface boldTypeface;
  private Typeface lightTypeface;
  private String carrierName;
  private SimpleDateFormat clockFormat;
  private SignalStrengthDrawable signalDrawable;
  private SignalStrengthDrawable centerSignalDrawable;
  /**
   * Consulted only while barSize is 0: then true makes the bar take barVisibility and false keeps
   * it GONE, as in getBarVisibility and setBarHidden.
   */
  private boolean barHidden;
  /**
   * Set from the telephony system feature; when true the signal icon stays hidden and the carrier
   * label falls back to a fixed text.
   */
  private boolean noTelephony;
  /**
   * True only between addStatusBarWindow and removeWindows; setTintMode restyles the bar's views
   * only while it holds.
   */
  boolean statusBarReady;
  boolean panelFlag;
  boolean destroyed;
  Runnable deferredAction;
  /**
   * Last height given to setBarHeight; 0 means the bar window has no height of its own and its
   * visibility is driven by barHidden.
   */
  private int barSize;
  private LicenseChecker eventBus;
  TickerBar tickerBar;
  /**
   * The handler that was installed before CrashHandler; removeWindows puts it back.
   */
  Thread.UncaughtExceptionHandler defaultExceptionHandler;
  /**
   * opaqueColor is what the fade timer emits and baseColor what the hold timer emits; setBarTint
   * can update either while those timers are running.
   */
  int opaqueColor;
  int baseColor;
  View statusBar;
  NotificationCenterView notificationCenter;
  View edgeView;
  private ImageView wifiImage;
  TextView clockText;
  private TextView deviceNameText;
  ImageView bluetoothImage;
  private ImageView batteryImage;
  ImageView chargingStormImage;
  private ImageView gpsImage;
  private ImageView signalImage;
  private ViewGroup leftSidePanel;
  private ViewGroup rightSidePanel;
  private TextView networkTypeText;
  /**
   * Values assigned below: 0 hidden by hideNotificationCenter, 1 expanding in expandPanel, 2 open
   * in onCenterOpened, 3 collapsing in collapsePanel, 4 shown directly by showNotificationCenter.
   */
  int panelState = 0;
  View.OnTouchListener touchListenerKnob = new ServiceTouchListener(this);
  private final BroadcastReceiver timeTickReceiver = new RefreshReceiver(this);
  private BatteryStateListener batteryStateListener = new VisibilityListener(this);
  private BatteryLevelListener batteryListener = new ProgressListener(this);
  /**
   * Ticker queue; showNextTicker displays its head without removing it, and enqueueTicker starts
   * showing only when an addition makes the queue one entry long.
   */
  Deque<BaseNotification> pendingNotifications = new ArrayDeque<>();
  Runnable hideRunnable = new TickerHideRunnable(this);
  private Runnable tickerShowRunnable = new TickerShowRunnable(this);
  private ScreenListener screenListener = new StateChangeListener(this);
  Rect visibleFrame = new Rect();
  private ViewTreeObserver.OnGlobalLayoutListener statusLayoutListener = new LayoutChangeListener(this);
  /**
   * Fill width in pixels and state (0 normal, 1 charging, 2 low) of the battery bitmap last drawn;
   * updateBattery redraws only when one of them changes.
   */
  private float batteryLevelPx = 0.0F;
  private int batteryIconState = 0;
  /**
   * Set once a screenshot capture has been started; showNotificationCenter then leaves the centre
   * INVISIBLE instead of VISIBLE.
   */
  boolean blurApplied = false;
  /**
   * 0 draws white text and icons on the bar, 1 black ones; any other value falls into the white
   * branches.
   */
  int tintMode = 0;
  private BluetoothStateListener bluetoothVisibilityListener = new BluetoothPowerListener(this);
  /**
   * Starts at -1 so the first computed width, even 0, always gets applied.
   */
  private int lastMaxWidth = -1;
  private final View.OnTouchListener centerTouchListener = new ScrollTouchListener(this);
  /**
   * Color currently painted on the bar, starting opaque black; emit compares against it to skip
   * repaints of the same color.
   */
  private int barColor = Color.BLACK;
  /**
   * Tints resolved from an activity's theme, keyed by component; only those results are cached
   * here by resolveTint.
   */
  HashMap<ComponentName, ActivityData> appTints = new HashMap<>();
  /**
   * Components whose package lookup failed in resolveTint.
   */
  HashSet<ComponentName> missingComponents = new HashSet<>();
  Map<String, Integer> packageValues = new HashMap<>();
  private BroadcastReceiver userPresentReceiver = new PendingActionReceiver(this);
  /**
   * Both restored to VISIBLE by resetState; applyStatusBarFonts applies them to the clock and the
   * bar.
   */
  int clockVisibility = 0;
  int barVisibility = 0;
  private BroadcastReceiver windowStateReceiver = new ForegroundAppReceiver(this);
  /**
   * Running notification count per package, built from the deltas in onNotificationCountChanged.
   */
  HashMap<String, Integer> vipCounts = new HashMap<>();
  /**
   * Default tint from preferences and its tone value; resetState applies both whenever no app
   * holds the bar.
   */
  int tintColor = Color.BLACK;
  int defaultTintMode = 0;
  private WifiStateListener wifiStateListener = new WifiDisabledListener(this);
  private View.OnKeyListener centerKeyListener = new BackKeyListener(this);
  private OnTabSelectListener tabSelectListener = new PageSelectListener(this);
  private GpsStatus.Listener gpsListener = new GpsStatusListener(this);
  private ServiceStateListener connectionListener = new ServiceStateWatcher(this);
  private BluetoothStateListener bluetoothIconListener = new io.ilauncher.noty.BluetoothStateListener(this);
  private final View.OnTouchListener tickerTouchListener = new TabTouchListener(this);
  private BroadcastReceiver connectivityReceiver = new ConnectivityReceiver(this);
  private WifiRssiListener wifiSignalListener = new WifiSignalListener(this);
  private View.OnTouchListener dragTouchListener = new WindowTouchListener(this);
  private GestureDetector.OnGestureListener swipeGestureListener = new FlingGestureListener(this);
  /**
   * Runs on every global layout of the bar, so the carrier label's width limit follows the clock's
   * position.
   */
  private ViewTreeObserver.OnGlobalLayoutListener statusBarLayoutListener = this::updateDeviceNameMaxWidth;
  private OnPageChangeListener viewPagerListener = new PageChangeCallback(this);
  final Object lock = new Object();
  private NotyServiceStub binder = new NotyBinder(this);
  private final BroadcastReceiver packageRemovedReceiver = new PackageRemovalReceiver(this);
  private final BroadcastReceiver tintReceiver = new AppTintReceiver(this);
  final View.OnTouchListener statusBarTouchListener = new TouchHandler(this);
  private final GestureDetector.OnGestureListener statusBarGestureListener = new PanelFlingListener(this);

  static {
    // Read as consecutive package/class pairs by isIgnoredComponent, so the length must stay even;
    // the two strings here form one pair and therefore one ignored component.
    ignoredComponents = new String[]{
            "com.google.android.googlequicksearchbox", "com.google.android.launcher.GEL",
    };
  }

  int getBarVisibility() {
    // When barSize is 0 the result depends on barHidden: hidden gives barVisibility, not hidden
    // gives GONE. For any nonzero barSize it is simply barVisibility, e.g. barSize 72 with
    // barHidden false still returns barVisibility.
    return barSize == 0 ? barHidden ? barVisibility : View.GONE : barVisibility;
  }

  void removePackageNotifications(final String packageName) {
    // Without an All page there is nothing to prune, so removal of a package only touches that
    // page's adapter.
    if (compactCardController != null) {
      compactCardController.getAdapter().removeAllOfPackage(packageName);
    }
  }

  /**
   * Does nothing after destruction or when the All page was never built. The package label from
   * infoResolver becomes the model's group key, which showNextTicker later shows as the ticker
   * title. With requireIcon set, a package with no label is dropped; otherwise a null label is
   * kept as the key. A null model from modelFunction is also dropped.
   */
  void handleNotification(final StatusNotification noty,
                          final boolean showTicker, boolean requireIcon, final common.stream.function.Function<StatusNotification, BaseNotification> modelFunction) {
    if (!destroyed && compactCardController != null) {
      String textKey = infoResolver.getLabel(noty.packageName);
      if (textKey != null || !requireIcon) {
        BaseNotification model = modelFunction.apply(noty);
        if (model != null) {
          model.setGroupKey(textKey);
          Notification notification = noty.notification;
          boolean added = compactCardController.getAdapter().addNotification(model);
          // A ticker is queued only when the caller asks for one and either the adapter did not
          // add the model or the notification lacks FLAG_ONLY_ALERT_ONCE; a flagged notification
          // that was added shows no ticker.
          if (showTicker && (!added || (notification.flags & Notification.FLAG_ONLY_ALERT_ONCE) == 0)) {
            enqueueTicker(model);
          }
        }
      }
    }
  }

  /**
   * Steps two entries at a time, comparing the package at an even index and the class right after
   * it; both must match exactly, so a known package with another activity class is not ignored.
   */
  private static boolean isIgnoredComponent(ComponentName name) {
    boolean found = false;
    int length = ignoredComponents.length;
    String packageName = name.getPackageName();
    String className = name.getClassName();
    for (int index = 0; index < length; index += 2) {
      if (ignoredComponents[index].equals(packageName) && ignoredComponents[index + 1].equals(className)) {
        found = true;
        break;
      }
    }
    return found;
  }

  public static boolean isAndroidPackage(String packageName) {
    return "android".equals(packageName);
  }

  public static boolean isSystemUiPackage(String packageName) {
    return "com.android.systemui".equals(packageName);
  }

  void refreshNotifications() {
    new LoadDataTask(this).execute();
  }

  /**
   * The window-state and tint broadcasts are accepted only from senders holding the
   * STATUS_BAR_SERVICE permission; each registration here is undone in unregisterReceivers.
   */
  private void registerReceivers() {
    IntentFilter filter = new IntentFilter("iandroid.noty.action.WINDOW_STATE_CHANGED");
    // Window-state changes are delivered on the MainThread handler, the same thread that owns the
    // views they update.
    registerReceiver(windowStateReceiver,
        filter,
        "iandroid.permission.STATUS_BAR_SERVICE", MainThread.getHandler());
    IntentFilter removedFilter = new IntentFilter(Intent.ACTION_PACKAGE_REMOVED);
    // Package-removed broadcasts carry a package: data URI, and a filter without a data scheme
    // would not match them.
    removedFilter.addDataScheme("package");
    registerReceiver(packageRemovedReceiver, removedFilter);
    IntentFilter userPresentFilter = new IntentFilter(Intent.ACTION_USER_PRESENT);
    registerReceiver(userPresentReceiver, userPresentFilter);
    IntentFilter tintFilter = new IntentFilter("iandroid.intent.action.APP_TINTED");
    tintFilter.addAction("iandroid.intent.action.APP_UNTINTED");
    // A null handler means delivery on the main thread of this process.
    registerReceiver(tintReceiver, tintFilter, "iandroid.permission.STATUS_BAR_SERVICE", null);
  }

  private void unregisterReceivers() {
    // unregisterSafely is used for each receiver, so teardown continues even for one that was
    // never registered.
    ReceiverUtils.unregisterSafely(this, tintReceiver);
    ReceiverUtils.unregisterSafely(this, userPresentReceiver);
    ReceiverUtils.unregisterSafely(this, packageRemovedReceiver);
    ReceiverUtils.unregisterSafely(this, windowStateReceiver);
  }

  private void loadPreferences() {
    AppPreferences prefs = AppPreferences.getInstance();
    // The subscription ends once the observable from observeAtLeast(2) emits; every key change
    // until then goes to onPreferenceChanged.
    prefs.getChanges().takeUntil(observeAtLeast(2)).subscribe(key -> onPreferenceChanged(prefs, key));
    filterNotifications = prefs.isAndroidLayout();
    statusBarEnabled = prefs.isNotificationCenterEnabled();
    // Runs before the bar window exists, so resetState here updates state but skips painting the
    // bar because statusBar is still null.
    refreshTint();
  }

  void onPreferenceChanged(AppPreferences prefs, String key) {
    // Each key refreshes only the views that depend on it; keys not listed are ignored.
    switch (key) {
      case "customizedCarriersName":
        carrierName = prefs.getCustomizedCarriersName();
        updateCarrierLabel();
        break;
      case "showBatteryPercentage":
        setBatteryTextVisible(prefs.isShowBatteryPercentage());
        break;
      case "showSignalStrength":
        // Without telephony the signal icon stays hidden whatever the preference says.
        if (noTelephony) {
          setSignalVisible(false);
        } else {
          setSignalVisible(prefs.isShowSignalStrength());
        }
        break;
      case "showCarriersName":
        setDeviceNameVisible(prefs.isShowCarriersName());
        break;
      case "clockFormat":
        setClockFormat(prefs.getClockFormat());
        // The new format only takes effect on the next render, so the clock is redrawn at once
        // rather than waiting for the next update.
        updateClock();
        break;
      case "androidLayout":
      case "notification_center_enabled":
        // Both values are read only in loadPreferences and decide which windows and pages exist,
        // so the service is stopped and started again instead of being patched.
        restartService();
        break;
      case "tint_default_color":
        refreshTint();
    }
  }

  /**
   * The new default tint is applied at once only when no app currently holds foregroundPackage or
   * foregroundClass. Otherwise it waits for the next resetState.
   */
  void refreshTint() {
    tintColor = AppPreferences.getInstance().getTintDefaultColor();
    // The tone value of the default color becomes the tint mode applied by resetState, choosing
    // white or black icons to suit it.
    defaultTintMode = ThemeColorResolver.toneOf(tintColor).getValue();
    if (isIdle()) {
      resetState();
    }
  }

  private void createCardControllers() {
    // With the centre disabled both controllers stay null, which turns handleNotification,
    // updateNotifications and both removal paths into no-ops.
    if (statusBarEnabled) {
      // Typefaces and the date format must be set before this runs, which is why onCreate calls
      // loadTypefaces first.
      carouselCardController = new TodayPage(this, this);
      carouselCardController.setBoldTypeface(boldTypeface);
      carouselCardController.setTypeface(regularTypeface);
      carouselCardController.setLightTypeface(lightTypeface);
      carouselCardController.setDateFormat(clockFormat);
      compactCardController = new AllPage(this, this);
      compactCardController.setTypefaceBold(boldTypeface);
      compactCardController.setTypeface(regularTypeface);
      compactCardController.setTypefaceLight(lightTypeface);
      tabAdapterSet = new TabAdapterSet();
      // Tab order fixes page indices: Today is index 0 and All is index 1, matching the tab titles
      // added in applyCenterViews.
      tabAdapterSet.add(carouselCardController);
      tabAdapterSet.add(compactCardController);
      // The pager comes from the centre layout; without it the pages exist for notification
      // bookkeeping but are never shown.
      if (viewPager != null) {
        viewPager.setAdapter(tabAdapterSet);
        viewPager.addOnPageChangeListener(viewPagerListener);
      }
      EdgeEffectInstaller.install();
    }
  }

  private void initStatusBarState() {
    carrierName = AppPreferences.getInstance().getCustomizedCarriersName();
    // Decides the carrier label's fallback and whether the signal icon can ever be shown.
    noTelephony = !getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    updateCarrierLabel();
    setBluetoothVisible(statusProvider.getBluetoothMonitor().isEnabled());
    // At this point in onCreate tintMode is still 0, so both drawables start white; later
    // setTintMode rebuilds only the bar's drawable, while the centre's keeps this mode.
    signalDrawable = new SignalStrengthDrawable(this, tintMode);
    signalImage.setImageDrawable(signalDrawable);
    if (centerSignalImage != null) {
      centerSignalDrawable = new SignalStrengthDrawable(this, tintMode);
      centerSignalImage.setImageDrawable(centerSignalDrawable);
    }
    // Read from resources here; no shown method uses the value.
    blurRadius = getResources().getDimensionPixelSize(R.dimen.blur_radius);
  }

  /**
   * A non-empty custom carrier name wins and leaves signal visibility as it is. With an empty
   * name, a device without telephony shows "No SIM" and hides the signal, otherwise the phone
   * monitor's carrier name is used and the signal is shown if the preference allows it.
   */
  void updateCarrierLabel() {
    String carrier = carrierName;
    if (TextUtils.isEmpty(carrier)) {
      if (noTelephony) {
        carrier = "No SIM";
        setSignalVisible(false);
      } else {
        carrier = statusProvider.getPhoneMonitor().getCarrierName();
        if (AppPreferences.getInstance().isShowSignalStrength()) {
          setSignalVisible(true);
        }
      }
    }
    deviceNameText.setText(carrier);
    if (centerDeviceNameText != null) {
      centerDeviceNameText.setText(carrier);
    }
  }

  /**
   * Runs first in onCreate because almost everything after it reads statusProvider, the detectors
   * or the icon loader.
   */
  private void initHelpers() {
    // Two detectors: tapDetector runs the bar's gesture listener and swipeDetector the fling
    // listener; the touch listeners are expected to feed them events.
    tapDetector = new GestureDetector(this, statusBarGestureListener);
    swipeDetector = new GestureDetector(this, swipeGestureListener);
    statusProvider = MonitorManager.getInstance(this);
    statusProvider.getScreenMonitor().addListener(screenListener);
    locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
    iconStore = new LauncherConnector(this);
    infoResolver = new AppInfoResolver(this);
    iconLoader = new AppIconLoader(this, iconStore, infoResolver);
    keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
    // Used only by expandSystemPanel to open the platform's own panel.
    systemPanelExpander = new SystemPanelExpander(this);
  }

  private void loadTypefaces() {
    // The clock format is built here too, so it exists before the pages receive it in
    // createCardControllers.
    setClockFormat(AppPreferences.getInstance().getClockFormat());
    if (LocaleUtils.isDefaultFontLocale(Locale.getDefault())) {
      // For locales that use the default font, light and regular share the system's normal face;
      // other locales load three faces from the bundled assets.
      lightTypeface = regularTypeface = Typeface.defaultFromStyle(Typeface.NORMAL);
      boldTypeface = Typeface.defaultFromStyle(Typeface.BOLD);
    } else {
      regularTypeface = Typeface.createFromAsset(getAssets(), "hn.ttf");
      boldTypeface = Typeface.createFromAsset(getAssets(), "hnb.ttf");
      lightTypeface = Typeface.createFromAsset(getAssets(), "hnl.ttf");
    }
  }

  private void setClockFormat(String format) {
    // The pattern comes from preferences; an invalid pattern makes SimpleDateFormat throw here.
    clockFormat = new SimpleDateFormat(format, Locale.getDefault());
    if (carouselCardController != null) {
      carouselCardController.setDateFormat(clockFormat);
    }
  }

  /**
   * Pairs with unregisterListeners; onCreate calls it only when the screen is on, and later
   * screen-on events register through the screen listener.
   */
  final void registerListeners() {
    statusProvider.getWifiMonitor().addListener(wifiStateListener);
    statusProvider.getWifiMonitor().addListener(wifiSignalListener);
    statusProvider.getBatteryMonitor().addLevelListener(batteryListener);
    statusProvider.getBatteryMonitor().addStateListener(batteryStateListener);
    statusProvider.getBluetoothMonitor().addListener(bluetoothIconListener);
    statusProvider.getBluetoothMonitor().addStateListener(bluetoothVisibilityListener);

    locationManager.addGpsStatusListener(gpsListener);
    statusProvider.getPhoneMonitor().addListener(connectionListener);
    // Each carrier change emits a signal level that updateSignalIcons turns into the drawable
    // level; the subscription is kept so unregisterListeners can end it.
    signalSubscription = statusProvider.getPhoneMonitor().observeCarrierChanges().subscribe(level -> updateSignalIcons(level));

    IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    registerReceiver(connectivityReceiver, filter);
    if (carouselCardController != null) {
      carouselCardController.registerListener();
    }

    // ACTION_TIME_TICK arrives once a minute and only to receivers registered in code, as it is
    // here.
    IntentFilter filter2 = new IntentFilter(Intent.ACTION_TIME_TICK);
    registerReceiver(timeTickReceiver, filter2);
  }

  void updateSignalIcons(int level) {
    // Without telephony the signal drawables are never touched and stay hidden.
    if (!noTelephony) {
      ServiceState state = statusProvider.getPhoneMonitor().getServiceState();
      int value = state == null ? ServiceState.STATE_OUT_OF_SERVICE : state.getState();
      // In service the drawable level is one above the monitor's level, e.g. 3 becomes 4; a null
      // or any other state gives 0, the empty icon.
      int newLevel = value == ServiceState.STATE_IN_SERVICE ? level + 1 : 0;
      signalDrawable.setSignalLevel(newLevel);
      if (centerSignalDrawable != null) {
        centerSignalDrawable.setSignalLevel(newLevel);
      }

      if (AppPreferences.getInstance().isShowSignalStrength()) {
        setSignalVisible(true);
      }
    }
  }

  /**
   * Undoes each registration of registerListeners, so the two must be kept in step when a monitor
   * is added.
   */
  final void unregisterListeners() {
    if (carouselCardController != null) {
      carouselCardController.unregisterListener();
    }
    ReceiverUtils.unregisterSafely(this, timeTickReceiver);
    ReceiverUtils.unregisterSafely(this, connectivityReceiver);
    locationManager.removeGpsStatusListener(gpsListener);
    statusProvider.getBluetoothMonitor().removeListener(bluetoothIconListener);
    statusProvider.getBluetoothMonitor().removeStateListener(bluetoothVisibilityListener);
    statusProvider.getPhoneMonitor().removeListener(connectionListener);
    // The subscription is ended and dropped only when still live, so a second call does no harm.
    if (signalSubscription != null && !signalSubscription.isUnsubscribed()) {
      signalSubscription.unsubscribe();
      signalSubscription = null;
    }
    statusProvider.getBatteryMonitor().removeStateListener(batteryStateListener);
    statusProvider.getBatteryMonitor().removeLevelListener(batteryListener);
    statusProvider.getWifiMonitor().removeListener(wifiStateListener);
    statusProvider.getWifiMonitor().removeListener(wifiSignalListener);
  }

  /**
   * Teardown order matters: receivers go first so no broadcast reaches views being removed, then
   * the windows, then the monitor listeners, and last the helpers those listeners used.
   */
  @Override
  public void onDestroy() {
    unregisterReceivers();
    // Permission-guarded, so only holders of STATUS_BAR_SERVICE learn that the bar stopped.
    sendBroadcast(new Intent("iandroid.intent.action.STATUS_BAR_TERMINATED"), "iandroid.permission.STATUS_BAR_SERVICE");
    removeWindows();
    unregisterListeners();
    releaseResources();
    super.onDestroy();
  }

  /**
   * Drops the launcher connection and screen listener registered in initHelpers; statusProvider
   * becomes null, so no monitor-based method may run after this.
   */
  private void releaseResources() {
    iconStore.unbind();
    iconStore = null;
    statusProvider.getScreenMonitor().removeListener(screenListener);
    statusProvider = null;
    eventBus.destroy();
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // START_STICKY asks the system to recreate the service after it is killed.
    return START_STICKY;
  }

  @Override
  public IBinder onBind(Intent intent) {
    // Clients bind to talk to the service through NotyBinder.
    return binder;
  }

  /**
   * Removes the matching entry from both pages. With clearFromSystem set, each removed entry is
   * also cleared from the system.
   */
  @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
  public void onNotificationRemoved(String packageName, int id, String tag, boolean clearFromSystem) {
    // The Today page is consulted only when App.isJellyBeanMr2Enabled; the All page is consulted
    // whenever it exists.
    if (!destroyed) {
      if (statusBarEnabled) {
        if (App.isJellyBeanMr2Enabled) {
          if (carouselCardController != null) {
            StatusNotification layer = carouselCardController.removeNotification(packageName, id, tag);
            if (clearFromSystem && layer != null) {
              clearNotification(layer.packageName, layer.id);
            }
          }
        }
        if (compactCardController != null) {
          BaseNotification model = compactCardController.getAdapter().takeNotification(packageName, id, tag);
          if (clearFromSystem && model != null) {
            // The model's tag object serves as the NotificationId passed to clearNotification.
            clearNotification(model.getPackageName(), model.getTag());
          }
        }
      }
    }
  }

  /**
   * Rebuilds the pages from a full snapshot: the Today page's views are cleared first, then each
   * notification is routed by its flags, with no tickers for any of them.
   */
  void updateNotifications(List<StatusNotification> notifications) {
    if (!destroyed) {
      if (carouselCardController != null) {
        carouselCardController.removeNotificationViews();
        for (StatusNotification noty : notifications) {
          Notification notification = noty.notification;
          // Notifications without ONGOING_EVENT, NO_CLEAR and FOREGROUND_SERVICE go to the All
          // page; any one of those flags sends them to the Today page instead.
          if ((notification.flags & (Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR | Notification.FLAG_FOREGROUND_SERVICE)) == 0) {
            // The android layout wraps the notification as an ExpandedViewNotification and keeps
            // it even without a label; the other layout extracts text and drops packages with no
            // label.
            if (filterNotifications) {
              handleNotification(noty, false, false, ExpandedViewNotification::new);
            } else {
              handleNotification(noty, false, true, this::toCardModel);
            }
          } else if (App.isJellyBeanMr2Enabled) {
            carouselCardController.addNotification(noty, false);
          }
        }
      }
    }
  }

  /**
   * Builds a text-only card model from the notification; a null result makes handleNotification
   * skip it.
   */
  BaseNotification toCardModel(StatusNotification noty) {
    return RemoteViewNotification.extractText(this, noty);
  }

  /**
   * The service is stopped first and started again from a later main-thread message, so the new
   * instance is created after this one has been torn down.
   */
  void restartService() {
    Intent intent = new Intent(this, NotyService.class);
    stopService(intent);
    MainThread.getHandler().post(new ServiceStarter(this, intent));
  }

  /**
   * Returns the bar to its idle look: no foreground app, no screenshot source, clock and bar
   * VISIBLE, and the default tint.
   */
  final void resetState() {
    foregroundPackage = null;
    foregroundClass = null;
    screenshotProvider = null;
    clockVisibility = View.VISIBLE;
    barVisibility = View.VISIBLE;
    setBarHidden(false);
    // Before addStatusBarWindow there is no bar to paint, so only the state fields are reset.
    if (statusBar != null) {
      setBarTint(tintColor);
      setTintMode(defaultTintMode);
    }
  }

  boolean isIdle() {
    return foregroundPackage == null && foregroundClass == null;
  }

  /**
   * Fills visibleFrame from the edge view's window; a top of 0 means nothing occupies the top of
   * the screen, which enqueueTicker treats as no system status bar to cover.
   */
  private boolean isStatusBarAtTop() {
    edgeView.getWindowVisibleDisplayFrame(visibleFrame);
    return visibleFrame.top == 0;
  }

  /**
   * Repaints the bar only when the color changes. Going from opaque to translucent animates after
   * a 350 ms delay; from translucent to opaque it switches at once with a plain ColorDrawable;
   * between two opaque or two translucent colors it animates over 150 ms without delay. barColor
   * is updated even when there is no bar yet.
   */
  void emit(int newColor) {
    boolean transitionForward = false;
    boolean transitionReverse = false;
    boolean animated = true;
    int delay = 0;
    if (barColor != newColor) {
      if (statusBar != null) {
        // Translucency is judged by alpha alone: 255 is opaque and any lower value counts as
        // translucent.
        transitionForward = Color.alpha(barColor) != 255;
        transitionReverse = Color.alpha(newColor) != 255;
        if (!transitionForward && transitionReverse) {
          delay = 350;
        } else if (transitionForward && !transitionReverse) {
          animated = false;
        }
        Drawable drawable;
        if (animated) {
          drawable = new ColorTransitionDrawable(barColor);
          ((ColorTransitionDrawable) drawable).setStartDelay(delay);
          ((ColorTransitionDrawable) drawable).animateTo(newColor, 150);
        } else {
          drawable = new ColorDrawable(newColor);
        }
        ViewUtils.setBackground(statusBar, drawable);
      }
      barColor = newColor;
    }
  }

  /**
   * While a fade or hold timer runs, a translucent color is stored as baseColor: with the fade
   * pending it becomes the new opaqueColor, otherwise its opaque version is shown now. An opaque
   * color ends both timers and is shown at once; with no timer running any color is shown
   * directly.
   */
  void setBarTint(int color) {
    boolean colorFadeRunning = colorFadeSubscription != null && !colorFadeSubscription.isUnsubscribed();
    boolean colorHoldRunning = colorHoldSubscription != null && !colorHoldSubscription.isUnsubscribed();
    if (colorFadeRunning || colorHoldRunning) {
      boolean translucent = Color.alpha(color) != 255;
      if (translucent) {
        baseColor = color;
        if (colorFadeRunning) {
          // Forcing the alpha byte to 0xff keeps the RGB, e.g. 0x80336699 becomes 0xff336699.
          opaqueColor = color | 0xff000000;
        } else {
          emit(color | 0xff000000);
        }
      } else {
        if (colorFadeRunning) {
          colorFadeSubscription.unsubscribe();
          colorFadeSubscription = null;
        }
        if (colorHoldRunning) {
          colorHoldSubscription.unsubscribe();
          colorHoldSubscription = null;
        }
        emit(color);
      }
    } else {
      emit(color);
    }
  }

  /**
   * Restyles only on an actual change and only once the bar's views exist; a mode set earlier is
   * stored but not drawn until the next change.
   */
  void setTintMode(int mode) {
    if (tintMode != mode) {
      tintMode = mode;
      if (statusBarReady) {
        int textColor;
        int drawableGps;
        int drawableCharging;
        int drawableBluetooth;
        switch (mode) {
          case 1:
            textColor = Color.BLACK;
            drawableGps = R.drawable.gps_black;
            drawableCharging = R.drawable.charging_storm_black;
            // Bluetooth state 2 picks the on icon; every other state shows the off icon.
            drawableBluetooth = statusProvider.getBluetoothMonitor().getState() == 2 ? R.drawable.bluetooth_black_on : R.drawable.bluetooth_black_off;
            break;
          default:
            textColor = Color.WHITE;
            drawableGps = R.drawable.gps;
            drawableCharging = R.drawable.charging_storm;
            drawableBluetooth = statusProvider.getBluetoothMonitor().getState() == 2 ? R.drawable.bluetooth_on : R.drawable.bluetooth_off;
        }
        clockText.setTextColor(textColor);
        deviceNameText.setTextColor(textColor);
        networkTypeText.setTextColor(textColor);
        batteryPercentageText.setTextColor(textColor);
        gpsImage.setImageResource(drawableGps);
        chargingStormImage.setImageResource(drawableCharging);
        bluetoothImage.setImageResource(drawableBluetooth);
        // A new drawable is built in the new mode and given the old signal level, so the icon
        // keeps its level while changing tone.
        if (signalDrawable != null) {
          SignalStrengthDrawable tinted = new SignalStrengthDrawable(this, mode);
          tinted.setSignalLevel(signalDrawable.getSignalLevel());
          signalDrawable = tinted;
          signalImage.setImageDrawable(signalDrawable);
        }
        BatteryMonitor monitor = statusProvider.getBatteryMonitor();
        // Clears the cached fill width so updateBattery sees a different width and redraws the
        // bar's battery in the new mode.
        batteryLevelPx = 0;
        updateBattery(monitor.isCharging(), monitor.getLevel());
        // When the network-type text is hidden the Wi-Fi icon is the one showing, so only then is
        // it redrawn in the new tone.
        if (networkTypeText.getVisibility() != View.VISIBLE) {
          updateWifi(statusProvider.getWifiMonitor().getSignalLevel());
        }
      }
    }
  }

  /**
   * Height 0 fades the bar out over 150 ms and hides it, unless barHidden keeps it. Any other
   * height restores barVisibility and resizes the window only if the measured height differs.
   */
  void setBarHeight(int height) {
    if (barSize != height) {
      barSize = height;
      if (height == 0) {
        if (!barHidden) {
          AlphaAnimation visibleToGoneAnimation = new AlphaAnimation(1.0f, 0.0f);
          visibleToGoneAnimation.setDuration(150);
          statusBar.startAnimation(visibleToGoneAnimation);
          statusBar.setVisibility(View.GONE);
        }
      } else {
        statusBar.setVisibility(barVisibility);
        if (statusBar.getHeight() != height) {
          WindowManager mgr = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
          WindowManager.LayoutParams params = (WindowManager.LayoutParams) statusBar.getLayoutParams();
          params.height = height;
          mgr.updateViewLayout(statusBar, params);
        }
      }
    }
  }

  /**
   * A null package list for the uid means no match, as does a package name outside that uid's
   * list.
   */
  boolean isPackageOfUid(int uid, String packageName) {
    boolean found = false;
    String[] nameList = getPackageManager().getPackagesForUid(uid);
    if (nameList != null) {
      for (String candidate : nameList) {
        if (candidate.equals(packageName)) {
          found = true;
          break;
        }
      }
    }
    return found;
  }

  @SuppressLint({"InlinedApi", "InflateParams", "RtlHardcoded"})
  private void addStatusBarWindow() {
    // A negative reported height is clamped to 0, and a height of 0 leaves the bar window added
    // but GONE.
    int statusBarSize = Math.max(0, StatusBarUtils.getStatusBarHeight());
    WindowManager mgr = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    statusBar = inflater.inflate(R.layout.statusbar, null);
    // Starts with barColor, which later emit calls replace with their own drawables.
    statusBar.setBackgroundColor(barColor);
    statusBar.setOnTouchListener(statusBarTouchListener);
    statusBar.getViewTreeObserver().addOnGlobalLayoutListener(statusBarLayoutListener);
    // Full width and status-bar height at the top left; not focusable, so key input goes to the
    // app underneath, and laid out in screen coordinates beyond the usual limits.
    WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
        statusBarSize, 0, 0,
        WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
        PixelFormat.RGBA_8888);
    params.gravity = Gravity.TOP | Gravity.LEFT;
    mgr.addView(statusBar, params);
    if (statusBarSize == 0) {
      statusBar.setVisibility(View.GONE);
    }
    // A one-pixel-wide invisible overlay spanning the height at the right edge; its visible
    // display frame tells isStatusBarAtTop whether the top is taken, and its layout listener
    // follows those changes.
    edgeView = new View(this);
    params = new WindowManager.LayoutParams(1, WindowManager.LayoutParams.MATCH_PARENT, 0, 0,
        WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY,
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
        PixelFormat.TRANSPARENT);
    params.gravity = Gravity.TOP | Gravity.RIGHT;
    mgr.addView(edgeView, params);
    edgeView.getViewTreeObserver().addOnGlobalLayoutListener(statusLayoutListener);

    signalImage = (ImageView) statusBar.findViewById(R.id.signal_strength_image);
    clockText = (TextView) statusBar.findViewById(R.id.clock);
    deviceNameText = (TextView) statusBar.findViewById(R.id.device_name);
    bluetoothImage = (ImageView) statusBar.findViewById(R.id.bluetooth_image);
    batteryImage = (ImageView) statusBar.findViewById(R.id.battery_image);
    chargingStormImage = (ImageView) statusBar.findViewById(R.id.charging_storm);
    gpsImage = (ImageView) statusBar.findViewById(R.id.gps_image);
    leftSidePanel = (ViewGroup) statusBar.findViewById(R.id.left_side_panel);
    rightSidePanel = (ViewGroup) statusBar.findViewById(R.id.right_side_panel);
    networkTypeText = (TextView) statusBar.findViewById(R.id.network_type_text);
    batteryPercentageText = (TextView) statusBar.findViewById(R.id.battery_percentage_text);
    wifiImage = (ImageView) statusBar.findViewById(R.id.wifi);
    // Marks the views above as found; setTintMode and removeWindows depend on this flag.
    statusBarReady = true;
  }

  @SuppressLint({"InflateParams", "RtlHardcoded"})
  private void addNotificationCenterWindow() {
    // Without the centre enabled no window is added, so every centre view field stays null.
    if (statusBarEnabled) {
      WindowManager mgr = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
      LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      notificationCenter = (NotificationCenterView) inflater.inflate(R.layout.notification_center, null);
      // Starts hidden; showNotificationCenter and expandPanel make it visible.
      notificationCenter.setVisibility(View.GONE);
      notificationCenter.setOnKeyListener(centerKeyListener);
      // A pooled Point is borrowed for the display size and returned right after the two values
      // are copied out.
      Point holder = rapid.decoder.cache.ResourcePool.POINT.obtain();
      DisplayUtils.fillSize(mgr.getDefaultDisplay(), holder);
      int width = holder.x;
      int height = holder.y;
      rapid.decoder.cache.ResourcePool.POINT.recycle(holder);
      // Sized to the whole display and, unlike the bar, focusable, so the centre can receive the
      // back key through its key listener.
      WindowManager.LayoutParams params = new WindowManager.LayoutParams(width, height, 0, 0,
          WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
          WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED |
              WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM |
              WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
              WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
          PixelFormat.RGBA_8888);
      params.gravity = Gravity.TOP | Gravity.LEFT;
      mgr.addView(notificationCenter, params);
      viewPager = (TouchControllableViewPager) notificationCenter.findViewById(R.id.pager);
      centerSignalImage = (ImageView) notificationCenter.findViewById(R.id.signal_strength_image);
      centerDeviceNameText = (TextView) notificationCenter.findViewById(R.id.device_name);
      centerKnob = (ImageView) notificationCenter.findViewById(R.id.knob);
      centerInsideBar = notificationCenter.findViewById(R.id.inside_bar);
      centerBluetoothImage = (ImageView) notificationCenter.findViewById(R.id.bluetooth_image);
      centerBatteryImage = (ImageView) notificationCenter.findViewById(R.id.battery_image);
      centerChargingStorm = (ImageView) notificationCenter.findViewById(R.id.charging_storm);
      centerClockText = (TextView) notificationCenter.findViewById(R.id.clock);
      centerGpsImage = (ImageView) notificationCenter.findViewById(R.id.gps_image);
      tabView = (RoundedTabView) notificationCenter.findViewById(R.id.tab);
      centerNetworkTypeText = (TextView) notificationCenter.findViewById(R.id.network_type_text);
      centerBatteryText = (TextView) notificationCenter.findViewById(R.id.battery_percentage_text);
      centerWifiImage = (ImageView) notificationCenter.findViewById(R.id.wifi);
    }
  }

  /**
   * Must run after addStatusBarWindow and loadTypefaces; each optional item's visibility comes
   * straight from its preference.
   */
  private void applyStatusBarFonts() {
    ViewUtils.setTypeface(deviceNameText, regularTypeface);
    ViewUtils.setTypeface(networkTypeText, regularTypeface);
    ViewUtils.setTypeface(clockText, boldTypeface);
    ViewUtils.setTypeface(batteryPercentageText, regularTypeface);
    AppPreferences prefs = AppPreferences.getInstance();
    batteryPercentageText.setVisibility(prefs.isShowBatteryPercentage() ? View.VISIBLE : View.GONE);
    signalImage.setVisibility(prefs.isShowSignalStrength() ? View.VISIBLE : View.GONE);
    deviceNameText.setVisibility(prefs.isShowCarriersName() ? View.VISIBLE : View.GONE);
    clockText.setVisibility(clockVisibility);
    statusBar.setVisibility(barVisibility);
  }

  /**
   * Does nothing when the centre is disabled. Tab titles are added in page order, Today then All,
   * matching the adapter order in createCardControllers.
   */
  private void applyCenterViews() {
    if (statusBarEnabled) {
      int statusBarHeight = StatusBarUtils.getStatusBarHeight();
      if (tabView != null) {
        tabView.addTab(getString(R.string.tab_today));
        tabView.addTab(getString(R.string.tab_all));
        tabView.setOnTabSelectListener(tabSelectListener);
      }

      if (notificationCenter != null) {
        notificationCenter.setOnTouchListener(centerTouchListener);
      }
      if (centerKnob != null) {
        centerKnob.setOnTouchListener(touchListenerKnob);
      }
      if (centerInsideBar != null) {
        ViewGroup.LayoutParams params = centerInsideBar.getLayoutParams();
        // The inside bar is made as tall as the system status bar so the centre's header lines up
        // with the overlay bar.
        params.height = statusBarHeight;
        centerInsideBar.setLayoutParams(params);
        centerInsideBar.setOnTouchListener(dragTouchListener);
      }

      ViewUtils.setTypeface(centerDeviceNameText, regularTypeface);
      ViewUtils.setTypeface(centerNetworkTypeText, regularTypeface);
      ViewUtils.setTypeface(centerClockText, boldTypeface);
      ViewUtils.setTypeface(centerBatteryText, regularTypeface);
      ViewUtils.fadeVisibility(centerInsideBar, true);
      ViewUtils.fadeVisibility(tabView, true);
      int tabMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
      WindowManager mgr = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
      Point size = rapid.decoder.cache.ResourcePool.POINT.obtain();
      DisplayUtils.fillSize(mgr.getDefaultDisplay(), size);
      int width = Math.min(size.x, size.y);
      rapid.decoder.cache.ResourcePool.POINT.recycle(size);
      ((RelativeLayout.LayoutParams) tabView.getLayoutParams()).width = width - tabMargin - tabMargin;
      tabView.requestLayout();
      AppPreferences prefs = AppPreferences.getInstance();
      if (centerBatteryText != null) {
        centerBatteryText.setVisibility(prefs.isShowBatteryPercentage() ? View.VISIBLE : View.GONE);
      }

      if (centerSignalImage != null) {
        centerSignalImage.setVisibility(prefs.isShowSignalStrength() ? View.VISIBLE : View.GONE);
      }

      if (centerDeviceNameText != null) {
        centerDeviceNameText.setVisibility(prefs.isShowCarriersName() ? View.VISIBLE : View.GONE);
      }
    }
  }

  /**
   * Runs only once; the destroyed flag it sets last turns the guarded methods into no-ops. It also
   * stops the ticker and puts back the previous default exception handler.
   */
  public void removeWindows() {
    if (!destroyed) {
      edgeView.getViewTreeObserver().removeGlobalOnLayoutListener(statusLayoutListener);
      if (tabAdapterSet != null) {
        tabAdapterSet.release();
      }
      clearAllTickers();
      WindowManager mgr = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
      // Immediate removal takes the windows off while the service is going away instead of waiting
      // for a later pass.
      mgr.removeViewImmediate(statusBar);
      mgr.removeViewImmediate(edgeView);
      if (notificationCenter != null) {
        mgr.removeViewImmediate(notificationCenter);
      }
      statusBar.getViewTreeObserver().removeGlobalOnLayoutListener(statusBarLayoutListener);
      statusBar = null;
      notificationCenter = null;
      statusBarReady = false;
      Thread.setDefaultUncaughtExceptionHandler(defaultExceptionHandler);
      defaultExceptionHandler = null;
      destroyed = true;
    }
  }

  /**
   * The bound is the centre's pulled-down extent; the bar's side panels fade as it grows, fully
   * shown at 0 and invisible when it equals the centre height.
   */
  void setCenterBound(int bound) {
    if (notificationCenter != null) {
      notificationCenter.setBoundFromTop(bound);
      // E.g. a height of 1920 with a bound of 480 gives an alpha of 1 - 0.25 = 0.75.
      setPanelAlpha(1 - (float) notificationCenter.getBoundFromTop() / notificationCenter.getHeight());
    }
  }

  /**
   * Mode 1 picks the black set and any other mode the white set; a null level shows the empty
   * icon. The level is bucketed into four steps, 0 to 3.
   */
  private int getWifiIcon(SignalLevel level, int mode) {
    if (mode == 1) {
      if (level == null) {
        return R.drawable.wifi_black_0;
      }
      switch (level.getLevel(4)) {
        case 0:
          return R.drawable.wifi_black_0;
        case 1:
          return R.drawable.wifi_black_1;
        case 2:
          return R.drawable.wifi_black_2;
        case 3:
          return R.drawable.wifi_black_3;
      }
    } else {
      if (level == null) {
        return R.drawable.wifi_0;
      }
      switch (level.getLevel(4)) {
        case 0:
          return R.drawable.wifi_0;
        case 1:
          return R.drawable.wifi_1;
        case 2:
          return R.drawable.wifi_2;
        case 3:
          return R.drawable.wifi_3;
      }
    }
    // Any bucket outside 0 to 3 yields resource 0, which updateWifi treats as no icon yet.
    return 0;
  }

  /**
   * Opens the centre in place without the fling animation: the background image is cleared, a
   * blurred capture is requested, and the bound is set to 0.
   */
  final void showNotificationCenter() {
    if (!destroyed) {
      if (notificationCenter != null) {
        panelState = 4;
        notificationCenter.setBackgroundImage(null);
        captureBlurBackground();
        setPanelsVisible(true);
        // If a capture was started the centre is left INVISIBLE rather than VISIBLE.
        notificationCenter.setVisibility(blurApplied ? View.INVISIBLE : View.VISIBLE);
        setCenterBound(0);
        notificationCenter.requestFocus();
        animateBackgroundColor(true);
      }
    }
  }

  /**
   * Only on KitKat and later, and only when the bar is translucent: the bar turns opaque (after
   * 150 ms when fade is true, at once otherwise) and returns to the original color 3300 ms after
   * the call. Earlier timers are cancelled first, so a new call restarts both periods.
   */
  private void animateBackgroundColor(boolean fade) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      final int currentColor = barColor;
      boolean translucent = Color.alpha(currentColor) != 255;
      if (translucent) {
        if (colorFadeSubscription != null) {
          colorFadeSubscription.unsubscribe();
        }
        if (colorHoldSubscription != null) {
          colorHoldSubscription.unsubscribe();
        }
        // E.g. a bar color of 0x80000000 gives opaqueColor 0xff000000 and keeps baseColor
        // 0x80000000 for the hold timer to restore.
        opaqueColor = currentColor | 0xff000000;
        baseColor = currentColor;
        if (fade) {
          colorFadeSubscription = rx.Observable
              .timer(150, TimeUnit.MILLISECONDS, MainThreadScheduler.getInstance())
              .subscribe(this::onColorFadeDone);
        } else {
          emit(opaqueColor);
          colorFadeSubscription = null;
        }
        colorHoldSubscription = rx.Observable
            .timer(3300, TimeUnit.MILLISECONDS, MainThreadScheduler.getInstance())
            .subscribe(this::onColorHoldDone);
      }
    }
  }

  /**
   * Fade timer end: shows the opaque color, which setBarTint may have replaced meanwhile.
   */
  void onColorFadeDone(Long tick) {
    emit(opaqueColor);
  }

  /**
   * Hold timer end: restores the base color, which setBarTint may also have replaced.
   */
  void onColorHoldDone(Long tick) {
    emit(baseColor);
  }

  /**
   * The clock and both side panels fade together, so the bar's contents appear or vanish as one.
   */
  void setPanelsVisible(boolean visible) {
    ViewUtils.fadeVisibility(leftSidePanel, visible);
    ViewUtils.fadeVisibility(clockText, visible);
    ViewUtils.fadeVisibility(rightSidePanel, visible);
  }

  /**
   * Without a screenshot provider the background is cleared right away; otherwise the capture
   * result goes to SnapshotCallback. A failed capture request is printed and also leaves no
   * background.
   */
  private void captureBlurBackground() {
    if (notificationCenter != null) {
      ScreenshotProvider provider = screenshotProvider;
      if (provider == null) {
        setBlurBackground(null);
      } else {
        try {
          // Captures the area of the centre from the top left, using a fixed scale factor.
          provider.capture(0,
              0,
              notificationCenter.getWidth(),
              notificationCenter.getHeight(),
              0.083F,
              new SnapshotCallback(this));
          blurApplied = true;
        } catch (Exception exception) {
          exception.printStackTrace();
          setBlurBackground(null);
        }
      }
    }
  }

  /**
   * The drawable is applied on the main thread, since capture callbacks may arrive on another
   * thread.
   */
  void setBlurBackground(final Drawable drawable) {
    runOnMainThread(new DrawableShower(this, drawable));
  }

  /**
   * On the main thread the work runs inline; from any other thread it is posted at the front of
   * the main queue so it runs before queued messages.
   */
  private void runOnMainThread(Runnable runnable) {
    if (Thread.currentThread() == MainThread.getHandler().getLooper().getThread()) {
      runnable.run();
    } else {
      MainThread.getHandler().postAtFrontOfQueue(runnable);
    }
  }

  /**
   * Shows the Wi-Fi icon in place of the network-type text on both the bar and the centre. When
   * the centre exists its white icon is reused for the bar in tint mode 0; otherwise the icon is
   * looked up for the current mode.
   */
  void updateWifi(SignalLevel level) {
    int wifiIcon;
    // Captured before the icons change; when the label has no right-hand compound drawable the
    // label's width limit is recomputed at the end.
    boolean deviceNameMaxWidthUpdate = deviceNameText.getCompoundDrawables()[2] == null;
    if (centerWifiImage != null) {
      wifiIcon = getWifiIcon(level, 0);
      centerWifiImage.setImageResource(wifiIcon);
      centerWifiImage.setVisibility(View.VISIBLE);
    } else {
      wifiIcon = 0;
    }
    // A zero icon (no centre, or a level outside the buckets) or a non-white mode forces a lookup
    // for the bar's own mode.
    if (wifiIcon == 0 || tintMode != 0) {
      wifiIcon = getWifiIcon(level, tintMode);
    }
    wifiImage.setImageResource(wifiIcon);
    wifiImage.setVisibility(View.VISIBLE);
    networkTypeText.setVisibility(View.GONE);
    if (centerNetworkTypeText != null) {
      centerNetworkTypeText.setVisibility(View.GONE);
    }
    if (deviceNameMaxWidthUpdate) {
      updateDeviceNameMaxWidth();
    }
  }

  /**
   * Applies the battery-percentage preference to the bar and, when present, to the centre.
   */
  void setBatteryTextVisible(boolean visible) {
    int visibility = visible ? View.VISIBLE : View.GONE;
    batteryPercentageText.setVisibility(visibility);
    if (centerBatteryText != null) {
      centerBatteryText.setVisibility(visibility);
    }
  }

  void setDeviceNameVisible(boolean visible) {
    int visibility = visible ? View.VISIBLE : View.GONE;
    deviceNameText.setVisibility(visibility);
    if (centerDeviceNameText != null) {
      centerDeviceNameText.setVisibility(visibility);
    }
  }

  /**
   * Callers decide the rule: preferences, telephony and carrier changes all pass through here.
   */
  void setSignalVisible(boolean visible) {
    int visibility = visible ? View.VISIBLE : View.GONE;
    signalImage.setVisibility(visibility);
    if (centerSignalImage != null) {
      centerSignalImage.setVisibility(visibility);
    }
  }

  /**
   * Starts the charging animation only when none is attached, so repeated calls don't restart it;
   * turning charging off clears whatever animation the view has.
   */
  void setChargingAnimation(View chargingStormImage, boolean charging) {
    if (charging) {
      if (chargingStormImage.getAnimation() == null) {
        chargingStormImage.startAnimation(AnimationUtils.loadAnimation(NotyService.this, R.anim.charging_storm_fadeout));
      }
    } else {
      chargingStormImage.clearAnimation();
    }
  }

  /**
   * Alpha goes to the clock and both side panels, the same views setPanelsVisible fades.
   */
  private void setPanelAlpha(float alpha) {
    AlphaUtils.setAlpha(clockText, alpha);
    AlphaUtils.setAlpha(leftSidePanel, alpha);
    AlphaUtils.setAlpha(rightSidePanel, alpha);
  }

  // state: 0 normal, 1 charging, 2 low; mode: 0 white, 1 black
  private Bitmap buildBatteryBitmap(int state, float fill, int mode) {
    // Draws the outline at its intrinsic size and then the fill over the whole bitmap, clipped to
    // the fill width, so the fill shows only from the left edge to that width.
    Resources res = getResources();
    DisplayMetrics displayMetrics = res.getDisplayMetrics();
    int outlineRes;
    switch (mode) {
      case 1:
        outlineRes = R.drawable.battery_outline_black;
        break;
      default:
        outlineRes = R.drawable.battery_outline;
        break;
    }
    Drawable outline = android.support.v4.content.res.ResourcesCompat.getDrawable(res, outlineRes, null);
    assert outline != null;
    Bitmap bitmap = Bitmap.createBitmap(outline.getIntrinsicWidth(), outline.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    outline.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
    outline.draw(canvas);
    int fillRes;
    // The clip adds 1 dp to the fill and rounds up, e.g. at density 2 a fill of 20.5 pixels clips
    // at ceil(2 + 20.5) = 23 pixels.
    int width = (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, displayMetrics) + fill);
    // The low state uses the red fill in both modes; charging uses the same fill in both modes.
    if (state == 2) {
      fillRes = R.drawable.battery_fill_red;
    } else {
      boolean charging = state == 1;
      switch (mode) {
        case 1:
          fillRes = charging ? R.drawable.battery_fill_charging : R.drawable.battery_fill_black;
          break;
        default:
          fillRes = charging ? R.drawable.battery_fill_charging : R.drawable.battery_fill;
      }
    }
    Drawable fillDrawable = android.support.v4.content.res.ResourcesCompat.getDrawable(res, fillRes, null);
    assert fillDrawable != null;
    canvas.clipRect(0, 0, width, bitmap.getHeight());
    fillDrawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
    fillDrawable.draw(canvas);
    return bitmap;
  }

  /**
   * The fill spans up to 20.5 dp, scaled by the level in percent; e.g. at density 2 the maximum is
   * 41 pixels and a level of 50 gives 20.5 pixels.
   */
  void updateBattery(boolean charging, float level) {
    Resources res = getResources();
    DisplayMetrics metrics = res.getDisplayMetrics();
    float maxWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20.5f, metrics);
    float width = maxWidth * (level / 100f);
    // A level of 20 or below counts as low even while charging, so low wins over charging.
    int newState = level <= 20 ? 2 : (charging ? 1 : 0);
    // Skips the bitmap work when neither the fill width nor the state changed since the last draw.
    if (width != batteryLevelPx || batteryIconState != newState) {
      batteryIconState = newState;
      batteryLevelPx = width;
      Bitmap bitmap = buildBatteryBitmap(newState, width, 0);
      // The centre always shows the white bitmap; the bar reuses it in mode 0 and gets a separate
      // black bitmap otherwise.
      if (centerBatteryImage != null) {
        centerBatteryImage.setImageBitmap(bitmap);
      }
      if (tintMode == 0) {
        batteryImage.setImageBitmap(bitmap);
      } else {
        bitmap = buildBatteryBitmap(newState, width, tintMode);
        batteryImage.setImageBitmap(bitmap);
      }
    }
  }

  /**
   * Ignored while the centre is already open. Otherwise any running animation is cancelled and the
   * centre is flung open from its current bound.
   */
  void expandPanel(float initVel) {
    if (panelState != 2) {
      panelState = 1;
      if (currentAnimator != null) {
        currentAnimator.cancel();
        currentAnimator = null;
      }
      if (notificationCenter != null) {
        notificationCenter.setVisibility(View.VISIBLE);
        notificationCenter.requestFocus();
        currentAnimator = buildFlingAnimator(initVel);
        // ResetAnimationListener is attached on top of the listeners buildFlingAnimator adds.
        currentAnimator.addListener(new ResetAnimationListener(this));
        currentAnimator.start();
      }
    }
  }

  /**
   * Pins the bound to the full height, hides the bar's contents under the open centre, marks the
   * panel open and lets the Today page run any refresh it held back.
   */
  final void onCenterOpened() {
    if (!destroyed) {
      if (notificationCenter != null) {
        setCenterBound(notificationCenter.getHeight());
      }
      setPanelsVisible(false);
      panelState = 2;
      if (carouselCardController != null) {
        carouselCardController.refreshIfPending();
      }
    }
  }

  // Opening fling followed by up to three shrinking bounces at the bottom
  private com.nineoldandroids.animation.Animator buildFlingAnimator(float initialVelocity) {
    // One offset listener is shared by every step, so the opening fling and each bounce all drive
    // the same bound.
    ServiceOffsetListener offsetListener = new ServiceOffsetListener(this);
    Resources res = getResources();
    DisplayMetrics metrics = res.getDisplayMetrics();
    // Uniform acceleration of eight screen heights per second squared, in pixels.
    float acceleration = (float) metrics.heightPixels * 8;
    int distance = notificationCenter == null ? 0 : notificationCenter.getHeight() - notificationCenter.getBoundFromTop();
    // Time to cover the remaining distance d from the initial velocity v under acceleration a,
    // from d = v t + a t^2 / 2. E.g. a height of 1920 pixels gives a = 15360; with v = 0 and d =
    // 1920, t = sqrt(2 * 1920 * 15360) / 15360 = 0.5 s, so the fling lasts 500 ms.
    float interpolationTime = (float) ((-initialVelocity + Math.sqrt(initialVelocity * initialVelocity + 2 * distance * acceleration)) / acceleration);
    IntAnimator animator = IntAnimator.create(notificationCenter.getBoundFromTop(), notificationCenter.getHeight());
    animator.setDuration((int) (1000 * interpolationTime));
    animator.addUpdateListener(offsetListener);
    animator.addListener(new UpArrowAnimationListener(this));
    com.nineoldandroids.animation.Animator anim = animator;
    // With nothing left to travel the plain animator is returned, with no fling interpolator and
    // no bounces.
    if (distance != 0) {
      // Velocity on reaching the bottom: 15360 * 0.5 + 0 = 7680 pixels per second in the example
      // above.
      float endingVelocity = acceleration * interpolationTime + initialVelocity;
      animator.setInterpolator(new FlingInterpolator(initialVelocity, endingVelocity, distance, interpolationTime));
      ArrayList<com.nineoldandroids.animation.Animator> animators = new ArrayList<com.nineoldandroids.animation.Animator>(3);
      animators.add(animator);
      float velocity = -endingVelocity;
      final int bounceCount = 3;
      for (int i = 0; i < bounceCount; i++) {
        // Each bounce starts at a fifth of the previous speed, reversed to move upward: -7680
        // becomes -1536, then -307.2, then -61.44.
        velocity = velocity / 5;
        // Rise height v^2 / 2a, truncated and negated: 1536^2 / 30720 = 76.8 gives -76, 307.2
        // gives -3, and 61.44 gives 0.
        int bouncesDistance = (int) -((velocity * velocity) / (2 * acceleration));
        interpolationTime = (float) ((-velocity + Math.sqrt(velocity * velocity + 2 * bouncesDistance * acceleration)) / acceleration);
        int durationMillis = (int) (1000 * interpolationTime);
        // A zero-height bounce ends the loop, so the example plays the fling and two bounces,
        // about 110 ms and 23 ms per leg.
        if (bouncesDistance == 0) {
          break;
        }
        int current = notificationCenter.getHeight();
        // Each bounce is two legs of equal duration: up from the full height by the bounce
        // distance, then back down to the full height.
        animator = IntAnimator.create(current, current + bouncesDistance);
        animator.addUpdateListener(offsetListener);
        animator.setDuration(durationMillis);
        animator.setInterpolator(new FlingInterpolator(velocity, 0, bouncesDistance, interpolationTime));
        animators.add(animator);
        animator = IntAnimator.create(current + bouncesDistance, current);
        animator.addUpdateListener(offsetListener);
        animator.setDuration(durationMillis);
        animator.setInterpolator(new FlingInterpolator(0, -velocity, -bouncesDistance, interpolationTime));
        animators.add(animator);
      }
      com.nineoldandroids.animation.AnimatorSet set = new com.nineoldandroids.animation.AnimatorSet();
      anim = set;
      set.playSequentially(animators);
    }
    return anim;
  }

  /**
   * Fades the centre's alpha from 1 to 0 over 200 ms; FadeInAnimationListener receives the end.
   */
  public void animateCenterHide() {
    com.nineoldandroids.animation.Animator animator = AnimationFactory.fade(notificationCenter, "alpha", 1.0F, 0.0F);
    animator.setDuration(200L);
    animator.addListener(new FadeInAnimationListener(this));
    animator.start();
  }

  /**
   * A no-op while the centre is hidden (panelState 0). When no collapse animator can be built,
   * nothing animates and the callback is passed straight to collapseWithoutAnimation.
   */
  public void collapsePanel(float initVel, final Runnable callback) {
    // Marks the panel as collapsing and cancels any running animation before building the
    // collapse.
    if (notificationCenter != null && panelState != 0) {
      panelState = 3;
      if (currentAnimator != null) {
        currentAnimator.cancel();
      }
      currentAnimator = buildCollapseAnimator(initVel);
      if (currentAnimator != null) {
        currentAnimator.addListener(new AnimationEndRunner(this, callback));
        currentAnimator.start();
      } else collapseWithoutAnimation(callback);
    }
  }

  /**
   * Resets the centre fully: bound 0, no background, GONE, panel state 0, list selection dismissed
   * and pager touch re-enabled. The callback runs last and only when this reset actually ran.
   */
  void hideNotificationCenter(Runnable callback) {
    if (!destroyed && notificationCenter != null) {
      setPanelsVisible(false);
      setCenterBound(0);
      notificationCenter.setBackgroundImage(null);
      notificationCenter.setVisibility(View.GONE);
      panelState = 0;
      if (compactCardController != null) {
        compactCardController.dismissSelection();
      }
      if (viewPager != null) {
        viewPager.setTouchEnabled(true);
      }
      if (callback != null) {
        callback.run();
      }
    }
  }

  /**
   * Returns null when the bound is already 0 or the computed duration is not finite; collapsePanel
   * then hides without animation.
   */
  private com.nineoldandroids.animation.Animator buildCollapseAnimator(float initVel) {
    IntAnimator anim;
    final int boundFactor = notificationCenter == null ? 0 : notificationCenter.getBoundFromTop();
    if (boundFactor == 0) {
      anim = null;
    } else {
      Resources res = getResources();
      int offset = -boundFactor;
      // The velocity limits scale with how far the centre is open, e.g. a bound of 960 on a 1920
      // pixel centre gives 0.5.
      float dismissFactor = (float) boundFactor / notificationCenter.getHeight();
      float endingVelocity = res.getDimension(R.dimen.minimum_collapse_velocity_end) * dismissFactor;
      // The ending velocity must point upward, so a zero or positive value becomes -1.
      if (endingVelocity >= 0) {
        endingVelocity = -1f;
      }
      float accelerator = res.getDimension(R.dimen.maximum_collapse_velocity_start) * dismissFactor;
      // The initial velocity is raised to at least the scaled start value.
      if (initVel < accelerator) {
        initVel = accelerator;
      }
      // The final velocity is never slower in the upward direction than the initial one.
      endingVelocity = Math.min(initVel, endingVelocity);
      // Solves v_end^2 = v_init^2 + 2 a d for a, with d the negative offset back to 0.
      float acceleration = ((endingVelocity * endingVelocity) - (initVel * initVel)) / (2 * offset);
      // The square root reduces to |v_end|, so the time works out to 2d / (v_init + v_end), the
      // distance over the average velocity. E.g. d = -960, v_init = -1000 and v_end = -3000 give
      // 0.48 s, so 480 ms.
      float interpolationTime = (float) (-initVel - Math.sqrt(initVel * initVel + 2 * acceleration * offset)) / acceleration;
      // Equal initial and ending velocities give zero acceleration and a 0/0 time; that NaN means
      // no animator.
      if (Float.isNaN(interpolationTime) || Float.isInfinite(interpolationTime)) {
        anim = null;
      } else {
        anim = IntAnimator.create(boundFactor, 0);
        anim.addUpdateListener(new ServiceScrollListener(this));
        anim.setDuration((int) (1000 * interpolationTime));
        anim.setInterpolator(new FlingInterpolator(initVel, endingVelocity, offset, interpolationTime));
      }
    }
    return anim;
  }

  /**
   * Restores the knob's bar image and brings back the bar's clock and side panels.
   */
  final void showKnob() {
    if (centerKnob != null) {
      centerKnob.setImageResource(R.drawable.bar);
    }
    setPanelsVisible(true);
  }

  void setViewVisibility(View view, int visibility) {
    BatteryMonitor batteryMonitor = statusProvider.getBatteryMonitor();
    // A full battery counts as not charging, so the charging animation stops at 100 percent.
    boolean charging = batteryMonitor.isCharging() && batteryMonitor.getLevel() < 100;
    // Changes, and the animation that goes with them, happen only when the visibility actually
    // differs.
    if (view.getVisibility() != visibility) {
      view.setVisibility(visibility);
      if (visibility == View.VISIBLE) {
        setChargingAnimation(view, charging);
      } else {
        setChargingAnimation(view, false);
      }
    }
  }

  void setGpsVisible(boolean visible) {
    int visibility = visible ? View.VISIBLE : View.GONE;
    gpsImage.setVisibility(visibility);
    if (centerGpsImage != null) {
      centerGpsImage.setVisibility(visibility);
    }
  }

  final void setBluetoothVisible(boolean visible) {
    int visibility = visible ? View.VISIBLE : View.GONE;
    bluetoothImage.setVisibility(visibility);
    if (centerBluetoothImage != null) {
      centerBluetoothImage.setVisibility(visibility);
    }
  }

  /**
   * A ticker needs the centre enabled, the screen on, the centre hidden, non-empty ticker text and
   * a visible system status bar. A ticker queued behind others shows after them.
   */
  public void enqueueTicker(BaseNotification model) {
    if (statusBarEnabled && statusProvider.getScreenMonitor().isScreenOn()) {
      if (panelState == 0 && !TextUtils.isEmpty(model.getTickerText())) {
        // A ticker is queued only while the top of the screen is taken; with a top of 0 it is
        // dropped, not queued.
        if (!isStatusBarAtTop()) {
          pendingNotifications.addLast(model);
          // Only the first entry starts the display; later ones wait for the current ticker to
          // finish.
          if (pendingNotifications.size() == 1) {
            showNextTicker();
          }
        }
      }
    }
  }

  /**
   * Drops every queued ticker and removes the ticker window, so the next showNextTicker builds a
   * new one.
   */
  final void clearTicker() {
    pendingNotifications.clear();
    if (tickerBar != null) {
      WindowManager mgr = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
      tickerBar.setVisibility(View.GONE);
      mgr.removeViewImmediate(tickerBar);
      tickerBar = null;
    }
  }

  @SuppressLint({"InlinedApi", "InflateParams"})
  final void showNextTicker() {
    // An empty queue means the last ticker ended, so the window is taken down.
    if (pendingNotifications.isEmpty()) {
      clearTicker();
    } else {
      // The head stays in the queue while it is shown, which keeps enqueueTicker from starting
      // another display.
      BaseNotification model = pendingNotifications.peekFirst();
      if (model != null) {
        // The ticker window is added once and reused for each queued model until clearTicker
        // removes it.
        boolean create = tickerBar == null;
        if (create) {
          LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
          tickerBar = (TickerBar) inflater.inflate(R.layout.tickerbar, null);
        }
        TextView title = (TextView) tickerBar.findViewById(R.id.app_title_text);
        TextView time = (TextView) tickerBar.findViewById(R.id.noti_time_text);
        TextView description = (TextView) tickerBar.findViewById(R.id.desc_text);
        if (create) {
          tickerBar.setOnTouchListener(tickerTouchListener);
          ViewUtils.setTypeface(title, boldTypeface);
          ViewUtils.setTypeface(time, lightTypeface);
          ViewUtils.setTypeface(description, lightTypeface);
          // Full width and content height at the top, not focusable, laid out in screen
          // coordinates beyond the usual limits.
          WindowManager.LayoutParams params = new WindowManager.LayoutParams(
              WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, 0, 0,
              WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
              WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                  | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
              PixelFormat.RGBA_8888);
          params.gravity = Gravity.TOP;
          WindowManager mgr = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
          mgr.addView(tickerBar, params);
          ViewUtils.fadeVisibility(tickerBar, true);
        }
        // Kept hidden while the icon loads, so the ticker never appears with a stale icon.
        tickerBar.setVisibility(View.GONE);
        final ImageView icon = (ImageView) tickerBar.findViewById(R.id.icon);
        title.setText(model.getGroupKey());
        time.setText(CalendarUtils.formatTime(this, model.getWhen(), 0L));
        CharSequence text = model.getTickerText();
        description.setText(text == null ? "" : text);
        rx.Observable<Bitmap> bitmap = iconLoader.loadByPackage(model.getPackageName());
        // tickerShowRunnable runs after the icon load ends either way; a failed load clears the
        // icon instead of keeping the previous one.
        bitmap.doAfterTerminate(tickerShowRunnable::run).subscribe(loaded -> setIconBitmap(icon, loaded), error -> clearIcon(icon, error));
      }
    }
  }

  /**
   * A null bitmap clears the icon rather than leaving the last ticker's image.
   */
  static void setIconBitmap(ImageView icon, Bitmap iconBitmap) {
    if (iconBitmap == null) {
      icon.setImageDrawable(null);
    } else {
      icon.setImageBitmap(iconBitmap);
    }
  }

  static void clearIcon(ImageView icon, Throwable error) {
    icon.setImageDrawable(null);
  }

  /**
   * Slides the ticker in from above its own height or out to above it, setting it VISIBLE first.
   * The animator is stored in tickerAnimator so cancelPendingCallbacks can stop it, and the
   * callback runs at the end through AnimationEndCallback.
   */
  void slideTicker(final TickerBar view, boolean enter, final Runnable callback) {
    view.setVisibility(View.VISIBLE);
    IntAnimator animator;
    if (enter) {
      // The view has not been laid out yet when entering, so it is measured first to learn how far
      // above the screen to start.
      view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE, View.MeasureSpec.AT_MOST));
      animator = IntAnimator.create(-view.getMeasuredHeight(), 0);
    } else {
      animator = IntAnimator.create(0, -view.getHeight());
    }
    animator.setDuration(getResources().getInteger(R.integer.tickerbar_slide_duration));
    animator.addUpdateListener(new TickerTranslationListener(this, view));
    animator.addListener(new AnimationEndCallback(this, callback));
    tickerAnimator = animator;
    animator.start();
  }

  /**
   * Stops the ticker completely: queue and window via clearTicker, then pending show and hide
   * callbacks and any running slide.
   */
  final void clearAllTickers() {
    clearTicker();
    cancelPendingCallbacks();
  }

  final void cancelPendingCallbacks() {
    // Removes both runnables from the MainThread handler so neither fires after the ticker is
    // gone.
    MainThread.getHandler().removeCallbacks(tickerShowRunnable);
    MainThread.getHandler().removeCallbacks(hideRunnable);
    if (tickerAnimator != null) {
      tickerAnimator.cancel();
      tickerAnimator = null;
    }
  }

  /**
   * Wi-Fi shows the Wi-Fi icon. Any other active network hides it and shows the phone monitor's
   * network-type name; no active network hides the text and sets it to empty.
   */
  final void updateNetworkType() {
    int connectivityType = -1;
    ConnectivityManager mgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo networkInfo = mgr.getActiveNetworkInfo();
    if (networkInfo != null) {
      connectivityType = networkInfo.getType();
    }
    if (connectivityType == ConnectivityManager.TYPE_WIFI) {
      updateWifi(statusProvider.getWifiMonitor().getSignalLevel());
    } else {
      hideNetworkIcons();
      String networkName;
      if (connectivityType < 0) {
        networkName = "";
        networkTypeText.setVisibility(View.GONE);
        if (centerNetworkTypeText != null) {
          centerNetworkTypeText.setVisibility(View.GONE);
        }
      } else {
        networkName = statusProvider.getPhoneMonitor().getNetworkTypeName();
        networkTypeText.setVisibility(View.VISIBLE);
        if (centerNetworkTypeText != null) {
          centerNetworkTypeText.setVisibility(View.VISIBLE);
        }
      }
      networkTypeText.setText(networkName);
      if (centerNetworkTypeText != null) {
        centerNetworkTypeText.setText(networkName);
      }
    }
  }

  /**
   * Hiding the icon changes the row's layout, so the carrier label's width limit is recomputed
   * afterwards.
   */
  final void hideNetworkIcons() {
    wifiImage.setVisibility(View.GONE);
    if (centerWifiImage != null) {
      centerWifiImage.setVisibility(View.GONE);
    }
    updateDeviceNameMaxWidth();
  }

  final void expandSystemPanel() {
    systemPanelExpander.expandSystemPanel();
  }

  /**
   * Without a keyguard manager the device is treated as unlocked.
   */
  boolean isKeyguardLocked() {
    if (keyguardManager == null) {
      return false;
    } else {
      return keyguardManager.inKeyguardRestrictedInputMode();
    }
  }

  /**
   * Cached theme tints are returned directly. Otherwise an ignored component gets an empty tint,
   * then a skin registered for the package is tried, and last the activity's theme is resolved.
   * Apps that request the STATUS_BAR_SERVICE permission keep an empty tint instead of a resolved
   * one.
   */
  ActivityData resolveTint(ComponentName name) {
    ActivityData tint = appTints.get(name);
    if (tint == null) {
      String packageName = name.getPackageName();
      PackageManager packageManager = getPackageManager();
      NotyDbHelper store = NotyDbHelper.getInstance();
      try {
        if (isIgnoredComponent(name)) {
          tint = new ActivityData();
        }
        if (tint == null) {
          tint = SkinRegistry.skins.get(packageName);
        }
        if (tint == null) {
          // Also checks that the activity exists; a missing one jumps to the NameNotFoundException
          // branch.
          ActivityInfo activityInfo = packageManager.getActivityInfo(name, 0);
          tint = new ActivityData();
          PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
          boolean requestsStatusBar = false;
          if (packageInfo.requestedPermissions != null) {
            for (String permission : packageInfo.requestedPermissions) {
              if ("iandroid.permission.STATUS_BAR_SERVICE".equals(permission)) {
                requestsStatusBar = true;
                break;
              }
            }
          }
          // Only apps without the status bar permission get a resolved tint
          if (!requestsStatusBar) {
            ThemeColorResolver resolver = new ThemeColorResolver(this);
            if (resolver.resolveThemeColor(activityInfo)) {
              tint.hasSkin = true;
              tint.backgroundColor = resolver.getPrimaryColor();
              tint.colorTheme = resolver.getTone().getValue();
              // Only a theme-resolved tint is stored in appTints, so ignored, skin and empty
              // results are worked out again and saved again on later calls.
              appTints.put(name, tint);
            }
          }
        }
        // Any failure while saving is swallowed, so the tint is still returned when storage fails.
        try {
          store.saveActivity(name, tint);
        } catch (Exception ignored) {
        }
      } catch (PackageManager.NameNotFoundException e) {
        // An unknown package or activity is recorded in memory and in the store, and null is
        // returned instead of a tint.
        missingComponents.add(name);
        store.addNonActivity(name);
        tint = null;
      }
    }
    return tint;
  }

  /**
   * The carrier label may extend to the clock's left edge less a minimum margin; e.g. a clock left
   * of 500, a margin of 16 and a label left of 40 give 444 pixels. Unchanged widths are skipped,
   * so repeated layout callbacks don't reapply the same limit.
   */
  final void updateDeviceNameMaxWidth() {
    int margin = (int) getResources().getDimension(R.dimen.clock_minimum_margin_left);
    int maxWidth = clockText.getLeft() - margin - deviceNameText.getLeft();
    if (lastMaxWidth != maxWidth) {
      lastMaxWidth = maxWidth;
      deviceNameText.setMaxWidth(maxWidth);
      if (centerDeviceNameText != null) {
        centerDeviceNameText.setMaxWidth(maxWidth);
      }
    }
  }

  /**
   * Removes a card the user dismissed from the All page and, when App.isJellyBeanMr2Available,
   * also asks for the system notification to be cleared.
   */
  public void onNotificationRemoved(BaseNotification model) {
    if (compactCardController != null) {
      compactCardController.getAdapter().removeNotification(model);
    }
    if (App.isJellyBeanMr2Available) {
      clearNotification(model.getPackageName(), model.getTag());
    }
  }

  @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
  public void clearNotification(String packageName, NotificationId noti) {
    // A null id means there is nothing to clear, so no broadcast is sent.
    if (noti == null) {
      return;
    }
    Intent intent = new Intent("iandroid.intent.action.CLEAR_NOTIFICATION");
    // From Lollipop on the notification key alone identifies it; earlier releases need package,
    // tag and id together.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      intent.putExtra("key", noti.key);
    } else {
      intent.putExtra("package_name", packageName);
      intent.putExtra("tag", noti.tag);
      intent.putExtra("id", noti.id);
    }
    sendBroadcast(intent, "iandroid.permission.STATUS_BAR_SERVICE");
  }

  /**
   * The time is formatted with the current clockFormat for both clocks, and the same calendar goes
   * to both pages so every view shows one instant.
   */
  void updateClock() {
    Calendar calendar = GregorianCalendar.getInstance();
    String timeString = clockFormat.format(calendar.getTime());
    clockText.setText(timeString);
    if (centerClockText != null) {
      centerClockText.setText(timeString);
    }
    if (compactCardController != null) {
      compactCardController.setDate(calendar);
    }
    if (carouselCardController != null) {
      carouselCardController.setDate(calendar);
    }
  }

  /**
   * Only with a zero barSize does the flag change the bar's visibility: hidden true shows
   * barVisibility, false hides it. The change is animated only when the visibility actually
   * differs.
   */
  public void setBarHidden(boolean hidden) {
    if (barHidden != hidden) {
      barHidden = hidden;
      if (barSize == 0 && statusBar != null) {
        int newVisibility = hidden ? barVisibility : View.GONE;
        if (statusBar.getVisibility() != newVisibility) {
          boolean visibleNow = newVisibility == View.VISIBLE;
          // Fades in from 0 when becoming visible, otherwise fades out from 1.
          float fromAlpha = visibleNow ? 0 : 1;
          float toAlpha = visibleNow ? 1 : 0;
          AlphaAnimation animation = new AlphaAnimation(fromAlpha, toAlpha);
          statusBar.startAnimation(animation);
          statusBar.setVisibility(newVisibility);
        }
      }
    }
  }

  private void subscribeEvents() {
    // One until observable ends all three event subscriptions together.
    rx.Observable<Integer> until = observeAtLeast(2);
    RxEventBus.observe(BooleanHolder.class).takeUntil(until).subscribe(this::onTouchEnabledChanged);
    RxEventBus.observe(DelayedAction.class).takeUntil(until).subscribe(this::onCollapseRequested);
    RxEventBus.observe(PackageVersion.class).takeUntil(until).subscribe(this::onNotificationCountChanged);
  }

  void onTouchEnabledChanged(BooleanHolder item) {
    if (viewPager != null) {
      viewPager.setTouchEnabled(item.value);
    }
  }

  void onCollapseRequested(DelayedAction item) {
    // A bus request collapses the panel from rest with zero initial velocity and then runs the
    // supplied action.
    collapsePanel(0, item.action);
  }

  // The no-animation path of collapsePanel: reset to hidden, then run the callback.
  void collapseWithoutAnimation(Runnable callback) {
    hideNotificationCenter(callback);
  }

  void onNotificationCountChanged(PackageVersion item) {
    // versionCode is added as a delta to the package's running total; a zero delta does nothing.
    // E.g. a stored 2 and a delta of 3 broadcast a count of 5.
    if (item.versionCode != 0) {
      String packageName = item.packageName;
      Integer count = vipCounts.get(packageName);
      int value = (count == null ? 0 : count) + item.versionCode;
      vipCounts.put(packageName, value);
      String activityName = infoResolver.getActivityName(packageName);
      // The count is broadcast only when the package has a resolvable activity; the total is
      // stored either way.
      if (activityName != null) {
        Intent intent = new Intent("iandroid.intent.action.NOTIFICATION_COUNT");
        intent.putExtra("package", packageName);
        intent.putExtra("activity", activityName);
        intent.putExtra("notificationCount", value);
        sendBroadcast(intent, "iandroid.permission.STATUS_BAR_SERVICE");
      }
    }
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // The order matters: helpers first, then preferences, which decide whether the centre exists,
    // and typefaces and clock format, which the pages need. The bar window comes before its fonts
    // and state, and the centre window before the pages, which look up the pager.
    initHelpers();
    loadPreferences();
    loadTypefaces();
    addStatusBarWindow();
    installExceptionHandler();
    addNotificationCenterWindow();
    createCardControllers();
    applyStatusBarFonts();
    applyCenterViews();
    initStatusBarState();
    // Runs after the bar exists, so this time the default tint is actually painted.
    resetState();
    subscribeEvents();
    // Notifications load only after the pages exist, so the data has somewhere to go.
    refreshNotifications();
    registerReceivers();
    // Later screen-on events register through the screen listener.
    if (statusProvider.getScreenMonitor().isScreenOn()) {
      registerListeners();
    }
    updateClock();
    updateNetworkType();
    // Created after the rest of setup; getSource subscribes to its check right away.
    eventBus = new LicenseChecker(this);
    getSource();
    sendBroadcast(new Intent("iandroid.intent.action.STATUS_BAR_LAUNCHED"), "iandroid.permission.STATUS_BAR_SERVICE");
  }

  /**
   * The previous default handler is saved so removeWindows can restore it when the service goes
   * away.
   */
  private void installExceptionHandler() {
    defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
    Thread.UncaughtExceptionHandler handler = new CrashHandler(this);
    Thread.setDefaultUncaughtExceptionHandler(handler);
  }

  public int getPanelState() {
    return panelState;
  }

  public AppIconLoader getNotificationHelper() {
    return iconLoader;
  }

  public boolean isDestroyed() {
    return destroyed;
  }

  private void getSource() {
    // Each value emitted by check passes through requireTrue until the observable from
    // observeAtLeast(2) emits.
    eventBus.check().takeUntil(observeAtLeast(2)).subscribe(NotyService::requireTrue);
  }

  static void requireTrue(Boolean value) {
    // A false value throws an unchecked RuntimeException inside the subscriber.
    if (!value) {
      throw new RuntimeException();
    }
  }

}
