/*
 * Drives identity-card capture for a loan applicant. It asks for camera permission, launches the
 * card-scanning activity for the front or back side, and turns each scan result into a bitmap plus
 * parsed text that it hands to the view. Each scan leaves its state in fields
 * (frontBitmap/frontData and backBitmap/backData), which submit reads later. Submission is a chain
 * of callbacks: the customer record is sent first, the customer and loan numbers it returns are
 * stored on ApiClient, then the front image is uploaded, then the back image. Only after the
 * second upload does it open the hand-held photo screen. loadData and release bracket an EventBus
 * registration that is used to close the view.
 */
package com.quavenor.firmbusiness.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v4.util.ArrayMap;

import com.alibaba.fastjson.JSON;
import com.quavenor.firmbusiness.R;
import com.quavenor.firmbusiness.constant.MessageEvent;
import com.quavenor.firmbusiness.contract.IdCardScanContract;
import com.quavenor.firmbusiness.bean.IDCardViewData;
import com.quavenor.firmbusiness.bean.LoanerInfoBean;
import com.quavenor.firmbusiness.bean.LocalConsumnStateBean;
import com.quavenor.firmbusiness.bean.UploadFileBean;
import com.quavenor.firmbusiness.constant.ProductIdLists;
import com.quavenor.firmbusiness.util.BitmapUtils;
import com.quavenor.firmbusiness.util.LoginPrefs;
import com.quavenor.firmbusiness.util.PermissionUtils;
import com.quavenor.firmbusiness.idcardresult.IdCardResultParser;
import com.quavenor.firmbusiness.retrofit.api.ApiClient;
import com.quavenor.firmbusiness.retrofit.net.LoadingObserver;
import com.quavenor.firmbusiness.view.HandHeldPhotoActivity;
import com.quavenor.firmbusiness.view.IdentityAuthActivity;
import com.linkface.idcard.IDCardActivity;
import com.linkface.idcard.IDCardRecognizer;
import com.linkface.ocr.idcard.IDCard;
import com.linkface.utils.LFIntentTransportData;
import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class IdCardScanPresenterImpl implements IdCardScanContract.Presenter {

  private IdCardScanContract.View view;

  public static final int BACK_SIDE_TYPE = 1;
  /**
   * Decoded from the uncropped image of the latest front scan. uploadFrontImage saves this bitmap
   * to a file, so a later front scan replaces what will be sent.
   */
  private Bitmap frontBitmap;
  private Bitmap backBitmap;
  /**
   * Set through saveLoanAccount and placed as-is into the submitted record's loanacctincmd, so the
   * record carries whatever value was last saved.
   */
  private com.quavenor.firmbusiness.bean.LocalConsumnStateBean.LoanacctincmdBean loanAcctInfo;
  private IdCardResultParser parser;

  //身份证正反面的信息
  private IDCardViewData frontData;
  /**
   * Each stays null until the parser's onSuccess fires for that side. submit refuses to go on
   * while either is null.
   */
  private IDCardViewData backData;


  public IdCardScanPresenterImpl(IdCardScanContract.View view) {
    this.view = view;
    parser = new IdCardResultParser();
  }

  @Override
  public void saveLoanAccount(LocalConsumnStateBean.LoanacctincmdBean loanAcctInfo) {
    this.loanAcctInfo = loanAcctInfo;
  }

  @Override
  public void scanFront(Activity activity) {
    // 申请CAMERA权限
    if (PermissionUtils.requestPermission(activity, Manifest.permission.CAMERA,
        IdentityAuthActivity.REQUEST_FRONT_CAPTURE)) {
      // When requestPermission returns true the scan starts now. Otherwise takePhoto is expected
      // to resume it with the same request code once the permission result arrives.
      launchFrontScan(activity);
    }
  }

  @Override
  public void scanBack(Activity activity) {
    // 申请CAMERA权限
    if (PermissionUtils.requestPermission(activity, Manifest.permission.CAMERA,
        IdentityAuthActivity.REQUEST_BACK_CAPTURE)) {
      launchBackScan(activity);
    }
  }

  /**
   * 处理身份证识别请求的返回值
   */
  @Override
  public void handleResult(int requestCode, Intent data) {
    // The data Intent is only passed along. Both handlers read their results from
    // LFIntentTransportData by key, not from its extras. Unknown request codes are ignored.
    switch (requestCode) {
      case IdentityAuthActivity.REQUEST_FRONT_CAPTURE:
        handleFrontResult(data);
        break;
      case IdentityAuthActivity.REQUEST_BACK_CAPTURE:
        handleBackResult(data);
        break;
      default:
        break;
    }
  }

  /**
   * 在摄像头权限授权完成后打开身份证扫描
   *
   * @param requestCode 权限请求返回值
   * @param activity 摄像头打开后所在的activity
   */
  @Override
  public void takePhoto(int requestCode, Activity activity) {
    // Uses the same request codes that scanFront and scanBack gave to the permission request, so
    // the grant callback resumes whichever side was asked for.
    switch (requestCode) {
      case IdentityAuthActivity.REQUEST_FRONT_CAPTURE:
        launchFrontScan(activity);
        break;
      case IdentityAuthActivity.REQUEST_BACK_CAPTURE:
        launchBackScan(activity);
        break;
      default:
        break;
    }
  }

  /**
   * 提交身份证信息
   */
  @Override
  public void submit() {
    // The front is checked before the back, so when neither side has been scanned only the front
    // prompt is shown.
    if (frontData == null) {
      view.showToast("请点击扫描身份证正面");
      return;
    }
    if (backData == null) {
      view.showToast("请点击扫描身份证背面");
      return;
    }
    LocalConsumnStateBean.CustinfocmdBean custInfo = new LocalConsumnStateBean.CustinfocmdBean();
    custInfo.custName = frontData.getStrName();
    // The parsed name is saved under "realName" before the request goes out, so it stays stored
    // even if the request later fails.
    LoginPrefs.saveString("realName", custInfo.custName);
    custInfo.certIssuOrg = backData.getStrAuthority();
    custInfo.certNo = frontData.getStrID();
    custInfo.regAddr = frontData.getStrAddress();
    custInfo.ethnic = frontData.getStrNation();
    String dateStr = backData.getStrValidity();
    // Keeps only the characters from index 9 onward. For a 20-character validity string the last
    // 11 remain. A string of exactly nine characters gives "", and a shorter one throws
    // StringIndexOutOfBoundsException.
    dateStr = dateStr.substring(9);
    custInfo.certValidDate = dateStr;
    // The phone comes from the saved login prefs and defaults to "" when none is stored.
    custInfo.phoneNo = LoginPrefs.getString("phone", "");

    LocalConsumnStateBean localConsumnStateBean = new LocalConsumnStateBean();
    localConsumnStateBean.custinfocmd = custInfo;
    localConsumnStateBean.loanacctincmd = loanAcctInfo;
    localConsumnStateBean.staffNo = LoginPrefs.getString("staffNo", "");
    ArrayMap<String, String> params = new ArrayMap<>();
    // The whole record, including the loan account info and staff number, is sent as one JSON
    // string under a single form key.
    params.put("in[addCustBaseCmd]", JSON.toJSONString(localConsumnStateBean));
    ApiClient.getInstance().addCustBaseInfo(params, new LoadingObserver<LoanerInfoBean>(view.getContext()) {

      @Override
      public void onSuccess(LoanerInfoBean loanerInfoBean) {
        // Stored in static fields on ApiClient, where InfoInputPresenterImpl reads them in later
        // steps. The same two values tag both image uploads that follow.
        ApiClient.custNo = loanerInfoBean.custNo;
        ApiClient.loanNo = loanerInfoBean.loanNo;
        uploadFrontImage(loanerInfoBean.loanNo, loanerInfoBean.custNo);
      }
    });
  }

  @Override
  public void loadData() {
    // The isRegistered guard makes repeated loadData calls harmless, because EventBus throws when
    // a subscriber is registered a second time.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  @Override
  public void release() {
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
  }

  @Subscribe
  public void onEvent(MessageEvent event) {
    // Only event code 104 is handled here, and it closes the view.
    if (event.code == 104) {
      view.finishView();
    }
  }

  private void uploadFrontImage(final String loanNo, final String custNo) {
    // frontBitmap is assigned before parsing starts, so the frontData check in submit also means a
    // front bitmap has been decoded by this point.
    File imageFile = BitmapUtils.saveBitmap(frontBitmap, "id_card_front");
    Logger.d("Front id card img file: " + imageFile.getAbsolutePath());
    MultipartBody.Builder builder = new MultipartBody.Builder();
    builder.setType(MultipartBody.FORM)
        .addFormDataPart("in[loanNo]", loanNo)
        .addFormDataPart("in[attType]", String.valueOf(ProductIdLists.idCardIds.get(0)))
        .addFormDataPart("in[custNo]", custNo);
    RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), imageFile);
    builder.addFormDataPart("file", imageFile.getName(), fileBody);
    // Only the built parts are handed to the API call, not the assembled multipart body.
    List<MultipartBody.Part> parts = builder.build().parts();
    ApiClient.getInstance()
        .uploadLoanAttachment(parts, new LoadingObserver<UploadFileBean>(view.getContext()) {
          @Override
          public void onSuccess(UploadFileBean uploadFileBean) {
            // This is the only place the back upload starts, so it runs only after the front
            // upload has succeeded.
            uploadBackImage(loanNo, custNo);
          }
        });
  }

  private void uploadBackImage(final String loanNo, final String custNo) {
    File imageFile = BitmapUtils.saveBitmap(backBitmap, "id_card_back");
    Logger.d("Back id card img file: " + imageFile.getAbsolutePath());
    MultipartBody.Builder builder = new MultipartBody.Builder();
    builder.setType(MultipartBody.FORM)
        .addFormDataPart("in[loanNo]", loanNo)
        .addFormDataPart("in[attType]", String.valueOf(ProductIdLists.idCardIds.get(1)))
        .addFormDataPart("in[custNo]", custNo);
    RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), imageFile);
    builder.addFormDataPart("file", imageFile.getName(), fileBody);
    List<MultipartBody.Part> parts = builder.build().parts();
    ApiClient.getInstance()
        .uploadLoanAttachment(parts, new LoadingObserver<UploadFileBean>(view.getContext()) {
          @Override
          public void onSuccess(UploadFileBean uploadFileBean) {
            // Reaching this point requires the customer record, the front upload and the back
            // upload to have each succeeded, in that order.
            view.showToast("信息上传成功");
            Intent intent = new Intent(view.getActivity(), HandHeldPhotoActivity.class);
            view.getActivity().startActivity(intent);
          }
        });
  }

  private void launchFrontScan(Activity activity) {
    Intent data =
        buildScanIntent(activity, IDCardRecognizer.Mode.FRONT, "请将身份证正面放入扫描框内", false);
    activity.startActivityForResult(data, IdentityAuthActivity.REQUEST_FRONT_CAPTURE);
  }

  private void launchBackScan(Activity activity) {
    Intent data =
        buildScanIntent(activity, IDCardRecognizer.Mode.BACK, "请将身份证反面放入扫描框内", false);
    activity.startActivityForResult(data, IdentityAuthActivity.REQUEST_BACK_CAPTURE);
  }

  private Intent buildScanIntent(Activity activity, IDCardRecognizer.Mode mode, String scanTips,
      boolean debug) {
    // 设置参数，生成Intent
    Intent data = new Intent(activity, IDCardActivity.class);
    // These extras use the scanning activity's own keys. The values set below ask for portrait
    // orientation, both the rectified and the uncropped image, scanning inside the frame, a
    // 30-second timeout and no autofocus.
    data.putExtra("com.linkface.idcard.recognizeMode", mode);
    data.putExtra("com.linkface.card.scanTips", scanTips);

    // 设置扫描方向
    data.putExtra("com.linkface.card.orientation", Configuration.ORIENTATION_PORTRAIT);
    // 设置输出纠正后的图像
    data.putExtra("com.linkface.card.rectifiedImage", true);
    // 设置输出原始图像
    data.putExtra("com.linkface.card.image", true);
    // The colour string is ARGB: alpha 0x78 (120 of 255) over white, so the guide is drawn partly
    // transparent.
    data.putExtra("com.linkface.card.guideColor",
        Color.parseColor("#78FFFFFF"));
    data.putExtra("com.linkface.card.scan.is.in.frame", true);
    //设置扫描超时时长：30秒
    data.putExtra("com.linkface.card.scan.time.out", 30);
    //设置是否自动聚焦
    data.putExtra("com.linkface.card.scan.auto.focus", false);

    // Every caller passes debug as false, so this branch always runs: automatic recognition is off
    // and the scan-line status is on.
    if (!debug) {
      data.putExtra("com.linkface.card.scan.auto.recognize", false);
      data.putExtra("com.linkface.card.scan.line.status", true);
    }

    return data;
  }

  private void handleFrontResult(Intent data) {
    // 解析身份证识别结果
    IDCard idCard = (IDCard) getTransportData("com.linkface.card.scanResult");
    // 裁切的身份证照片图片
    byte[] rectifiedImage = (byte[]) getTransportData("com.linkface.card.rectifiedImage");
    // 原始的身份证照片图片
    byte[] image = (byte[]) getTransportData("com.linkface.card.image");
    // Each getTransportData call also removes its key from the shared store. decodeByteArray
    // returns null when the bytes cannot be decoded, and that null becomes frontBitmap.
    frontBitmap = BitmapFactory.decodeByteArray(image, 0, image.length);

    // The photo is shown before parsing, so it appears even when parsing fails.
    view.showPhoto(frontBitmap);

    parser.parse(idCard, new IdCardResultParser.IdCardResultCallback() {
      @Override
      public void onSuccess(IDCardViewData viewData) {
        frontData = viewData;
        // The field is written inside the callback, and the display step is posted with
        // runOnUiThread. This keeps the view calls on the main thread whichever thread the parser
        // calls back on.
        view.getActivity().runOnUiThread(
            new Runnable() {
              @Override
              public void run() {
                showFrontInfo();
              }
            }
        );
      }

      @Override
      public void onError(String exceptionInfo) {
        // On a parse error frontData keeps its previous value, which is null on the first scan.
        view.showToast("解析数据失败");
      }
    });
  }

  private void handleBackResult(Intent data) {
    // 解析身份证识别结果
    IDCard idCard = (IDCard) getTransportData("com.linkface.card.scanResult");
    // 裁切的身份证照片图片
    byte[] rectifiedImage = (byte[]) getTransportData("com.linkface.card.rectifiedImage");
    // 原始的身份证照片图片
    byte[] image = (byte[]) getTransportData("com.linkface.card.image");
    // Mirrors the front handler but fills backBitmap and backData and shows the image through
    // showSecondPhoto.
    backBitmap = BitmapFactory.decodeByteArray(image, 0, image.length);

    view.showSecondPhoto(backBitmap);

    parser.parse(idCard, new IdCardResultParser.IdCardResultCallback() {
      @Override
      public void onSuccess(IDCardViewData viewData) {
        backData = viewData;
        view.getActivity().runOnUiThread(
            new Runnable() {
              @Override
              public void run() {
                showBackInfo();
              }
            }
        );
      }

      @Override
      public void onError(String exceptionInfo) {
        view.showToast("解析数据失败");
      }
    });
  }

  private Object getTransportData(String key) {
    // Reading a key and then removing it means each scan result is consumed once and does not
    // linger in the shared singleton for the next scan.
    Object data = LFIntentTransportData.getInstance().getData(key);
    LFIntentTransportData.getInstance().removeData(key);
    return data;
  }

  private void showFrontInfo() {
    // This runs only after frontData has been assigned from the parser, so the error toast appears
    // only when the parser reported success with a null result.
    if (frontData == null) {
      view.showToast(R.string.data_error_tip);
    } else {
      // The parsed name goes to showMessage and the ID number goes to showError.
      view.showMessage(frontData.getStrName());
      view.showError(frontData.getStrID());
    }
  }

  private void showBackInfo() {
    if (backData == null) {
      view.showToast(R.string.data_error_tip);
    } else {
      // For the back side only the validity text is displayed, through showWarning.
      view.showWarning(backData.getStrValidity());
    }
  }
}
