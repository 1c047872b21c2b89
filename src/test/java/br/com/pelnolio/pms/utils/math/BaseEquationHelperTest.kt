package br.com.pelnolio.pms.utils.math

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BaseEquationHelperTest {

    private val helper = BaseEquationHelper()

    // A drop formula "length * width * (1 + waste / 100)" once prepareFormula has put in the
    // values the user typed.
    @Test
    fun evaluatesAPreparedDropFormula() {
        assertEquals(11.0, helper.eval("2.5 * 4.0 * (1 + 10 / 100)") as Double, 1e-9)
        assertEquals(7, helper.evalInt("15 / 2"))
    }

    @Test
    fun aMalformedFormulaGivesNoResult() {
        assertEquals(BaseEquationHelper.ERROR, helper.eval("2.5 * (4.0 +"))
        assertNull(helper.evalDouble("2.5 * width"))
    }
}
