/*
 * Binds the home screen's view tree: a DrawerLayout root whose nav view, home content and drawer
 * content are resolved into typed fields. inflate builds the tree and hands it to bind, which
 * resolves the three top-level parts through required and lets HomeContent and DrawerContent look
 * up their own children under their own roots; HomeContent in turn wraps the native ad view in
 * NativeAdLayout. Any missing id stops binding with an exception, so a binding returned by bind
 * has every view field set. The three setters only store their values.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.dalvevan.surfproxy.R;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Binding for R.layout.fragment_home: the drawer, the home content (R.layout.home_content, with
 * the native ad of R.layout.home_native_ad) and the drawer content (R.layout.drawer_content). The
 * variables viewModel, activity and lifecycleOwner are held for the layout.
 */
public final class FragmentHomeBinding implements ViewBinding {
    @NonNull
    public final DrawerLayout drawerLayout;

    @NonNull
    public final View navView;

    @NonNull
    public final HomeContent homeContent;

    @NonNull
    public final DrawerContent drawerContent;

    /**
     * These three stay null until their setters run.
     */
    @Nullable
    private HomeViewModel viewModel;

    @Nullable
    private FragmentActivity activity;

    @Nullable
    private LifecycleOwner lifecycleOwner;

    /**
     * Takes parts that are already resolved; bind is the path that checks each one exists before
     * calling this.
     */
    public FragmentHomeBinding(@NonNull DrawerLayout drawerLayout, @NonNull View navView,
                               @NonNull HomeContent homeContent, @NonNull DrawerContent drawerContent) {
        this.drawerLayout = drawerLayout;
        this.navView = navView;
        this.homeContent = homeContent;
        this.drawerContent = drawerContent;
    }

    @Override
    @NonNull
    public DrawerLayout getRoot() {
        return drawerLayout;
    }

