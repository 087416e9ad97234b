/*
 * Runs the theme's home screen. It builds a header with a preview, an action button and a share
 * button, a two-column grid of suggested online themes, and slots for native and banner ads.
 * onCreate checks storage, then builds the image loader, the Volley queue, the tracker, the error
 * panel, the header and the list, and starts the online theme request. The request reports back
 * through OnlineThemeHandler, and notifyToShowData then fills the adapter. Each onResume
 * recomputes the action button's state from what is installed. The class shares the static
 * mContext and mQueue, and the ThemeUtils flags enabled and autoCheck, with other classes.
 */
package theme.typany.com.themepkg;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.wang.avi.AVLoadingIndicatorView;

import java.lang.ref.WeakReference;
import java.util.List;

import silver.glitter.sparkle.black.best.b8000000852.R;
import theme.typany.com.themepkg.Utils.EventTracker;
import theme.typany.com.themepkg.Utils.HandlerHolder;
import theme.typany.com.themepkg.Utils.RequestParams;
import theme.typany.com.themepkg.Utils.ThemeErrorListener;
import theme.typany.com.themepkg.Utils.ThemeRequest;
import theme.typany.com.themepkg.Utils.ThemeResponseListener;
import theme.typany.com.themepkg.Utils.ThemeUtils;
import theme.typany.com.themepkg.Utils.TrackingEvent;
import theme.typany.com.themepkg.UI.LinkMovementHandler;
import theme.typany.com.themepkg.UI.PrivacyLinkSpan;
import theme.typany.com.themepkg.adapter.SkinAdapter;
import theme.typany.com.themepkg.ads.AdMobManager;
import theme.typany.com.themepkg.ads.AdsManager;
import theme.typany.com.themepkg.ads.NativeAdsManager;
import theme.typany.com.themepkg.ads.loader.AdsData;
import theme.typany.com.themepkg.ads.viewbuilder.AdMobViewBuilder;
import theme.typany.com.themepkg.ads.viewbuilder.AdViewBuilder;
import theme.typany.com.themepkg.ads.viewbuilder.FacebookViewBuilder;
import theme.typany.com.themepkg.info.ThemeInfo;
import theme.typany.com.themepkg.state.ActionButton;
import theme.typany.com.themepkg.state.ButtonStateListener;
import theme.typany.com.themepkg.state.DownloadState;
import theme.typany.com.themepkg.state.InstalledState;
import theme.typany.com.themepkg.state.LoginRequiredState;
import theme.typany.com.themepkg.state.NoNetworkState;
import theme.typany.com.themepkg.state.NotInstalledState;

public class MainActivity extends Activity implements ButtonStateListener {
    /**
     * Set in onCreate and cleared in onDestroy, unless a newer instance has set it meanwhile.
     */
    public static Context mContext;
    /**
     * A new Volley queue is created by each onCreate; requestOnlineTheme adds to it, so
     * initializeData must run first.
     */
    public static RequestQueue mQueue;
    public static final boolean mImmediatlySendPingBack = true;
    private static boolean isInFront = true;
    private ActionButton mActionButton;

    private LinearLayout mHeaderView;
    private RecyclerView mRecyclerView;
    private View mDownloadProgressView;
    private Button mMainButton;
    private ImageButton mShareButton;

    RelativeLayout mLoading;
    AVLoadingIndicatorView mLoadingView;

    RelativeLayout mNoNetworkLayout;
    private Button mTryAgain;
    boolean isAdsShow = false;
    LinearLayout adView;

    private SkinAdapter suggestSkinAdapter;

    private int totalDy = 0;

