/*
 * Stand-in for the account SDK's page helpers (the maker's sign-in SDK can't be had): switching a
 * page's fragment, the restart-registration dialog and the intent back to an earlier page.
 */
package com.xiaomi.passport.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

public class SysHelper {
    /** The SDK's cached avatar of an account; the stand-in downloads none, so there is none. */
    public static Bitmap getAvatarBitmap(Context context, String userId) {
        return null;
    }

    public static void replaceToFragment(Activity activity, Fragment fragment, boolean addToBackStack, int containerId) {
        FragmentTransaction transaction = ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .replace(containerId, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commitAllowingStateLoss();
    }

    public static void showRestartRegisterDialog(Activity activity, String message, DialogInterface.OnClickListener onConfirm) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, onConfirm)
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** The intent that opens the page of the given action again, with the current page's extras. */
    public static Intent buildPreviousActivityIntent(Activity activity, Intent current, String action) {
        Intent intent = new Intent(action);
        intent.setPackage(activity.getPackageName());
        if (current != null && current.getExtras() != null) {
            intent.putExtras(current.getExtras());
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }
}
