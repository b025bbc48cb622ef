/*
 * Contract for pausable, resettable, resumable content that exposes its backing fragment.
 */
package app.factory;

import com.drabetro.cloud.base.BaseFragment;

public interface ContentFragment {
    void pause();
    void reset();
    void resume();
    BaseFragment getFragment();
}
