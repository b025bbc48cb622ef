package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.entities.ShareModuleEntity;

// The poster's share panel: WeChat friends (1), Moments (2), Weibo (3) and saving the picture (9).
public class ShareModuleAdapter extends BaseListAdapter<ShareModuleEntity> {
    private static final int[] TYPES = {1, 2, 3, 9};
    private static final int[] NAMES = {R.string.lib_share_wechat, R.string.lib_share_moments, R.string.lib_share_weibo, R.string.base_save_poster};
    private static final int[] ICONS = {R.drawable.share_module_wechat, R.drawable.share_module_moments, R.drawable.share_module_weibo, R.drawable.share_module_save};

    public ShareModuleAdapter(Context context) {
        this.context = context;
        for (int type : TYPES) {
            ShareModuleEntity entity = new ShareModuleEntity();
            entity.type = type;
            items.add(entity);
        }
    }

    @Override
    protected View createView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.personal_gridview_item, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.icon)).setImageResource(ICONS[position]);
        ((TextView) convertView.findViewById(R.id.title)).setText(NAMES[position]);
        return convertView;
    }
}
