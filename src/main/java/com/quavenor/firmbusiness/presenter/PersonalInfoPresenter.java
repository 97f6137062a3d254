/*
 * Collects a borrower's personal details. Photos are taken with the camera or picked from the
 * gallery and uploaded one at a time as loan attachments. Marriage, education and housing are
 * chosen with option pickers, and the choices are then submitted together with an address. Each
 * picker callback stores the chosen position in an index field. submitPersonalInfo checks those
 * indexes and uses them to look up labels in the option lists, so every picker must have been used
 * before a submit passes validation. On success it posts MessageEvent 106 on EventBus and finishes
 * the view.
 */
package com.quavenor.firmbusiness.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.quavenor.firmbusiness.R;
import com.quavenor.firmbusiness.bean.UploadFileBean;
import com.quavenor.firmbusiness.contract.PersonalInfoContract;
import com.quavenor.firmbusiness.constant.MessageEvent;
import com.quavenor.firmbusiness.retrofit.api.ApiClient;
import com.quavenor.firmbusiness.retrofit.net.LoadingObserver;
import com.quavenor.firmbusiness.util.BitmapUtils;
import com.quavenor.firmbusiness.util.UiUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import cn.qqtheme.framework.picker.OptionPicker;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PersonalInfoPresenter implements PersonalInfoContract.Presenter {

  private PersonalInfoContract.View view;
  /**
   * These lists are filled once in the constructor. The server receives the label at the picked
   * index, so reordering a list changes what each position sends, and marriage position 0 also
   * controls the photo visibility.
   */
  private List<String> marriageOptions; // 婚姻状况选项
  private List<String> educationOptions; // 学历选项
  private List<String> houseOptions; // 房产状态选项
  /**
   * Each index stays -1 until its picker reports a choice, and submitPersonalInfo refuses to submit while
   * any of them is still -1.
   */
  private int marriageIndex = -1; // 已选婚姻状况索引，-1 表示未选择
  private int educationIndex = -1; // 已选学历索引，-1 表示未选择
  private int houseIndex = -1; // 已选房产状态索引，-1 表示未选择

  public PersonalInfoPresenter(PersonalInfoContract.View view) {
    this.view = view;
    marriageOptions = new ArrayList<>(Arrays.asList("未婚", "已婚"));
    educationOptions = new ArrayList<>(Arrays.asList("专科", "本科", "硕士", "博士"));
    houseOptions = new ArrayList<>(Arrays.asList("租房", "自有房产", "自建房", "安置房"));
  }


  // 打开相机拍照，照片保存到指定路径
  @Override
  public void openCamera(Activity activity, int requestCode, String imageName) {
    // EXTRA_OUTPUT is set to a file Uri for the path from BitmapUtils.getImagePath, so the camera
    // is asked to write the photo to that file rather than return it in the result intent.
    File file = new File(BitmapUtils.getImagePath(imageName));
    Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
    activity.startActivityForResult(intent, requestCode);
  }


  // 打开相册，选择图片
  @Override
  public void openGallery(Activity activity, int requestCode) {
    Intent intent = new Intent(Intent.ACTION_PICK);
    intent.setType("image/*");
    activity.startActivityForResult(intent, requestCode);
  }


  // 上传借款附件照片
  @Override
  public void submitInfo(String path, String loanNo, String attType, String custNo) {
    File file = new File(path);
    // Text fields are added before the file part.
    MultipartBody.Builder builder = new MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("in[loanNo]", loanNo)
            .addFormDataPart("in[attType]", attType)
            .addFormDataPart("in[custNo]", custNo);
    // The file is sent under form field "file" with its own name as the filename, so a path ending
    // in "a.jpg" uploads as "a.jpg". Calling build().parts() passes ApiClient the three text parts
    // and the file part, not a finished body.
    RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
    builder.addFormDataPart("file", file.getName(), fileBody);
    List<MultipartBody.Part> parts = builder.build().parts();

    // LoadingObserver is built with the view's context, and only the success toast is handled
    // here.
    ApiClient.getInstance().uploadLoanAttachment(parts,
            new LoadingObserver<UploadFileBean>(view.getContext()) {
              @Override
              public void onSuccess(UploadFileBean uploadFileBean) {
                view.showToast(R.string.success_upload_photo);
              }
            });
  }


  // 显示婚姻状况选择器
  @Override
  public void openPicker(Activity activity) {
    UiUtils.showPicker(activity, marriageOptions, new OptionPicker.OnOptionPickListener() {
      @Override
      public void onOptionPicked(int position, String option) {
        view.showMessage(option);
        // Storing the position clears the -1 marker that submitPersonalInfo checks for marriage.
        marriageIndex = position;
        // Position 0 ("未婚") hides the marriage photo, and any other option shows it.
        if (marriageIndex==0){
          view.setMarriagePicVisibility(View.GONE);
        }else {
          view.setMarriagePicVisibility(View.VISIBLE);
        }
      }
    });
  }


  // 显示教育状况选择器
  @Override
  public void pickEducation(Activity activity) {
    UiUtils.showPicker(activity, educationOptions, new OptionPicker.OnOptionPickListener() {
      @Override
      public void onOptionPicked(int position, String option) {
        view.showError(option);
        // The index is stored so submitPersonalInfo can look the label up again in educationOptions.
        educationIndex = position;
      }
    });
  }


  // 显示居住状况选择器
  @Override
  public void pickHouse(Activity activity) {
    UiUtils.showPicker(activity, houseOptions, new OptionPicker.OnOptionPickListener() {
      @Override
      public void onOptionPicked(int position, String option) {
        view.showWarning(option);
        // houseIndex later picks the liveBuildType label from houseOptions.
        houseIndex = position;
      }
    });
  }


  // 上传获得的个人信息
  @Override
  public void submitPersonalInfo(String liveAddr) {
    // Checks run in the order marriage, education, house, address. The first failure shows its
    // toast and returns, so one message appears per attempt.
    if (marriageIndex == -1) {
      view.showToast("请选择婚姻状况");
      return;
    } else if (educationIndex == -1) {
      view.showToast("请选择最高学历");
      return;
    } else if (houseIndex == -1) {
      view.showToast("请选择房产状态");
      return;
    } else if (TextUtils.isEmpty(liveAddr)) {
      view.showToast("请输入现居住地址");
      return;
    }
    // 构建居住信息命令
    Map<String, Object> liveCmd = new ArrayMap<>();
    // Province, city and district are fixed strings; only liveAddr and liveBuildType come from the
    // user.
    liveCmd.put("liveProv", "四川");
    liveCmd.put("liveCity", "成都");
    liveCmd.put("liveArea", "高新区");
    liveCmd.put("liveAddr", liveAddr);
    // For example, houseIndex 1 sends "自有房产".
    liveCmd.put("liveBuildType", houseOptions.get(houseIndex));
    // 构建个人信息命令
    Map<String, Object> personalCmd = new ArrayMap<>();
    // liveCmd is serialized to a JSON string and stored as a value inside personalCmd. personalCmd
    // is then serialized again into the single form field in[addCustPersonCmd], so the server
    // receives the live info as a string inside JSON.
    personalCmd.put("custLiveInfoCmd", JSON.toJSONString(liveCmd));
    personalCmd.put("marriage", marriageOptions.get(marriageIndex));
    personalCmd.put("educ", educationOptions.get(educationIndex));
    // custNo is read from the static ApiClient.custNo, not passed in by the caller.
    personalCmd.put("custNo", ApiClient.custNo);
    // 构建请求参数
    Map<String, Object> map = new ArrayMap<>();
    map.put("in[addCustPersonCmd]", JSON.toJSONString(personalCmd));

    ApiClient.getInstance().addCustPersonInfo(map, new LoadingObserver<Object>(view.getContext()) {
      @Override
      public void onSuccess(Object result) {
        view.showToast("个人信息上传成功");
        // 发送个人信息已上传的事件
        MessageEvent event = new MessageEvent(106);
        EventBus.getDefault().post(event);
        view.finishView();
      }
    });
  }
}
