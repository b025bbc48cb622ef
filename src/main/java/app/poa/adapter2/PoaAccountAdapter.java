/*
 * Static helpers that build and fill RecyclerView rows for a list of accounts and services. Type 3
 * is a regular row and type 4 is a "more" entry. getAccountViewType picks the type for a position,
 * createViewHolder inflates the matching holder, and bindAccount or bindService fills an
 * AccountHolder. The binders cast without checking, so the caller must pass a holder created for
 * the same type. openAccount and openAccountDetail start the detail screen for an account id,
 * while the more entry opens the more-accounts screen through its own click listener.
 */
package app.poa.adapter2;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.politicalofficialaccount.activity.POADetailActivity;
import com.drabetro.cloud.politicalofficialaccount.activity.POAMoreActivity;
import com.drabetro.cloud.politicalofficialaccount.entity.POAAccountEntity;
import com.drabetro.cloud.politicalofficialaccount.entity.POAServiceEntity;
import com.drabetro.cloud.utils.ImageLoaderHelper;
import app.store.NewsReadUtils;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.utils.BgTool;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;

import java.util.List;

public class PoaAccountAdapter {

    // View type 4 is the "more accounts" entry, 3 is a regular account item.
    public static void bindAccount(RecyclerViewWithHeaderFooter.HeaderFooterViewHolder holder,
                            POAAccountEntity accountEntity, int viewType) {
        // Type 4 holders are MoreAccountHolder instances with no entity data, so they are skipped;
        // casting one to AccountHolder would throw ClassCastException.
        if (viewType != 4) {
            AccountHolder accountHolder = (AccountHolder) holder;
            accountHolder.bindAccount(accountEntity);
        }
    }

    public static void bindService(RecyclerViewWithHeaderFooter.HeaderFooterViewHolder holder,
                            POAServiceEntity serviceEntity) {
        // The cast assumes the holder was created with a type other than 4, because only
        // AccountHolder has bindService.
        AccountHolder accountHolder = (AccountHolder) holder;
        accountHolder.bindService(serviceEntity);
    }

    /**
     * The result depends only on the list size and the cap, never on the entity at the position.
     */
    public static int getAccountViewType(List<POAAccountEntity> accountEntities, int position,
                               int maxAccountCount) {
        int count = accountEntities.size();
        // A cap of zero or less means no limit, so every position is a regular row.
        if (maxAccountCount <= 0) {
            return 3;
        }
        // When the whole list fits within the cap, no more entry is needed.
        if (count <= maxAccountCount) {
            return 3;
        }
        // Only the position equal to the cap becomes the more entry. For example, 7 accounts with
        // a cap of 5 give type 3 at positions 0 to 4 and type 4 at position 5. Positions past the
        // cap still return 3.
        return position == maxAccountCount ? 4 : 3;
    }

    public static RecyclerViewWithHeaderFooter.HeaderFooterViewHolder createViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 4:
                // Inflating with a null root drops the layout root's own LayoutParams, so
                // MoreAccountHolder sets width and height itself. AccountHolder does not do this.
                View moreView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.poa_more_account_item_view, null);
                return new MoreAccountHolder(moreView, parent.getContext());
            default:
                View issuesView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.poa_account_item_view, null);
                return new AccountHolder(issuesView);
        }
    }

    public static void openAccount(Context context,POAAccountEntity accountEntity){
        // Passes only the entity's account id; the rest of the entity is not used.
        openAccountDetail(context, accountEntity.getAccount_id());
    }
    /**
     * 查看详情
     */
    public static void openAccountDetail(Context context, String account_id) {
        // The detail screen receives the id under the extra key "accountid".
        Intent intent = new Intent(context, POADetailActivity.class);
        intent.putExtra("accountid", account_id);
        context.startActivity(intent);
        AnimationUtil.setActivityAnimation(context, 0);
    }

    /**
     * One holder type serves both account and service rows, sharing the same icon, name and
     * divider views.
     */
    public static class AccountHolder extends RecyclerViewWithHeaderFooter.HeaderFooterViewHolder {
        private ImageView iconView;
        private TextView nameView;
        private View lineView;

        public AccountHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.account_icon);
            nameView = (TextView) itemView.findViewById(R.id.account_name);
            lineView = itemView.findViewById(R.id.line);
        }

        public void bindAccount(POAAccountEntity accountEntity) {
            // The divider is reset to visible first because holders are recycled; otherwise a
            // holder that hid the line for an earlier entry would keep it hidden.
            lineView.setVisibility(View.VISIBLE);
            if (!accountEntity.isBottomVisible()) {
                lineView.setVisibility(View.GONE);
            }
            nameView.setText(accountEntity.getAccount_name());
            // Runs after setText because it is given the view, not the text.
            NewsReadUtils.highlightChars(nameView, accountEntity.getHighlightWord());
            ImageLoaderHelper.displayImage(accountEntity.getAvatar(), iconView, ImageOptionsUtils.getListOptions(9));
        }

        /**
         * Leaves lineView untouched, so the divider keeps whatever visibility the layout or an
         * earlier bindAccount set on this holder.
         */
        public void bindService(POAServiceEntity serviceEntity) {
            nameView.setText(serviceEntity.getName());
            NewsReadUtils.highlightChars(nameView, serviceEntity.highlightWord);
            ImageLoaderHelper.displayImage(serviceEntity.getIco(), iconView, ImageOptionsUtils.getListOptions(9));

        }
    }

    /**
     * Holds the context so the click listener can start an activity.
     */
    public static class MoreAccountHolder extends RecyclerViewWithHeaderFooter.HeaderFooterViewHolder {
        private TextView noticeView;
        private TextView noticeIconView;
        private Context context;

        public MoreAccountHolder(View itemView, final Context context) {
            super(itemView);
            this.context = context;
            // Restores full-width, wrap-height params that inflating with a null parent did not
            // apply.
            itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            noticeView = (TextView) itemView.findViewById(R.id.notice);
            noticeIconView = (TextView) itemView.findViewById(R.id.notice_icon);
            BgTool.setTextColorAndIcon(context, noticeIconView, R.string.text_icon_scroll_right, com.zt.player.R.color.color_999999, true);
            // The listener is set once in the constructor because it carries no per-item data;
            // every tap opens the same more-accounts screen.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, POAMoreActivity.class);
                    context.startActivity(intent);
                    AnimationUtil.setActivityAnimation(context, 0);
                }
            });
        }
    }


}
