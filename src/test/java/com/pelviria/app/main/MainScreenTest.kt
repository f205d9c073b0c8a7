/*
 * Drives MainActivity with a SiteServer serving the sample-native folder beside the site folder.
 * Each test reads the three tabs' RecyclerViews and the server's image requests. texts and colors
 * read every row's gameName TextView, or tvTitle where a row has none, so a whole list compares in
 * one assertion. clickAt clicks the row bound to an adapter position. Other tests set
 * MainActivity.mSiteInfo directly to check empty site info parts, check how MissionAdapter rebinds
 * a reused row, and check that GameIconAdapter caps its count.
 */
package com.pelviria.app.main

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.pelviria.app.R
import com.pelviria.app.activity.view.FirstTabFragment
import com.pelviria.app.activity.view.MainActivity
import com.pelviria.app.activity.view.SecondTabFragment
import com.pelviria.app.activity.view.ThirdTabFragment
import com.pelviria.app.game.GameIconAdapter
import com.pelviria.app.game.MissionAdapter
import com.pelviria.app.model.ActivityData
import com.pelviria.app.model.InfoData
import com.pelviria.app.model.siteInfo
import com.pelviria.start.Screens
import com.pelviria.stubs.SiteServer
import com.youth.banner.Banner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

/** Job 10: the native main screen that a config with code 111 opens. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private val server = SiteServer(File(File(System.getProperty("site.folder")).parentFile, "sample-native")).start()

    @After fun stop() = server.stop()

    /**
     * A row without gameName falls back to tvTitle, which the mission rows use.
     */
    private fun RecyclerView.texts() = (0 until childCount).map { (getChildAt(it).findViewById<TextView>(R.id.gameName) ?: getChildAt(it).findViewById<TextView>(R.id.tvTitle)).text.toString() }
    /**
     * Used on menu rows, whose gameName background is a plain ColorDrawable, so the cast holds
     * there.
     */
    private fun RecyclerView.colors() = (0 until childCount).map { (getChildAt(it).findViewById<TextView>(R.id.gameName).background as ColorDrawable).color }
    /**
     * findViewHolderForAdapterPosition gives null for a position with no bound row, so the row
     * must be laid out.
     */
    private fun RecyclerView.clickAt(position: Int) = findViewHolderForAdapterPosition(position)!!.itemView.performClick()

    @Test
    fun nativeScreenFromTheStart() {
        val screens = Screens(server)
        // next takes the splash and returns the activity it opens, which the sample config makes
        // MainActivity.
        val main = screens.next(screens.launch()) as MainActivity
        val first = main.supportFragmentManager.fragments.filterIsInstance<FirstTabFragment>().single()
        val menu = first.requireView().findViewById<RecyclerView>(R.id.rvMenu)
        val games = first.requireView().findViewById<RecyclerView>(R.id.rvGame)
        // The lists fill after the site info loads, so the test waits for four game rows and three
        // menu rows.
        assertTrue(screens.drive { games.childCount == 4 && menu.childCount == 3 })

        // tab 1: site_info.json's banner (placeholder drawables by name), menu with the first item selected, its icons
        val banner = first.requireView().findViewById<Banner<*, *>>(R.id.bannerView)
        assertEquals(3, banner.realCount)
        // ViewPager2 holds its pages in an inner RecyclerView at child 0.
        val pages = banner.viewPager2.getChildAt(0) as RecyclerView
        // Every laid-out banner page has a background from a placeholder drawable named in
        // site_info.json.
        assertTrue(pages.childCount > 0 && (0 until pages.childCount).all { pages.getChildAt(it).background != null })
        assertEquals(listOf("Slots", "Fishing", "Cards"), menu.texts())
        // The first menu item has the selected colour and the other two the unselected one. A
        // click moves the selected colour.
        assertEquals(listOf(0xFFFFBF39.toInt(), 0xFF161616.toInt(), 0xFF161616.toInt()), menu.colors())
        assertEquals(listOf("Lucky Seven", "Fruit Party", "Golden Dragon", "Jungle Gems"), games.texts())
        // The request path holds the first game's id and the en-US locale.
        assertTrue(screens.drive { server.requests.any { it.path == "/images/default/games/JDB/14001_en-US_m@2x.png" } })

        // a menu click highlights it and swaps the icons
        menu.clickAt(1)
        // Menu item 1, "Fishing", holds two games.
        assertTrue(screens.drive(3) { games.childCount == 2 })
        assertEquals(listOf("Ocean King", "Fish Hunter"), games.texts())
        assertEquals(0xFFFFBF39.toInt(), menu.colors()[1])
        assertEquals(0xFF161616.toInt(), menu.colors()[0])

        // the bottom navigation switches the pages
        val pager = main.findViewById<ViewPager2>(R.id.tabViewPager2)
        val nav = main.findViewById<BottomNavigationView>(R.id.bottomNavigation)
        // Setting selectedItemId moves the pager: item2 is page 1 and item3 is page 2.
        nav.selectedItemId = R.id.item2
        screens.drive(1)
        assertEquals(1, pager.currentItem)
        val missions = main.supportFragmentManager.fragments.filterIsInstance<SecondTabFragment>().single()
            .requireView().findViewById<RecyclerView>(R.id.rvData)
        assertTrue(screens.drive { missions.childCount == 3 })
        assertEquals(listOf("Welcome Bonus", "Daily Mission", "Weekly Challenge"), missions.texts())
        assertNotNull(missions.getChildAt(0).findViewById<View>(R.id.ivIcon).background)

        nav.selectedItemId = R.id.item3
        screens.drive(1)
        assertEquals(2, pager.currentItem)
        val third = main.supportFragmentManager.fragments.filterIsInstance<ThirdTabFragment>().single().requireView()
        val providers = third.findViewById<RecyclerView>(R.id.rvProvider)
        val thirdGames = third.findViewById<RecyclerView>(R.id.rvGame)
        assertTrue(screens.drive { providers.childCount == 4 && thirdGames.childCount == 4 })
        assertTrue(screens.drive { server.requests.any { it.path.endsWith("/providers_icon/providers_icon_jili_normal@2x.png") } })
        // The third entry of the third tab's menu holds three games.
        third.findViewById<RecyclerView>(R.id.rvMenu).clickAt(2)
        assertTrue(screens.drive(3) { thirdGames.childCount == 3 })
    }

    @Test
    fun emptyPartsOfTheSiteInfo() {
        val gson = Gson()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // no games and a banner item without images: the tabs start with no icons and the banner keeps its background
        MainActivity.mSiteInfo = gson.fromJson("""{"activity":{"activities":[{"name":"No Ad","adUrl":[]}]},"game":[],"providerInfo":[]}""", siteInfo::class.java)
        val first = FirstTabFragment()
        val third = ThirdTabFragment()
        main.supportFragmentManager.beginTransaction().add(android.R.id.content, first).add(android.R.id.content, third).commitNow()
        val pages = first.requireView().findViewById<Banner<*, *>>(R.id.bannerView).viewPager2.getChildAt(0) as RecyclerView
        assertTrue(Screens(server).drive { pages.childCount > 0 })
        // With no banner image, the page keeps no background.
        assertNull(pages.getChildAt(0).background)
        // Both tabs' game lists start with zero items.
        assertEquals(listOf(0, 0), listOf(first, third).map { it.requireView().findViewById<RecyclerView>(R.id.rvGame).adapter!!.itemCount })

        // a recycled mission row without an image loses the previous one
        val missions = MissionAdapter()
        // Two items: the first with a banner image, the second with an empty adUrl list.
        missions.mList = listOf("""[{"name":"activity_banner_1"}]""", "[]").map { gson.fromJson("""{"name":"M","descrip":"d","adUrl":$it}""", ActivityData::class.java) }
        val row = missions.onCreateViewHolder(FrameLayout(main), 0)
        // Binds the same holder at the given position and returns the icon background, as a reused
        // row would be bound.
        val icon = { position: Int -> missions.onBindViewHolder(row, position); row.itemView.findViewById<View>(R.id.ivIcon).background }
        assertNotNull(icon(0))
        // Binding the item without an image clears the background the first bind set.
        assertNull(icon(1))
    }

    @Test
    fun gameIconsStopAtTen() {
        val game = """{"gameId":"1","providerId":"JDB","name":{"en-US":"A"}}"""
        val adapter = GameIconAdapter()
        // Twelve copies of the same game are parsed into InfoData.
        adapter.mList = Gson().fromJson("[" + List(12) { game }.joinToString(",") + "]", Array<InfoData>::class.java).toList()
        // The adapter reports ten items even with twelve in its list.
        assertEquals(10, adapter.itemCount)
    }
}
