/*
 * Checks the offers list, an offer's page, the tabbed offer page and the map against the offers
 * StandInServer serves, opening each screen through AppHost's router or by tapping through from
 * the list. offersShown is the common entry: it opens the offers screen and waits until all four
 * offers are bound, and later tests take Offer objects from its presenter to open the other
 * screens. Outgoing links and navigator calls are read from the application's shadow as
 * started-activity intents. The category filter lives in the shared OfferFilter object, so it is
 * cleared after each test.
 */
package ru.obdarel.m24ru.ui.fragment

import android.app.AlertDialog
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.obdarel.m24ru.AppHost
import ru.obdarel.m24ru.R
import ru.obdarel.m24ru.StandInServer
import ru.obdarel.m24ru.mvp.model.OfferFilter
import ru.obdarel.m24ru.mvp.model.entity.Offer
import ru.obdarel.m24ru.mvp.presenter.MapPresenter
import ru.obdarel.m24ru.navigation.Screens
import ru.terrakok.cicerone.android.support.SupportAppScreen

/**
 * The offers, offer and map screens of the other version, opened in MainActivity's container by
 * the app's router, with the stand-in promo server's offers.
 */
@RunWith(RobolectricTestRunner::class)
class OffersScreensTest {
    /**
     * Read on each use, so it always returns the application of the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun startServer() = StandInServer.start()

    /**
     * OfferFilter.excludedCategories outlives a test; a category left in it would hide offers in
     * the next one.
     */
    @After
    fun clearFilter() = OfferFilter.excludedCategories.clear()

    /**
     * Zero while no adapter is set, so a wait on the count can begin before the list is bound.
     */
    private fun RecyclerView.count() = adapter?.itemCount ?: 0

    private fun offersShown(): OffersFragment {
        AppHost.open(Screens.OffersScreen())
        val offers = shown<OffersFragment>()
        val list = offers.requireView().findViewById<RecyclerView>(R.id.rv_offers)
        // Four items plus the cafe's title on screen means the list is both loaded and drawn; the
        // tests below rely on this order of offers.
        assertTrue(AppHost.runUntil { list.count() == 4 && AppHost.visibleTexts().contains("Кафе у парка") })
        return offers
    }

    private fun OffersFragment.menu(entry: Int) {
        // a quick double tap, before the sheet is added
        click(R.id.iv_menu)
        // The second tap must not add a second sheet; the wait then needs only the one sheet to
        // become visible.
        click(R.id.iv_menu)
        assertTrue(AppHost.runUntil { bottomSheet?.isVisible == true })
        // Picks a menu entry by view id; idle lets the dialog or screen it opens be created.
        bottomSheet!!.click(entry)
        AppHost.idle()
    }

    private fun latestAlert() = ShadowDialog.getLatestDialog() as? AlertDialog

    /** The category filter's choices, checked or not, as the dialog shows them. */
    private fun ListView.choices() = (0 until adapter.count).associate { adapter.getItem(it).toString() to isItemChecked(it) }

    /**
     * Offers in the order the list presenter holds them; valid only while the offers screen is the
     * container's content.
     */
    private fun offerAt(position: Int): Offer = (AppHost.content as OffersFragment).presenter.offers[position]

    /** The last activity the app asked for, which the host can't start (an implicit intent). */
    private fun takeStartedActivity(): Intent = shadowOf(app).nextStartedActivity

    @Test
    fun offersListAndSliderShowTheStandInOffers() {
        val offers = offersShown()
        assertEquals(string(R.string.offers_title), offers.text(R.id.tv_screenTitle))
        // The slider is bound separately from the list, so its title gets its own wait; its image
        // pager is then expected to hold two pages.
        assertTrue(AppHost.runUntil { offers.text(R.id.tv_slideTitle) == "Кинотеатр «Октябрь»" })
        assertEquals("Развлечения", offers.text(R.id.tv_slideCategory))
        assertEquals(2, offers.requireView().findViewById<ViewPager2>(R.id.imagesViewPager).adapter!!.itemCount)

        val list = offers.requireView().findViewById<RecyclerView>(R.id.rv_offers)
        // Position 2 is the third offer; tapping its row opens that offer's page.
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        val offer = shown<OfferFragment>()
        assertEquals("Спортзал «Старт»", offer.text(R.id.tv_title))
    }

