package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cj.yun.yunyang.R;
import com.cmstopcloud.librarys.utils.CalendarUtils;
import com.drabetro.cloud.entities.TvLivesDetailEntity;
import com.drabetro.cloud.entities.TvLivesDetailEntity.TvLivesProgramStatus;

import java.util.HashMap;
import java.util.List;

import app.comment.ReversedCache;

/**
 * 电视直播频道一天的节目单：时间、节目名和状态（直播、回看、预约）。点状态切换它（看回放/回直播、预约/取消预约），
 * 预约记在本机（ReversedCache），再交给节目单的 presenter 处理。listType 2 为全屏播放时的深色列表。
 */
public class TvBroadcastProgramAdapter extends BaseListAdapter<TvLivesDetailEntity.ContentItem> {

    public interface OnItemActionListener {
        void onItemAction(TvLivesDetailEntity.ContentItem itemData);
    }

    private OnItemActionListener listener;
    private int listType = 1;
    private int channelId;
    private HashMap<Long, Boolean> reservedStates;

    public void setOnItemActionListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    public void setListType(int listType) {
        this.listType = listType;
        notifyDataSetChanged();
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setReservedStates(HashMap<Long, Boolean> reservedStates) {
        this.reservedStates = reservedStates;
        notifyDataSetChanged();
    }

    public void setList(Context context, List<TvLivesDetailEntity.ContentItem> list) {
        setData(context, list);
    }

    private boolean isReserved(TvLivesDetailEntity.ContentItem item) {
        return reservedStates != null && Boolean.TRUE.equals(reservedStates.get(item.getStarttime()));
    }

    /** 节目还没有状态时按时间定：在播为直播，播完的看能否回看，未播的看是否已预约 */
    private TvLivesProgramStatus statusOf(TvLivesDetailEntity.ContentItem item) {
        if (item.getProgramStatus() == null) {
            long now = System.currentTimeMillis() / 1000;
            if (item.isPlaying()) {
                item.setProgramStatus(TvLivesProgramStatus.LIVE);
            } else if (item.getEndtime() <= now) {
                item.setProgramStatus(item.isReplay() ? TvLivesProgramStatus.ENABLE_LOOK_BACK : TvLivesProgramStatus.DISABLE_LOOK_BACK);
            } else {
                item.setProgramStatus(isReserved(item) ? TvLivesProgramStatus.RESERVED : TvLivesProgramStatus.RESERVE);
            }
        }
        return item.getProgramStatus();
    }

    private int statusText(TvLivesProgramStatus status) {
        switch (status) {
            case LIVE:
                return R.string.tv_program_live;
            case LIVE_IN:
                return R.string.tv_program_live_in;
            case BACK_LIVE:
                return R.string.tv_program_back_live;
            case ENABLE_LOOK_BACK:
                return R.string.tv_program_look_back;
            case RESERVE:
                return R.string.tv_program_reserve;
            case RESERVED:
                return R.string.tv_program_reserved;
            default:
                return R.string.tv_program_ended;
        }
    }

    private void onStatusClick(TvLivesDetailEntity.ContentItem item) {
        TvLivesProgramStatus status = statusOf(item);
        switch (status) {
            case LIVE:
                item.setProgramStatus(TvLivesProgramStatus.LIVE_IN);
                break;
            case ENABLE_LOOK_BACK:
                item.setProgramStatus(TvLivesProgramStatus.BACK_LIVE);
                break;
            case BACK_LIVE:
                item.setProgramStatus(TvLivesProgramStatus.ENABLE_LOOK_BACK);
                break;
            case RESERVE:
            case RESERVED:
                boolean reserve = status == TvLivesProgramStatus.RESERVE;
                if (reservedStates == null) {
                    reservedStates = new HashMap<>();
                }
                reservedStates.put(item.getStarttime(), reserve);
                ReversedCache.saveCache(context, channelId, reservedStates);
                item.setProgramStatus(reserve ? TvLivesProgramStatus.RESERVED : TvLivesProgramStatus.RESERVE);
                break;
            default:
                return;
        }
        notifyDataSetChanged();
        if (listener != null) {
            listener.onItemAction(item);
        }
    }

    @Override
    protected View createView(int position, View convertView, ViewGroup parent) {
        ProgramViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.tv_broadcast_program_item, parent, false);
            holder = new ProgramViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ProgramViewHolder) convertView.getTag();
        }
        final TvLivesDetailEntity.ContentItem item = items.get(position);
        TvLivesProgramStatus status = statusOf(item);
        holder.timeView.setText(CalendarUtils.getStartEndTimeStr(item.getStarttime(), item.getEndtime()));
        holder.nameView.setText(item.getName());
        holder.statusView.setText(statusText(status));

        boolean current = status == TvLivesProgramStatus.LIVE_IN || status == TvLivesProgramStatus.BACK_LIVE;
        int normalColor = listType == 2 ? Color.WHITE : ContextCompat.getColor(context, R.color.color_333333);
        int hintColor = ContextCompat.getColor(context, listType == 2 ? R.color.color_ababab : R.color.color_999999);
        int currentColor = ContextCompat.getColor(context, R.color.color_cf0505);
        holder.timeView.setTextColor(current ? currentColor : hintColor);
        holder.nameView.setTextColor(current ? currentColor : normalColor);
        holder.statusView.setTextColor(status == TvLivesProgramStatus.DISABLE_LOOK_BACK ? hintColor : currentColor);
        holder.statusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onStatusClick(item);
            }
        });
        return convertView;
    }

    static class ProgramViewHolder {
        TextView timeView;
        TextView nameView;
        TextView statusView;

        ProgramViewHolder(View view) {
            timeView = (TextView) view.findViewById(R.id.tv_program_time);
            nameView = (TextView) view.findViewById(R.id.tv_program_name);
            statusView = (TextView) view.findViewById(R.id.tv_program_status);
        }
    }
}
