/*
 * Drives a hand-held ID photo step. It launches the camera or gallery, uploads the chosen photo,
 * and lets the user move on to BankCardCertActivity only after an upload has succeeded during this
 * presenter's lifetime. The handHeldUploaded flag links submitAuth to checkAuth. start() and
 * stop() register and unregister the presenter with the default EventBus, and while it is
 * registered an event with code 104 closes the view.
 */
package com.quavenor.firmbusiness.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.quavenor.firmbusiness.R;
import com.quavenor.firmbusiness.bean.UploadFileBean;
import com.quavenor.firmbusiness.contract.HandHeldPhotoContract;
import com.quavenor.firmbusiness.constant.MessageEvent;
import com.quavenor.firmbusiness.constant.PhotoTypeKeys;
import com.quavenor.firmbusiness.retrofit.api.ApiClient;
import com.quavenor.firmbusiness.retrofit.net.LoadingObserver;
import com.quavenor.firmbusiness.util.BitmapUtils;
import com.quavenor.firmbusiness.view.BankCardCertActivity;
import com.quavenor.firmbusiness.view.HandHeldPhotoActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class IdCardPresenterImpl implements HandHeldPhotoContract.Presenter {
    private HandHeldPhotoContract.View view;
    /**
     * Set only in submitAuth's success callback and never reset, so it lasts as long as this
     * presenter instance; a new instance starts at false.
     */
    private boolean handHeldUploaded = false;

    public IdCardPresenterImpl(HandHeldPhotoContract.View view) {
        this.view = view;
    }

    @Override
    public void openCamera(Activity context) {
        // The photo is written to the fixed path for the hand-held key, and the result comes back
        // to the Activity under REQUEST_CAMERA.
        File file = new File(BitmapUtils.getImagePath(PhotoTypeKeys.handHeldIdCardKey));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        context.startActivityForResult(intent, HandHeldPhotoActivity.REQUEST_CAMERA);
    }

    @Override
    public void openGallery(Activity context) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        context.startActivityForResult(intent, HandHeldPhotoActivity.REQUEST_GALLERY);
    }

    @Override
    public void submitAuth(String path, String loanNo, String attType, String custNo) {
        File file = new File(path);
        // Three text fields come first, then the file under the form name file.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("in[loanNo]", loanNo).addFormDataPart("in[attType]", attType).addFormDataPart("in[custNo]", custNo);
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        builder.addFormDataPart("file", file.getName(), body);
        List<MultipartBody.Part> parts = builder.build().parts();
        ApiClient.getInstance().uploadLoanAttachment(parts, new LoadingObserver<UploadFileBean>(view.getContext()) {
            @Override
            public void onSuccess(UploadFileBean fileBean) {
                view.showToast(R.string.success_upload_photo);
                handHeldUploaded = true;
            }
        });
    }

    @Override
    public void checkAuth(Context context) {
        // Without a successful upload the user gets a toast and no navigation.
        if (!handHeldUploaded) {
            view.showToast("请先上传手持身份证照片");
            return;
        }
        Intent intent = new Intent(context, BankCardCertActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void start() {
        // EventBus throws if the same subscriber is registered twice, so registration is guarded;
        // stop() guards the unregister in the same way.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void stop() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe
    public void onEvent(MessageEvent event) {
        if (event.code == 104) {
            view.finishView();
        }
    }
}
