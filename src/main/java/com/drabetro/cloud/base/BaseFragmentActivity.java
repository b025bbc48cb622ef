package com.drabetro.cloud.base;

/**
 * Base of the screens that host fragments.
 */
public abstract class BaseFragmentActivity extends BaseActivity {
}
