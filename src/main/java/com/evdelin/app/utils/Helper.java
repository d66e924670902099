package com.evdelin.app.utils;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;

/**
 * Dialogs, messages, checks and permission requests shared by the screens.
 */
public class Helper {

    public static ProgressDialog getProgressDialog(Context context, String message) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        return progressDialog;
    }

    /**
     * Shows the message with one OK button, which calls the callback; an empty title is left out.
     */
    public static void showOKAlertDialog(Context context, final OKAlertDialogCallback callback, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        callback.onOKClicked();
                    }
                })
                .show();
    }

    public static void showErrorMessage(Context context, String message) {
        showOKAlertDialog(context, new OKAlertDialogCallback() {
            @Override
            public void onOKClicked() {
            }
        }, "", message);
    }

    public static void showSnackBar(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }

    public static boolean isValidEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * True when storage may be read; otherwise asks for it under request code 123 and gives false.
     */
    public static boolean checkExternalStoragePermission(Activity activity) {
        return checkPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE, Constant.READ_EXTERNAL_STORAGE_PERMISSION);
    }

    /**
     * True when the camera may be used; otherwise asks for it under request code 122 and gives
     * false.
     */
    public static boolean checkCameraPermission(Activity activity) {
        return checkPermission(activity, Manifest.permission.CAMERA, Constant.MY_PERMISSION_REQUEST_CAMERA);
    }

    private static boolean checkPermission(Activity activity, String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        return false;
    }

    /**
     * Compresses an image for preview and upload; the original file is kept when it cannot be
     * compressed.
     */
    public static File compressUploadImage(Context context, File imageFile) {
        try {
            return new Compressor(context).compressToFile(imageFile);
        } catch (IOException exception) {
            Logger.warn(exception.getMessage());
            return imageFile;
        }
    }
}
