/*
 * Runs a bank-card capture screen in which each step goes through the presenter. openCamera starts
 * the capture; a granted permission result leads to takePhoto, and a capture result with code 1
 * goes to handleResult, after which the view callbacks fill the photo and the two rows. Removing
 * the photo blanks the screen and swaps in a fresh presenter, and whichever presenter is current
 * is released when the activity is destroyed.
 */
package com.quavenor.firmbusiness.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavenor.firmbusiness.R;
import com.quavenor.firmbusiness.contract.BankCardCertContract;
import com.quavenor.firmbusiness.customview.DataItemView;
import com.quavenor.firmbusiness.presenter.BankCardPresenter;
import com.orhanobut.logger.Logger;

/**
 * Bank card capture screen; the presenter drives the camera and reports the bank name and card
 * number back through showMessage and showCardNumber.
 */
public class BankCardCertActivity extends BaseActivity implements BankCardCertContract.View {

    // 请求码
    public static final int REQUEST_CODE_PICK = 101;
    public static final int REQUEST_CODE_CAMERA = 101;

    @BindView(R.id.take_photo)
    ImageView mTakePhoto;
    @BindView(R.id.remove_photo)
    ImageView mRemovePhoto;
    @BindView(R.id.bank_name_item)
    DataItemView mBankNameItem;
    @BindView(R.id.bank_code_item)
    DataItemView mBankCodeItem;

    /**
     * Reassigned by initData on every photo removal, so onDestroy releases whichever instance is
     * current at that time.
     */
    private BankCardCertContract.Presenter mPresenter;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_bank_card_cert);
    }

    @Override
    protected void initData() {
        mPresenter = new BankCardPresenter(this);
        // The presenter is registered for events as soon as it is created, and start is called
        // only when the next-step button is clicked.
        mPresenter.registerEvents();
    }

    @OnClick({R.id.take_photo, R.id.remove_photo, R.id.next_step})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.take_photo:
                // 照相机
                mPresenter.openCamera(this);
                break;
            case R.id.next_step:
                mPresenter.start();
                break;
            case R.id.remove_photo:
                // The scan goes with the photo: a new presenter holds none, so the card is scanned
                // again before the next step.
                mTakePhoto.setImageResource(R.mipmap.photo_bg);
                mRemovePhoto.setVisibility(View.GONE);
                // Empty strings go through the same view methods that fill the rows, so both rows
                // are blanked the same way they are filled.
                showMessage("");
                showCardNumber("");
                // Released before initData assigns the new presenter; without this the old
                // instance would be dropped unreleased.
                mPresenter.release();
                initData();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d("onActivityResultresultCode" + "   " + resultCode);
        // Dispatch is on resultCode, not requestCode: only code 1 passes the data, together with
        // the request code, on to the presenter, and every other code, unlisted ones included,
        // ends in a toast.
        switch (resultCode) {
            case 0:
                showToast("扫描被取消");
                break;
            case 1:
                mPresenter.handleResult(requestCode, data);
                break;
            case 2:
                showToast("相机权限获取失败或权限被拒绝");
                break;
            case 3:
                showToast("算法SDK初始化失败：可能是模型路径错误，SDK权限过期，包名绑定错误");
                break;
            case 4:
                showToast("扫描被取消");
                break;
            default:
                showToast("未知结果");
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 权限请求返回
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // 权限获取成功
            mPresenter.takePhoto(requestCode, this);
        } else {
            showToast("相机权限获取失败或权限被拒绝");
        }
    }

    @Override
    public void showPhoto(Bitmap bitmap) {
        mTakePhoto.setImageBitmap(bitmap);
        // The remove button appears only once there is a photo to remove.
        mRemovePhoto.setVisibility(View.VISIBLE);
    }

    @Override
    public void stopRefresh() {

    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void showMessage(String message) {
        // 显示银行名字
        mBankNameItem.setStatus(message);
    }

    @Override
    public void showCardNumber(String cardNumber) {
        // 显示银行卡号
        mBankCodeItem.setStatus(cardNumber);
    }

    @Override
    public void finishView() {
        // 关闭当前Activity
        finish();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before super.onDestroy, while the activity is still alive.
        mPresenter.release();
        super.onDestroy();
    }
}
