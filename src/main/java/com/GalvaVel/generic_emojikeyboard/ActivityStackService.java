package com.GalvaVel.generic_emojikeyboard;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class ActivityStackService{
    private static String TAG = "ActivityStackService";
    public static ArrayList<ActivityStackStore> listValidActivities(PackageManager pm, Intent sendIntent){
        ArrayList<ActivityStackStore> values = new ArrayList<>();

        // MATCH_DEFAULT_ONLY keeps only activities that accept CATEGORY_DEFAULT, which are the
        // ones an implicit start can reach.
        List<ResolveInfo> resolveInfos = pm.queryIntentActivities(sendIntent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo info : resolveInfos) {
            // If a package's info or label lookup throws, that entry is logged and skipped, so the
            // result can be shorter than resolveInfos. Duplicates of the same package are kept.
            try {
                String found_application= pm.getApplicationLabel(pm.getApplicationInfo(info.activityInfo.packageName, PackageManager.GET_META_DATA)).toString();
                Log.i(TAG, "Application: " + found_application);
                values.add(new ActivityStackStore(found_application,
                        info.activityInfo.packageName,
                        true));
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("", "NameNotFoundException :" + info.resolvePackageName);
            }

        }
        return values;
    }

    public static Intent getSampleIntent(){
        // The stream URI points into the app's assets. It serves only to make the intent match
        // image share targets.
        Uri screenshotUri = Uri.parse("file:///android_asset/" + "ic_launcher");
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "");
        sendIntent.setType("image/*");

        return sendIntent;
    }




}
