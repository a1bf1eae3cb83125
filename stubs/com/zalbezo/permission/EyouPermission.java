package com.zalbezo.permission;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;

import com.zalbezo.gp.listener.OnPermissionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the publisher's permission step, which no registry serves: a small working
 * replacement. It asks Android, through a headless Fragment, for the dangerous permissions that
 * the app's manifest requests and that the app lacks, then calls onSuccess when all are granted
 * and onFail when any is refused; with nothing to ask it calls onSuccess at once.
 */
public class EyouPermission {
    private static final String TAG = "EyouPermission";
    private static final int REQUEST_CODE = 1;

    public static void init(Activity activity, OnPermissionListener listener) {
        PackageManager pm = activity.getPackageManager();
        List<String> missing = new ArrayList<String>();
        try {
            String[] requested = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            for (String permission : requested == null ? new String[0] : requested) {
                if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED && isDangerous(pm, permission)) {
                    missing.add(permission);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (missing.isEmpty()) {
            listener.onSuccess();
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.listener = listener;
        activity.getFragmentManager().beginTransaction().add(fragment, TAG).commitNow();
        fragment.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
    }

    private static boolean isDangerous(PackageManager pm, String permission) {
        try {
            return pm.getPermissionInfo(permission, 0).getProtection() == PermissionInfo.PROTECTION_DANGEROUS;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Takes the answer to the request; it has no view. */
    public static class RequestFragment extends Fragment {
        OnPermissionListener listener;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            getFragmentManager().beginTransaction().remove(this).commit();
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            if (granted) {
                listener.onSuccess();
            } else {
                listener.onFail();
            }
        }
    }
}
