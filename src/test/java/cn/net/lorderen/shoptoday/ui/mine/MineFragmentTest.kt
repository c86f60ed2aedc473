/*
 * Exercises the Mine tab in a bare AppCompatActivity, with the stub server rule supplying every
 * network answer. setUp attaches MineFragment and waits until the recommended list holds ten
 * goods. Each test then clicks views and polls through waitUntil until the page reaches the
 * expected state. waitUntil also requires the refresh layout to be idle, so no step starts a
 * refresh while another is still finishing. login and withdraw are shared steps; the withdrawal
 * test must call login first so the header shows the 100.0 balance it later sees drop.
 */
package cn.net.lorderen.shoptoday.ui.mine

import android.content.Intent
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.account.session.UserSession
import app.net.http.StubServerRule
import cn.net.lorderen.shoptoday.R
import cn.net.lorderen.shoptoday.ui.account.can.WithdrawalActivity
import cn.net.lorderen.shoptoday.ui.account.setting.SettingsActivity
import cn.net.lorderen.shoptoday.ui.web.WebViewActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The Mine tab and the account screens, against the stub server. */
@RunWith(RobolectricTestRunner::class)
class MineFragmentTest {
    /**
     * The rule owns the stub server, and its waitUntil does the polling that every helper below
     * relies on.
     */
    @get:Rule
    val stub = StubServerRule()
    private lateinit var activity: AppCompatActivity
    private lateinit var fragment: MineFragment
    private lateinit var page: View

    @Before
    fun setUp() {
        // A plain host activity means no other screen of the app loads around the fragment.
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        fragment = MineFragment()
        // commitNow runs the transaction at once, so requireView on the next line finds the view
        // instead of throwing.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        page = fragment.requireView()
        // Tests start only after the first page of ten goods has arrived and its refresh has
        // ended.
        waitUntil { count(R.id.rv_mine_showcase) == 10 }
    }

    /** Until [done] and the page has settled (a refresh still finishing would drop the next one). */
    private fun waitUntil(done: () -> Boolean) =
        stub.waitUntil { done() && page.findViewById<SmartRefreshLayout>(R.id.refresh_layout).state == RefreshState.None }

    /**
     * The !! makes this throw for a list that has no adapter set.
     */
    private fun count(id: Int) = page.findViewById<RecyclerView>(id).adapter!!.itemCount
    private fun text(id: Int) = page.findViewById<TextView>(id).text.toString()
    private fun shown(id: Int) = page.findViewById<View>(id).visibility == View.VISIBLE

    private fun login() {
        page.findViewById<View>(R.id.btn_login).performClick()
        // Waiting for the balance as well as the name lets later steps rely on the 100.0 starting
        // balance.
        waitUntil { shown(R.id.tv_user_name) && text(R.id.tv_money) == "100.0" }
    }

    private fun withdraw(amount: String): WithdrawalActivity {
        // A balance of 100 is what makes 10 an allowed amount and 200 a refused one in the
        // withdrawal test.
        val intent = Intent(activity, WithdrawalActivity::class.java).putExtra(WithdrawalActivity.EXTRA_WALLET_BALANCE, 100f)
        val screen = Robolectric.buildActivity(WithdrawalActivity::class.java, intent).setup().get()
        // The next line picks the option whose text is the amount followed by " 元"; first throws
        // NoSuchElementException when no option matches.
        val group = screen.findViewById<RadioGroup>(R.id.rg_amount)
        (0 until group.childCount).map { group.getChildAt(it) as RadioButton }.first { it.text == "$amount 元" }.performClick()
        screen.findViewById<View>(R.id.btn_submit).performClick()
        return screen
    }

    @Test
    fun loggedOutHeaderThenLoginShowsTheUser() {
        assertTrue(shown(R.id.btn_login))
        assertFalse(shown(R.id.tv_user_name))
        assertTrue(shown(R.id.cons_no_vip))
        login()
        assertEquals("小明", text(R.id.tv_user_name))
        assertFalse(shown(R.id.btn_login))
        assertTrue(shown(R.id.cons_vip))
        assertEquals("2025-12-31到期", text(R.id.tv_expiration_date))
    }

    @Test
    fun configFillsTheSectionsAndThePhoneSheetCalls() {
        assertEquals(1, count(R.id.rv_order_collect_card))
        assertEquals(4, count(R.id.services_recycler_view))
        assertTrue(shown(R.id.sticky_message_point_view))
        assertEquals("邀请有礼", text(R.id.tv_recommend_two_title))
        page.findViewById<View>(R.id.iv_call_phone).performClick()
        val sheet = ShadowDialog.getLatestDialog()
        assertEquals("4001234567", sheet.findViewById<TextView>(R.id.tv_action_target).text.toString())
        sheet.findViewById<View>(R.id.tv_action_confirm).performClick()
        assertEquals("tel:4001234567", shadowOf(activity).nextStartedActivity.dataString)

        // The cast reaches into the view model so that clearing operate_banner2 re-renders the
        // fragment as though a new config had arrived.
        val config = ViewModelProvider(fragment).get(MineViewModel::class.java).minePageConfig as MutableLiveData
        config.value = config.value!!.copy(operate_banner2 = null)
        // Counting shown dialogs before the tap means an equal count afterwards proves no sheet
        // opened once operate_banner2 is null.
        val sheets = ShadowDialog.getShownDialogs().size
        page.findViewById<View>(R.id.iv_call_phone).performClick()
        assertEquals(sheets, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun recommendedListGetsPageOneThenPageTwoAndAGoodOpensItsPage() {
        // Going from ten to fifteen items means page two added five goods after page one.
        page.findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoLoadMore()
        waitUntil { count(R.id.rv_mine_showcase) == 15 }
        // Position 14 is the last of the fifteen, so the tap lands on a good from page two.
        page.findViewById<RecyclerView>(R.id.rv_mine_showcase).findViewHolderForAdapterPosition(14)!!.itemView.performClick()
        assertEquals(WebViewActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun withdrawalRefreshesTheWalletAndATooLargeAmountIsRefused() {
        login()
        val done = withdraw("10")
        // 100 minus 10 is shown as 90.0 once the header's wallet is refreshed.
        waitUntil { text(R.id.tv_money) == "90.0" }
        // A successful withdrawal is expected to finish its screen.
        assertTrue(done.isFinishing)
        val refused = withdraw("200")
        // 200 is more than the balance of 100, so a toast reports the refusal.
        waitUntil { ShadowToast.getTextOfLatestToast() == "余额不足" }
        assertFalse(refused.isFinishing)
    }

    @Test
    fun logOutReturnsTheHeaderToLoggedOut() {
        login()
        // The settings screen is built on its own; logging out there must reach the fragment
        // through the shared UserSession state.
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.btn_logout).performClick()
        waitUntil { shown(R.id.btn_login) && !shown(R.id.tv_user_name) }
        assertFalse(UserSession.isLogin())
        assertTrue(settings.isFinishing)
    }
}
