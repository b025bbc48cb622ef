/*
 * Shows one PersonAttr as a checkbox and writes each toggle straight back into that object's
 * selected flag, so the adapter's items hold the current choices.
 */
package com.drabetro.cloud.rongjun.code

import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import com.cj.yun.yunyang.R
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter.HeaderFooterViewHolder

class PersonAttrViewHolder(itemView: View) : HeaderFooterViewHolder(itemView) {
    private val checkBox: CheckBox
    fun bind(attr: PersonAttr) {
        // Detach the previous item's listener so rebinding doesn't change it
        checkBox.setOnCheckedChangeListener(null)
        checkBox.isChecked = attr.selected
        checkBox.text = attr.title
        checkBox.setOnCheckedChangeListener(PersonAttrCheckListener(attr))
    }

    /**
     * Each bind makes a new listener tied to one item, so a recycled row never writes into the
     * item it showed before.
     */
    private class PersonAttrCheckListener(private val attr: PersonAttr) : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            attr.selected = isChecked
        }
    }

    init {
        checkBox = itemView.findViewById(R.id.checkBox)
    }
}
