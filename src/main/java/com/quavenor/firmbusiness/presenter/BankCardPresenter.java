/*
 * Runs the bank card step of the application. openCamera checks the camera permission and starts
 * the card scanner for a result. handleResult routes that result to handleScanResult, which reads
 * the card and images from LFIntentTransportData, shows the raw image and has CardResultPresenter
 * parse the card into bankCardData. start then sends an account built from bankCardData, the
 * stored real name and the ApiClient numbers; on success it saves cardImage to a file and uploads
 * it together with an Intent for InfoInputActivity. Because bankCardData and cardImage are filled
 * only by a scan, start needs a parsed scan first.
 */
package com.quavenor.firmbusiness.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.util.ArrayMap;

import com.alibaba.fastjson.JSON;
import com.quavenor.firmbusiness.R;
import com.quavenor.firmbusiness.constant.MessageEvent;
import com.quavenor.firmbusiness.constant.ProductIdLists;
import com.quavenor.firmbusiness.contract.BankCardCertContract;
import com.quavenor.firmbusiness.bankcardresult.CardResultPresenter;
import com.quavenor.firmbusiness.bean.BankInfoRspBean;
import com.quavenor.firmbusiness.bean.LFBankCardViewData;
import com.quavenor.firmbusiness.bean.UploadFileBean;
import com.quavenor.firmbusiness.util.AppUtils;
import com.quavenor.firmbusiness.util.BitmapUtils;
import com.quavenor.firmbusiness.util.LoginPrefs;
import com.quavenor.firmbusiness.retrofit.api.ApiClient;
import com.quavenor.firmbusiness.retrofit.net.LoadingObserver;
import com.quavenor.firmbusiness.view.BankCardCertActivity;
import com.quavenor.firmbusiness.view.InfoInputActivity;
import com.linkface.bankcard.BankCardActivity;
import com.linkface.idcard.IDCardRecognizer;
import com.linkface.ocr.bankcard.BankCard;
import com.linkface.utils.LFIntentTransportData;
import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 银行卡信息的Presenter
 *
 */

public class BankCardPresenter implements BankCardCertContract.Presenter {

    private BankCardCertContract.View view;
    /**
     * Null until the parser reports success. start refuses to send anything while it is null.
     */
    private LFBankCardViewData bankCardData;
    /**
     * The raw camera image decoded in handleScanResult, later written to a file by
     * saveCardAndNext.
     */
    private Bitmap cardImage;
    private CardResultPresenter resultParser;

    public BankCardPresenter(BankCardCertContract.View view) {
        this.view = view;
        resultParser = new CardResultPresenter();
    }

    /**
     * Sends the file as a multipart form along with the loan number, attachment type and customer
     * number. The reply is not used beyond what LoadingObserver does.
     */
    @Override
    public void uploadAttachment(String path, String loanNo, String type, String custNo) {
        File file = new File(path);

        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("in[loanNo]", loanNo)
                .addFormDataPart("in[attType]", type)
                .addFormDataPart("in[custNo]", custNo)
                ;

        // The file part is labelled multipart/form-data and named after the file's own name in the
        // part added below.
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        builder.addFormDataPart("file", file.getName(), body);
        // Only the list of parts is handed to the API, not the built body, so the API side builds
        // the request from these parts.
        List<MultipartBody.Part> parts = builder.build().parts();

        ApiClient.getInstance().uploadLoanAttachment(parts, new LoadingObserver<UploadFileBean>(view.getActivity()) {
            @Override
            public void onSuccess(UploadFileBean uploadFileBean) {

            }
        });
    }

    @Override
    public void start() {
        if (bankCardData == null) {
            view.showMessage("请先扫描银行卡");
            return;
        }

        BankInfoRspBean bankInfo = new BankInfoRspBean();
        // The account holder name comes from LoginPrefs and is empty if no real name was stored.
        bankInfo.acctName = LoginPrefs.getString("realName", "");
        bankInfo.acctNo = bankCardData.getNumber();
        bankInfo.custNo = ApiClient.custNo;
        bankInfo.loanNo = ApiClient.loanNo;
        bankInfo.bankName = bankCardData.getBankName();

        ArrayMap<String, Object> map = new ArrayMap<>();
        // The whole bean is sent as one JSON string under a single form key.
        map.put("in[custBankAcctCmd]", JSON.toJSONString(bankInfo));
        ApiClient.getInstance().addCustBankInfo(map, new LoadingObserver<BankInfoRspBean>(view.getActivity()) {
            @Override
            public void onSuccess(BankInfoRspBean bankInfoRspBean) {
                // The image upload and move to the next screen happen only after the server
                // accepts the account.
                saveCardAndNext();
            }
        });
    }

    @Override
    public void openCamera(Activity activity) {
        // checkCameraPermission returns false when it has just asked for permission, so the
        // scanner does not start in that case. takePhoto starts it without any permission check.
        if (checkCameraPermission(activity, BankCardCertActivity.REQUEST_CODE_CAMERA)) {
            launchScanner(activity);
        }
    }

    @Override
    public void handleResult(int requestCode, Intent data) {
        // Only the camera request code is handled. The scan results themselves are read from
        // LFIntentTransportData rather than from the data Intent.
        switch (requestCode) {
            case BankCardCertActivity.REQUEST_CODE_CAMERA:
                handleScanResult(data);
                break;
        }
    }

