/*
 * Shows a department list as a three-column grid inside an inflated layout, and opens a detail
 * screen when a cell is tapped. setData hands the entity's departments to the adapter and only
 * then attaches the adapter, so the grid stays empty until the first call. An item decoration
 * draws a thin horizontal line under each grid row except the last. The view itself is the
 * adapter's click listener, so taps come back to onItemClick with an adapter position.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.DepartmentAdapter;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.activities.DepartmentDetailActivity;
import com.drabetro.cloud.entities.DepartmentEntity;
import com.drabetro.cloud.entities.DepartmentItem;

/**
 * 科室查询页面专属view
 */
public class DepartmentView extends LinearLayout implements BaseRecyclerAdapter.ItemClickListener {

    private RecyclerView recyclerView;
    private DepartmentAdapter adapter;
    /**
     * Pixel inset subtracted from both ends of every divider line, so lines stop short of the
     * grid's left and right edges.
     */
    private int itemSpacing;

    public DepartmentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * No constructor takes only a Context, so this view is meant to be created from layout XML;
     * all setup runs here through initView.
     */
    public DepartmentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // The layout is inflated with this view as its parent, so its children become children of
        // this view and the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.view_department_layout, this);
        recyclerView = findViewById(R.id.module_recycler_view);
        adapter = new DepartmentAdapter(context, this);
        itemSpacing = context.getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_15DP);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            // Set up once in the instance initializer below and reused for every draw: a
            // stroke-style paint one dimension unit wide.
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

            {
                paint.setColor(getResources().getColor(R.color.color_f2f3f5));
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_1DP));
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds no offsets of its own, so cells sit edge to edge and only the drawn lines
                // separate the rows.
                super.getItemOffsets(outRect, view, parent, state);
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
                // Counts only the children laid out on screen, not the adapter's item count, so
                // after scrolling the skipped "last three" are the last three visible children.
                int childCount = parent.getChildCount();
                GridLayoutManager gridLayoutManager = (GridLayoutManager) parent.getLayoutManager();
                int spanCount = gridLayoutManager.getSpanCount();
                int start = parent.getLeft();
                int end = parent.getRight();
                // no divider below the last three children
                for (int i = 0; i < childCount - 3; i++) {
                    int bottom = recyclerView.getChildAt(i).getBottom();
                    // Draws one line per row, at the bottom of that row's first cell; e.g. with 9
                    // children and spanCount 3 the loop runs i = 0..5 and draws under children 0
                    // and 3.
                    if (i % spanCount == 0) {
                        c.drawLine(start + (float) itemSpacing, bottom, end - itemSpacing, bottom, paint);
                    }
                }
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position indexes the adapter's list, and the cast requires every item in that list
        // to be a DepartmentItem.
        DepartmentItem departmentItem = (DepartmentItem) adapter.getItems().get(position);
        DepartmentDetailActivity.start(getContext(),departmentItem);
    }

    public void setData(DepartmentEntity departmentTypes) {
        adapter.setItems(departmentTypes.getDepartments());
        // Setting the adapter after its items means every call re-attaches it and the grid rebinds
        // from the new list.
        recyclerView.setAdapter(adapter);
    }
}