    public void setViewModel(@Nullable HomeViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public void setActivity(@Nullable FragmentActivity activity) {
        this.activity = activity;
    }

    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    /**
     * The view is inflated with attachToParent false, so it takes layout params from parent
     * without being added, then is added by hand when asked; parent must be non-null when
     * attachToParent is true, or addView throws NullPointerException. Either way the tree is bound
     * through bind.
     */
    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the DrawerLayout itself, or the final cast throws ClassCastException. Both
     * nested parts are bound before the constructor runs, so a missing id anywhere in the tree
     * aborts before any binding is created.
     */
    @NonNull
    public static FragmentHomeBinding bind(@NonNull View rootView) {
        View navView = required(rootView, R.id.nav_view);
        HomeContent homeContent = HomeContent.bind(required(rootView, R.id.home_content));
        DrawerContent drawerContent = DrawerContent.bind(required(rootView, R.id.drawer_content));
        return new FragmentHomeBinding((DrawerLayout) rootView, navView, homeContent, drawerContent);
    }

    /**
     * T comes from the caller's target type and the cast is unchecked, so a view of the wrong
     * class passes here and fails with ClassCastException at the caller's assignment; for example,
     * if tv_connect_status were a plain View, the HomeContent constructor would throw. A missing
     * id throws NullPointerException whose message holds the id's resource name in
     * package:type/name form, ending in id/nav_view for a missing nav view.
     */
    @SuppressWarnings("unchecked")
    static <T extends View> T required(View rootView, int id) {
        T view = (T) rootView.findViewById(id);
        if (view == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return view;
    }

    /** Binding for R.layout.home_content. */
    public static final class HomeContent {
        @NonNull
        public final View root;
        @NonNull
        public final View layoutConnect;
        @NonNull
        public final View ivServerList;
        @NonNull
        public final View ivMap;
        @NonNull
        public final View ivMenu;
        @NonNull
        public final TextView tvConnectStatus;
        @NonNull
        public final LottieAnimationView lottieConnecting;
        @NonNull
        public final LottieAnimationView lottieIdle;
        @NonNull
        public final View ivConnected;
        @NonNull
        public final TextView tvDownloadSpeed;
        @NonNull
        public final TextView tvDownloadUnit;
        @NonNull
        public final TextView tvUploadSpeed;
        @NonNull
        public final TextView tvUploadUnit;
        @NonNull
        public final TextView tvServerName;
        @NonNull
        public final TextView tvServerIp;
        @NonNull
        public final TextView tvLoad;
        @NonNull
        public final TextView tvPing;
        @NonNull
        public final TextView tvConnectTime;
        @NonNull
        public final ImageView ivServerIcon;
        @NonNull
        public final ViewGroup adContainer;
        @NonNull
        public final NativeAdLayout layoutNativeAd;

        /**
         * Every lookup searches only under this subtree's root, so an id that exists elsewhere in
         * fragment_home still fails here; the first missing id throws and the later ones are not
         * looked up.
         */
        private HomeContent(View root) {
            this.root = root;
            layoutConnect = required(root, R.id.layout_connect);
            ivServerList = required(root, R.id.iv_server_list);
            ivMap = required(root, R.id.iv_map);
            ivMenu = required(root, R.id.iv_menu);
            tvConnectStatus = required(root, R.id.tv_connect_status);
            lottieConnecting = required(root, R.id.lottie_connecting);
            lottieIdle = required(root, R.id.lottie_idle);
            ivConnected = required(root, R.id.iv_connected);
            tvDownloadSpeed = required(root, R.id.tv_download_speed);
            tvDownloadUnit = required(root, R.id.tv_download_unit);
            tvUploadSpeed = required(root, R.id.tv_upload_speed);
            tvUploadUnit = required(root, R.id.tv_upload_unit);
            tvServerName = required(root, R.id.tv_server_name);
            tvServerIp = required(root, R.id.tv_server_ip);
            tvLoad = required(root, R.id.tv_load);
            tvPing = required(root, R.id.tv_ping);
            tvConnectTime = required(root, R.id.tv_connect_time);
            ivServerIcon = required(root, R.id.iv_server_icon);
            adContainer = required(root, R.id.ad_container);
            // The target type here is NativeAdLayout's constructor parameter, so required casts to
            // NativeAdView and the layout_native_ad view must be one.
            layoutNativeAd = new NativeAdLayout(required(root, R.id.layout_native_ad));
        }

        /**
         * A thin factory; all lookups happen in the constructor.
         */
        @NonNull
        public static HomeContent bind(@NonNull View root) {
            return new HomeContent(root);
        }
    }

    /** Binding for R.layout.home_native_ad: a NativeAdView holding the ad's asset views. */
    public static final class NativeAdLayout {
        /**
         * Created only by HomeContent, since the constructor is private.
         */
        @NonNull
        public final NativeAdView nativeAdView;

        private NativeAdLayout(NativeAdView nativeAdView) {
            this.nativeAdView = nativeAdView;
        }
    }

    /** Binding for R.layout.drawer_content. */
    public static final class DrawerContent {
        @NonNull
        public final View root;
        @NonNull
        public final View layoutHome;
        @NonNull
        public final View layoutFeedback;
        @NonNull
        public final View layoutShare;
        @NonNull
        public final View layoutHelp;
        @NonNull
        public final View layoutAbout;
        @NonNull
        public final View layoutSettings;
        @NonNull
        public final View layoutCheckUpdate;

        /**
         * Resolves the drawer's entries the same way, confined to the drawer_content subtree; the
         * first missing id throws.
         */
        private DrawerContent(View root) {
            this.root = root;
            layoutHome = required(root, R.id.layout_home);
            layoutFeedback = required(root, R.id.layout_feedback);
            layoutShare = required(root, R.id.layout_share);
            layoutHelp = required(root, R.id.layout_help);
            layoutAbout = required(root, R.id.layout_about);
            layoutSettings = required(root, R.id.layout_settings);
            layoutCheckUpdate = required(root, R.id.layout_check_update);
        }

        @NonNull
        public static DrawerContent bind(@NonNull View root) {
            return new DrawerContent(root);
        }
    }
}