    @Override
    public void takePhoto(int requestCode, Activity activity) {
        switch (requestCode) {
            case BankCardCertActivity.REQUEST_CODE_CAMERA:
                launchScanner(activity);
                break;
        }
    }

    @Override
    public void registerEvents() {
        // release undoes this.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    public void release() {
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(MessageEvent event) {
        // Code 104 is the event LoanPresenter.submit posts after the loan file is submitted, so
        // this screen closes once the application is sent.
        if (event.code == 104) {
            view.finishView();
        }
    }

    private void saveCardAndNext() {
        // cardImage is the image decoded by the latest handleScanResult, and it is saved under the
        // name "bank_card".
        File file = BitmapUtils.saveBitmap(cardImage, "bank_card");
        Logger.d("Back id card img file: " + file.getAbsolutePath());
        Intent intent = new Intent(view.getActivity(), InfoInputActivity.class);
        // The upload goes under the first id in bankCardIds and is given an intent for
        // InfoInputActivity.
        AppUtils.uploadFile(file, String.valueOf(ProductIdLists.bankCardIds.get(0)), intent, view.getActivity());
    }

    private void launchScanner(Activity activity) {
        Intent intent = buildScanIntent(activity, IDCardRecognizer.Mode.FRONT, "请将银行卡正面放入扫描框内", false);
        // The result comes back through the activity's onActivityResult, which is expected to pass
        // it to handleResult with REQUEST_CODE_CAMERA.
        activity.startActivityForResult(intent, BankCardCertActivity.REQUEST_CODE_CAMERA);
    }

    private boolean checkCameraPermission(Activity activity, int requestCode) {
        boolean result = false;
        // Before Android M, permissions are granted at install time, so the method returns true
        // without asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasCameraPermission = activity.checkSelfPermission(Manifest.permission.CAMERA);
            if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
                if (activity.shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                }
                // The request is asynchronous. The method returns false, and the grant result
                // arrives later at the activity under the same request code.
                activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, requestCode);
            } else {
                result = true;
            }
        } else {
            result = true;
        }
        return result;
    }

    private Intent buildScanIntent(Activity activity,
                                          IDCardRecognizer.Mode mode,
                                          String scanTipsMessage,
                                          boolean timeOut) {
        // The intent targets the library's BankCardActivity. It asks for both the rectified image
        // and the raw camera image, which handleScanResult later reads by the same key strings.
        Intent cameraIntent = new Intent(activity, BankCardActivity.class);

        // 相机引导框边框颜色
        cameraIntent.putExtra("com.linkface.card.guideColor", Color.parseColor("#78FFFFFF"));
        // 是否需要返回切边图片
        cameraIntent.putExtra("com.linkface.card.rectifiedImage", true);
        // 是否返回摄像头拍摄的原图
        cameraIntent.putExtra("com.linkface.card.image", true);
        // 设置屏幕显示方向
        cameraIntent.putExtra("com.linkface.card.orientation", Configuration.ORIENTATION_PORTRAIT);
        //设置扫描框内文字显示
        cameraIntent.putExtra("com.linkface.card.scanTips", "请将银行卡放入扫描框内");
        // 扫描线状态
        cameraIntent.putExtra("com.linkface.card.scan.line.status", true);
        // 是否在扫描框内扫描
        cameraIntent.putExtra("com.linkface.card.scan.is.in.frame", true);
        // 扫描超时时间
        cameraIntent.putExtra("com.linkface.card.scan.time.out", 30);
        // 是否自动对焦
        cameraIntent.putExtra("com.linkface.card.scan.auto.focus", false);
        // 是否自动识别
        cameraIntent.putExtra("com.linkface.card.scan.auto.recognize", false);
        return cameraIntent;
    }

    private void handleScanResult(Intent data) {
        // getTransportData removes each entry after reading it, so each scan result can be taken
        // only once.
        BankCard bankCard = (BankCard) getTransportData("com.linkface.card.scanResult");
        byte[] card_rectify = (byte[]) getTransportData("com.linkface.card.rectifiedImage");

        byte[] card_image = (byte[]) getTransportData("com.linkface.card.image");
        // The raw image, not the rectified one, becomes cardImage, and it is both shown and later
        // uploaded.
        cardImage = BitmapFactory.decodeByteArray(card_image, 0, card_image.length);

        // showing card image
        view.showPhoto(cardImage);

        // bankCardData is set in the callback before the UI update is posted, so start can use it
        // even before the number appears on screen.
        resultParser.parseCard(bankCard, new CardResultPresenter.ResultListener() {
            @Override
            public void onSuccess(LFBankCardViewData data) {
                bankCardData = data;
                // showScanResult touches views, so it is posted to the UI thread.
                view.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showScanResult();
                    }
                });
            }

            @Override
            public void onFailure(String msg) {
                // A failed parse leaves bankCardData unchanged, so an earlier successful scan can
                // still be sent by start.
                view.showMessage("解析数据失败");
            }
        });
    }

    private void showScanResult() {
        // The parser may report success with null data; this shows the generic data error toast.
        if (bankCardData == null) {
            view.showToast(R.string.data_error_tip);
        } else {
            // showMessage is used here to display the bank name.
            view.showMessage(bankCardData.getBankName());
            view.showCardNumber(bankCardData.getNumber());
        }
    }

    private Object getTransportData(String key) {
        Object data = LFIntentTransportData.getInstance().getData(key);
        // 获取到数据后移除
        LFIntentTransportData.getInstance().removeData(key);
        return data;
    }
}
