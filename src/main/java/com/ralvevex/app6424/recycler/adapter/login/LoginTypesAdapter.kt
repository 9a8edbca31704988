/*
 * Holds the list of login types and turns each one into a LoginSocialViewHolder. All holders share
 * the adapter's BaseContract and click callback. addAll replaces the whole list and redraws
 * everything, so callers pass the full set each time rather than a delta.
 */
package com.ralvevex.app6424.recycler.adapter.login

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.base.BaseContract
import com.ralvevex.app6424.model.network.LoginTypeModel
import com.ralvevex.app6424.util.extension.android.inflate

class LoginTypesAdapter : RecyclerView.Adapter<LoginSocialViewHolder> {

    private val baseContract: BaseContract
    /**
     * Owned by the adapter and filled only by copying in addAll, so later changes to the caller's
     * list do not reach it.
     */
    private val loginTypes = ArrayList<LoginTypeModel>()
    private val onSocialLoginClicked: (LoginTypeModel) -> Unit

    constructor(baseContract: BaseContract
                , onSocialLoginClicked: (LoginTypeModel) -> Unit) {
        this.baseContract = baseContract
        this.onSocialLoginClicked = onSocialLoginClicked
    }

    /**
     * Clears before adding, so calling it twice with the same list gives one copy, not two; an
     * empty list empties the view.
     */
    fun addAll(loginTypes: List<LoginTypeModel>) {
        this.loginTypes.clear()
        this.loginTypes.addAll(loginTypes)
        notifyDataSetChanged()
    }

    /**
     * The second parameter is the view type despite its name, and it is unused because there is
     * only one layout.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int) =
            LoginSocialViewHolder(viewGroup.inflate(R.layout.item_social_login)
                    , baseContract
                    , onSocialLoginClicked)

    /**
     * position always lies below getItemCount, so the list index is in range.
     */
    override fun onBindViewHolder(holder: LoginSocialViewHolder, position: Int) =
            holder.bind(loginTypes[position])

    override fun getItemCount() = loginTypes.size
}
