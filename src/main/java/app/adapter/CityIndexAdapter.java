/*
 * Backs a ListView of CityModel rows, each showing the city name, and maps between list positions
 * and section letters for an index bar. getPositionForSection scans cities in order for the first
 * entry whose uppercased sort letter equals the section character, so entries sharing a letter are
 * expected to sit together. setCities swaps in the whole list and triggers a redraw.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.entities.CityModel;

import java.util.List;

public class CityIndexAdapter extends BaseAdapter implements SectionIndexer {

    private List<CityModel> cities = null;
    private Context context;

    public CityIndexAdapter(Context context, List<CityModel> list) {
        this.context = context;
        this.cities = list;
    }

    public void setCities(List<CityModel> list) {
        this.cities = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getPositionForSection(int section) {
        // Example: with sort letters "a", "b", "b", section 'B' (code 66) returns 1, the first
        // match, and a letter that no city has returns -1. Every sort string must be non-empty, or
        // charAt(0) throws.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = cities.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the raw first character as its char code without uppercasing it, so "b" gives
        // 98.
        return cities.get(position).getSortLetters().charAt(0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CityHolder holder = null;
        // Only a freshly inflated row gets a new holder; a recycled row reuses the holder stored
        // in its tag.
        if (null == convertView) {
            holder = new CityHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.city_item, parent, false);
            holder.title = (TextView) convertView.findViewById(androidx.core.R.id.title);
            convertView.setTag(holder);
        } else {
            holder = (CityHolder) convertView.getTag();
        }

        CityModel mContent = cities.get(position);
        holder.title.setText(mContent.getName());
        return convertView;
    }

    static final class CityHolder {
        TextView title;
    }

}
