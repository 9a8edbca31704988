/*
 * Substance-styled variant of the chat search screen: titles go to a SubstanceToolbarLayout rather
 * than to the plain toolbar, and the two are linked by ToolbarInitializer before the base class
 * sets up the view. newInstance builds the same argument bundle as the Blueberry variant, so both
 * screens accept the same input.
 */
package com.ralvevex.app6424.fragment.chat.search

import android.os.Bundle
import android.view.View
import com.ralvevex.app6424.R
import com.ralvevex.app6424.model.chat.search.ChatConversationModel
import com.ralvevex.app6424.util.ToolbarInitializer
import com.ralvevex.app6424.util.extension.android.view
import com.ralvevex.app6424.view.substance.SubstanceToolbarLayout

class SubstanceChatSearchFragment: BaseChatSearchFragment() {

    /**
     * Resolved through the view delegate from R.id.substance_toolbar, so that id has to exist in
     * the layout returned by getLayoutResId.
     */
    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)

    override fun setToolbarTitle(title: String) {
        substanceToolbar.title = title
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Called ahead of super.onViewCreated so the Substance toolbar is linked to the base
        // toolbar before the base setup runs.
        ToolbarInitializer.initSubstanceToolbar(menuController, substanceToolbar, toolbar)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun getLayoutResId(): Int = R.layout.fragment_chat_search_substance

    companion object {

        @JvmStatic
        fun newInstance(existedConversations: List<ChatConversationModel>): SubstanceChatSearchFragment {
            val fragment = SubstanceChatSearchFragment()
            fragment.arguments = BaseChatSearchFragment.getChatSearchArgBundle(existedConversations)
            return fragment
        }
    }
}
