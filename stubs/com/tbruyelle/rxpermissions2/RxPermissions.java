// Stand-in for com.github.tbruyelle:rxpermissions (not served here): on real RxJava 2, reports each
// permission's current state as the Activity sees it; it shows no system dialog.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

public class RxPermissions {
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Permission> requestEach(String... permissions) {
        List<Permission> list = new ArrayList<>();
        for (String name : permissions) {
            boolean granted = activity.checkSelfPermission(name) == PackageManager.PERMISSION_GRANTED;
            list.add(new Permission(name, granted, !granted && activity.shouldShowRequestPermissionRationale(name)));
        }
        return Observable.fromIterable(list);
    }
}
