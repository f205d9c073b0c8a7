/*
 * Hosts a three-page ViewPager2 driven by a bottom navigation bar, after loading site data from a
 * bundled JSON asset into a shared companion field. initView parses the asset first, so mSiteInfo
 * is already set when the tab fragments are constructed and copy it. It then fixes the screen to
 * portrait and builds the pager. Swiping is disabled, so pages change only through the bottom bar
 * listener, which maps each menu item to a fixed page index.
 */
package com.pelviria.app.activity.view

import android.content.Intent
import android.content.pm.ActivityInfo
import android.view.MenuItem
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.pelviria.app.R
import com.pelviria.app.activity.viewmodel.IndexViewModel
import com.pelviria.app.base.BaseLifeCycleActivity
import com.pelviria.app.databinding.ActivityMainBinding
import com.pelviria.app.model.siteInfo
import com.jaltavia.library.base.BaseFragment
import java.io.IOException
import java.nio.charset.Charset
import okio.buffer
import okio.source

class MainActivity : BaseLifeCycleActivity<IndexViewModel, ActivityMainBinding>(),
    MainNavigator {

    var mFragmentAdapter: ViewPagerFragmentAdapter? = null
    var mFragmentList: MutableList<BaseFragment> = arrayListOf()

    /**
     * Reads the whole asset into memory through Okio and decodes it as UTF-8, and the use block
     * closes the source. An IOException, such as a missing file, is printed and the function
     * returns null. A null path throws from the !! operator, which the IOException catch does not
     * handle.
     */
    private fun readJsonFromAssets(filePath: String?) = try {

        val inputStream = assets.open(filePath!!)
        val bufferedSource = inputStream.source().buffer()
        bufferedSource.use { it.readByteString() }.string(Charset.forName("utf-8"))

    } catch (e: IOException) {
        e.printStackTrace()
        null
    }


    /**
     * Item ids map to pages 0, 1 and 2, matching the order fragments are added in setViewPager.
     * Returning true for every id, including unmatched ones, marks the tapped item as selected.
     */
    private var listener: BottomNavigationView.OnNavigationItemSelectedListener = object : BottomNavigationView.OnNavigationItemSelectedListener {
        override fun onNavigationItemSelected(item: MenuItem): Boolean {
            when (item.itemId) {
                R.id.item1 -> {
                    mViewDataBinding.tabViewPager2.setCurrentItem(0)
                }
                R.id.item2 -> {
                    mViewDataBinding.tabViewPager2.setCurrentItem(1)
                }
                R.id.item3 -> {
                    mViewDataBinding.tabViewPager2.setCurrentItem(2)
                }
            }
            return true
        }
    }

    /**
     * The order of the add calls sets the page indices that the bottom bar listener relies on:
     * first, second, third tab fragment at 0, 1, 2.
     */
    private fun setViewPager() {
        mFragmentAdapter = ViewPagerFragmentAdapter(this)
        mViewDataBinding.tabViewPager2.adapter = mFragmentAdapter
        // Turns off swiping, so the bottom bar is the only way to change pages.
        mViewDataBinding.tabViewPager2.isUserInputEnabled = false
        mFragmentList.add(FirstTabFragment())
        mFragmentList.add(SecondTabFragment())
        mFragmentList.add(ThirdTabFragment())
        mFragmentAdapter?.arrayList = mFragmentList
        mViewDataBinding.bottomNavigation.setOnNavigationItemSelectedListener(listener)
    }

    companion object {
        /**
         * Holds the parsed site data that the tab fragments read when they are constructed. It
         * stays null when the asset cannot be read.
         */
        var mSiteInfo: siteInfo? = null
    }

    private fun siteData() {
        val siteDataFromFile = readJsonFromAssets("site_info.json")
        // A failed read returns null, which leaves mSiteInfo as it was.
        if (siteDataFromFile != null) {
            mSiteInfo = Gson().fromJson(siteDataFromFile, siteInfo::class.java)

        }
    }


    override fun initView() {
        super.initView()
        // Must run before setViewPager, because each fragment copies mSiteInfo when it is created.
        siteData()
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        setViewPager()

    }

    override fun getLayoutId(): Int
        = R.layout.activity_main

    override fun initDataObserver() {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onResume() {
        super.onResume()
    }
}