    List<ThemeInfo> mList;
    /**
     * Request listeners reach this handler only through a WeakReference (see requestOnlineTheme).
     * onDestroy clears its queue and nulls this field.
     */
    private Handler mHandlerOnline = new OnlineThemeHandler(this);
    AdMobManager mAdMobMgr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_main);
        // Assigned before initializeData, which reads mContext for the tracker and the
        // ActionButton.
        mContext = this;
        // Set true here and false at the end of onResume. In this class, tracking in
        // initializeStateButton therefore fires only on the first resume after a create. Example:
        // create sets true, the first onResume tracks HOME_SHOW and then sets false, and a later
        // resume tracks nothing.
        ThemeUtils.enabled = true;

        // The permission check runs before any setup. Its result arrives later in
        // onRequestPermissionsResult, while setup below continues.
        checkAppPermission();
        initializeData();

        if (!ThemeUtils.isPlayStoreInstalled(this) && !ThemeUtils.isTypanyInstalled(mContext)) {
            EventTracker.getInstance().track(TrackingEvent.NOT_INSTALLED_SHOW);
        }
        EventTracker.getInstance().flush();
    }

    /**
     * ButtonStateListener callback. Posting to the main button runs ButtonResetRunnable on the UI
     * thread whatever thread calls this.
     */
    @Override
    public void reset(String msg) {
        mMainButton.post(new ButtonResetRunnable(this, msg));
    }

    /**
     * Builds one line from two string resources. The first part is grey plain text. The second
     * carries a PrivacyLinkSpan to privacy_url plus a blue colour, applied over its whole length.
     * LinkMovementHandler is installed as the movement method, and it handles taps on the span.
     * The transparent highlight stops a tapped span from being drawn with a highlight background.
     */
    final void initUserAgreement() {

        SpannableStringBuilder spanBuild = new SpannableStringBuilder();

        String agreeText = this.getString(R.string.wizard_read_user_agreement);

        SpannableString s = new SpannableString(agreeText);
        s.setSpan(new ForegroundColorSpan(Color.rgb(0x88, 0x88, 0x88)), 0, agreeText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spanBuild.append(s);

        agreeText = this.getString(R.string.wizard_user_agreement);

        SpannableString s3 = new SpannableString(agreeText);
        String privacy_url = this.getResources().getString(R.string.privacy_url);
        s3.setSpan(new PrivacyLinkSpan(privacy_url), 0, agreeText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s3.setSpan(new ForegroundColorSpan(Color.rgb(0x34, 0x9d, 0xff)), 0, agreeText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s3.setSpan(new StyleSpan(Typeface.NORMAL), 0, agreeText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spanBuild.append(s3);

        TextView view = (TextView) findViewById(R.id.wizard_user_agreement);
        view.setHighlightColor(Color.TRANSPARENT);
        view.setText(spanBuild);
        view.setMovementMethod(new LinkMovementHandler());
    }

    /**
     * Order matters. The image loader and mQueue exist before loadOnLineThemeList can request
     * themes and images. The header views and mActionButton are built here so that onResume's
     * initializeStateButton can use them.
     */
    private void initializeData() {
        InitImageLoader();
        mQueue = Volley.newRequestQueue(this);
        EventTracker.initialize(mContext.getApplicationContext());
        ThemeUtils.loadConfig(this);

        initErrorPenal();
        // Inflated without a parent; it is attached later as the adapter's headerView in
        // loadOnLineThemeList.
        mHeaderView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.suggest_skin_header, null);
        ImageView preview = (ImageView) mHeaderView.findViewById(R.id.preview);
        Bitmap previewBitmap = ThemeUtils.loadPreviewBitmap(this);
        preview.setImageBitmap(previewBitmap);
        mMainButton = (Button) mHeaderView.findViewById(R.id.active);
        mDownloadProgressView = mHeaderView.findViewById(R.id.progresspanel);

        mActionButton = new ActionButton(mContext, mMainButton,
                (TextView) mHeaderView.findViewById(R.id.themeintro), mDownloadProgressView, this);

        mShareButton = (ImageButton) mHeaderView.findViewById(R.id.share);
        mShareButton.setOnClickListener(new ShareClickListener(this));

        TextView name = (TextView) mHeaderView.findViewById(R.id.themename);
        name.setText(ThemeUtils.themeName);

        loadOnLineThemeList();
        // Posting defers the agreement text, download directory and banner setup to a later pass
        // of the main thread instead of running them inside onCreate.
        mShareButton.post(new AgreementRunnable(this));
    }

    /**
     * The tracker is flushed before pausing, so queued events are sent while the screen is still
     * up.
     */
    @Override
    protected void onPause() {
        EventTracker.getInstance().flush();
        isInFront = false;
        super.onPause();
    }

    /**
     * The button state is recomputed on every resume, so it reflects installs or removals made
     * while the activity was in the background.
     */
    @Override
    protected void onResume() {
        initializeStateButton();
        ThemeUtils.enabled = false;
        isInFront = true;
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        Log.i("ThemeAPK", "in on destory.");
        // Static fields outlive the activity. Clearing this stops it from holding a destroyed
        // activity.
        // A relaunched instance may already have replaced it, and keeps it.
        if (mContext == this) {
            mContext = null;
        }
        // Dropping pending messages stops a late theme response from being handled after destroy.
        // Nulling the field releases the handler the weak reference points to.
        if (mHandlerOnline != null) {
            mHandlerOnline.removeCallbacksAndMessages(null);
            mHandlerOnline = null;
        }

        if (mActionButton != null) {
            mActionButton.release();
        }

        // Ad cleanup errors are printed and skipped so that super.onDestroy is still reached.
        try {
            AdsManager.getInstance().interstitialListener = null;
            NativeAdsManager nativeAdsManager = NativeAdsManager.getInstance();
            if (nativeAdsManager.loadedListener != null) {
                nativeAdsManager.loadedListener.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * A two-column grid whose span sizes come from GridSpanSizeListener. The adapter starts with
     * only the header; themes are added later by notifyToShowData. With no network, nothing is
     * requested, and initErrorPenal has already shown the no-network panel.
     */
    private void loadOnLineThemeList() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);

        gridLayoutManager.setSpanSizeLookup(new GridSpanSizeListener(this));
        mRecyclerView.setLayoutManager(gridLayoutManager);
        suggestSkinAdapter = new SkinAdapter();
        suggestSkinAdapter.headerView = mHeaderView;
        suggestSkinAdapter.notifyDataSetChanged();
        mRecyclerView.setAdapter(suggestSkinAdapter);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);

        boolean networkAvailable = ThemeUtils.isNetworkAvailable(this);

        if (networkAvailable) {
            requestOnlineTheme();
        }
    }

    /**
     * True when at least one activity can handle ThemeUtils.buildThemeIntent with
     * MATCH_DEFAULT_ONLY; zero matches gives false.
     */
    private boolean isIntentAvailable() {
        Intent intent = ThemeUtils.buildThemeIntent();

        final PackageManager mgr = getPackageManager();
        List<ResolveInfo> list =
                mgr.queryIntentActivities(intent,
                        PackageManager.MATCH_DEFAULT_ONLY);

        if (list.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * If external storage is not mounted, autoCheck is turned off and a toast is shown. On API 23
     * and later, when READ_EXTERNAL_STORAGE is not granted, WRITE_EXTERNAL_STORAGE is requested
     * with request code 0, and the result is handled in onRequestPermissionsResult.
     */
    private void checkAppPermission() {
        if (!ThemeUtils.isExternalStorageMounted()) {
            ThemeUtils.autoCheck = false;
            Toast.makeText(this, getText(R.string.externalStorageUnreachable), Toast.LENGTH_SHORT).show();
        }
        if (Build.VERSION.SDK_INT >= 23
                && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        }
    }

    /**
     * This resets what ShareTheme and a download may have changed: the share button is re-enabled,
     * the progress panel is hidden and the main button is shown. The state is then chosen.
     * Example: Typany is installed and the intent resolves, so InstalledState is used and the
     * native ad is inserted. Typany is installed but the intent does not resolve:
     * NotInstalledState without Play Store, DownloadState with it. Typany is not installed:
     * NoNetworkState if hasInputApk, else NotInstalledState or LoginRequiredState depending on
     * Play Store.
     */
    final void initializeStateButton() {
        mShareButton.setEnabled(true);
        mDownloadProgressView.setVisibility(View.GONE);
        mMainButton.setVisibility(View.VISIBLE);

        if (ThemeUtils.isTypanyInstalled(mContext)) {

            if (isIntentAvailable()) {
                if (ThemeUtils.enabled)
                    EventTracker.getInstance().track(TrackingEvent.HOME_SHOW);
                mActionButton.setState(new InstalledState());
                insertAdsView();
            } else {
                if (ThemeUtils.enabled)
                    EventTracker.getInstance().track(TrackingEvent.HOME_SHOW);

                if (!ThemeUtils.isPlayStoreInstalled(this)) {
                    mActionButton.setState(new NotInstalledState());
                } else {
                    mActionButton.setState(new DownloadState());
                }
            }

        } else {

            if (ThemeUtils.enabled)
                EventTracker.getInstance().track(TrackingEvent.OFFLINE_SHOW);

            if (ThemeUtils.hasInputApk()) {
                mActionButton.setState(new NoNetworkState());
            } else {
                if (!ThemeUtils.isPlayStoreInstalled(this)) {
                    mActionButton.setState(new NotInstalledState());
                } else {
                    mActionButton.setState(new LoginRequiredState());
                }
            }
        }
    }

    /**
     * The ad type string picks the builder. Both FACEBOOK and MOB_VISTA use FacebookViewBuilder.
     * Any other type leaves adViewBuilder null, so build throws and the catch hides the container.
     * With no loaded ad data, the container is hidden.
     */
    private void insertAdsView() {

        RelativeLayout hostContainer = (RelativeLayout) mHeaderView.findViewById(R.id.ads_container);
        NativeAdsManager nativeAdsManager = NativeAdsManager.getInstance();

        if (nativeAdsManager == null) {
            return;
        }
        AdsData adsData = nativeAdsManager.adsData;

        if (adsData == null) {
            hostContainer.setVisibility(View.GONE);
        } else {
            try {
                AdViewBuilder adViewBuilder = null;
                switch (adsData.type) {
                    case "FACEBOOK":
                        adViewBuilder = new FacebookViewBuilder(mContext, hostContainer);
                        break;
                    case "MOB_VISTA":
                        adViewBuilder = new FacebookViewBuilder(mContext, hostContainer);
                        break;
                    case "ADMOB":
                        adViewBuilder = new AdMobViewBuilder(mContext, hostContainer);
                        break;
                    default:
                        break;
                }


                View adView = adViewBuilder.build(adsData);
                // A view can have only one parent, and addView throws if it already has one. The
                // same ad view may come back on a later resume, so it is detached first.
                if (adView.getParent() != null) {
                    ViewGroup parent = (ViewGroup) adView.getParent();
                    parent.removeView(adView);
                }
                // Clearing first keeps exactly one ad in the container when onResume inserts
                // again.
                hostContainer.removeAllViews();
                hostContainer.addView(adView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

                //inform the ads be showed
                // The listener is told only after the view is attached.
                if (nativeAdsManager.loadedListener != null)
                    nativeAdsManager.loadedListener.onViewReady(adView);

            } catch (Exception e) {
                hostContainer.setVisibility(View.GONE);
                e.printStackTrace();
            }

        }
    }

    /**
     * The share button is disabled until the next initializeStateButton re-enables it, which
     * blocks repeat taps while the chooser is open. The text is the share string, then a store
     * link built from the package name resolved for themeId, then a share referrer. The click is
     * tracked before the chooser opens.
     */
    final void ShareTheme(String s) {
        mShareButton.setEnabled(false);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        String text = this.getText(R.string.share)
                + "https://play.google.com/store/apps/details?id="
                + ThemeUtils.resolvePackageName(this, ThemeUtils.themeId)
                + "&referrer=tapk_share";
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        EventTracker.getInstance().track(TrackingEvent.SHARE_CLICK);
        startActivity(Intent.createChooser(intent, "share theme"));
    }

    /**
     * The adapter is read back from the RecyclerView, so loadOnLineThemeList must have run. The
     * adapter gets only a WeakReference to this activity, so it does not keep a destroyed activity
     * alive. notifyDataSetChanged must be called on the UI thread.
     */
    final void notifyToShowData(List<ThemeInfo> lists) {
        SkinAdapter skinAdapter = (SkinAdapter) mRecyclerView.getAdapter();
        Log.i("ThemeApk", "set value to adapter.");
        skinAdapter.themes = lists;
        skinAdapter.contextRef = new WeakReference<Context>(this);
        skinAdapter.notifyDataSetChanged();
    }

    /**
     * Only the first result is examined. A grant turns autoCheck on and prepares the bridge
     * directory. If that returns false, this activity finishes and the app's launch intent is
     * started again with CLEAR_TOP. A denial, or an empty result array, turns autoCheck off.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.i("ThemeAPK", "enter requst permission result");
        if (grantResults != null && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.i("ThemeAPK", "get ");
            ThemeUtils.autoCheck = true;

            if (!ThemeUtils.prepareBridgeDir()) {
                finish();
                Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
                mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mStartActivity);
            }
        } else {
            Log.i("ThemeAPK", "permission denied.");
            ThemeUtils.autoCheck = false;
        }
    }

    /**
     * Image loading runs at priority NORM_PRIORITY - 2, which is 5 - 2 = 3. The memory cache keeps
     * one size per image. Disk file names are MD5 hashes, and the disk cache is capped at 10 *
     * 1024 * 1024 = 10,485,760 bytes. LIFO order serves the newest request first, so recently
     * bound grid items load ahead of ones scrolled past.
     */
    private void InitImageLoader() {
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(this);
        config.threadPriority(Thread.NORM_PRIORITY - 2);
        config.denyCacheImageMultipleSizesInMemory();
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        config.diskCacheSize(10 * 1024 * 1024);
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        // build() fills in defaults for every option left unset
        ImageLoader.getInstance().init(config.build());
    }

    /**
     * This repeats the network check from loadOnLineThemeList: no network shows the retry panel,
     * and a network shows the loading animation while themes are fetched.
     */
    private void initErrorPenal() {
        mNoNetworkLayout = (RelativeLayout) findViewById(R.id.nonetpanel);
        mLoading = (RelativeLayout) findViewById(R.id.loading);
        mLoadingView = (AVLoadingIndicatorView) findViewById(R.id.avi);

        mTryAgain = (Button) findViewById(R.id.tryagian);
        mTryAgain.setOnClickListener(new RetryClickListener(this));

        boolean networkAvailable = ThemeUtils.isNetworkAvailable(this);

        if (!networkAvailable) {
            mNoNetworkLayout.setVisibility(View.VISIBLE);
        } else {
            showLoadingAnim();
        }
    }

    final void showLoadingAnim() {
        mLoading.setVisibility(View.VISIBLE);
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.show();
    }

    /**
     * The banner container starts hidden and is not made visible here. isAdsShow becomes true as
     * soon as the manager exists, before any banner arrives.
     */
    final void loadAdMobBannerAds() {

        adView = (LinearLayout) findViewById(R.id.adView);
        adView.setVisibility(View.GONE);

        mAdMobMgr = new AdMobManager(mContext);
        isAdsShow = true;
        mAdMobMgr.bannerListener = new AdMobBannerListener(this);
        mAdMobMgr.closedListener = new AdMobClosedListener(this);
    }

    /**
     * The handler, request, response listener and error listener all share one HandlerHolder with
     * a weak handler reference, so a pending request does not keep the handler alive. The URL
     * carries themeId and the RequestParams query. With caching on, Volley may answer from its
     * cache.
     */
    final void requestOnlineTheme() {
        HandlerHolder handlerHolder = new HandlerHolder();
        handlerHolder.handler = new WeakReference<Handler>(mHandlerOnline);

        RequestParams requestParams = new RequestParams(this);

        String catUrl = "http://api.themes.example/api/getjsonsuggestthemeapk?uid=" + ThemeUtils.themeId + "&" + requestParams.build();
        Log.i("ThemeApk", "start request skin: " + catUrl);

        ThemeRequest request = new ThemeRequest(handlerHolder, catUrl,
                new ThemeResponseListener(handlerHolder), new ThemeErrorListener(handlerHolder)
        );
        request.setShouldCache(true);
        mQueue.add(request);
    }
}
