/*
 * Shows a fixed list of city names in a grid and returns the tapped one to the calling screen.
 * initData reads the current choice from the launching intent, and initView shows it and wires the
 * grid to the list. A tap in onItemClick sends that city back under the extra "result" with result
 * code 1001 and closes the screen, while the back icon closes it without a result.
 */
package com.drabetro.cloud.changjiangahao.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.changjiangahao.adapter.CitySelectAdapter;
import com.drabetro.cloud.views.ScrollViewGridView;

import java.util.ArrayList;

public class JCWCitySelectActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener {
    private ScrollViewGridView cityGrid;
    private ImageView backView;
    private TextView tittleView;
    private TextView citySelectView;


    /**
     * The grid position indexes this list directly in onItemClick, so the adapter must show
     * entries in this order.
     */
    private ArrayList<String> cities = new ArrayList<String>() {{
        add("武汉");
        add("黄石");
        add("十堰");
        add("宜昌");
        add("襄阳");
        add("鄂州");
        add("荆门");
        add("孝感");
        add("荆州");
        add("黄冈");
        add("咸宁");
        add("随州");
        add("恩施");
        add("仙桃");
        add("潜江");
        add("天门");
        add("神农架");
    }};

    private String selectedCity;

    @Override
    public void onClick(View v) {
        // No setResult here, so the caller receives RESULT_CANCELED with no data.
        if (v.getId() == R.id.city_select_back) {
            finish();
        }
    }

    @Override
    protected void afterViewInit() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            // Holds null when the launcher sent no "tittle" extra; initView reads it, so this must
            // run first.
            selectedCity = intent.getStringExtra("tittle");
        }
    }

    @Override
    protected void initView() {

        backView = (ImageView) findViewById(R.id.city_select_back);
        backView.setOnClickListener(this);
        tittleView = (TextView) findViewById(R.id.tittle);
        tittleView.setText("选择城市");
        citySelectView = (TextView) findViewById(R.id.city_select);

        // When null or empty, the layout's own text stays.
        if (!TextUtils.isEmpty(selectedCity)) {
            citySelectView.setText(selectedCity);
        }

        cityGrid = (ScrollViewGridView) findViewById(R.id.gr_city_select);
        // A fully transparent selector hides the tap highlight.
        cityGrid.setSelector(new ColorDrawable(0x00000000));
        cityGrid.setOnItemClickListener(this);
        CitySelectAdapter adapter = new CitySelectAdapter(activity, cities);
        cityGrid.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.city_select_activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 maps to the list's first entry, and so on.
        String city = cities.get(position);
        Intent intent = new Intent();
        intent.putExtra("result", city);
        // Callers must match 1001, not RESULT_OK.
        setResult(1001, intent);
        finish();
    }
}
