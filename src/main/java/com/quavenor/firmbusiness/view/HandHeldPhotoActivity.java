/*
 * Lets the user supply a photo of themselves holding an ID card, shows it and passes it to the
 * presenter for upload. A tap on the photo opens a popup whose camera or album choice is forwarded
 * to the presenter. The result comes back in onActivityResult, where the image is compressed if
 * large and shown with Glide. That method also reveals the remove button and hands the file to
 * submitAuth with the loan and customer numbers from ApiClient. Removing the photo resets the view
 * and swaps in a fresh presenter, and the next-step button calls the presenter's checkAuth.
 */
package com.quavenor.firmbusiness.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.quavenor.firmbusiness.R;
import com.quavenor.firmbusiness.constant.ProductIdLists;
import com.quavenor.firmbusiness.contract.HandHeldPhotoContract;
import com.quavenor.firmbusiness.dialog.ImageUploadPopup;
import com.quavenor.firmbusiness.util.BitmapUtils;
import com.quavenor.firmbusiness.util.GalleryUtils;
import com.quavenor.firmbusiness.util.ImageCompressor;
import com.quavenor.firmbusiness.presenter.IdCardPresenterImpl;
import com.quavenor.firmbusiness.retrofit.api.ApiClient;

public class HandHeldPhotoActivity extends BaseActivity implements HandHeldPhotoContract.View {

    /**
     * Request codes matched in onActivityResult; a result with any other code, or without
     * RESULT_OK, is ignored apart from the super call.
     */
    public static final int REQUEST_GALLERY = 1100;
    public static final int REQUEST_CAMERA = 1101;
    @BindView(R.id.take_photo)
    ImageView mTakePhoto;
    @BindView(R.id.remove_photo)
    ImageView mRemovePhoto;

    private HandHeldPhotoContract.Presenter mPresenter;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_hand_held_photo);
    }

    @Override
    protected void initData() {
        // The presenter is created here, and anew when the photo is removed; the last one is
        // stopped in onDestroy.
        mPresenter = new IdCardPresenterImpl(this);
        mPresenter.start();
    }

    /**
     * All three ids share this handler and are told apart by view id. Each branch that reaches
     * mPresenter needs initData to have run first.
     */
    @OnClick({R.id.take_photo, R.id.next_step, R.id.remove_photo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.take_photo:
                showPhotoDialog();
                break;
            case R.id.next_step:
                mPresenter.checkAuth(this);
                break;
            case R.id.remove_photo:
                // A new presenter has no upload, so a photo is uploaded again before the next step.
                mTakePhoto.setImageResource(R.mipmap.photo_bg);
                mRemovePhoto.setVisibility(View.GONE);
                // The old presenter is stopped before initData replaces it, so the discarded one
                // is not left running.
                mPresenter.stop();
                initData();
                break;
        }
    }

    /**
     * A new popup is built on each tap, anchored to the photo view. Its two listeners read
     * mPresenter at click time, so they always forward to the current presenter.
     */
    private void showPhotoDialog() {
        ImageUploadPopup imageUploadPopup = new ImageUploadPopup(this);
        imageUploadPopup.showPopup(mTakePhoto);
        imageUploadPopup.setCameraListener(new ImageUploadPopup.OnCameraSelectListener() {
            @Override
            public void onCameraSelected() {
                mPresenter.openCamera(HandHeldPhotoActivity.this);
            }
        });
        imageUploadPopup.setAlbumListener(new ImageUploadPopup.OnAlbumSelectListener() {
            @Override
            public void onAlbumSelected() {
                mPresenter.openGallery(HandHeldPhotoActivity.this);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
            // The camera branch reads the image from a path built from a fixed name and never
            // touches data. It shows the compressed file rather than the original.
            String path = BitmapUtils.getImagePath("hand_held_id_card");
            String compressed = ImageCompressor.compressIfLarge(path);
            Glide.with(this)
                    .load(compressed)
                    .placeholder(R.mipmap.photo_bg)
                    .centerCrop()
                    .into(mTakePhoto);
            mRemovePhoto.setVisibility(View.VISIBLE);
            // This uses the first entry of handHeldPhotoIds, so an empty list throws here.
            mPresenter.submitAuth(compressed, ApiClient.loanNo,
                    String.valueOf(ProductIdLists.handHeldPhotoIds.get(0)), ApiClient.custNo);
        } else if (requestCode == REQUEST_GALLERY && resultCode == RESULT_OK) {
            // The gallery branch shows the picked file as is and compresses it only for the upload
            // below, which is the reverse of the camera branch's order.
            String path = GalleryUtils.getPathFromIntent(this, data);
            Glide.with(this)
                    .load(path)
                    .placeholder(R.mipmap.photo_bg)
                    .centerCrop()
                    .into(mTakePhoto);
            mRemovePhoto.setVisibility(View.VISIBLE);
            path = ImageCompressor.compressIfLarge(path);
            mPresenter.submitAuth(path, ApiClient.loanNo,
                    String.valueOf(ProductIdLists.handHeldPhotoIds.get(0)), ApiClient.custNo);
        }
    }

    @Override
    public void finishView() {
        finish();
    }

    public void hideLoading() {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        // The presenter is stopped before super.onDestroy() tears the activity down.
        mPresenter.stop();
        super.onDestroy();
    }
}