    @Test
    fun offerShowsItsPromoCodeOnlyToALoggedInReader() {
        offersShown()
        val cafe = offerAt(0)
        // The offer is opened before any login, so its promo block is expected to stay hidden.
        AppHost.navigateTo(Screens.OfferScreen(cafe))
        var offer = shown<OfferFragment>()
        assertTrue(AppHost.runUntil { offer.text(R.id.tv_title) == "Кафе у парка" })
        assertFalse(offer.visible(R.id.ll_offer))
        assertEquals(2, offer.requireView().findViewById<RecyclerView>(R.id.rv_images).count())
        // This offer has a vk link but no fb one; the vk tap must start a view intent with that
        // link as data.
        assertFalse(offer.visible(R.id.iv_fb))
        offer.click(R.id.iv_vk)
        assertEquals("http://example.org/vk/cafe", takeStartedActivity().dataString)
        // the navigator leads to the address chosen
        offer.click(R.id.tv_address)
        assertTrue(AppHost.runUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
        val choice = (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).listView
        // Choosing the second address moves the navigator to that point, as the geo uri below
        // shows.
        choice.performItemClick(choice.adapter.getView(1, null, choice), 1, 1)
        offer.click(R.id.btn_navigator)
        assertEquals("geo:55.7601,37.6302?q=55.7601,37.6302", takeStartedActivity().dataString)
        // Recreating the activity reattaches the fragment; the null check after idle makes sure
        // the earlier link and navigator events are not delivered again.
        AppHost.recreateTop()
        AppHost.idle()
        assertNull("the link and the navigator open once, not again on reattach", shadowOf(app).nextStartedActivity)

        // After a login through the login screen the same offer is opened again, and now the promo
        // block appears.
        AppHost.navigateTo(Screens.LoginScreen())
        shown<LoginFragment>().logIn("Eva")
        AppHost.navigateTo(Screens.OfferScreen(cafe))
        offer = shown()
        assertTrue(AppHost.runUntil { offer.visible(R.id.ll_offer) })
        assertEquals("${string(R.string.offer_pomocode)}: BREAKFAST10", offer.text(R.id.tv_promocode))
        // A tap on the code copies it, confirmed by a toast; the clipboard must hold the bare code
        // without the label.
        offer.clickForToast(R.id.tv_promocode, R.string.offer_promocode_copied)
        assertEquals("BREAKFAST10", (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).text)
    }

    @Test
    fun offerTabsShowDescriptionAddressesAndMedia() {
        offersShown()
        val sport = offerAt(2)
        // MudOfferFragment has no entry in Screens here, so an anonymous SupportAppScreen wraps it
        // for the router.
        AppHost.navigateTo(object : SupportAppScreen() {
            override fun getFragment() = MudOfferFragment.newInstance(sport)
        })
        val offer = shown<MudOfferFragment>()
        val tabs = offer.requireView().findViewById<TabLayout>(R.id.tabLayout)
        // Three tabs are expected, and the description tab's child fragment must have a view
        // before its texts are read.
        assertTrue(AppHost.runUntil { tabs.tabCount == 3 && offer.childFragmentManager.fragments.any { it is OfferDescriptionFragment && it.view != null } })
        val description = offer.childFragmentManager.fragments.filterIsInstance<OfferDescriptionFragment>().single()
        assertEquals(sport.short, description.text(R.id.tv_text))
        assertEquals("Записаться", description.text(R.id.tv_actionButton))

        tabs.getTabAt(1)!!.select()
        // Each tab's child fragment is looked up only after its tab is selected, so every switch
        // waits for that fragment's view.
        assertTrue(AppHost.runUntil { offer.childFragmentManager.fragments.any { it is OfferAddressFragment && it.view != null } })
        val address = offer.childFragmentManager.fragments.filterIsInstance<OfferAddressFragment>().single()
        assertEquals("Спортивная улица, 7", address.text(R.id.tv_address))
        address.click(R.id.btn_navigator)
        assertEquals("geo:55.7355,37.5921?q=55.7355,37.5921", takeStartedActivity().dataString)
        address.click(R.id.tv_address)
        assertTrue(AppHost.runUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
        // Three address choices are expected; picking index 1 shows the first additional address,
        // so index 0 is the main one, and the navigator then points at the picked coordinates.
        val choice = (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).listView
        assertEquals(3, choice.adapter.count)
        choice.performItemClick(choice.adapter.getView(1, null, choice), 1, 1)
        assertTrue(AppHost.runUntil { address.text(R.id.tv_address) == sport.additionalAddress[0].title })
        address.click(R.id.btn_navigator)
        assertEquals("geo:55.8012,37.5874?q=55.8012,37.5874", takeStartedActivity().dataString)

        tabs.getTabAt(2)!!.select()
        assertTrue(AppHost.runUntil { offer.childFragmentManager.fragments.any { it is OfferMediaFragment && it.view != null } })
        val media = offer.childFragmentManager.fragments.filterIsInstance<OfferMediaFragment>().single()
        assertEquals(2, media.requireView().findViewById<RecyclerView>(R.id.rv_images).count())
        assertFalse(media.visible(R.id.iv_yt))
        media.click(R.id.iv_fb)
        assertEquals("http://example.org/fb/sport", takeStartedActivity().dataString)
        // As on the offer page, reattaching must not repeat the fb link.
        AppHost.recreateTop()
        AppHost.idle()
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun filterHidesUncheckedCategoriesFromTheListAndTheMap() {
        val offers = offersShown()
        offers.menu(R.id.tv_filter)
        assertTrue(AppHost.runUntil { latestAlert()?.isShowing == true })
        var filter = latestAlert()!!
        assertEquals(mapOf("Еда" to true, "Развлечения" to true, "Спорт" to true, "Книги" to true), filter.listView.choices())
        // Unchecking the first choice and confirming excludes that category; the filter stores it
        // in lower case, as the next assertion expects.
        filter.listView.performItemClick(filter.listView.adapter.getView(0, null, filter.listView), 0, 0)
        filter.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppHost.idle()

        assertEquals(listOf("еда"), OfferFilter.excludedCategories)
        val list = offers.requireView().findViewById<RecyclerView>(R.id.rv_offers)
        // The list drops to three items and the cafe's title leaves the screen.
        assertTrue(AppHost.runUntil { list.count() == 3 && !AppHost.visibleTexts().contains("Кафе у парка") })

        offers.menu(R.id.tv_filter)
        // The dialog is built anew each time, so the wait needs a showing dialog other than the
        // first; it keeps the earlier choice unchecked.
        assertTrue(AppHost.runUntil { latestAlert()?.let { it.isShowing && it != filter } == true })
        filter = latestAlert()!!
        assertEquals(false, filter.listView.choices()["Еда"])
        filter.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()

        offers.menu(R.id.tv_map)
        val map = shown<MapFragment>()
        // The map receives the filtered offers only: ids 2, 3 and 4.
        assertEquals(listOf("2", "3", "4"), map.presenter.offers.map { it.id })

        // the map's own filter regroups its markers: the cafe leaves the point it shares with the
        // books kiosk (a presenter of its own, as the map never comes without Play services)
        val onMap = MapPresenter(offers.presenter.offers)
        // The offers presenter still holds all four offers, the cafe with id 1 included; grouped
        // by coordinates, the cafe and the kiosk share one key, and filterChanged with the
        // excluded category leaves only the kiosk there.
        assertEquals(listOf("1", "4"), onMap.groupedMarkers[55.7512 to 37.6184]!!.map { it.id })
        onMap.filterChanged(listOf("еда"))
        assertEquals(listOf("4"), onMap.groupedMarkers[55.7512 to 37.6184]!!.map { it.id })
    }

    @Test
    fun mapOpensFromTheMenuAndShowsItsSheets() {
        offersShown().menu(R.id.tv_map)
        val map = shown<MapFragment>()
        assertEquals(string(R.string.map_title), map.text(R.id.tv_screenTitle))
        assertEquals(4, map.presenter.offers.size)
        // the Maps SDK fragment is in place, but without Play services the GoogleMap never comes,
        // so no marker is drawn: the marker tap below is made on the presenter, as the map would
        assertTrue(map.childFragmentManager.findFragmentByTag("map") is SupportMapFragment)
        assertNull(map.map)

        map.click(R.id.iv_menu)
        // The double tap again must yield a single visible menu sheet.
        map.click(R.id.iv_menu)
        assertTrue(AppHost.runUntil { map.bottomSheet?.isVisible == true })
        assertEquals(string(R.string.offers_filter_label), map.bottomSheet!!.text(R.id.tv_filter))
        map.bottomSheet!!.dismiss()

        // the cafe and the books kiosk share a point: the marker there asks which offer
        map.presenter.markerClick(55.7512, 37.6184)
        // The selection sheet is found by its tag; its view appearing shows the presenter's marker
        // click reached the fragment.
        assertTrue(AppHost.runUntil { map.childFragmentManager.findFragmentByTag(MapFragment.OfferSelectionBottomSheet.TAG)?.view != null })
        val selection = map.childFragmentManager.findFragmentByTag(MapFragment.OfferSelectionBottomSheet.TAG) as MapFragment.OfferSelectionBottomSheet
        assertEquals("Набережная, 12", selection.text(R.id.tv_address))
        val titles = selection.requireView().findViewById<RecyclerView>(R.id.rv_offers)
        // Two rows for the two offers at that point; position 1 is the book kiosk.
        assertTrue(AppHost.runUntil { titles.childCount == 2 })
        titles.findViewHolderForAdapterPosition(1)!!.itemView.performClick()

        assertTrue(AppHost.runUntil { map.childFragmentManager.findFragmentByTag(MapFragment.DetailsBottomSheet.TAG)?.view != null })
        val details = map.childFragmentManager.findFragmentByTag(MapFragment.DetailsBottomSheet.TAG) as MapFragment.DetailsBottomSheet
        assertEquals("Книжный магазин на углу", details.text(R.id.tv_title))
        assertEquals(string(R.string.map_details_button), details.text(R.id.tv_openDetails))
        // The details sheet's navigator points at the marker's own coordinates.
        details.click(R.id.iv_navigator)
        assertEquals("geo:55.7512,37.6184?q=55.7512,37.6184", takeStartedActivity().dataString)
        // Opening details replaces the map with the selected offer's page.
        details.click(R.id.tv_openDetails)
        assertEquals("Книжный магазин на углу", shown<OfferFragment>().text(R.id.tv_title))
    }
}
