/*
 * Collects marital, education and property details for a loan. Each item row opens a picker
 * through the presenter, each certificate image opens a popup offering camera or gallery, and
 * submit sends the typed address to the presenter. A photo type and a file name pass through
 * showPhotoDialog to the presenter, which starts the capture under a request code unique to that
 * type and source. onActivityResult maps the code back to the type, uploads the picture with the
 * loan and customer numbers, and previews it in the matching ImageView. The presenter is created
 * in initData and reports back through the view methods at the end of the class.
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
import com.quavenor.firmbusiness.contract.PersonalInfoContract;
import com.quavenor.firmbusiness.customview.DataItemView;
import com.quavenor.firmbusiness.dialog.ImageUploadPopup;
import com.quavenor.firmbusiness.util.BitmapUtils;
import com.quavenor.firmbusiness.util.GalleryUtils;
import com.quavenor.firmbusiness.util.ImageCompressor;
import com.quavenor.firmbusiness.presenter.PersonalInfoPresenter;
import com.quavenor.firmbusiness.retrofit.api.ApiClient;

/**
 * 补充资料页面
 **/
public class PersonalInfoActivity extends BaseActivity implements PersonalInfoContract.View {

    /**
     * Request codes pair a photo type with its source, camera or gallery. They must stay distinct
     * because onActivityResult tells results apart only by this code.
     */
    private static final int REQUEST_CODE_MARRIAGE_CAMERA = 101;
    private static final int REQUEST_CODE_MARRIAGE_GALLERY = 102;
    private static final int REQUEST_CODE_EDUCATION_CAMERA = 103;
    private static final int REQUEST_CODE_EDUCATION_GALLERY = 104;
    private static final int REQUEST_CODE_HOUSE_CAMERA = 105;
    private static final int REQUEST_CODE_HOUSE_GALLERY = 106;
    /**
     * These type values only select request codes through the two helpers below; they are never
     * passed to the presenter.
     */
    private static final int TYPE_MARRIAGE = 1;//婚否
    private static final int TYPE_EDUCATION = 2;//学历
    private static final int TYPE_HOUSE = 3;//房产

    @BindView(R.id.marriage_state_item)
    DataItemView mMarriageStateItem;
    @BindView(R.id.marriage_cert)
    ImageView mMarriageCert;
    @BindView(R.id.education_item)
    DataItemView mEducationItem;
    @BindView(R.id.education_cert)
    ImageView mEducationCert;
    @BindView(R.id.house_item)
    DataItemView mHouseItem;
    @BindView(R.id.house_cert)
    ImageView mHouseCert;
    @BindView(R.id.detail_address_input)
    EditText mDetailAddressInput;
    @BindView(R.id.marriage_pic_layout)
    View mMarriagePicLayout;
    /**
     * Assigned in initData; clicks and results handled before that would find it null.
     */
    private PersonalInfoContract.Presenter mPresenter;


