/*
 * Supplies a ViewPager with a fixed set of three banner slides built once from drawable resources.
 * The constructor creates one ImageView per entry in images, decodes its bitmap right away and
 * keeps it in views. The pager then only attaches and detaches these same instances rather than
 * building new ones. Clicks on a slide go to whatever OnImageClickListener is current when the
 * click happens, unless AppConfig2.disableSlideClick was set when the adapter was constructed.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cj.yun.yunyang.R;
import com.calnolor.cj_yun.AppConfig2;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class BannerAdapter extends PagerAdapter {
    /**
     * The order of this array fixes the page order, with index 0 as the first page, and its length
     * sets getCount through views.
     */
    private int[] images = new int[]{R.drawable.slide_one, R.drawable.slide_two, R.drawable.slide_three};
    private List<ImageView> views;
    private Context context;

    public interface OnImageClickListener {
        void onImageViewClick(View v);
    }

    /**
     * The click handler reads this field only when a click happens, so a listener set after
     * construction still receives clicks from every slide.
     */
    public void setListener(OnImageClickListener listener) {
        this.listener = listener;
    }

    private OnImageClickListener listener;

    public BannerAdapter(Context context) {
        this.context = context;
        views = new ArrayList<ImageView>();
        for (int i = 0; i < images.length; i++) {
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            // The flag is read once per slide while the adapter is built, so changing it later
            // neither adds nor removes click handlers on existing slides.
            if(!AppConfig2.disableSlideClick){
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onImageViewClick(view);
                        }
                    }
                });
            }
            loadImage(image, images[i]);

            views.add(image);
        }
    }

    /**
     * Decodes with RGB_565, which stores two bytes per pixel instead of the four of ARGB_8888 and
     * drops the alpha channel, which roughly halves the memory each slide bitmap uses.
     */
    private void loadImage(ImageView image, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        InputStream is = context.getResources().openRawResource(resId);
        Bitmap bitmap;
        bitmap = BitmapFactory.decodeStream(is, null, opt);
        image.setImageDrawable(new BitmapDrawable(context.getResources(), bitmap));
    }

    /**
     * Detaches the cached ImageView for the position without discarding it, so instantiateItem can
     * add the same instance back when the page returns.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(views.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public int getCount() {
        return views.size();
    }

    /**
     * Adds the prebuilt view for the position and returns that view as the page key, which
     * isViewFromObject then matches by identity.
     */
    @Override
    public Object instantiateItem(View container, int position) {
        ImageView image = views.get(position);
        ((ViewPager) container).addView(image);
        return image;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

}
