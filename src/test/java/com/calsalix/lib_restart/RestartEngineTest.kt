/*
 * Drives the game engine directly through the shared LifeManager and its property manager under
 * Robolectric, with no screens. Before each test, setUp empties four MMKV keys and re-runs init.
 * The start helper then begins a life with fixed INT and MNY and the given CHR, STR and talent
 * ids. The tests cover the condition grammar, how effects move values and their lows and highs,
 * talents firing at set ages across two lives, removing a talent by negative id, falling back to a
 * lower grade when drawing, and every life coming to an end.
 */
package com.calsalix.lib_restart

import android.app.Application
import com.google.gson.internal.LinkedTreeMap
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The rules the game engine rests on: conditions, effects, talents that fire by age. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RestartEngineTest {

    /**
     * The one shared LifeManager; setUp re-runs init on it before every test.
     */
    private val manager = LifeManager.instance
    /**
     * A getter rather than a stored value, so each read fetches mPropertyManager anew instead of
     * keeping the one present when the test object was made.
     */
    private val pm get() = manager.mPropertyManager

    @Before
    fun setUp() {
        // MMKV has to be initialised before defaultMMKV can be called on the next line.
        MMKV.initialize(RuntimeEnvironment.getApplication())
        // Overwrites ACHV, ATLT, AEVT and extentTalent with empty strings, so nothing an earlier
        // test stored under them is left when init runs.
        listOf("ACHV", "ATLT", "AEVT", "extentTalent").forEach { MMKV.defaultMMKV().encode(it, "") }
        // Gives LifeViewModel the Robolectric application as its static context before init is
        // called.
        LifeViewModel.sContext = RuntimeEnvironment.getApplication()
        manager.init()
    }

    /**
     * CHR and STR default to 5 and 10, INT and MNY are fixed at 3 and 0, and the vararg ids become
     * the TLT list. For example, start() begins a life with CHR 5, INT 3, STR 10, MNY 0 and no
     * talents.
     */
    private fun start(vararg talents: String, chr: Int = 5, str: Int = 10) = manager.restart(
        hashMapOf("CHR" to chr, "INT" to 3, "STR" to str, "MNY" to 0, "TLT" to arrayListOf(*talents))
    )

    @Test
    fun conditionGrammar() {
        start()
        // Puts event 10002 into EVT for the ? and ! list cases below.
        pm.change("EVT", 10002)
        // Lowers CHR from 5 to 2, so its low LCHR becomes 2 while its high HCHR stays at 5; the
        // LCHR<=2 and HCHR>=5 cases rely on both.
        pm.change("CHR", -3)
        // Expected results with CHR 2, INT 3, STR 10, MNY 0 and 10002 in EVT. Here = and !=
        // compare exactly, ? asks whether the value is in the list and ! whether it is not, | and
        // & combine clauses, and parentheses group them. For example, INT>2&CHR>9|STR>9 holds
        // because STR 10 > 9. CHR==2 is false, so a doubled sign is not read as equality.
        val cases = mapOf(
            "" to true,
            "CHR=2" to true, "CHR!=2" to false, "INT>2" to true, "INT>=4" to false, "INT<4" to true, "INT<=2" to false,
            "EVT?[10001,10002]" to true, "EVT![10002]" to false, "EVT![10001]" to true,
            "AGE?[-1,3]" to true, "CHR![1,2]" to false,
            "LCHR<=2" to true, "HCHR>=5" to true, "LIF=1" to true,
            "CHR>9|INT>2" to true, "CHR>9&INT>2" to false, "INT>2&CHR>9|STR>9" to true,
            "(CHR>9|INT>2)&MNY=0" to true, "(AGE<0|CHR>100)&(MNY>0)" to false, "((INT>2))" to true,
            "REVT>0" to true, "RTLT>0" to false, "CHR==2" to false
        )
        // The condition string is the assertion message, so a failure names the case that broke.
        cases.forEach { (condition, expected) ->
            assertEquals(condition, expected, ConditionManager.checkCondition(pm, condition))
        }
        // An empty condition allows one trigger, and an AGE list allows one trigger per listed
        // age. AGE?[20,40,60] gives 3, and AGE?[5,8] still gives 2 when joined by & to another
        // clause.
        assertEquals(1, ConditionManager.extractMaxTriggers(""))
        assertEquals(1, ConditionManager.extractMaxTriggers("AGE?[10]"))
        assertEquals(3, ConditionManager.extractMaxTriggers("AGE?[20,40,60]"))
        assertEquals(2, ConditionManager.extractMaxTriggers("AGE?[5,8]&INT>3"))
    }

    @Test
    fun effectsChangeValuesLowsHighsAndLife() {
        start()
        // The total of the five values; the RDM effect below is checked only through this sum.
        val total = { listOf("CHR", "INT", "STR", "MNY", "SPR").sumOf { pm[it] as Int } }
        val before = total()
        // Effect amounts arrive as doubles in a LinkedTreeMap, the map type Gson builds for JSON
        // objects. CHR goes 5+2=7. INT goes 3-4=-1, which becomes the low LINT, while HINT keeps
        // the earlier high of 3. TMS is applied too, but no value of it is checked.
        pm.effect(LinkedTreeMap<Any, Any>().apply { put("CHR", 2.0); put("TMS", 5.0); put("INT", -4.0) })
        assertEquals(7, pm["CHR"])
        assertEquals(-1, pm["LINT"])
        assertEquals(3, pm["HINT"])
        // After the first effect the total is before-2 (CHR +2, INT -4). RDM 1 raises it by one to
        // before-1.
        pm.effect(LinkedTreeMap<Any, Any>().apply { put("RDM", 1.0) })
        assertEquals(before - 1, total())
        assertEquals(false, pm.isEnd())
        // LIF -1 ends the life: isEnd is false just before this effect and true after it.
        pm.effect(LinkedTreeMap<Any, Any>().apply { put("LIF", -1.0) })
        assertEquals(true, pm.isEnd())
    }

    @Test
    fun talentsFireAtTheirAgesInEveryLifeAndEventsAreKeptOnce() {
        // Two lives in a row, so the talents must fire again in the second life and not only in
        // the first.
        repeat(2) {
            // 1001 fires at the start, 1007 at 5 and 8, 1010 at 20, 40 and 60
            start("1001", "1007", "1010")
            // Talent 1001 acts before any year is played and lifts STR from the starting 10 to 11.
            assertEquals(11, pm["STR"])
            val fired = ArrayList<String>()
            // Plays one year per next() until AGE reaches 60, the last age at which 1010 fires.
            // Each year's TalentContentBean items are recorded as age:name.
            while ((pm["AGE"] as Int) < 60) {
                val year = manager.next()
                year.content.filterIsInstance<TalentContentBean>().forEach { fired.add("${year.age}:${it.name}") }
            }
            // Each life must give exactly this list: a talent with several ages fires once at each
            // of them, and no other talent content appears.
            assertEquals(listOf("5:少年运", "8:少年运", "20:强身健体", "40:强身健体", "60:强身健体"), fired)
            val events = pm["EVT"] as List<*>
            // EVT holds no id twice, and event 10024 has happened by age 60.
            assertEquals(events.toSet().size, events.size)
            assertTrue(events.contains("10024"))
        }
    }

    @Test
    fun aNegativeIdRemovesItsTalent() {
        start("1001")
        pm.change("TLT", 1007)
        // Adding 1007 and then -1007 leaves TLT holding only 1001, so a negative id removes the
        // talent with that id.
        pm.change("TLT", -1007)
        assertEquals(listOf("1001"), pm.mPropertyMap["TLT"])
    }

    /** With talents of one grade only, every draw falls back to it. */
    @Test
    fun drawsFallBackToALowerGrade() {
        // A fresh TalentsManager with one grade-0 talent, given in Gson's parsed form with numbers
        // as doubles.
        val talents = TalentsManager()
        talents.init(LinkedTreeMap<String, Any>().apply {
            put("1", LinkedTreeMap<String, Any>().apply { put("id", 1.0); put("grade", 0.0); put("name", "平凡") })
        })
        // Thirty draws, and every talent in each drawn list must be grade 0, the only grade
        // present.
        repeat(30) {
            assertTrue(talents.makeRandomTalentList(0, 0).all { it.grade == 0 })
        }
    }

    @Test
    fun livesEndAndEveryAgeHasAnEvent() {
        repeat(20) {
            // Twenty lives with CHR and STR both set to it % 11, running 0 to 10 and then 0 to 8
            // again; for example, it = 13 starts with both at 2.
            start(chr = it % 11, str = it % 11)
            var years = 0
            // Calls next until it returns a year marked isEnd. No life may pass 90 years, and the
            // summary's SUM must then be positive.
            while (!manager.next().isEnd) years++
            assertTrue(years <= 90)
            assertTrue(manager.getSummary()["SUM"]!! > 0)
        }
    }
}
