package com.seltalia.anythingscan.ui.activitys.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.seltalia.anythingscan.R;

/**
 * Base of every screen. It is written in Java so that subclasses can use both {@code context}
 * (property syntax) and {@code getContext()}.
 *
 * <p>onCreate order: window flags, {@code setContentView(getLayoutId())}, the default title-bar
 * wiring, the seven bundle hooks (each given {@code getIntent().getExtras()}), then
 * {@code initView()}, {@code initViews()}, {@code initData()} and {@code initContent()}.
 * Every hook is open with an empty default, so a screen overrides only the ones it needs.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /** This activity; set at the start of onCreate. */
    protected Context mContext;

    private Dialog loadingDialog;
    private TextView loadingText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mContext = this;
        super.onCreate(savedInstanceState);
        applyWindowFlags();
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        if (needsToolbar() && shouldSetupToolbar() && !isCustomHeader()) {
            setupTitleBar();
        }

        Bundle extras = getIntent() != null ? getIntent().getExtras() : null;
        restoreState(extras);
        readIntentData(extras);
        readIntentExtras(extras);
        parseBundle(extras);
        getBundleExtras(extras);
        onReadArguments(extras);
        initData(extras);

        initView();
        initViews();
        initData();
        initContent();
    }

    @Override
    protected void onDestroy() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
        super.onDestroy();
    }

    // ---------------------------------------------------------------- layout

    /** The screen's layout; by default the one given by {@link #getLayoutResId()}. */
    protected int getLayoutId() {
        return getLayoutResId();
    }

    /** Alternative name for the layout; 0 (no layout) unless overridden. */
    protected int getLayoutResId() {
        return 0;
    }

    // ---------------------------------------------------------------- bundle hooks

    protected void restoreState(Bundle bundle) {
    }

    protected void readIntentData(Bundle bundle) {
    }

    protected void readIntentExtras(Bundle extras) {
    }

    protected void parseBundle(Bundle bundle) {
    }

    protected void getBundleExtras(Bundle extras) {
    }

    protected void onReadArguments(Bundle arguments) {
    }

    protected void initData(Bundle bundle) {
    }

    // ---------------------------------------------------------------- view/data hooks

    protected void initView() {
    }

    protected void initViews() {
    }

    protected void initData() {
    }

    protected void initContent() {
    }

    // ---------------------------------------------------------------- window and title-bar flags

    /** True: the window is drawn full screen, without the status bar. */
    protected boolean isFullScreen() {
        return false;
    }

    /** True: the status bar is translucent and the layout reaches under it. */
    protected boolean isImmersiveStatusBar() {
        return false;
    }

    /** True: the same translucent status bar as {@link #isImmersiveStatusBar()}. */
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    /** False: the status bar is hidden. */
    protected boolean isStatusBarEnabled() {
        return true;
    }

    /** False: the base leaves the title bar alone. */
    protected boolean needsToolbar() {
        return true;
    }

    /** False: the base leaves the title bar alone. */
    protected boolean shouldSetupToolbar() {
        return true;
    }

    /** True: the screen has its own header, so the base leaves the title bar alone. */
    protected boolean isCustomHeader() {
        return false;
    }

    private void applyWindowFlags() {
        Window window = getWindow();
        if (isFullScreen() || !isStatusBarEnabled()) {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (isImmersiveStatusBar() || isApplyKitKatTranslucency()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /** Shows the shared title bar's title and its back icon, which closes the screen. */
    protected void showTitle(String title) {
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        ImageView back = findViewById(R.id.iv_left_icon);
        back.setVisibility(View.VISIBLE);
        back.setImageResource(R.mipmap.ic_arrow_back);
        back.setOnClickListener(v -> finish());
    }

    /**
     * The shared title bar's back icon closes the screen. Screens that wire iv_left_icon
     * themselves replace this listener in their own init hooks.
     */
    private void setupTitleBar() {
        View back = findViewById(R.id.iv_left_icon);
        if (back != null) {
            back.setOnClickListener(v -> onBackPressed());
        }
    }

    // ---------------------------------------------------------------- context

    public Context getContext() {
        return this;
    }

    // ---------------------------------------------------------------- messages

    /** Shows a short toast; safe from any thread. Empty messages are ignored. */
    public void showToast(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        runOnUiThread(() -> Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show());
    }

    /** Shows a loading dialog with the given text; safe from any thread. Back closes it. */
    public void showLoading(String msg) {
        runOnUiThread(() -> {
            if (isFinishing() || isDestroyed()) {
                return;
            }
            if (loadingDialog == null) {
                int pad = dp(20);
                LinearLayout box = new LinearLayout(this);
                box.setOrientation(LinearLayout.HORIZONTAL);
                box.setGravity(Gravity.CENTER_VERTICAL);
                box.setPadding(pad, pad, pad, pad);
                box.addView(new ProgressBar(this));
                loadingText = new TextView(this);
                loadingText.setPadding(pad, 0, 0, 0);
                loadingText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                box.addView(loadingText);

                loadingDialog = new Dialog(this);
                loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                loadingDialog.setContentView(box);
                loadingDialog.setCancelable(true);
                loadingDialog.setCanceledOnTouchOutside(false);
            }
            loadingText.setText(msg);
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        });
    }

    /** Closes the loading dialog if it is showing; safe from any thread. */
    public void hideLoading() {
        runOnUiThread(() -> {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Tells the user which permission is missing, and offers the app's system settings page
     * where it can be granted.
     */
    public void showMissingPermissionTip(String permission) {
        runOnUiThread(() -> {
            if (isFinishing() || isDestroyed()) {
                return;
            }
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("当前应用缺少" + permission + "权限，请在设置中打开后重试。")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("去设置", (dialog, which) -> {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse("package:" + getPackageName()));
                        try {
                            startActivity(intent);
                        } catch (RuntimeException e) {
                            showToast("无法打开设置页面");
                        }
                    })
                    .show();
        });
    }

    /** Same as {@link #showMissingPermissionTip(String)}. */
    public void showMissingPermission(String permission) {
        showMissingPermissionTip(permission);
    }

    // ---------------------------------------------------------------- navigation

    public void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    /** Starts {@code cls} with the bundle as extras (none if null); safe from any thread. */
    public void openActivity(Class<?> cls, Bundle bundle) {
        runOnUiThread(() -> {
            Intent intent = new Intent(this, cls);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            startActivity(intent);
        });
    }

    public void openActivityWithBundle(Class<?> cls, Bundle bundle) {
        openActivity(cls, bundle);
    }

    public void launchActivity(Class<?> cls, Bundle bundle) {
        openActivity(cls, bundle);
    }

    public void navigateTo(Class<?> cls) {
        openActivity(cls);
    }

    public void navigateToWithBundle(Class<?> cls, Bundle bundle) {
        openActivity(cls, bundle);
    }

    public void startActivityWith(Class<?> cls, Bundle bundle) {
        openActivity(cls, bundle);
    }

    /** Starts {@code cls} and closes this screen. */
    public void switchActivity(Class<?> cls) {
        openActivity(cls);
        finish();
    }

    /** Starts {@code cls} with the bundle and closes this screen. */
    public void switchActivityWithExtras(Class<?> cls, Bundle bundle) {
        openActivity(cls, bundle);
        finish();
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
