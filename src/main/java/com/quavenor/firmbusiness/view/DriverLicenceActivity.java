/*
 * Lets the user supply the front and back photos of a driving licence and a file number, then
 * hands them to an ImageUploadContract presenter. A tap on either photo tile opens an
 * ImageUploadPopup. A camera or album choice there asks the presenter to start the matching
 * activity with one of four request codes. onActivityResult uses that code to pick the side, shows
 * the image in that side's tile and uploads it with that side's group id and the loan and customer
 * numbers held in ApiClient. initData must run before any click, since every handler calls the
 * presenter.
 */
package com.quavenor.firmbusiness.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.quavenor.firmbusiness.R;
import com.quavenor.firmbusiness.constant.ProductIdLists;
import com.quavenor.firmbusiness.contract.ImageUploadContract;
import com.quavenor.firmbusiness.dialog.ImageUploadPopup;
import com.quavenor.firmbusiness.util.BitmapUtils;
import com.quavenor.firmbusiness.util.GalleryUtils;
import com.quavenor.firmbusiness.util.ImageCompressor;
import com.quavenor.firmbusiness.presenter.DrivingLicensePresenterImpl;
import com.quavenor.firmbusiness.retrofit.api.ApiClient;

/**
 * 驾驶证
 *
 */
public class DriverLicenceActivity extends BaseActivity implements ImageUploadContract.View {
    /**
     * The four request codes tie a camera or gallery result back to the side it was started for.
     * They must stay distinct from each other and from any other request code this activity
     * receives.
     */
    public static final int REQUEST_PICK_FRONT = 1100;
    public static final int REQUEST_CAPTURE_FRONT = 1101;
    public static final int REQUEST_PICK_BACK = 1102;
    public static final int REQUEST_CAPTURE_BACK = 1103;
    @BindView(R.id.front_photo)
    ImageView mFrontPhoto;
    @BindView(R.id.remove_front_photo)
    ImageView mRemoveFrontPhoto;
    @BindView(R.id.back_photo)
    ImageView mBackPhoto;
    @BindView(R.id.remove_back_photo)
    ImageView mRemoveBackPhoto;
    @BindView(R.id.file_no)
    EditText mFileNoInput;//档案编号
    private ImageUploadContract.Presenter presenter;
    /**
     * Side tags pass from onViewClicked through showPhotoDialog into its listeners; any value
     * other than FRONT_SIDE is treated as the back.
     */
    private int FRONT_SIDE = 1, BACK_SIDE = 2;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_driver_licence);
    }

    @Override
    protected void initData() {
        // The presenter is given this view, which it reaches through getContext and finishView.
        presenter = new DrivingLicensePresenterImpl(this);
    }

    @Override
    public void stopRefresh() {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @OnClick({R.id.front_photo, R.id.remove_front_photo, R.id.back_photo, R.id.remove_back_photo, R.id.submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.front_photo:
                showPhotoDialog(FRONT_SIDE);
                break;
            case R.id.back_photo:
                showPhotoDialog(BACK_SIDE);
                break;
            case R.id.submit:
                // The text is passed untrimmed and may be empty; no check is made here.
                presenter.submitLicenseNumber(mFileNoInput.getText().toString());
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch requires RESULT_OK, so a cancelled camera or picker leaves the tile and the
        // upload untouched.
        if (requestCode == REQUEST_CAPTURE_FRONT && resultCode == RESULT_OK) {
            // The camera wrote to the file named by the same key that showPhotoDialog gave to
            // openCamera. The path returned by ImageCompressor is both shown and uploaded.
            String file = ImageCompressor.compressIfLarge(BitmapUtils.getImagePath("driver_home_licence"));
            // The placeholder shows until Glide has decoded the file; centerCrop fills the tile.
            Glide.with(this)
                    .load(file)
                    .placeholder(R.mipmap.photo_bg)
                    .centerCrop()
                    .into(mFrontPhoto);
            // Front images are filed under the first group id; driverLicenceIds must hold at least two
            // entries or the back-side calls throw.
            presenter.uploadImage(file, ApiClient.loanNo, String.valueOf(ProductIdLists.driverLicenceIds.get(0)), ApiClient.custNo);
        } else if (requestCode == REQUEST_PICK_FRONT && resultCode == RESULT_OK) {
            // Gallery picks are shown and uploaded from the resolved path, without the compression
            // step used for camera shots.
            String url = GalleryUtils.getPathFromIntent(this, data);
            Glide.with(this)
                    .load(url)
                    .placeholder(R.mipmap.photo_bg)
                    .centerCrop()
                    .into(mFrontPhoto);
            presenter.uploadImage(url, ApiClient.loanNo, String.valueOf(ProductIdLists.driverLicenceIds.get(0)), ApiClient.custNo);
        } else if (requestCode == REQUEST_CAPTURE_BACK && resultCode == RESULT_OK) {
            // Back capture follows the same steps as the front, with the second key, the back tile
            // and the second group id.
            String file = ImageCompressor.compressIfLarge(BitmapUtils.getImagePath("driver_second_licence"));
            Glide.with(this)
                    .load(file)
                    .placeholder(R.mipmap.photo_bg)
                    .centerCrop()
                    .into(mBackPhoto);
            presenter.uploadImage(file, ApiClient.loanNo, String.valueOf(ProductIdLists.driverLicenceIds.get(1)), ApiClient.custNo);
        } else if (requestCode == REQUEST_PICK_BACK && resultCode == RESULT_OK) {
            String url = GalleryUtils.getPathFromIntent(this, data);
            Glide.with(this)
                    .load(url)
                    .placeholder(R.mipmap.photo_bg)
                    .centerCrop()
                    .into(mBackPhoto);
            presenter.uploadImage(url, ApiClient.loanNo, String.valueOf(ProductIdLists.driverLicenceIds.get(1)), ApiClient.custNo);
        }
    }

    /**
     * A new popup is built on each tap; side is final because both listeners capture it.
     */
    private void showPhotoDialog(final int side) {
        ImageUploadPopup mImageUploadPopup = new ImageUploadPopup(this);
        // The popup is anchored to the front tile for both sides.
        mImageUploadPopup.showPopup(mFrontPhoto);

        mImageUploadPopup.setCameraListener(new ImageUploadPopup.OnCameraSelectListener() {
            @Override
            public void onCameraSelected() {
                if (side == FRONT_SIDE) {
                    // The request code chosen here is what onActivityResult later tests, and the
                    // key names the file it reads back.
                    presenter.openCamera(DriverLicenceActivity.this, REQUEST_CAPTURE_FRONT, "driver_home_licence");
                } else {
                    presenter.openCamera(DriverLicenceActivity.this, REQUEST_CAPTURE_BACK, "driver_second_licence");
                }
            }
        });
        mImageUploadPopup.setAlbumListener(new ImageUploadPopup.OnAlbumSelectListener() {
            @Override
            public void onAlbumSelected() {
                if (side == FRONT_SIDE) {
                    // Gallery requests carry no file key; the picked path comes back in the result
                    // intent.
                    presenter.openGallery(DriverLicenceActivity.this, REQUEST_PICK_FRONT);
                } else {
                    presenter.openGallery(DriverLicenceActivity.this, REQUEST_PICK_BACK);
                }
            }
        });
    }

    @Override
    public void finishView() {
        // Lets the presenter close the screen.
        finish();
    }
}
