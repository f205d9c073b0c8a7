/*
 * Shows a banner of activity images and two linked game lists on a tab, all filled from the site
 * info that MainActivity holds when this fragment is created. initView binds both adapters, fills
 * the banner, puts every game group into the menu and the first group's entries into the icon
 * grid. The fragment is the menu adapter's click listener. A menu click shows loading for one
 * second, marks the clicked menu entry and swaps the icon grid to that group's entries.
 */
package com.pelviria.app.activity.view

import android.os.Handler
import android.view.View
import com.pelviria.app.R
import com.pelviria.app.activity.viewmodel.CommonViewModel
import com.pelviria.app.base.BaseViewBindingFragment
import com.pelviria.app.databinding.FragmentFirstTabBinding
import com.pelviria.app.game.GameIconAdapter
import com.pelviria.app.game.GameMenuAdapter
import com.pelviria.app.game.ItemClickListener
import com.pelviria.app.model.ActivityData
import com.pelviria.app.model.siteInfo
import com.jaltavia.library.tool.AppTool
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.CircleIndicator

class FirstTabFragment : BaseViewBindingFragment<CommonViewModel, FragmentFirstTabBinding>(),
    ItemClickListener {
    private val gameMenuAdapter by lazy { GameMenuAdapter(this) }
    private val gameIconAdapter by lazy { GameIconAdapter() }
    /**
     * Read once when the fragment instance is built, so a later reassignment of
     * MainActivity.mSiteInfo is not seen here; when it is null the banner and both lists stay
     * empty.
     */
    private var mSiteInfo: siteInfo? = MainActivity.mSiteInfo


    /**
     * Does nothing when the site info, its activity or its activity list is null.
     */
    private fun setBannerData() {
        mSiteInfo?.activity?.activities?.let {
            // view!! needs the fragment's view to exist, so this must run after view creation, as
            // it does from initView.
            val banner = view!!.findViewById<View>(R.id.bannerView) as Banner<ActivityData, BannerImageAdapter<ActivityData>>
            banner.setIndicator(CircleIndicator(banner.context))
            banner.setAdapter(object : BannerImageAdapter<ActivityData>(it) {
                override fun onBindView(holder: BannerImageHolder, data: ActivityData, position: Int, size: Int) {
                    // Only the first adUrl entry is shown, and an item with no (or an empty) adUrl or
                    // no name keeps its previous background.
                    data.adUrl?.firstOrNull()?.name?.let {
                        holder.itemView.setBackgroundResource(
                            AppTool.getImageId(
                                holder.itemView.context,
                                it
                            )
                        )
                    }
                }
            })
        }
    }

    override fun initDataObserver() {

    }

    override fun initView() {
        super.initView()
        showSuccess()
        setBannerData()
        mViewDataBinding.rvMenu.adapter = gameMenuAdapter
        mViewDataBinding.rvGame.adapter = gameIconAdapter

        // The first game group fills the icon grid on start; an empty game list leaves it empty.
        mSiteInfo?.game?.let {
            gameMenuAdapter.mList = it
            gameIconAdapter.mList = it.firstOrNull()?.infoList ?: emptyList()
        }
    }

    override val bindingVariable: Int
        get() = 1

    override val layoutId: Int
        get() = R.layout.fragment_first_tab


    /**
     * The position indexes the same game list that initView gave the menu adapter.
     */
    override fun onItemClick(position: Int) {
        mViewModel.isLoading.value = true
        // Handler() uses the looper of the calling thread, here the thread delivering the click,
        // and clears the loading flag 1000 ms later.
        Handler().postDelayed({
            mViewModel.isLoading.value = false
        }, 1000)

        gameMenuAdapter.updateFromIndex(position)
        mSiteInfo?.game?.let {
            // A null entry at that index leaves the icon grid unchanged; for example, position 2
            // loads game[2].infoList.
            it[position]?.let { game ->
                gameIconAdapter.updateList(game.infoList, position)
            }
        }
    }
}
