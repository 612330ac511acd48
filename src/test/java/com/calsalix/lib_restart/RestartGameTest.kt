/*
 * Plays the game module end to end under Robolectric, the way the host app opens it. Each page is
 * shown in RestartModuleActivity, and each step takes the intent the previous activity started and
 * builds the next activity from it. setUp clears the stored MMKV keys and the retry count, then
 * registers a callback that restarts at once and records each page's fragment class. The first
 * test runs from the start page through the draw, the talent choice, the properties, the year log
 * and the summary to a restart. The second checks the achievements page.
 */
package com.calsalix.lib_restart

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.calsalix.lib_restart.fragment.RestartMainFragmentRestart
import com.calsalix.lib_restart.utils.CommonUtils
import com.tencent.mmkv.MMKV
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The game as the app opens it: module activities, one page each, from the start page to a restart. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RestartGameTest {

    /**
     * Simple class names of the fragments, added in the order onPageStart reports them.
     */
    private val pages = ArrayList<String>()

    @Before
    fun setUp() {
        MMKV.initialize(RuntimeEnvironment.getApplication())
        val mmkv = MMKV.defaultMMKV()
        // Empties the stored achievement, talent and event keys so that every test starts from
        // nothing.
        listOf("ACHV", "ATLT", "AEVT", "extentTalent").forEach { mmkv.encode(it, "") }
        // RETRY_COUNT starts at zero, so the restart from the summary can be checked to raise it
        // to exactly 1.
        mmkv.encode("RETRY_COUNT", 0)
        // the host's callback (MainActivity): restart at once, as for a member
        LifeManager.instance.registerRestartCallback(object : OnRestartCallback {
            // Posts RestartEvent straight from the click, with no step in between.
            override fun onRestartClick(): Boolean {
                EventBus.getDefault().post(RestartEvent())
                return true
            }

            // The list filled here is compared with the expected page order at the end of the
            // first test.
            override fun onPageStart(fragment: Fragment) {
                pages.add(fragment.javaClass.simpleName)
            }
        })
    }

    /**
     * Runs the main-looper tasks that are due now, without moving the clock forward.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Builds the module activity that [from] just started. */
    private fun next(from: Activity): Activity {
        // Takes the intent the activity most recently started; every game page must open as
        // RestartModuleActivity.
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(RestartModuleActivity::class.java.name, intent.component!!.className)
        // setup drives the new activity through to resumed, and idle then lets its posted work run
        // before the caller reads any views.
        return Robolectric.buildActivity(RestartModuleActivity::class.java, intent).setup().get().also { idle() }
    }

    private fun openFrom(host: Activity, fragment: String): Activity {
        // Opens the module through the same CommonUtils entry the host uses, naming the fragment
        // class to show.
        CommonUtils.startModuleActivity(host, fragment)
        return next(host)
    }

    private fun click(activity: Activity, id: Int) = assertTrue(activity.findViewById<View>(id).performClick())

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    private fun text(activity: Activity, id: Int) = text(activity.window.decorView, id)

    private fun startPage(): Activity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val main = openFrom(host, RestartMainFragmentRestart::class.java.name)
        // Polls in 10 ms sleeps, up to 2000 times (about 20 seconds), until 11 achievements are
        // counted. The count rises without the looper being idled, so it is polled, and the next
        // line fails if it never gets there.
        repeat(2000) { if (LifeManager.instance.mAchievementManager.count() < 11) Thread.sleep(10) }
        assertEquals(11, LifeManager.instance.mAchievementManager.count())
        return main
    }

    private fun drawTalents(main: Activity): Activity {
        // From the start page, the restart button opens the card draw; tv_bleed_ten there must
        // both finish the draw page and open the talent page.
        click(main, R.id.cl_restart_now)
        val drawCard = next(main)
        click(drawCard, R.id.tv_bleed_ten)
        assertTrue(drawCard.isFinishing)
        return next(drawCard)
    }

    @Test
    fun lifePlaysFromStartPageThroughSummaryToRestart() {
        val main = startPage()
        val draw = drawTalents(main)
        val talents = draw.findViewById<RecyclerView>(R.id.recycler_view)
        // The draw offers ten talents.
        assertEquals(10, talents.adapter!!.itemCount)
        click(draw, R.id.tv_choose_talent)
        // Pressing choose with nothing selected is refused with a toast asking for three talents.
        assertEquals("请选择3个天赋！", ShadowToast.getTextOfLatestToast())
        // Tapping the first three rows selects them, and after idling the button reads 3/3.
        for (i in 0..2) talents.getChildAt(i).performClick()
        idle()
        assertEquals("选好了（3/3）", text(draw, R.id.tv_choose_talent))
        click(draw, R.id.tv_choose_talent)
        // The chosen talents in order: the first is shown on the property page, and the second is
        // carried into the next life later.
        val chosen = LifeManager.instance.mTalentsManager.getSelectData()
        assertEquals(3, chosen.size)

        // properties: the pool is 20 plus the chosen talents' extra points
        val set = next(draw)
        assertTrue(draw.isFinishing)
        assertEquals(chosen[0].content.getContent(), text(set, R.id.tv_talent1))
        // The pool is 20 plus each chosen talent's status points; for example, statuses 0, 2 and 0
        // give 22.
        val pool = 20 + chosen.sumOf { it.content.status }
        assertEquals("$pool", text(set, R.id.tv_available_value))
        val rows = set.findViewById<ViewGroup>(R.id.ll_property_set)
        // One point on the first row shows as 1 and leaves pool-1 unassigned, so the start is
        // refused with a toast naming that number.
        rows.getChildAt(0).findViewById<View>(R.id.iv_property_add).performClick()
        assertEquals("1", text(rows.getChildAt(0), R.id.tv_property_value))
        click(set, R.id.tv_start)
        assertEquals("您还有${pool - 1}点属性没有分配！", ShadowToast.getTextOfLatestToast())
        // Random allocation is tried twenty times. Each time the four values must add up to the
        // whole pool and each lie in 0..10. Nothing may be left to assign, and the first row's add
        // button must be disabled.
        repeat(20) {
            click(set, R.id.tv_random)
            val values = (0..3).map { text(rows.getChildAt(it), R.id.tv_property_value).toInt() }
            assertEquals(pool, values.sum())
            assertTrue(values.all { it in 0..10 })
            assertEquals("0", text(set, R.id.tv_available_value))
            assertFalse(rows.getChildAt(0).findViewById<View>(R.id.iv_property_add).isEnabled)
        }
        // With the pool fully assigned, start opens the year log.
        click(set, R.id.tv_start)

        // the log: a year per touch, then auto play to the end
        val end = next(set)
        val log = end.findViewById<RecyclerView>(R.id.recycler_view)
        // A single ACTION_UP on the list plays one year; after idling, the log holds one row, the
        // birth line at age 0.
        log.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1f, 1f, 0))
        idle()
        assertEquals(1, log.adapter!!.itemCount)
        assertTrue(text(log.getChildAt(0), R.id.tv_content).startsWith("0岁: 你出生在"))
        click(end, R.id.tv_auto)
        // Auto play runs on the looper's clock, so idling through 120 seconds of it plays the life
        // to its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120))
        val age = LifeManager.instance.mPropertyManager["AGE"] as Int
        assertTrue(LifeManager.instance.mPropertyManager.isEnd())
        // One row per age from 0 to the final AGE; for example, dying at 80 gives 81 rows. The
        // auto button is hidden once the life is over.
        assertEquals(age + 1, log.adapter!!.itemCount)
        assertEquals(View.GONE, end.findViewById<View>(R.id.tv_auto).visibility)
        click(end, R.id.tv_summary)

        // summary: seven graded rows; carry the second talent into the next life
        val summary = next(end)
        val graded = summary.findViewById<RecyclerView>(R.id.recycler_view)
        // The summary lists seven graded rows.
        assertEquals(7, graded.adapter!!.itemCount)
        // Scrolled first so that row 5 is bound to a view holder before its text is read; that row
        // starts with the age reached.
        graded.scrollToPosition(5)
        idle()
        assertTrue(text(graded.findViewHolderForAdapterPosition(5)!!.itemView, R.id.tv_content).startsWith("享年: $age "))
        // Tapping the second talent marks it to carry over, which shows its image.
        click(summary, R.id.cl_talent2)
        assertEquals(View.VISIBLE, summary.findViewById<View>(R.id.iv_talent2).visibility)
        // Restarting from the summary closes it, and the lines below check what that leaves
        // behind. RETRY_COUNT goes up to 1, the second talent's id is stored as the extended
        // talent, and achievement 10 is won.
        click(summary, R.id.cl_restart_now)
        idle()
        assertTrue(summary.isFinishing)
        assertEquals(1, MMKV.defaultMMKV().decodeInt("RETRY_COUNT", 0))
        val carried = chosen[1].content
        assertEquals("${carried.id}", LifeManager.instance.getTalentExtend())
        assertTrue(LifeManager.instance.mAchievementManager.isAchieved("10", LifeManager.instance.mPropertyManager))
        // Five pages reported through onPageStart, in the order they opened.
        assertEquals(
            listOf("DrawCardFragmentRestart", "TalentDrawFragmentRestart", "SetPropertyFragmentRestart",
                "EndFragmentRestart", "SummaryFragmentRestart"), pages
        )

        // restart: the start page is still open; the carried talent leads the next draw
        val again = drawTalents(main).findViewById<RecyclerView>(R.id.recycler_view)
        // The start page from the first run is still open, and drawing from it again puts the
        // carried talent in the first row.
        assertEquals(carried.getContent(), text(again.getChildAt(0), R.id.tv_choose_talent_content))
    }

    @Test
    fun achievementsPageShowsUnlockedFirstInOrderAndHidesSecrets() {
        val main = startPage()
        val manager = LifeManager.instance
        // END first, then START, then SUMMARY: the page lists them in the order they were won
        manager.mAchievementManager.achieve("END", manager.mPropertyManager)
        // Short sleeps between the wins give each one a different time, so their order is fixed.
        Thread.sleep(5)
        // Restarts with MNY 10 and no talents.
        manager.restart(hashMapOf("CHR" to 0, "INT" to 0, "STR" to 0, "MNY" to 10, "TLT" to arrayListOf<String>()))
        Thread.sleep(5)
        // SPR is raised by 10 before the seven summaries, after which CACHV counts five
        // achievements won.
        manager.mPropertyManager.change("SPR", 10)
        repeat(7) { manager.getSummary() }
        assertEquals(5, manager.mPropertyManager["CACHV"])
        // The five won ids, 10, 1, 2, 7 and 9, come first in the order they were won, and the
        // other six follow.
        assertEquals(listOf(10, 1, 2, 7, 9, 3, 4, 5, 11, 6, 8), manager.getAchievements().map { it.id })

        click(main, R.id.iv_achievement)
        val page = next(main)
        // The title counts the five won.
        assertEquals("成就达成5个", page.findViewById<TextView>(R.id.tv_title2).text.toString())
        val grid = page.findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals(11, grid.adapter!!.itemCount)
        // Row 0 is won, so its title shows and its mask is hidden.
        val first = grid.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("再来一次", text(first, R.id.tv_title))
        assertEquals(View.GONE, first.findViewById<View>(R.id.view_mask).visibility)
        // Row 9 must be scrolled into view; it is an unwon secret entry, so its title is ??? and
        // its mask shows.
        grid.scrollToPosition(9)
        idle()
        val secret = grid.findViewHolderForAdapterPosition(9)!!.itemView
        assertEquals("???", text(secret, R.id.tv_title))
        assertEquals(View.VISIBLE, secret.findViewById<View>(R.id.view_mask).visibility)
        // Tapping the rank title only shows a toast, since there is no ranking page.
        click(page, R.id.tv_rank_title)
        assertEquals("别卷了，没有排行榜！", ShadowToast.getTextOfLatestToast())
    }
}
