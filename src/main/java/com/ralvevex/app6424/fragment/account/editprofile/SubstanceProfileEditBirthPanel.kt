/*
 * Shows a bottom sheet with a single horizontal list of values taken from the fragment arguments.
 * Tapping an item passes its position to the optional listener and then dismisses the sheet.
 * setData must run before the view is created, because onViewCreated reads the arguments with a
 * non-null assertion. The hosting context has to implement MenuController.
 */
package com.ralvevex.app6424.fragment.account.editprofile

import android.content.Context
import android.os.Bundle
import android.support.design.widget.BottomSheetDialogFragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.recycler.adapter.profileedit.SubstanceProfileEditBirthAdapter
import com.ralvevex.app6424.recycler.decoration.HorizontalSpaceItemDecoration
import com.ralvevex.app6424.util.extension.android.view

class SubstanceProfileEditBirthPanel : BottomSheetDialogFragment() {

    companion object {

        val TAG = SubstanceProfileEditBirthPanel::class.java.simpleName!!
        private val EXTRA_LIST_DATA = "EXTRA_LIST_DATA"

        fun newInstance(): SubstanceProfileEditBirthPanel {
            return SubstanceProfileEditBirthPanel()
        }
    }

    private val recyclerData by view<RecyclerView>(R.id.recycler_birth_data)
    private var menuController: MenuController? = null
    private lateinit var recyclerAdapter: SubstanceProfileEditBirthAdapter
    /**
     * Set through setOnPanelItemClickListener; a tap before it is set only closes the sheet.
     */
    private lateinit var onPanelItemClickListener: ((position: Int) -> Unit)

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // The cast throws a ClassCastException if the host context is not a MenuController.
        menuController = context as MenuController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_profile_edit_birth_panel, container, false)!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter must exist before setItems is called on it below.
        initRecyclerView()

        // Reads the list stored by setData. The sheet fails here if setData was never called.
        val list = arguments!!.getCharSequenceArrayList(EXTRA_LIST_DATA)
        recyclerAdapter.setItems(list)
    }

    private fun initRecyclerView(): RecyclerView {
        recyclerData.setHasFixedSize(true)
        recyclerData.layoutManager = LinearLayoutManager(recyclerData.context, LinearLayoutManager.HORIZONTAL, false)
        recyclerAdapter = SubstanceProfileEditBirthAdapter({ itemPosition ->
            if (::onPanelItemClickListener.isInitialized) {
                onPanelItemClickListener(itemPosition)
            }
            dismiss()
        })
        recyclerData.addItemDecoration(HorizontalSpaceItemDecoration(recyclerData.context))
        recyclerData.adapter = recyclerAdapter

        return recyclerData
    }

    fun setOnPanelItemClickListener(onPanelItemClickListener: ((position: Int) -> Unit)) {
        this.onPanelItemClickListener = onPanelItemClickListener
    }

    fun setData(values: List<CharSequence>) {
        val bundle = Bundle()
        // The cast only works if the caller passes an actual ArrayList, such as a list built by
        // mutableListOf. Any other List implementation throws a ClassCastException.
        bundle.putCharSequenceArrayList(EXTRA_LIST_DATA, values as ArrayList<CharSequence>)
        arguments = bundle
    }

}
