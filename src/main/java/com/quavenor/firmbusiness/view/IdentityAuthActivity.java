/*
 * Runs identity verification through a presenter. initData creates the presenter, loads it and
 * hands it the loan record passed in through the intent. Taps on the photo views and on next step
 * are forwarded to the presenter, and capture results return through onActivityResult, where the
 * result code decides between a toast and passing the data back. The presenter reports back
 * through the view methods, which put bitmaps in the front and back image views and status text in
 * three data rows. The presenter is released in onDestroy.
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
import com.quavenor.firmbusiness.contract.IdCardScanContract;
import com.quavenor.firmbusiness.bean.LocalConsumnStateBean;
import com.quavenor.firmbusiness.customview.DataItemView;
import com.quavenor.firmbusiness.presenter.IdCardScanPresenterImpl;
import com.orhanobut.logger.Logger;

/*实名认证*/
public class IdentityAuthActivity extends BaseActivity implements IdCardScanContract.View {

    public static final String EXTRA_PRO_INFO = "pro_info"; //接收从上个页面传来的消息，借款单信息
    public static final int REQUEST_FRONT_PHOTO = 100; //正面拍照
    public static final int REQUEST_BACK_PHOTO = 101; //反面拍照
    public static final int REQUEST_FRONT_CAPTURE = 100; //正面拍照
    public static final int REQUEST_BACK_CAPTURE = 101; //反面拍照
    @BindView(R.id.front_photo)
    ImageView mFrontPhoto;
    @BindView(R.id.remove_front_photo)
    ImageView mRemoveFrontPhoto;
    @BindView(R.id.back_photo)
    ImageView mBackPhoto;
    @BindView(R.id.remove_back_photo)
    ImageView mRemoveBackPhoto;
    @BindView(R.id.name_item)
    DataItemView mNameItem;
    @BindView(R.id.certificate_type_item)
    DataItemView mCertificateTypeItem;
    @BindView(R.id.certificate_num_item)
    DataItemView mCertificateNumItem;
    @BindView(R.id.vilid_date)
    DataItemView mValidDate;
    private IdCardScanContract.Presenter mPresenter;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_identity_auth);
    }

    @Override
    protected void initData() {
        // The presenter must exist before loadData and before any click or result callback, since
        // every handler below calls mPresenter without a null check.
        mPresenter = new IdCardScanPresenterImpl(this);
        mPresenter.loadData();
        // getParcelableExtra returns null when the intent carries no EXTRA_PRO_INFO, and that null
        // is passed on to saveLoanAccount; the cast only names the expected type.
        mPresenter.saveLoanAccount((LocalConsumnStateBean.LoanacctincmdBean) getIntent().getParcelableExtra(EXTRA_PRO_INFO));//接收消息，借款单信息
    }

    public void showLoading() {

    }

    @OnClick({R.id.next_step, R.id.front_photo, R.id.remove_front_photo, R.id.back_photo, R.id.remove_back_photo, R.id.certificate_type_item})
    public void onViewClicked(View view) {
        // The switch dispatches by view id because the binder routes every bound view to this one
        // method.
        switch (view.getId()) {
            case R.id.next_step: //下一步
                mPresenter.submit();
                break;
            case R.id.front_photo: //点击正面拍照
                mPresenter.scanFront(this);
                break;
            case R.id.back_photo:
                mPresenter.scanBack(this);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d("onActivityResultresultCode   " + resultCode);
        // The switch is on resultCode, and requestCode is only passed through on success. For
        // example, resultCode 1 with requestCode 101 skips the outer cases, hits inner case 1 and
        // calls handleResult(101, data). resultCode 0 or 4 shows the same cancel message and
        // returns.
        switch (resultCode) {
            case 0:
                showToast("扫描被取消");
                return;
            case 2:
                showToast("相机权限获取失败或权限被拒绝");
                return;
            case 3:
                showToast("算法SDK初始化失败：可能是模型路径错误，SDK权限过期，包名绑定错误");
                return;
            case 4:
                showToast("扫描被取消");
                return;


            // Any code not listed above lands here; resultCode 5, for instance, reaches the inner
            // default and shows the unknown-result toast.
            default:
                //成功
                switch (resultCode) {
                    case 1:
                        mPresenter.handleResult(requestCode, data);
                        return;
                    default:
                        //未知结果
                        showToast("未知结果");
                }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first grant result is checked. An empty array, which Android passes when the
        // request is interrupted, takes the toast branch. requestCode goes to takePhoto unchanged.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            mPresenter.takePhoto(requestCode,this);
        else
            showToast("相机权限获取失败或权限被拒绝");
    }

    @Override
    public void showPhoto(Bitmap bitmap) {
        mFrontPhoto.setImageBitmap(bitmap); //正面照片
    }

    @Override
    public void showSecondPhoto(Bitmap bitmap) {
        mBackPhoto.setImageBitmap(bitmap);//反面照片
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Each status method writes to a fixed row: messages go to the name row, errors to the
     * certificate number row and warnings to the valid date row.
     */
    @Override
    public void showMessage(String message) {
            mNameItem.setStatus(message);
    }

    @Override
    public void showError(String message) {
        mCertificateNumItem.setStatus(message);
    }

    @Override
    public void showWarning(String message) {
        mValidDate.setStatus(message);
    }

    @Override
    public void finishView() {
        finish();
    }


    @Override
    protected void onDestroy() {
        // release runs before super.onDestroy, so whatever it does happens ahead of the base class
        // teardown.
        mPresenter.release();
        super.onDestroy();
    }
}
