/*
 * Lets the user pick a department for a consultation. It shows the region row that matches the
 * level of the asynchronously loaded start data. The user then chooses a department category and a
 * department, each from a list handed to a selection activity, and the next-step button is
 * recolored whenever a department id is set or cleared. A preset department from the "entity"
 * argument fills both choices before the first refresh. Results come back through
 * onActivityResult, keyed by request code 4 for the category and 3 for the department. Picking a
 * new category clears the chosen department.
 */
package app.consult.ask;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.askpoliticsaccount.activities.SelectAreaActivity;
import com.drabetro.cloud.askpoliticsaccount.entity.CityNeiEntity;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.consult.entity.ConsultDepartmentEntity;
import com.drabetro.cloud.consult.entity.ConsultDepartmentListDataEntity;
import com.drabetro.cloud.entities.ConsultStartDataEntity;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.cloud.politics.entity.PoliticsTypeData;
import com.drabetro.cloud.utils.DrawableUtils;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

import app.ask.ui.ClickDebouncer;
import app.consult.callback.ConsultStateListener;
import app.consult.data.ConsultStartDataRepository;

import java.io.Serializable;
import java.util.List;

import rx.Subscriber;

public class ConsultDepartmentFragment extends BaseFragment {
    private View proLayout;
    private TextView proNameTv;
    private View cityLayout;
    private TextView cityTv;
    private View areaLayout;
    private TextView areaTv;

    /**
     * Preset read from the arguments in initData; it is only used once, in afterViewInit, to fill
     * the two choices.
     */
    private ConsultDepartmentEntity department;
    /**
     * Stays null until loadStartData delivers; while null, showLocation and requestDepartmentList
     * return early, so tapping the department row then sends no request.
     */
    private ConsultStartDataEntity startData;
    //部门分类id
    private View depTypeLayout;
    /**
     * Comes either from the preset department or from the "id" extra of a code-4 result, and is
     * passed as the group type in the department list request.
     */
    private String depTypeId;
    private TextView depTypeTv;

    private View depLayout;
    /**
     * Filled from the preset id or from the "id" extra of a code-3 result, and reset to "" when
     * the category changes; hasDepId treats both "" and "0" as unset.
     */
    private String depId;
    private TextView depTv;

    private TextView nextStepTv;
    private ConsultStateListener nextStepListener;

    /**
     * Each request method overwrites its field, so onDestroy can only cancel the most recent
     * client of each kind.
     */
    private OpenCmsClient depTypeRequest;
    private OpenCmsClient depListRequest;

    @Override
    protected int getLayoutId() {
        return R.layout.politics_select_fragment;
    }

    /**
     * Only the row for the current level can appear: level 1 shows the province, level 2 the city,
     * and any other level the area. Each row also needs a nonzero id and a non-empty name. For
     * example, level 2 with city_id 0 leaves every row as the layout defined it.
     */
    private void showLocation() {
        if (startData == null) return;
        int level = startData.getLevel();
        if (level == 1) {
            if (startData.getProvince_id() != 0 && !TextUtils.isEmpty(startData.getProvince_name())) {
                proNameTv.setText(startData.getProvince_name());
                proLayout.setVisibility(View.VISIBLE);
            }
        } else if (level == 2) {
            if (startData.getCity_id() != 0 && !TextUtils.isEmpty(startData.getCity_name())) {
                cityLayout.setVisibility(View.VISIBLE);
                cityTv.setText(startData.getCity_name());
            }
        } else if (startData.getArea_id() != 0 && !TextUtils.isEmpty(startData.getArea_name())) {
            areaTv.setText(startData.getArea_name());
            areaLayout.setVisibility(View.VISIBLE);
        }
    }

    //请求部门列表
    private void requestDepartmentList(CmsSubscriber<ConsultDepartmentListDataEntity> callback) {
        if (null == startData) return;
        //不属于当前级别的地区参数传0
        int provinceId = (startData.getLevel() == 1) ? startData.getProvince_id() : 0;
        int cityId = (startData.getLevel() == 2) ? startData.getCity_id() : 0;
        int areaId = (startData.getLevel() == 3) ? startData.getArea_id() : 0;
        depListRequest = CTMediaCloudRequest.getInstance().requestConsultGroupList(
                provinceId, cityId, areaId, depTypeId + "", ConsultDepartmentListDataEntity.class, callback);
    }

    //获取部门列表
    private void loadDepartments() {
        requestDepartmentList(new CmsSubscriber<ConsultDepartmentListDataEntity>(currentActivity) {
            @Override
            public void onSuccess(ConsultDepartmentListDataEntity dataEntity) {
                // A missing or empty list opens no selection screen and shows no message.
                if (dataEntity != null && dataEntity.getLists() != null && dataEntity.getLists().size() > 0) {
                    openDepartmentSelect(dataEntity.getLists());
                }
            }

            @Override
            public void onFailure(String message) {

            }
        });
    }

    //获取部门分类列表
    private void openDepTypeSelect() {
        depTypeRequest = CTMediaCloudRequest.getInstance().requestConsultGroupType(
                PoliticsTypeData.class, new CmsSubscriber<PoliticsTypeData>(currentActivity) {
                    @Override
                    public void onSuccess(PoliticsTypeData politicsTypeData) {
                        if (politicsTypeData == null || politicsTypeData.getLists() == null || politicsTypeData.getLists().size() == 0) {
                            return;
                        }
                        List<CityNeiEntity> typeList = politicsTypeData.getLists();
                        Intent intent = new Intent(currentActivity, SelectAreaActivity.class);
                        if (typeList != null && typeList.size() > 0) {
                            // The list is cast to Serializable to travel as an extra; "dep_type"
                            // goes under the "city" key, and request code 4 routes the reply to
                            // the category branch of onActivityResult.
                            intent.putExtra("dep_type_list", (Serializable) typeList);
                            intent.putExtra("city", "dep_type");
                        }
                        startActivityForResult(intent, 4);
                    }

                    @Override
                    public void onFailure(String message) {
                    }
                });
    }