    @OnClick({R.id.submit, R.id.marriage_state_item, R.id.marriage_cert, R.id.education_item, R.id.education_cert
            , R.id.house_item, R.id.house_cert})
    public void onViewClicked(View view) {
        // All seven bound views share this handler, and an id not listed falls to default and does
        // nothing.
        switch (view.getId()) {
            case R.id.submit:
                // The address is read at click time, and an empty field is passed on as an empty
                // string, leaving any check to the presenter.
                mPresenter.submitPersonalInfo(mDetailAddressInput.getText().toString());
                break;
            case R.id.marriage_state_item:
                mPresenter.openPicker(this);
                break;
            case R.id.marriage_cert:
                // This file name must match the one onActivityResult passes to
                // BitmapUtils.getImagePath for the same type; otherwise the camera branch reads a
                // different path.
                showPhotoDialog(TYPE_MARRIAGE, "marriage_photo");
                break;
            case R.id.education_item:
                mPresenter.pickEducation(this);
                break;
            case R.id.education_cert:
                showPhotoDialog(TYPE_EDUCATION, "education_photo");
                break;
            case R.id.house_item:
                mPresenter.pickHouse(this);
                break;
            case R.id.house_cert:
                showPhotoDialog(TYPE_HOUSE, "house_photo");
                break;
            default:
                break;
        }
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_personal_info);
    }

    @Override
    protected void initData() {
        mPresenter = new PersonalInfoPresenter(this);
    }

    /**
     * This page has no refresh widget, so there is nothing to stop.
     */
    @Override
    public void stopRefresh() {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String imageFilePath;
        // Every branch requires RESULT_OK, so a cancelled camera or gallery leaves the preview
        // untouched and uploads nothing, and unknown request codes are ignored. Example: a camera
        // shot for education returns 103, so the third branch reads the education_photo path,
        // compresses it if large, and uploads it with the first id in educationCertIds.
        if (requestCode == REQUEST_CODE_MARRIAGE_CAMERA && resultCode == RESULT_OK) {//婚否
            imageFilePath = BitmapUtils.getImagePath("marriage_photo");
            // Only camera photos pass through compressIfLarge; gallery picks below are uploaded
            // and shown from their original path.
            String compressPath = ImageCompressor.compressIfLarge(imageFilePath);
            // get(0) requires marriageCertIds to hold at least one id. The preview below is loaded
            // as soon as submitInfo returns, without waiting on any result the presenter reports
            // later.
            mPresenter.submitInfo(compressPath, ApiClient.loanNo,
                    String.valueOf(ProductIdLists.marriageCertIds.get(0)), ApiClient.custNo);
            // Glide shows the icon_add_picture placeholder until the file decodes, then
            // center-crops the image into the certificate view.
            Glide.with(this).load(compressPath).placeholder(R.mipmap.icon_add_picture).centerCrop()
                    .into(mMarriageCert);
        } else if (requestCode == REQUEST_CODE_MARRIAGE_GALLERY && resultCode == RESULT_OK) {//婚否
            // The gallery path comes from the returned Intent rather than from a preset file name.
            imageFilePath = GalleryUtils.getPathFromIntent(this, data);
            mPresenter.submitInfo(imageFilePath, ApiClient.loanNo,
                    String.valueOf(ProductIdLists.marriageCertIds.get(0)), ApiClient.custNo);
            Glide.with(this).load(imageFilePath).placeholder(R.mipmap.icon_add_picture).centerCrop()
                    .into(mMarriageCert);
        } else if (requestCode == REQUEST_CODE_EDUCATION_CAMERA && resultCode == RESULT_OK) {//学历
            imageFilePath = BitmapUtils.getImagePath("education_photo");
            String compressPath = ImageCompressor.compressIfLarge(imageFilePath);
            mPresenter.submitInfo(compressPath, ApiClient.loanNo,
                    String.valueOf(ProductIdLists.educationCertIds.get(0)), ApiClient.custNo);
            Glide.with(this).load(compressPath).placeholder(R.mipmap.icon_add_picture).centerCrop()
                    .into(mEducationCert);
        } else if (requestCode == REQUEST_CODE_EDUCATION_GALLERY && resultCode == RESULT_OK) {//学历
            imageFilePath = GalleryUtils.getPathFromIntent(this, data);
            mPresenter.submitInfo(imageFilePath, ApiClient.loanNo,
                    String.valueOf(ProductIdLists.educationCertIds.get(0)), ApiClient.custNo);
            Glide.with(this).load(imageFilePath).placeholder(R.mipmap.icon_add_picture).centerCrop()
                    .into(mEducationCert);
        } else if (requestCode == REQUEST_CODE_HOUSE_CAMERA && resultCode == RESULT_OK) {//房产
            imageFilePath = BitmapUtils.getImagePath("house_photo");
            String compressPath = ImageCompressor.compressIfLarge(imageFilePath);
            mPresenter.submitInfo(compressPath, ApiClient.loanNo,
                    String.valueOf(ProductIdLists.houseCertIds.get(0)), ApiClient.custNo);
            Glide.with(this).load(compressPath).placeholder(R.mipmap.icon_add_picture).centerCrop()
                    .into(mHouseCert);
        } else if (requestCode == REQUEST_CODE_HOUSE_GALLERY && resultCode == RESULT_OK) {//房产
            imageFilePath = GalleryUtils.getPathFromIntent(this, data);
            mPresenter.submitInfo(imageFilePath, ApiClient.loanNo,
                    String.valueOf(ProductIdLists.houseCertIds.get(0)), ApiClient.custNo);
            Glide.with(this).load(imageFilePath).placeholder(R.mipmap.icon_add_picture).centerCrop()
                    .into(mHouseCert);
        }
    }

    /**
     * Builds a new popup on every tap and anchors it to mMarriageStateItem whatever the type. The
     * listeners capture type and fileName and turn them into a request code only when the user
     * picks a source.
     */
    private void showPhotoDialog(final int type, final String fileName) {
        ImageUploadPopup popup = new ImageUploadPopup(this);
        popup.showPopup(mMarriageStateItem);
        popup.setCameraListener(new ImageUploadPopup.OnCameraSelectListener() {
            @Override
            public void onCameraSelected() {
                mPresenter.openCamera(PersonalInfoActivity.this, getCameraRequestCode(type),
                        fileName);
            }
        });
        popup.setAlbumListener(new ImageUploadPopup.OnAlbumSelectListener() {
            @Override
            public void onAlbumSelected() {
                mPresenter.openGallery(PersonalInfoActivity.this, getGalleryRequestCode(type));
            }
        });
    }

    /**
     * Any type other than marriage or education falls through to the house code: type 2 gives 103,
     * and type 7 gives 105.
     */
    private int getCameraRequestCode(int type) {
        return type == TYPE_MARRIAGE ? REQUEST_CODE_MARRIAGE_CAMERA
                : type == TYPE_EDUCATION ? REQUEST_CODE_EDUCATION_CAMERA : REQUEST_CODE_HOUSE_CAMERA;
    }

    /**
     * Same mapping for the gallery: type 1 gives 102, and any type other than 1 or 2 gives 106.
     */
    private int getGalleryRequestCode(int type) {
        return type == TYPE_MARRIAGE ? REQUEST_CODE_MARRIAGE_GALLERY
                : type == TYPE_EDUCATION ? REQUEST_CODE_EDUCATION_GALLERY
                        : REQUEST_CODE_HOUSE_GALLERY;
    }

    /**
     * Presenter messages land in the marriage row's status text, errors in the education row, and
     * warnings in the house row.
     */
    @Override
    public void showMessage(String message) {
        mMarriageStateItem.setStatus(message);
    }

    @Override
    public void showError(String message) {
        mEducationItem.setStatus(message);
    }

    @Override
    public void showWarning(String message) {
        mHouseItem.setStatus(message);
    }

    /**
     * The presenter decides whether the marriage certificate area is shown by passing a View
     * visibility constant.
     */
    @Override
    public void setMarriagePicVisibility(int visibility) {
        mMarriagePicLayout.setVisibility(visibility);
    }

    @Override
    public void finishView() {
        finish();
    }
}
