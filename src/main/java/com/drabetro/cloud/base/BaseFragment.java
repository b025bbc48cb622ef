package com.drabetro.cloud.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.drabetro.cloud.fragments.LinkFragment;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Base of the app's fragments: initData in onCreate, the layout of getLayoutId with initView, then afterViewInit.
 * onFragmentResume/onFragmentPause follow the fragment's own resume and pause; onTabResumeFragment and
 * onTabPauseFragment are called by the host when its tab is shown or left.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    protected Activity currentActivity;
    protected View currentView;
    protected ImageLoader imageLoader;
    /** True once the view is built and afterViewInit has run. */
    protected boolean mViewLoaded = false;
    /** The second navigation sits at the top, in a title bar of topTitleHeight (-1: its own height). */
    protected boolean secondNavIsTop = false;
    protected int topTitleHeight = -1;
    protected OnRecyclerViewScrollListener onRecyclerScrollListener;
    protected LinkFragment.ChangeViewByLinkListener changeViewByLink;
    private PermissionCallback permissionCallback;

    /** Told which of the asked permissions were refused (an empty list: all granted). */
    public interface PermissionCallback {
        void noPermission(java.util.List<String> deniedPermissions);
    }

    /** Passes the scrolling of the fragment's list on to its host. */
    public interface OnRecyclerViewScrollListener {
        void onScrollStateChanged(int newState);

        void onScrolled(int dx, int dy);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentActivity = getActivity();
        imageLoader = ImageLoader.getInstance();
        initData(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        currentView = inflater.inflate(getLayoutId(), container, false);
        return currentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // the view is the fragment's own by now: Kotlin subclasses reach it through synthetic views and requireView()
        initView(view);
        afterViewInit();
        mViewLoaded = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mViewLoaded = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        onFragmentResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        onFragmentPause();
    }

    protected abstract int getLayoutId();

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void initView(View view);

    protected abstract void afterViewInit();

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) currentView.findViewById(id);
    }

    @Override
    public void onClick(View v) {
    }

    public void onFragmentResume() {
    }

    public void onFragmentPause() {
    }

    public void onTabResumeFragment() {
    }

    public void onTabPauseFragment() {
    }

    /** Loads the fragment's content again (e.g. after the account changed). */
    public void reloadData() {
    }

    /** Reloads the page of a web fragment. */
    public void reloadWebView() {
    }

    /** Stops a request this fragment started, if it still runs. */
    public void cancelApiRequest(OpenCmsClient client) {
        if (client != null) {
            client.cancelRequest();
        }
    }

    public void showToast(int resId) {
        if (currentActivity != null) {
            Toast.makeText(currentActivity, resId, Toast.LENGTH_SHORT).show();
        }
    }

    public void setChangeViewByLink(LinkFragment.ChangeViewByLinkListener changeViewByLink) {
        this.changeViewByLink = changeViewByLink;
    }

    public void setOnRecyclerScrollListener(OnRecyclerViewScrollListener listener) {
        this.onRecyclerScrollListener = listener;
    }

    public void setPermissionCallback(PermissionCallback permissionCallback) {
        this.permissionCallback = permissionCallback;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionCallback != null) {
            permissionCallback.noPermission(BaseActivity.deniedOf(permissions, grantResults));
        }
    }
}
