/*
 * Fills one grid cell per WeatherActivity.DayWeather. The cell layout is inflated only when no
 * view is recycled, and its text views are cached in a holder kept as the view tag. On every call
 * the date, temperature range, state, wind and weather icon are then set from the item at that
 * position.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.activities.WeatherActivity;
import com.cmstopcloud.librarys.utils.BgTool;

public class WeatherAdapter extends BaseListAdapter<WeatherActivity.DayWeather> {

    @Override
    protected View createView(int position, View convertView, ViewGroup parent) {
        WeatherHolder holder;
        // Recycled cells reuse the holder stored in their tag, skipping inflation and lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.adp_weather_grid, null);
            holder = new WeatherHolder();
            holder.dateView = (TextView) convertView.findViewById(R.id.item_weather_date);
            holder.iconView = (TextView) convertView.findViewById(R.id.item_weather_icon);
            holder.differenceView = (TextView) convertView.findViewById(R.id.item_weather_temperature_difference);
            holder.stateView = (TextView) convertView.findViewById(R.id.item_weather_state);
            holder.windView = (TextView) convertView.findViewById(R.id.item_weather_wind);
            convertView.setTag(holder);
        } else {
            holder = (WeatherHolder) convertView.getTag();
        }
        WeatherActivity.DayWeather data = items.get(position);
        holder.dateView.setText(data.getDate());
        holder.differenceView.setText(data.getTemperatureRange());
        holder.stateView.setText(data.getState());
        // The icon is a TextView that BgTool fills for the day's weather type, drawn in white.
        BgTool.setWeatherIcon(context, holder.iconView, R.color.color_ffffff, data.getWeatherType());
        holder.windView.setText(data.getWind());
        return convertView;
    }

    /**
     * Caches the cell's five text views across rebinds.
     */
    private class WeatherHolder {
        private TextView dateView;
        private TextView iconView;
        private TextView differenceView;
        private TextView stateView;
        private TextView windView;
    }

}