    /**
     * Colors follow hasDepId. The cast requires the button's background to be a GradientDrawable,
     * or a ClassCastException is thrown.
     */
    private void refreshNextButton() {
        if (hasDepId()) {
            nextStepTv.setTextColor(getResources().getColor(R.color.color_ffffff));
            DrawableUtils.setSolidColor((GradientDrawable) nextStepTv.getBackground(), Color.parseColor("#EB5A5A"));
        } else {
            nextStepTv.setTextColor(getResources().getColor(R.color.color_aaaaaa));
            DrawableUtils.setSolidColor((GradientDrawable) nextStepTv.getBackground(), Color.parseColor("#E6E6E6"));
        }
    }

    private void openDepartmentSelect(List<ConsultDepartmentEntity> deps) {
        Intent intent = new Intent(currentActivity, SelectAreaActivity.class);
        // The "city" key carries the value "dep" here, and request code 3 routes the reply to the
        // department branch.
        intent.putExtra("city", "dep");
        intent.putExtra("dep", (Serializable) deps);
        startActivityForResult(intent, 3);
    }

    /**
     * Concatenation with "" means a null depId comes back as the text "null" rather than null.
     */
    public String getDepId() {
        return depId + "";
    }

    public boolean hasDepId() {
        // "0" can arise from a preset whose getId() is 0, because afterViewInit stores the id as
        // getId() + "".
        return !TextUtils.isEmpty(depId) && !"0".equals(depId);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getArguments() == null) {
            return;
        }
        // Without arguments, department stays null and the form starts empty.
        department = (ConsultDepartmentEntity) getArguments().getSerializable("entity");
    }

    protected void loadStartData() {
        // Only onNext acts. If loading fails, startData stays null, no location row is shown and
        // the department list cannot be requested.
        ConsultStartDataRepository.loadStartData(currentActivity, new Subscriber<ConsultStartDataEntity>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(ConsultStartDataEntity dataEntity) {
                startData = dataEntity;
                showLocation();
            }
        });
    }

    public void setNextStepListener(ConsultStateListener nextStepListener) {
        this.nextStepListener = nextStepListener;
    }

    @Override
    protected void initView(View view) {
        proLayout = findView(R.id.pro_rl);
        proNameTv = (TextView) findView(R.id.pro_name);
        cityLayout = findView(R.id.rl_city);
        cityTv = (TextView) findView(R.id.city_tv);
        areaLayout = findView(R.id.rl_area);
        areaTv = (TextView) findView(R.id.area_tv);

        depTypeLayout = findView(R.id.rl_dep_type);
        depTypeTv = (TextView) findView(R.id.dep_type_tv);
        // The fragment itself is the click listener, so all three rows route to onClick below.
        depTypeLayout.setOnClickListener(this);

        depLayout = findView(R.id.rl_dep);
        depTv = (TextView) findView(R.id.dep_tv);
        depLayout.setOnClickListener(this);
        nextStepTv = (TextView) findView(R.id.nextstep);
        nextStepTv.setOnClickListener(this);
    }

    @Override
    protected void afterViewInit() {
        // The preset is applied before refreshNextButton so the button reflects it at once, and
        // loadStartData runs after initView because showLocation writes to the views found there.
        if (department != null) {
            depId = department.getId() + "";
            depTv.setText(department.getName());
            depTypeId = department.getType_id();
            depTypeTv.setText(department.getType_name());
        }
        refreshNextButton();
        loadStartData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other result codes change no state, but the button is still refreshed below.
        if (resultCode == Activity.RESULT_OK) {
            String name;
            switch (requestCode) {
                case 3:
                    // data is used without a null check, so every RESULT_OK reply must carry an
                    // intent.
                    name = data.getStringExtra("result");
                    depId = data.getStringExtra("id");
                    depTv.setText(name);
                    break;
                case 4:
                    //重新选择了部门分类,应该清除所选择的部门.
                    depId = "";
                    // With depId now "", hasDepId is false and the refresh below greys the button
                    // until a department is chosen again.
                    depTv.setText("");

                    name = data.getStringExtra("result");
                    depTypeId = data.getStringExtra("id");
                    depTypeTv.setText(name);
                    break;
            }
        }
        refreshNextButton();
    }

    @Override
    public void onClick(View v) {
        // Rapid clicks are dropped before the login check, so a burst of taps opens the login
        // screen at most once.
        if (ClickDebouncer.isRapidClick()) {
            return;
        }
        // The login requirement covers all three targets, including the next step.
        if (!AccountUtils.isLogin(currentActivity)) {
            ActivityUtils.startLoginActivity(currentActivity, LoginType.LOGIN);
            return;
        }
        switch (v.getId()) {
            case R.id.nextstep:
                if (hasDepId() && nextStepListener != null) {
                    nextStepListener.onStateChanged(true);
                }
                break;
            case R.id.rl_dep_type:
                openDepTypeSelect();
                break;
            case R.id.rl_dep:
                // The gate reads the category text shown on screen rather than depTypeId.
                String text = depTypeTv.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    showToast(R.string.please_select_dep);
                    return;
                }
                loadDepartments();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the latest category and department requests held by this fragment.
        cancelApiRequest(depTypeRequest);
        cancelApiRequest(depListRequest);
    }
}
