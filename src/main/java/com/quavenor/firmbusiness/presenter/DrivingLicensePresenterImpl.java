/*
 * Backs a photo and licence-number upload screen. It starts the camera or gallery for the calling
 * Activity, uploads an image file as a multipart form, and posts the licence number as JSON.
 * Camera and gallery results return through the Activity's onActivityResult under the given
 * request code. uploadImage takes a file path and runs separately from the two launch methods.
 * Loading feedback for both requests comes from LoadingObserver, built with the view's context.
 */
package com.quavenor.firmbusiness.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.quavenor.firmbusiness.R;
import com.quavenor.firmbusiness.bean.UploadFileBean;
import com.quavenor.firmbusiness.contract.ImageUploadContract;
import com.quavenor.firmbusiness.constant.MessageEvent;
import com.quavenor.firmbusiness.retrofit.api.ApiClient;
import com.quavenor.firmbusiness.retrofit.net.LoadingObserver;
import com.quavenor.firmbusiness.util.BitmapUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class DrivingLicensePresenterImpl implements ImageUploadContract.Presenter {
    private ImageUploadContract.View view;

    public DrivingLicensePresenterImpl(ImageUploadContract.View view) {
        this.view = view;
    }

    @Override
    public void openCamera(Activity context, int requestCode, String imageName) {
        // The camera app writes the image to the path BitmapUtils builds for imageName, so the
        // photo lands in that file rather than in the result Intent's data.
        File file = new File(BitmapUtils.getImagePath(imageName));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public void openGallery(Activity context, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        // The picker returns the chosen image's URI in the result Intent under requestCode.
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public void uploadImage(String path, String loanNo, String attType, String custNo) {
        File file = new File(path);
        // Three text fields plus the file part make up the form; only the built body's list of
        // parts is passed to the API.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("in[loanNo]", loanNo).addFormDataPart("in[attType]", attType).addFormDataPart("in[custNo]", custNo);
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        builder.addFormDataPart("file", file.getName(), body);
        List<MultipartBody.Part> parts = builder.build().parts();
        ApiClient.getInstance().uploadLoanAttachment(parts, new LoadingObserver<UploadFileBean>(view.getContext()) {
            @Override
            public void onSuccess(UploadFileBean fileBean) {
                // Success only shows a toast; no state is kept here.
                view.showToast(R.string.success_upload_photo);
            }
        });
    }

    @Override
    public void submitLicenseNumber(String licenseNumber) {
        // An empty number stops here with a toast, and no request is sent.
        if (TextUtils.isEmpty(licenseNumber)) {
            view.showToast("请输入驾驶证编号");
            return;
        }
        ArrayMap param = new ArrayMap();
        param.put("licenseNumber", licenseNumber);
        param.put("custNo", ApiClient.custNo);
        ArrayMap request = new ArrayMap();
        // The licence number and the shared ApiClient.custNo are wrapped as one JSON string under
        // a single form key.
        request.put("in[addCustDrivingCmd]", JSON.toJSONString(param));
        ApiClient.getInstance().addCustDrivingInfo(request, new LoadingObserver<Object>(view.getContext()) {
            @Override
            public void onSuccess(Object data) {
                view.showToast("驾驶证信息上传成功");
                // finishView is called before event 105 is posted, so subscribers receive the
                // event after the screen has been told to close.
                view.finishView();
                MessageEvent event = new MessageEvent(105);
                EventBus.getDefault().post(event);
            }
        });
    }
}
