/*
 * Lists social links in a RecyclerView. Every holder is built with the shared BaseContract and is
 * then bound to the link at its position.
 */
package com.ralvevex.app6424.recycler.adapter.about

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.base.BaseContract
import com.ralvevex.app6424.model.about.SocialLink
import com.ralvevex.app6424.recycler.holder.about.ItemSocialLinkViewHolder
import com.ralvevex.app6424.util.extension.android.inflate

class SocialLinkRecyclerAdapter(private val baseContract: BaseContract) : RecyclerView.Adapter<ItemSocialLinkViewHolder>() {

    private val socialLinks: MutableList<SocialLink> = mutableListOf()

    fun addAll(socialLinks: List<SocialLink>) {
        this.socialLinks.clear()
        this.socialLinks.addAll(socialLinks)
        notifyDataSetChanged()
    }

    /**
     * The second argument is the view type despite its name, and it is not used. Every row uses
     * the fixed item_social_link layout instead of a template-provided id.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): ItemSocialLinkViewHolder =
            ItemSocialLinkViewHolder(viewGroup.inflate(R.layout.item_social_link), baseContract)

    override fun onBindViewHolder(itemSocialLinkViewHolder: ItemSocialLinkViewHolder, position: Int) {
        // Passes the link at this index straight to the holder's bind.
        socialLinks[position].let(itemSocialLinkViewHolder::bind)
    }

    override fun getItemCount(): Int = socialLinks.size
}
