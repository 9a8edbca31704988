/*
 * Binds one about-screen section card. It sets an optional logo, a title from a string resource
 * and the section's data entries one per line, and a tap passes the section's type to the callback
 * given to the constructor.
 */
package com.ralvevex.app6424.recycler.holder.about

import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.ralvevex.app6424.R
import com.ralvevex.app6424.model.about.appdata.AppDataModel
import com.ralvevex.app6424.model.about.appdata.SectionType

class AboutDataViewHolder(private val root: View, private val listener: (SectionType) -> Unit) : RecyclerView.ViewHolder(root) {

    /**
     * This view is nullable, so layouts without a logo view still bind, and the safe call on the
     * logo then skips it.
     */
    private val sectionIv: ImageView? = root.findViewById(R.id.section_logo_iv)
    private val sectionNameTv: TextView = root.findViewById(R.id.section_name_tv)
    private val dataListTv: TextView = root.findViewById(R.id.data_list_tv)

    fun bind(appDataModel: AppDataModel) {
        sectionIv?.setImageResource(appDataModel.sectionLogoId)

        sectionNameTv.setText(appDataModel.sectionTitleId)
        dataListTv.setText(TextUtils.join("\n", appDataModel.dataList))
        root.setOnClickListener { listener(appDataModel.sectionType) }
    }
}
