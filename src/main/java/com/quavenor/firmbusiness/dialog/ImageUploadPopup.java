/*
 * Shows a popup at the bottom of the screen offering camera, album or cancel, and dims the host
 * activity's window to half opacity while it is up. Camera and album clicks notify their optional
 * listeners and then dismiss; cancel only dismisses. Every way the popup closes (a button, an
 * outside touch or back) ends in onDismiss. onDismiss notifies the dismiss listener, restores full
 * opacity and drops the popup, so the next showPopup builds a fresh one.
 */
package com.quavenor.firmbusiness.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.quavenor.firmbusiness.R;

public class ImageUploadPopup implements View.OnClickListener, PopupWindow.OnDismissListener {
    /**
     * Created anew by each showPopup call and set back to null in onDismiss; onClick relies on it
     * being set, which holds while the popup's buttons can be clicked.
     */
    private PopupWindow popupWindow;
    private RelativeLayout topLayout;
    private RelativeLayout bottomLayout;
    private Activity activity;
    private OnCameraSelectListener cameraListener;
    private OnAlbumSelectListener albumListener;
    private OnPopupDismissListener dismissListener;

    public ImageUploadPopup(Activity activity) {
        this.activity = activity;
    }

    public void showPopup(View parent){
        // Inflated with no root because the PopupWindow supplies its own container and takes its
        // size from the constructor arguments.
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_popup_img_upload, null);
        contentView.findViewById(R.id.camera_select).setOnClickListener(this);
        contentView.findViewById(R.id.pho_album_select).setOnClickListener(this);
        contentView.findViewById(R.id.cancel).setOnClickListener(this);

        // 设置好参数之后再show
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // A background must be set for outside touches to close the popup; a transparent one
        // keeps the layout's own look.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // With outside touches enabled and a background set, tapping outside the popup closes it
        // and routes through onDismiss.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(this);
        // Dims the whole activity window, not just a view: alpha 0.5 draws its content at half
        // opacity. onDismiss sets it back to 1.
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 0.5f;
        activity.getWindow().setAttributes(params);

        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.popwindow_avatar_set_anim_style);
        // Gravity.BOTTOM with zero offsets pins the popup to the bottom edge of the window that
        // holds parent; parent serves only to find that window.
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public void setDismissListener(OnPopupDismissListener popupDismissListener) {
        this.dismissListener = popupDismissListener;
    }

    public void setCameraListener(OnCameraSelectListener cameraSelectListener) {
        this.cameraListener = cameraSelectListener;
    }

    public void setAlbumListener(OnAlbumSelectListener albumListener) {
        this.albumListener = albumListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                // Cancel calls neither select listener, but onDismiss still runs, so the dismiss
                // listener is still told.
                popupWindow.dismiss();
                break;
            case R.id.camera_select: {
                if (null != cameraListener) {
                    // The listener runs before dismiss, so the popup is still showing and the
                    // activity still dimmed while it runs.
                    cameraListener.onCameraSelected();
                }
                popupWindow.dismiss();
            }
            break;

            case R.id.pho_album_select:
                if (null != albumListener) {
                    albumListener.onAlbumSelected();
                }
                popupWindow.dismiss();
                break;
            default:
                break;
        }
    }


    public interface OnCameraSelectListener {
        void onCameraSelected();
    }

    public interface OnAlbumSelectListener {
        void onAlbumSelected();
    }

    public interface OnPopupDismissListener {
        void onPopupDismissed();
    }

    @Override
    public void onDismiss() {
        // Prevents a second dismiss when the popup is already gone.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (null != dismissListener) {
            // Reached for every way the popup closes, so it also follows a camera or album pick.
            dismissListener.onPopupDismissed();
        }
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // Undoes the 0.5 alpha set in showPopup.
        params.alpha = 1f;
        activity.getWindow().setAttributes(params);
        // Cleared so that the next showPopup starts from a new PopupWindow.
        popupWindow = null;
    }
}
