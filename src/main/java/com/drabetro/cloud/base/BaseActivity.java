package com.drabetro.cloud.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's screens: initData, then the layout of getLayoutId, then initView and afterViewInit.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    protected Activity activity;
    protected ImageLoader imageLoader;
    private PermissionCallback permissionCallback;

    /** Told which of the asked permissions were refused (an empty list: all granted). */
    public interface PermissionCallback {
        void noPermission(List<String> deniedPermissions);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        imageLoader = ImageLoader.getInstance();
        setContentView();
        initData(savedInstanceState);
        initView();
        afterViewInit();
    }

    protected void setContentView() {
        setContentView(getLayoutId());
    }

    protected abstract int getLayoutId();

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void initView();

    protected abstract void afterViewInit();

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onClick(View v) {
    }

    /** Stops a request this screen started, if it still runs. */
    public void cancelApiRequest(OpenCmsClient client) {
        if (client != null) {
            client.cancelRequest();
        }
    }

    public void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    public void startActi(Class<?> cls) {
        startActivity(new Intent(this, cls));
        AnimationUtil.setActivityAnimation(this, 0);
    }

    /** Closes the screen (animType: the transition the screen leaves with). */
    public void finishActi(Activity activity, int animType) {
        activity.finish();
        AnimationUtil.setActivityAnimation(activity, animType);
    }

    public void closeKeyboard() {
        View focus = getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus != null && imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public void setPermissionCallback(PermissionCallback permissionCallback) {
        this.permissionCallback = permissionCallback;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionCallback != null) {
            permissionCallback.noPermission(deniedOf(permissions, grantResults));
        }
    }

    static List<String> deniedOf(String[] permissions, int[] grantResults) {
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        return denied;
    }
}
