/*
 * Static helpers that let a header/footer recycler view show service entries: createViewHolder
 * wraps a new POAServiceView in a holder, and bindServiceItem forwards an entity to that view
 * together with the entity's type id.
 */
package app.poa.adapter2;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.drabetro.cloud.politicalofficialaccount.entity.POAServiceItemEntity;
import com.drabetro.cloud.politicalofficialaccount.view.POAServiceView;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;

public class POAServiceAdapters {
    /**
     * The cast requires a holder made by createViewHolder; any other HeaderFooterViewHolder type
     * fails with ClassCastException.
     */
    public static void bindServiceItem(RecyclerViewWithHeaderFooter.HeaderFooterViewHolder viewHolder, POAServiceItemEntity poaServiceItemEntity) {
        ((POAServiceAdapters.POAServiceViewHolder) viewHolder).bind(poaServiceItemEntity);
    }

    /**
     * viewType is ignored, so every holder gets a fresh POAServiceView built from the parent's
     * context.
     */
    public static RecyclerViewWithHeaderFooter.HeaderFooterViewHolder createViewHolder(ViewGroup parent, int viewType) {

        POAServiceView poaServiceView = new POAServiceView(parent.getContext());
        return new POAServiceAdapters.POAServiceViewHolder(poaServiceView);
    }

    public static class POAServiceViewHolder extends RecyclerViewWithHeaderFooter.HeaderFooterViewHolder {

        private POAServiceView serviceView;

        public POAServiceViewHolder(View item) {
            super(item);
            // The item must be a POAServiceView; it is set to fill the row's width and fit its
            // content's height.
            serviceView = (POAServiceView) item;
            serviceView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        public void bind(POAServiceItemEntity serviceItemEntity) {
            serviceView.bindData(serviceItemEntity, serviceItemEntity.getType_id());
        }
    }
}
