/*
 * Shows the site's activity list in a RecyclerView, using site data copied from MainActivity's
 * companion field.
 */
package com.pelviria.app.activity.view

import com.pelviria.app.R
import com.pelviria.app.activity.viewmodel.CommonViewModel
import com.pelviria.app.base.BaseViewBindingFragment
import com.pelviria.app.databinding.FragmentSecondTabBinding
import com.pelviria.app.game.MissionAdapter
import com.pelviria.app.model.siteInfo

class SecondTabFragment : BaseViewBindingFragment<CommonViewModel, FragmentSecondTabBinding>() {

    private val dataAdapter by lazy { MissionAdapter() }

    /**
     * Copied once when the fragment is constructed, so later changes to MainActivity.mSiteInfo do
     * not reach this fragment.
     */
    private var mSiteInfo: siteInfo? = MainActivity.mSiteInfo

    override fun initView() {
        super.initView()
        showSuccess()
        mViewDataBinding.rvData.adapter = dataAdapter
        // When there is no site data or no activity section, the adapter keeps its default list.
        mSiteInfo?.activity?.let {
            dataAdapter.mList = it.activities
        }
    }

    override val layoutId: Int
        get() = R.layout.fragment_second_tab

    override fun initDataObserver() {}

    override val bindingVariable: Int
        get() = 1


}
