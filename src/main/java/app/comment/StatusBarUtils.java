/*
 * Sets status bar colour, icon darkness and content insets for several Android versions.
 * setStatusBarColorAndMode first tries the two reflection-based dark-icon hooks
 * (setMiuiStatusBarDarkIcon, then setMeizuStatusBarDarkIcon). It falls back to standard system UI
 * flags when both fail. On KitKat the colour is faked by a tagged overlay view placed in the decor
 * view, and the content is pushed down by the status bar height. Every method quietly does
 * nothing, or returns false or null, when the Context is not an Activity. The status bar height is
 * looked up once and cached in a static field.
 */
package app.comment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.cj.yun.yunyang.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtils {
    /**
     * Cached height in pixels; 0 means it is not resolved yet or the lookup failed, so a failed
     * lookup is retried on the next call.
     */
    private static int statusBarHeight;
    /**
     * Reads a flag bit from a static field and sets or clears it in an instance field of the
     * window's layout params, then applies the params again. Returns true only when both fields
     * exist. Any reflection failure is caught and gives false, which lets the caller fall back.
     * The fullscreen layout flag is set before the reflection runs, so it stays set even when
     * false is returned.
     */
    static boolean setMeizuStatusBarDarkIcon(Context activity, boolean dark) {
        if(!(activity instanceof Activity))
            return false;
        boolean result = false;
        try {
            ((Activity) activity).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            WindowManager.LayoutParams lp = ((Activity) activity).getWindow().getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class
                    .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class
                    .getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            // For example, with bit 0b100 and value 0b001, dark gives 0b101 and light clears it
            // back to 0b001; other bits are untouched.
            if (dark) {
                value |= bit;
            } else {
                value &= ~bit;
            }
            meizuFlags.setInt(lp, value);
            ((Activity) activity).getWindow().setAttributes(lp);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    static boolean setMiuiStatusBarDarkIcon(Context activity, boolean darkmode) {
        if(!(activity instanceof Activity))
            return false;
        try {
            // Loading the class first means that when it is missing, the method returns false
            // before any window flag is changed.
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Window window = ((Activity) activity).getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (darkmode){
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }else {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
            Class<? extends Window> clazz = ((Activity) activity).getWindow().getClass();
            Class<?> layoutClazz = layoutParams;
            Field field = layoutClazz.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int darkModeFlag = field.getInt(layoutClazz);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            // setExtraFlags takes a value and a mask. The mask is always the dark-mode bit and the
            // value is that bit or 0, so only that one bit is set or cleared.
            extraFlagField.invoke(((Activity) activity).getWindow(), darkmode ? darkModeFlag : 0, darkModeFlag);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The tag is the key removeStatusBarView uses to find and remove this overlay later.
     */
    private static View addStatusBarView(Context activity, int color, int statusBarHeight) {
        if(!(activity instanceof Activity))
            return null;
        ViewGroup decorView = (ViewGroup) ((Activity) activity).getWindow().getDecorView();
        View statusBarView = new View(activity);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
        lp.gravity = Gravity.TOP;
        statusBarView.setLayoutParams(lp);
        statusBarView.setBackgroundColor(color);
        statusBarView.setTag("statusBarView");
        decorView.addView(statusBarView);
        return statusBarView;
    }

    // Add margin top to the content view.
    private static void addMarginTop(View contentView, int statusBarHeight) {
        if (contentView == null) {
            return;
        }
        // The "marginAdded" tag keeps repeated calls from adding the margin again, but it
        // overwrites any tag the view already had. The cast needs the view's parent to be a
        // FrameLayout.
        Object marginAdded = contentView.getTag();
        if (marginAdded == null || !marginAdded.equals("marginAdded")) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) contentView
                    .getLayoutParams();
            lp.topMargin += statusBarHeight;
            contentView.setLayoutParams(lp);
            contentView.setTag("marginAdded");
        }
    }

    public static int getStatusBarHeight(Context activity) {
        if (statusBarHeight != 0) {
            return statusBarHeight;
        }
        try {
            // Reads the platform's internal dimen resource id by reflection, then turns it into
            // pixels for the caller's display.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = (Integer) field.get(obj);
            statusBarHeight = activity.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    private static void removeStatusBarView(Context activity) {
        if(!(activity instanceof Activity))
            return;
        ViewGroup decorView = (ViewGroup) ((Activity) activity).getWindow().getDecorView();
        View statusBarView = decorView.findViewWithTag("statusBarView");
        if (statusBarView != null) {
            decorView.removeView(statusBarView);
        }
    }

    static void setContentPadding(Context activity, int height) {
        if(!(activity instanceof Activity))
            return;
        ViewGroup content = (ViewGroup) ((Activity) activity).getWindow().findViewById(android.R.id.content);
        // Replaces all padding of the content container with top padding only.
        content.setPadding(0, height, 0, 0);
    }

    static void setTranslucentStatusBarKitKat(Context activity, int color, boolean fitsSystemWindows){
        if(!(activity instanceof Activity))
            return ;
        Window window = ((Activity) activity).getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ViewGroup rootView = (ViewGroup) window
                .findViewById(android.R.id.content);
        // 获取content容器的第一个子View
        View contentView = rootView.getChildAt(0);
        // The height is resolved once here and used for both the overlay and the margin.
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(activity);
        // Removing first keeps only one overlay when this method is called more than once.
        removeStatusBarView(activity);
        addStatusBarView(activity, color, statusBarHeight);
        addMarginTop(contentView, statusBarHeight);
        if (contentView != null) {
            contentView.setFitsSystemWindows(fitsSystemWindows);
        }
        // If the layout holds a view with the id "action_bar" in the app's package, the content
        // gets top padding equal to the theme's actionBarSize. The height is in pixels, so the bar
        // does not cover the content.
        String action_bar = "action_bar";
        /**防止ActionBar挤上去的问题 begin*/
        if (((Activity) activity).findViewById(activity.getResources().getIdentifier(action_bar, "id", activity.getPackageName())) != null) {
            TypedValue tv = new TypedValue();
            if (activity.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
                int height = TypedValue.complexToDimensionPixelSize(tv.data, activity.getResources().getDisplayMetrics());
                setContentPadding(activity, height);
            }
        }
        /**防止ActionBar挤上去的问题 end*/
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    static void setStatusBarColorLollipop(Context activity, int color, boolean fitsSystemWindows) {
        if(!(activity instanceof Activity))
            return ;
        Window window = ((Activity) activity).getWindow();
        // The translucent flag must be cleared and bar-background drawing turned on, or
        // setStatusBarColor has no visible effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS );
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        ViewGroup contentView = (ViewGroup) window.findViewById(android.R.id.content);
        View childView = contentView.getChildAt(0);
        if (childView != null) {
            childView.setFitsSystemWindows(fitsSystemWindows);
            // Asks for insets to be dispatched again so the new fitsSystemWindows value takes
            // effect.
            androidx.core.view.ViewCompat.requestApplyInsets(childView);
        }
    }

    static void setStatusBarColorForSdk(Context activity, int color, boolean fitsSystemWindows) {
        if(!(activity instanceof Activity))
            return ;
        // Below KitKat nothing is changed.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setStatusBarColorLollipop(activity, color, fitsSystemWindows);
        } else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatusBarKitKat(activity, color, fitsSystemWindows);
        }
    }

    public static void setStatusBarColor(Context activity, int color, boolean fitSystemWindows) {
        setStatusBarColorAndMode(activity, color, fitSystemWindows, true);
    }

    public static void setStatusBarColorAndMode(Context activity, int color, boolean fitSystemWindows, boolean dark) {
        if(!(activity instanceof Activity))
            return ;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Because of short-circuit evaluation, the second hook is tried only when the first
            // one returns false.
            boolean sign = setMiuiStatusBarDarkIcon(activity, dark) || setMeizuStatusBarDarkIcon(activity, dark);
            if (sign){
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ){
                    ((Activity) activity).getWindow().setStatusBarColor(color);;
                }else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ){
                    setStatusBarColorForSdk(activity, color, fitSystemWindows);
                }
            }else {
                ((Activity) activity).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // The light-status-bar flag makes the system draw dark icons, which is why dark
                // selects it.
                if (dark){
                    ((Activity) activity).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                }else {
                    ((Activity) activity).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ((Activity) activity).getWindow().setStatusBarColor(color);
                }
                // On API 21–22 the requested colour is replaced by the fixed resource colour
                // color_68000000.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
                    ((Activity) activity).getWindow().setStatusBarColor(activity.getResources().getColor(R.color.color_68000000));
                }
            }
            ViewGroup contentView = (ViewGroup) ((Activity) activity).getWindow().findViewById(android.R.id.content);
            View childView = contentView.getChildAt(0);
            if (childView != null) {
                // Clears the child's padding before the new insets are applied.
                childView.setPadding(0,0,0,0);
                childView.setFitsSystemWindows(fitSystemWindows);
                androidx.core.view.ViewCompat.requestApplyInsets(childView);
            }
            // From API 28, a layout that does not fit system windows may extend into the
            // short-edge display cutout area.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && !fitSystemWindows) {
                WindowManager.LayoutParams lp = ((Activity) activity).getWindow().getAttributes();
                lp.layoutInDisplayCutoutMode =
                        WindowManager.LayoutParams.
                                LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                ((Activity) activity).getWindow().setAttributes(lp);
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void setTransparentStatusBar(Context activity, boolean dark) {
        if(!(activity instanceof Activity))
            return ;
        Window window = ((Activity)activity).getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (dark){
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS );
            window.setStatusBarColor(Color.TRANSPARENT);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }

        ViewGroup contentView = (ViewGroup) window.findViewById(android.R.id.content);
        View childView = contentView.getChildAt(0);
        if (childView != null) {
            childView.setFitsSystemWindows(false);
            androidx.core.view.ViewCompat.requestApplyInsets(childView);
        }
    }
}
