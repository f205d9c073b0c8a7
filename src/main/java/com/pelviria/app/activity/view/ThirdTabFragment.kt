/*
 * Shows game categories, the games of the selected category, and providers in three RecyclerViews.
 * All three are filled from site data copied from MainActivity when the fragment is constructed.
 * The menu adapter reports taps through onItemClick, which highlights the tapped category and
 * swaps the icon grid to that category's games. A one-second loading flag is raised during the
 * switch.
 */
package com.pelviria.app.activity.view

import android.os.Handler
import com.pelviria.app.R
import com.pelviria.app.activity.viewmodel.CommonViewModel
import com.pelviria.app.base.BaseViewBindingFragment
import com.pelviria.app.databinding.FragmentThirdTabBinding
import com.pelviria.app.game.GameIconAdapter
import com.pelviria.app.game.GameMenuAdapter
import com.pelviria.app.game.GameProviderAdapter
import com.pelviria.app.game.ItemClickListener
import com.pelviria.app.model.siteInfo

class ThirdTabFragment : BaseViewBindingFragment<CommonViewModel, FragmentThirdTabBinding>(),
    ItemClickListener {

    private val gameMenuAdapter by lazy { GameMenuAdapter(this) }
    private val gameIconAdapter by lazy { GameIconAdapter() }
    private val gameProviderAdapter by lazy { GameProviderAdapter() }

    /**
     * Copied once at construction. If it is null, all three lists keep their adapters' defaults.
     */
    private var mSiteInfo: siteInfo? = MainActivity.mSiteInfo

    override fun initView() {
        super.initView()
        showSuccess()
        mViewDataBinding.rvMenu.adapter = gameMenuAdapter
        mViewDataBinding.rvGame.adapter = gameIconAdapter
        mViewDataBinding.rvProvider.adapter = gameProviderAdapter
        // The first game group fills the icon grid; an empty game list leaves it empty.
        mSiteInfo?.game?.let {
            gameMenuAdapter.mList = it
            gameIconAdapter.mList = it.firstOrNull()?.infoList ?: emptyList()
        }
        // Providers are set on their own, so missing game data does not block them and missing
        // provider data does not block the games.
        mSiteInfo?.providerInfo?.let {
            gameProviderAdapter.mList = it
        }
    }

    override val layoutId: Int
        get() = R.layout.fragment_third_tab

    override fun initDataObserver() {}

    override val bindingVariable: Int
        get() = 1

    /**
     * The position indexes the same game list that was given to the menu adapter, so it stays in
     * range for get. If there is no game data, only the menu highlight changes.
     */
    override fun onItemClick(position: Int) {
        // The loading flag clears after a fixed 1000 ms, whatever time the list update takes.
        mViewModel.isLoading.value = true
        Handler().postDelayed({
            mViewModel.isLoading.value = false
        }, 1000)
        gameMenuAdapter.updateFromIndex(position)
        mSiteInfo?.game?.get(position)?.let {
            gameIconAdapter.updateList(it.infoList, position)
        }
    }
}
