/*
 * Supplies ViewPager2 pages from a caller-set list of fragments, one page per entry, in list
 * order.
 */
package com.pelviria.app.activity.view

import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.jaltavia.library.base.BaseFragment

class ViewPagerFragmentAdapter(fa: FragmentActivity) : FragmentStateAdapter(fa) {

    var arrayList: List<BaseFragment> = arrayListOf()

    /**
     * Returns the stored instance rather than creating a new one, and the position must be below
     * arrayList.size.
     */
    override fun createFragment(position: Int): BaseFragment {
        return  arrayList[position]
    }

    override fun getItemCount(): Int {
        return arrayList.size
    }
}
