/*
 * Hosts the three-tab main screen and, on start, runs a version check and makes sure the camera,
 * storage and contacts permissions are granted. initLayout sets the layout and builds the tabs;
 * each tab pairs a tag, an icon-and-text indicator and a fragment class. initData asks for any
 * missing permissions. A refusal leads to a dialog whose two buttons either open the app's
 * settings page or finish the activity. Coming back from settings triggers a fresh request, so the
 * cycle repeats until every permission is granted or the user leaves.
 */
package com.quavenor.firmbusiness.view;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.widget.TabHost;

import butterknife.BindView;

import com.quavenor.firmbusiness.R;
import com.quavenor.firmbusiness.contract.SplashContract;
import com.quavenor.firmbusiness.customview.MyFragmentTabHost;
import com.quavenor.firmbusiness.customview.TabIndicator;
import com.quavenor.firmbusiness.dialog.MultipleChoiceDialog;
import com.quavenor.firmbusiness.presenter.VersionPresenterImpl;
import com.quavenor.firmbusiness.util.PermissionUtils;

public class MainActivity extends BaseActivity {
    private final static String TAB_HOME_TAG = "home";
    private final static String TAB_REPAY_TAG = "repay";
    private final static String TAB_ACCOUNT_TAG = "account";
    //Settings value
    private static final int REQUEST_SETTINGS = 100;

    private static final int REQUEST_PERMISSION = 101;

    private static final String PACKAGE_SCHEME = "package:";

    /**
     * Starts true so the first initData asks for permissions. It is cleared only after a
     * REQUEST_PERMISSION result in which nothing was denied, and it is set again on any other
     * result.
     */
    private boolean permissionPending = true;

    //need permissions
    static final String[] PERMISSIONS = new String[]{

            android.Manifest.permission.CAMERA,

            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_CONTACTS

    };
    private SplashContract.Presenter presenter;
    @BindView(android.R.id.tabhost)
    MyFragmentTabHost mTabHost;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_main);
        // initTabs uses the bound mTabHost and the layout's content container, so it runs after
        // setContentView.
        initTabs();
    }

    private void initTabs() {
        // Tab fragments are shown inside fra_main_content_container, using this activity's support
        // fragment manager.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.fra_main_content_container);

        TabHost.TabSpec homeTab = mTabHost.newTabSpec(TAB_HOME_TAG);
        TabIndicator homeIndicator = createTabIndicator("首页", R.drawable.select_tab_home);
        homeTab.setIndicator(homeIndicator);
        // Tabs appear in the order they are added: home, repay, then account. Each fragment class
        // is given a null argument bundle.
        mTabHost.addTab(homeTab, HomeFragment.class, null);

        TabHost.TabSpec repayTab = mTabHost.newTabSpec(TAB_REPAY_TAG);
        TabIndicator repayIndicator = createTabIndicator("还款", R.drawable.select_tab_repay);
        repayTab.setIndicator(repayIndicator);
        mTabHost.addTab(repayTab, RepayListFragment.class, null);

        TabHost.TabSpec accountTab = mTabHost.newTabSpec(TAB_ACCOUNT_TAG);
        TabIndicator accountIndicator = createTabIndicator("个人中心", R.drawable.select_tab_account);
        accountTab.setIndicator(accountIndicator);
        mTabHost.addTab(accountTab, AccountCenterFragment.class, null);

    }

    private TabIndicator createTabIndicator(String text, int resId) {
        TabIndicator indicator = new TabIndicator(this);
        indicator.setIcon(resId);
        indicator.setText(text);

        return indicator;
    }

    @Override
    protected void initData() {
        // 版本自动更新
        presenter = new VersionPresenterImpl();
        presenter.checkVersion(this);
        // 初始化权限
        if (permissionPending && PermissionUtils.lacksPermissions(this, PERMISSIONS)) {
            // The answer comes back through onRequestPermissionsResult with REQUEST_PERMISSION.
            ActivityCompat.requestPermissions(this, PERMISSIONS, REQUEST_PERMISSION);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // An empty grantResults array passes allPermissionsGranted, because the loop finds no
        // denial. A result with any other request code falls into the else branch and shows the
        // dialog.
        if (requestCode == REQUEST_PERMISSION && allPermissionsGranted(grantResults)) {
            permissionPending = false;
        } else {
            permissionPending = true;
            showPermissionDialog();
        }

    }

    /**
     * Check if all permissions were granted
     *
     * @param grantResults result
     * @return returns true if all permissions have been granted.
     */
    private boolean allPermissionsGranted(int[] grantResults) {
        for (int result : grantResults) {
            // One denial is enough. For results {GRANTED, DENIED, GRANTED} the method returns
            // false at the second entry.
            if (result == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Show a dialog informing the user that some permissions are missing.
     */
    private void showPermissionDialog() {

        MultipleChoiceDialog dialog = new MultipleChoiceDialog(this,
                "当前应用缺少必要权限。请点击\"设置\"-打开所需权限。", "设置", "退出应用", R.layout.dialog_hlight_confirm);
        // Made non-cancelable, so the only ways out are the two buttons wired below.
        dialog.setCancelable(false);
        MultipleChoiceDialog.OnConfirmListener confirmListener = new MultipleChoiceDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                openAppSettings();
            }
        };
        dialog.setConfirmListener(confirmListener);
        MultipleChoiceDialog.OnCancelListener cancelListener = new MultipleChoiceDialog.OnCancelListener() {
            @Override
            public void onCancel() {
                finish();
            }
        };
        dialog.setCancelListener(cancelListener);
        dialog.show();
    }

    /**
     * Open the app settings interface to allow the user to grant needed permissions.
     */
    private void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Builds a URI of the form package: followed by getPackageName(), which tells the
        // details-settings screen which app to show.
        Uri uri = Uri.parse(PACKAGE_SCHEME + getPackageName());
        intent.setData(uri);
        // Started for result so that onActivityResult can re-check permissions when the user comes
        // back.
        startActivityForResult(intent, REQUEST_SETTINGS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SETTINGS) {
            // resultCode is ignored and the permissions themselves are re-checked. A new request
            // leads back to onRequestPermissionsResult and, on refusal, to the dialog again.
            if (PermissionUtils.lacksPermissions(this, PERMISSIONS)) {
                ActivityCompat.requestPermissions(this, PERMISSIONS, REQUEST_PERMISSION);
            }
        }
    }
}
