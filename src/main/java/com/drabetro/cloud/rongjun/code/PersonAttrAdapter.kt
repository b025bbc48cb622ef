/*
 * Turns the adapter's items list into rows: each row inflates the same item layout and hands its
 * PersonAttr to a PersonAttrViewHolder to bind.
 */
package com.drabetro.cloud.rongjun.code

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.cj.yun.yunyang.R
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter.HeaderFooterViewHolder
import com.cmstopcloud.librarys.views.refresh.RefreshRecyclerAdapter

class PersonAttrAdapter(context: Context) : RefreshRecyclerAdapter<PersonAttr>(context) {
    override fun onBindViewHolder(holder: HeaderFooterViewHolder, position: Int) {
        // Any holder that is not a PersonAttrViewHolder is left untouched.
        if (holder is PersonAttrViewHolder) {
            val viewHolder = holder as PersonAttrViewHolder
            val attr = items[position]
            viewHolder.bind(attr)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeaderFooterViewHolder {
        // Passing parent with attachToRoot false keeps the layout params while leaving attachment
        // to the RecyclerView.
        val view = LayoutInflater.from(context).inflate(R.layout.rongjun_select_person_attr_item_view, parent, false)
        return PersonAttrViewHolder(view)
    }
}
