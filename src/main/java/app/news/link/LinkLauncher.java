/*
 * Opens LinkActivity by packing the url, title and image into a NewsDetailEntity under the
 * "entity" extra; the url doubles as the share url and the image as the share image, and the
 * transition animation with argument 0 is applied after the start.
 */
package app.news.link;

import android.content.Context;
import android.content.Intent;

import com.drabetro.cloud.activities.LinkActivity;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.cmstopcloud.librarys.utils.AnimationUtil;

public class LinkLauncher {
    public static void openLinkActivity(Context context, String url, String title, String image) {
        Intent intent = new Intent(context, LinkActivity.class);
        NewsDetailEntity entity = new NewsDetailEntity();
        entity.setTitle(title);
        entity.setUrl(url);
        entity.setShare_url(url);
        entity.setShare_image(image);
        intent.putExtra("entity", entity);
        context.startActivity(intent);
        AnimationUtil.setActivityAnimation(context, 0);
    }
}
