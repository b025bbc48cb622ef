/*
 * Lets the user pick either a department, by narrowing a province, city and area selector chain,
 * or a media outlet from a flat list, and exposes the picked cid through getSelectedCid. Start
 * data is loaded first; restoreSpinners then pre-fills the chain from its stored level and
 * requests the next area level and the matching department list. Each area response fills its
 * spinner and triggers a department request keyed by that level's id, and spinner clicks clear the
 * lower levels before requesting again. The isConsult argument decides which pair of area and
 * group endpoints every request goes to, and selection changes are reported to the optional
 * ConsultStateListener.
 */
package app.consult.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.consult.adapter.ConsultDepartmentAdapter;
import app.consult.callback.ConsultStateListener;
import app.consult.data.ConsultStartDataRepository;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.consult.entity.ConsultAreaEntity;
import com.drabetro.cloud.consult.entity.ConsultDepartmentEntity;
import com.drabetro.cloud.consult.entity.ConsultDepartmentListDataEntity;
import com.drabetro.cloud.consult.entity.ConsultQuestionAreaEntity;
import com.drabetro.cloud.consult.entity.POAConsultAreaListEntity;
import com.drabetro.cloud.consult.view.ConsultSelectSpinner;
import com.drabetro.cloud.entities.ConsultStartDataEntity;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.views.refresh.RefreshRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class PoaConsultSelectFragment extends BaseFragment {
    protected ConsultSelectSpinner provinceSpinner;
    protected ConsultSelectSpinner citySpinner;
    protected ConsultSelectSpinner areaSpinner;
    protected RecyclerView poaRecyclerView;
    private ConsultDepartmentAdapter departmentAdapter;
    protected LoadingView loadingView;
    protected TextView noPoaNotice;
    protected TextView moduleName;

    /**
     * Set only in loadStartData's onNext; restoreSpinners reads it without a null check, so it
     * must run only after that assignment.
     */
    protected ConsultStartDataEntity startData;

    /**
     * Raw entities in the same order as the rows shown in each spinner, so a click at index i is
     * looked up here; each stays null until its level gets a non-empty response.
     */
    protected List<ConsultAreaEntity> provinceList;
    protected List<ConsultAreaEntity> cityList;
    protected List<ConsultAreaEntity> areaList;
    protected List<ConsultDepartmentEntity> departmentList;

    /**
     * Each mode keeps its own pick, so switching between department and media keeps both values
     * and getSelectedCid returns the one for the current mode.
     */
    protected String departmentCid;
    protected String mediaCid;

    protected boolean isConsult;
    protected String title;
    /**
     * Row in departmentList marked selected; it has to be 0 whenever a fresh list arrives, because
     * loadDepartments always marks row 0 selected.
     */
    protected int selectedIndex = 0;
    public boolean selected;

    private ConsultStateListener callback;

    private LinearLayout areaLayout;
    private LinearLayout mediaLayout;

    private RecyclerView mediaRecyclerView;
    private ConsultDepartmentAdapter mediaAdapter;

    /**
     * Flipped by the type list in initView; starts true to match the first type row being created
     * selected.
     */
    private boolean isDepartmentType = true;
    /**
     * Single-choice selection: with three media rows and a tap on row 1, rows 0 and 2 are cleared,
     * row 1 is set and mediaCid takes row 1's cid.
     */
    private RefreshRecyclerAdapter.RefreshListener mediaClickListener = new RefreshRecyclerAdapter.RefreshListener() {
        @Override
        public void onItemClick(int position, View v) {
            List<ConsultDepartmentEntity> lists = mediaAdapter.getList();
            for (int i = 0; i < lists.size(); i++) {
                if (i == position) {
                    lists.get(i).setSelected(true);
                    mediaCid = lists.get(position).getCid();
                } else {
                    lists.get(i).setSelected(false);
                }
            }
            mediaAdapter.setList(lists);

        }
    };

    // Returns the cid of the selected department or media, depending on the chosen type
    public String getSelectedCid() {
        // Decided by the mode alone, so in media mode a loaded department never leaks into the
        // result.
        if (isDepartmentType) {
            return departmentCid;
        } else {
            return mediaCid;
        }
    }

    public ConsultStartDataEntity getStartData() {
        return startData;
    }

    protected void restoreSpinners() {
        // Level 1 restores from the province fields, level 2 from the city fields and any other
        // value from the area fields.
        int level = startData.getLevel();
        if (level == 1) {
            if (startData.getProvince_id() != 0 && !TextUtils.isEmpty(startData.getProvince_name())) {
                provinceSpinner.setSingleText(startData.getProvince_name());
                // A stored province means the next request is for its cities, and the empty city
                // spinner stays hidden until that response has rows.
                loadAreaList(startData.getProvince_id(), level + 1);
                citySpinner.setVisibility(View.GONE);
            } else {
                // With no usable province the whole chain starts from the top level, with parent
                // id 0.
                loadAreaList(0, 1);
            }
        } else if (level == 2) {
            provinceSpinner.setSingleText(startData.getProvince_name());
            if (startData.getCity_id() != 0 && !TextUtils.isEmpty(startData.getCity_name())) {
                citySpinner.setSingleText(startData.getCity_name());
                loadAreaList(startData.getCity_id(), level + 1);
                areaSpinner.setVisibility(View.GONE);
            } else {
                // No usable city, so the province id is sent at level 1; that response takes the
                // level 1 branch, refilling provinces and loading departments with all three ids
                // at 0.
                loadAreaList(startData.getProvince_id(), level - 1);
            }
        } else {
            provinceSpinner.setSingleText(startData.getProvince_name());
            citySpinner.setSingleText(startData.getCity_name());
            if (startData.getArea_id() != 0 && !TextUtils.isEmpty(startData.getArea_name())) {
                areaSpinner.setSingleText(startData.getArea_name());
                // With the area known the chain is complete, so departments are fetched by area id
                // directly and no further area list is requested.
                loadDepartments(0, 0, startData.getArea_id());
            } else {
                // No usable area, so the city id is sent at level 2; that response refills the
                // city spinner and loads departments by the city id.
                loadAreaList(startData.getCity_id(), level - 1);
            }
        }
    }

    protected void loadAreaList(final int parentId, final int level) {
        // Uses the level from the closure, not from the response, to pick which spinner and list
        // to fill.
        CmsSubscriber<POAConsultAreaListEntity> subscriber = new CmsSubscriber<POAConsultAreaListEntity>(currentActivity) {
            @Override
            public void onSuccess(POAConsultAreaListEntity data) {
                if (level == 1) {
                    // An empty or missing list leaves the spinner and stored list untouched, so
                    // earlier rows stay clickable, but departments are still requested.
                    if (data.getLists() != null && data.getLists().size() > 0) {
                        provinceList = data.getLists();
                        provinceSpinner.setAreaList(toQuestionAreas(provinceList));
                    }
                    loadDepartments(0, 0, 0);
                } else if (level == 2) {
                    if (data.getLists() != null && data.getLists().size() > 0) {
                        cityList = data.getLists();
                        citySpinner.setVisibility(View.VISIBLE);
                        citySpinner.setAreaList(toQuestionAreas(cityList));
                    }
                    // Department requests put the id in one slot per level: first slot for a
                    // province, second for a city, third for an area, all zero for no area.
                    loadDepartments(parentId, 0, 0);
                } else {
                    if (data.getLists() != null && data.getLists().size() > 0) {
                        areaList = data.getLists();
                        areaSpinner.setVisibility(View.VISIBLE);
                        areaSpinner.setAreaList(toQuestionAreas(areaList));
                    }
                    loadDepartments(0, parentId, 0);
                }
            }

            @Override
            public void onFailure(String e) {
            }
        };
        // Both endpoints share the same arguments and response type, so only the target differs.
        if (isConsult) {
            requestAreaList(parentId, level, subscriber);
        } else {
            requestPoaAreaList(parentId, level, subscriber);
        }
    }

    protected void requestAreaList(int parentId, int level, CmsSubscriber<POAConsultAreaListEntity> subscriber) {
        CTMediaCloudRequest.getInstance().requestConsultAreaList(parentId, level, POAConsultAreaListEntity.class, subscriber);
    }


    protected void requestOldGroupList(int type, int groupId, int areaId, CmsSubscriber<ConsultDepartmentListDataEntity> subscriber) {
        CTMediaCloudRequest.getInstance().requestOldConsultGroupList(type, groupId, areaId, ConsultDepartmentListDataEntity.class, subscriber);
    }


    /**
     * Arguments are positional by level, and exactly one is non-zero except for the unfiltered
     * case, for example a city click sends (0, cityId, 0).
     */
    protected void loadDepartments(int countyId, int areaId, int siteId) {
        CmsSubscriber<ConsultDepartmentListDataEntity> subscriber = new CmsSubscriber<ConsultDepartmentListDataEntity>(currentActivity) {
            @Override
            public void onSuccess(ConsultDepartmentListDataEntity data) {
                if (data != null && data.getLists() != null &&
                        data.getLists().size() > 0) {
                    noPoaNotice.setVisibility(View.GONE);
                    departmentList = data.getLists();
                    // Defaults to the first row so there is always a department pick, which keeps
                    // selectedIndex at 0 in step with the list.
                    departmentList.get(0).setSelected(true);
                    // The last row's bottom element is turned off so the final entry shows no
                    // trailing bottom element.
                    departmentList.get(departmentList.size() - 1).setBottomVisible(false);
                    departmentCid = departmentList.get(0).getCid();
                    departmentAdapter.setList(departmentList);
                    // A non-empty list counts as a made choice, and the listener hears true right
                    // away.
                    selected = true;
                    if (callback != null) {
                        callback.onStateChanged(selected);
                    }
                } else {
                    // On an empty response the adapter keeps whatever resetSpinners left, which
                    // after a spinner click is an empty list.
                    noPoaNotice.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(String e) {
            }
        };
        if (isConsult) {
            requestOldGroupList(countyId, areaId, siteId, subscriber);
        } else {
            requestPoaGroupList(countyId, areaId, siteId, subscriber);
        }
    }

    protected void requestPoaAreaList(int parentId, int level, CmsSubscriber<POAConsultAreaListEntity> subscriber) {
        CTMediaCloudRequest.getInstance().requestPOAAreaList(parentId, level, POAConsultAreaListEntity.class, subscriber);
    }

    protected void requestPoaGroupList(int type, int groupId, int areaId, CmsSubscriber<ConsultDepartmentListDataEntity> subscriber) {
        CTMediaCloudRequest.getInstance().requestPOAGroupList(type, groupId, areaId, ConsultDepartmentListDataEntity.class, subscriber);
    }

    /**
     * Same single-choice rule as departments: the first media row is preselected and its cid
     * stored, so media mode has a pick as soon as data arrives.
     */
    private void loadMediaList() {
        CmsSubscriber<ConsultDepartmentListDataEntity> subscriber = new CmsSubscriber<ConsultDepartmentListDataEntity>(currentActivity) {
            @Override
            public void onSuccess(ConsultDepartmentListDataEntity data) {
                if (data.getLists() != null &&
                        data.getLists().size() > 0) {
                    data.getLists().get(0).setSelected(true);
                    mediaCid = data.getLists().get(0).getCid();
                    mediaAdapter.setList(data.getLists());
                }
            }

            @Override
            public void onFailure(String e) {
            }
        };
        CTMediaCloudRequest.getInstance().requestConsultMediaList(ConsultDepartmentListDataEntity.class, subscriber);
    }

    /**
     * The single entry point for start data, reused by the retry handler on the loading view.
     */
    protected void loadStartData() {
        ConsultStartDataRepository.loadStartData(currentActivity, new rx.Subscriber<ConsultStartDataEntity>() {

            @Override
            public void onNext(ConsultStartDataEntity start) {
                if (start == null) {
                    // A null result is shown as the empty state, and neither spinners nor media
                    // are loaded.
                    loadingView.showEmpty();
                } else {
                    startData = start;
                    loadingView.stopLoading();
                    // Spinner restore and the media list both depend on the loaded start data, so
                    // they are started only after startData is assigned here.
                    restoreSpinners();
                    loadMediaList();
                }
            }

            @Override
            public void onError(Throwable e) {
                loadingView.showFailed();
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    /**
     * Called before every spinner-driven reload, so the listener first hears false and the
     * department list is cleared until the new response marks row 0 again.
     */
    protected void resetSpinners(int fromLevel) {
        selected = false;
        if (callback != null) {
            callback.onStateChanged(selected);
        }
        selectedIndex = 0;
        departmentAdapter.clearList();
        // fromLevel names the spinner clicked; 1 clears city and area, 2 clears only area, 3
        // clears neither and resets only the department state.
        if (fromLevel <= 1) {
            citySpinner.reset();
            citySpinner.setVisibility(View.GONE);
        }
        if (fromLevel <= 2) {
            areaSpinner.setVisibility(View.GONE);
            areaSpinner.reset();
        }
    }

    public void setCallback(ConsultStateListener callback) {
        this.callback = callback;
    }

    /**
     * Copies only the name of each area into the spinner's row type, keeping positions aligned
     * with the source list; null or empty input gives null.
     */
    protected List<ConsultQuestionAreaEntity> toQuestionAreas(List<ConsultAreaEntity> list) {
        if (list != null && list.size() > 0) {
            List<ConsultQuestionAreaEntity> areas = new ArrayList<>();
            for (ConsultAreaEntity info : list) {
                ConsultQuestionAreaEntity area = new ConsultQuestionAreaEntity();
                area.setName(info.getName());
                areas.add(area);
            }
            return areas;
        }
        return null;
    }

    @Override
    protected void afterViewInit() {
        loadStartData();
        moduleName.setText(title);
        // Each spinner click is ignored until its level's list has loaded, because the index is
        // resolved against that list.
        provinceSpinner.setOnItemClickListener(new RefreshRecyclerAdapter.RefreshListener() {
            @Override
            public void onItemClick(int i, View v) {
                if (provinceList == null) {
                    return;
                }
                resetSpinners(1);
                ConsultAreaEntity info = provinceList.get(i);
                // Both calls end in a department request for this province: one directly and one
                // from the area response, and the list set by the last response to arrive is the
                // one shown.
                loadAreaList(info.getCurrent_id(), info.getLevel() + 1);
                loadDepartments(info.getCurrent_id(), 0, 0);
            }
        });
        citySpinner.setOnItemClickListener(new RefreshRecyclerAdapter.RefreshListener() {
            @Override
            public void onItemClick(int i, View v) {
                if (cityList == null) {
                    return;
                }
                resetSpinners(2);
                ConsultAreaEntity info = cityList.get(i);
                loadAreaList(info.getCurrent_id(), info.getLevel() + 1);
                loadDepartments(0, info.getCurrent_id(), 0);
            }
        });
        areaSpinner.setOnItemClickListener(new RefreshRecyclerAdapter.RefreshListener() {
            @Override
            public void onItemClick(int i, View v) {
                if (areaList == null) {
                    return;
                }
                // The area is the last level, so there is no deeper list to request, only
                // departments for the chosen area.
                resetSpinners(3);
                ConsultAreaEntity info = areaList.get(i);
                loadDepartments(0, 0, info.getCurrent_id());
            }
        });
        departmentAdapter.setOnItemClickListener(new RefreshRecyclerAdapter.RefreshListener() {
            @Override
            public void onItemClick(int position, View v) {
                if (departmentList != null) {
                    // A tap on the row already selected does nothing; otherwise, with
                    // selectedIndex 0 and a tap on row 2, row 0 is cleared, row 2 set and
                    // selectedIndex becomes 2.
                    if (selectedIndex != position) {
                        selected = true;
                        if (callback != null) {
                            callback.onStateChanged(selected);
                        }
                        departmentList.get(selectedIndex).setSelected(false);
                        departmentCid = departmentList.get(position).getCid();
                        departmentList.get(position).setSelected(true);
                        selectedIndex = position;
                        departmentAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        loadingView.startLoading();
    }

    @Override
    protected void initData(Bundle bundle) {
        // Without arguments isConsult stays false, choosing the political-official-account wording
        // and endpoints.
        if (getArguments() != null) {
            isConsult = getArguments().getBoolean("isConsult", false);
        }
        if (isConsult) {
            // The title joins the choose string with the target noun; it is set on moduleName in
            // afterViewInit.
            title = getResources().getString(R.string.choose) + getResources().getString(R.string.department);
        } else {
            title = getResources().getString(R.string.choose) + getResources().getString(R.string.political_official_account);
        }
    }

    @Override
    protected void initView(View view) {
        provinceSpinner = (ConsultSelectSpinner) findView(R.id.province_select_spinner);
        provinceSpinner.initText(getResources().getString(R.string.province), "");
        citySpinner = (ConsultSelectSpinner) findView(R.id.city_select_spinner);
        citySpinner.initText(getResources().getString(R.string.poa_city), "");
        areaSpinner = (ConsultSelectSpinner) findView(R.id.area_select_spinner);
        areaSpinner.initText(getResources().getString(R.string.poa_area), "");
        areaLayout = (LinearLayout) findView(R.id.ll_area);
        mediaLayout = (LinearLayout) findView(R.id.ll_media);
        moduleName = (TextView) findView(R.id.module_name);
        // A fixed two-row selector whose row order matters: the click handler treats index 0 as
        // department mode and any other index as media mode.
        RecyclerView selectType = (RecyclerView) findView(R.id.select_type);
        LinearLayoutManager typeManager = new LinearLayoutManager(currentActivity);
        selectType.setLayoutManager(typeManager);
        final ConsultDepartmentAdapter typeAdapter = new ConsultDepartmentAdapter(currentActivity);
        selectType.setAdapter(typeAdapter);
        final List<ConsultDepartmentEntity> typeList = new ArrayList<>();
        typeList.add(new ConsultDepartmentEntity("部门", true));
        typeList.add(new ConsultDepartmentEntity("媒体", false));
        typeAdapter.setList(typeList);
        typeAdapter.setOnItemClickListener(new RefreshRecyclerAdapter.RefreshListener() {
            @Override
            public void onItemClick(int i, View v) {
                // Switching mode only swaps which layout is visible; loaded lists and both stored
                // cids are kept.
                if (i == 0) {
                    isDepartmentType = true;
                    typeList.get(0).setSelected(true);
                    typeList.get(1).setSelected(false);
                    typeAdapter.setList(typeList);
                    areaLayout.setVisibility(View.VISIBLE);
                    mediaLayout.setVisibility(View.GONE);
                } else {
                    isDepartmentType = false;
                    typeList.get(0).setSelected(false);
                    typeList.get(1).setSelected(true);
                    typeAdapter.setList(typeList);
                    areaLayout.setVisibility(View.GONE);
                    mediaLayout.setVisibility(View.VISIBLE);
                }

            }
        });
        mediaRecyclerView = (RecyclerView) findView(R.id.select_media);
        LinearLayoutManager mediaManager = new LinearLayoutManager(currentActivity);
        mediaRecyclerView.setLayoutManager(mediaManager);
        mediaAdapter = new ConsultDepartmentAdapter(currentActivity);
        mediaRecyclerView.setAdapter(mediaAdapter);
        mediaAdapter.setOnItemClickListener(mediaClickListener);
        LinearLayoutManager layoutManager = new LinearLayoutManager(currentActivity);
        poaRecyclerView = (RecyclerView) findView(R.id.poa_select_rv);
        poaRecyclerView.setLayoutManager(layoutManager);
        departmentAdapter = new ConsultDepartmentAdapter(currentActivity);
        poaRecyclerView.setAdapter(departmentAdapter);
        loadingView = (LoadingView) findView(R.id.loading_view);
        // Retry reruns the full start-data load, which then restores spinners and reloads media
        // again.
        loadingView.setFailedClickListener(new LoadingView.FailedClickListener() {
            @Override
            public void onFailedClick() {
                loadStartData();
            }
        });
        noPoaNotice = (TextView) findView(R.id.no_poa_notice);
        // The notice names the same target as the title, so isConsult has to be set before the
        // views are built.
        String notice = String.format(getString(R.string
                .no_poa_notice), isConsult ? getResources().getString(R.string.department) : getResources().getString(R.string.political_official_account));
        noPoaNotice.setText(notice);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.poa_consult_select_fragment;
    }

}
