/*
 * Coordinates the step where the applicant adds supporting information. It opens the
 * driver-licence, personal-info and contact screens, and learns through EventBus events which of
 * them have finished. Two flags, set only by events 105 and 107, gate openPage, which opens the
 * operator-authorisation page using the customer and loan numbers kept on ApiClient. openMain asks
 * the server whether an account is open, then either shows a deposit prompt or moves on to the
 * last step. loadData must run before any events can arrive, and release unregisters the
 * presenter.
 */
package com.quavenor.firmbusiness.presenter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.util.ArrayMap;

import com.quavenor.firmbusiness.constant.MessageEvent;
import com.quavenor.firmbusiness.contract.InfoInputContract;
import com.quavenor.firmbusiness.bean.ValueBean;
import com.quavenor.firmbusiness.dialog.GoDepositDialog;
import com.quavenor.firmbusiness.retrofit.api.ApiClient;
import com.quavenor.firmbusiness.retrofit.net.LoadingObserver;
import com.quavenor.firmbusiness.view.BaseActivity;
import com.quavenor.firmbusiness.view.ConsumnLastStepActivity;
import com.quavenor.firmbusiness.view.ContactActivity;
import com.quavenor.firmbusiness.view.DriverLicenceActivity;
import com.quavenor.firmbusiness.view.OperateAuthActivity;
import com.quavenor.firmbusiness.view.PersonalInfoActivity;
import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Presenter for the info-input step: opens each upload screen and tracks what was uploaded.
 */
public class InfoInputPresenterImpl implements InfoInputContract.Presenter {

  private InfoInputContract.View view;
  //驾驶证信息是否已经录入
  private boolean hasDriverLicence;
  //联系人信息是否已经录入
  private boolean hasContact;

  public InfoInputPresenterImpl(InfoInputContract.View view) {
    this.view = view;
  }

  @Override
  public void loadData() {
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

  @Override
  public void checkUpdate(Context context) {

  }

  @Override
  public void openDriverLicence(Context context) {
    Intent intent = new Intent(context, DriverLicenceActivity.class);
    context.startActivity(intent);
  }

  @Override
  public void openPersonalInfo(Context context) {
    Intent intent = new Intent(context, PersonalInfoActivity.class);
    context.startActivity(intent);
  }

  @Override
  public void openContact(Context context) {
    Intent intent = new Intent(context, ContactActivity.class);
    context.startActivity(intent);
  }

  @Override
  public void openPage(BaseActivity activity) {
    // Both flags start false and nothing here clears them, so once set they hold for the
    // presenter's whole life. The driver-licence check comes first.
    if (!hasDriverLicence) {
      view.showToast("请上传驾驶证信息");
      return;
    }
    if (!hasContact) {
      view.showToast("请上传联系人信息");
      return;
    }
    // The URL takes ApiClient.custNo and ApiClient.loanNo through %s. If either static is still
    // null, String.format writes the text "null" in its place.
    OperateAuthActivity.start(activity, "运营商授权",
        String.format("http://jlx.example/#/jxl?custNo=%s&loanNo=%s", ApiClient.custNo, ApiClient.loanNo));
  }

  @Override
  public void openMain(final BaseActivity activity) {
    ArrayMap<String, String> map = new ArrayMap<>();
    map.put("in[custNo]", ApiClient.custNo);
    map.put("in[loanNo]", ApiClient.loanNo);
    // The query is keyed by the same static customer and loan numbers that submit in
    // IdCardScanPresenterImpl stored.
    ApiClient.getInstance().hasOpenXwBankAccount(map, new LoadingObserver<ValueBean>(view.getContext()) {
      @Override
      public void onSuccess(ValueBean result) {
        // When no account is open and activity is null, as on the event-102 path, no dialog is
        // shown and no screen is opened.
        if (!result.value) {
          if (activity != null) {
            new GoDepositDialog(activity).showDepositPrompt();
          }
        } else {
          // When an account is open, the last step is started from the view's context, so this
          // branch works even when activity is null.
          Intent intent = new Intent(view.getContext(), ConsumnLastStepActivity.class);
          view.getContext().startActivity(intent);
        }
      }
    });
  }

  @Subscribe
  public void onEvent(MessageEvent event) {
    Logger.d("Info input presenter receive event: " + event.code);
    // Event 102 reruns openMain without an activity, 104 closes the view and 106 refreshes the UI.
    // Any other code is only logged.
    if (event.code == 102) {
      openMain(null);
    } else if (event.code == 104) {
      view.finishView();
    } else if (event.code == 105) {//拍摄驾照
      view.hideLoading();
      hasDriverLicence = true;
    } else if (event.code == 107) {//联系人信息
      view.showTabs();
      hasContact = true;
    } else if (event.code == 106) {
      view.refreshUi();
    }
  }
}
