/*
 * Lists cities, and each city row holds a nested four-column grid of its counties. The caller sets
 * the province, department type name and department type id before the user taps a county. A
 * county tap builds an Intent for DepAskListActivity that carries those three values together with
 * the ids and names of the city and the county.
 */
package app.ask.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.askpoliticsaccount.activities.DepAskListActivity;
import com.drabetro.cloud.askpoliticsaccount.entity.CityNeiEntity;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.cmstopcloud.librarys.views.refresh.RefreshRecyclerAdapter;

public class CityAdapter extends RefreshRecyclerAdapter<CityNeiEntity> {

    /**
     * Province id; it is joined into the "area" extra and also sent alone as "proid".
     */
    private String province;
    private String deptTypeName;
    private int deptTypeId;
    private Context context;

    public CityAdapter(Context context) {
        super(context);
        this.context = context;
    }

    public int getDeptTypeId() {
        return deptTypeId;
    }

    public String getDeptTypeName() {
        return deptTypeName;
    }

    public String getProvince() {
        return province;
    }

    public void setDeptTypeId(int deptTypeId) {
        this.deptTypeId = deptTypeId;
    }

    public void setDeptTypeName(String deptTypeName) {
        this.deptTypeName = deptTypeName;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    @Override
    public void onBindContentViewHolder(RecyclerViewWithHeaderFooter.HeaderFooterViewHolder holder, int position) {
        CityViewHolder viewHolder = (CityViewHolder) holder;
        viewHolder.cityName.setText(items.get(position).name);
        // A new CountyAdapter and a new GridLayoutManager are made on every bind, so a recycled
        // row never keeps the counties of the city it showed before.
        final CountyAdapter adapter = new CountyAdapter(context, items.get(position).county);
        viewHolder.countyList.setLayoutManager(new GridLayoutManager(context, 4));
        // The count is set from this city's county list, so a city with no counties shows an empty
        // grid.
        adapter.setItemCount(items.get(position).county.size());
        viewHolder.countyList.setAdapter(adapter);
        adapter.setOnItemClickListener(new CountyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int countyPosition) {
                // These lookups run at tap time, so they read whatever items holds at that index
                // when the tap happens.
                String areaId = items.get(position).county.get(countyPosition).id;
                String cityId = items.get(position).id;
                Intent intent = new Intent(context, DepAskListActivity.class);
                // With province "p1", city "c2" and county "a3" the value is "p1|c2|a3"; a
                // province that was never set adds the text "null".
                intent.putExtra("area", getProvince() + "|" + cityId + "|" + areaId);
                intent.putExtra("list_type", 2);
                intent.putExtra("dept_name", items.get(position).county.get(countyPosition).name);
                // Integer.valueOf throws NumberFormatException if the county id is not a decimal
                // integer, so the tap fails before the activity starts.
                intent.putExtra("dept_id", Integer.valueOf(areaId));
                intent.putExtra("proid", getProvince());
                intent.putExtra("cityid", cityId);
                intent.putExtra("areaid", areaId);
                intent.putExtra("deptypeNme", getDeptTypeName());
                // Reads the department type fields at tap time, so a setter called after binding
                // still affects later taps.
                intent.putExtra("deptypeID", getDeptTypeId());
                intent.putExtra("cityNmae", items.get(position).name);
                intent.putExtra("areaName", items.get(position).county.get(countyPosition).name);
                intent.putExtra("type", "deptlist");
                context.startActivity(intent);
            }
        });

    }

    @Override
    public RecyclerViewWithHeaderFooter.HeaderFooterViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ask_city_item, parent, false);
        return new CityViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getContentItemViewType(int position) {
        // Each position gets its own view type, so a holder is reused only for the same position.
        return position;
    }

    class CityViewHolder extends RecyclerViewWithHeaderFooter.HeaderFooterViewHolder {

        public TextView cityName;
        public RecyclerView countyList;
        public LinearLayout countyLayout;
        public TextView rightText;

        public CityViewHolder(View itemView) {
            super(itemView);
            cityName = (TextView) itemView.findViewById(R.id.ask_city_tittle);
            countyList = (RecyclerView) itemView.findViewById(R.id.nei_rv);
            countyLayout = (LinearLayout) itemView.findViewById(R.id.ll_ask_city);
            rightText = (TextView) itemView.findViewById(R.id.my_feedback_right);
        }
    }
}
