/*
 * Draws many random questions with MathHelper.randomQuestion, which fills the AppConst statics. It
 * then checks that both operands stay below maxNum and that the true result is never negative. The
 * shown result must equal the truth when TRUE_OR_FALSE is set, and otherwise it must differ from
 * it while staying within 0 to maxNum - 1.
 */
package brirerel.project.kingofmath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import brirerel.project.kingofmath.helper.AppConst;
import brirerel.project.kingofmath.helper.MathHelper;

public class MathHelperTest {
    @Test
    public void subtractionIsNeverNegativeAndAWrongResultDiffersAndStaysBelowMaxNum() {
        for (int maxNum : new int[] { 10, 99 }) {
            // The question is random, so each bound gets 5000 draws.
            for (int i = 0; i < 5000; i++) {
                MathHelper.randomQuestion(maxNum);
                // Any operator other than "+" is taken as a minus.
                int truth = AppConst.currentOperation.equals("+") ? AppConst.NUMBER_ONE + AppConst.NUMBER_TWO
                        : AppConst.NUMBER_ONE - AppConst.NUMBER_TWO;
                assertTrue(AppConst.NUMBER_ONE < maxNum && AppConst.NUMBER_TWO < maxNum && truth >= 0);
                if (AppConst.TRUE_OR_FALSE) {
                    assertEquals(truth, AppConst.NUMBER_RESULT);
                } else {
                    assertNotEquals(truth, AppConst.NUMBER_RESULT);
                    assertTrue(AppConst.NUMBER_RESULT >= 0 && AppConst.NUMBER_RESULT < maxNum);
                }
            }
        }
    }
}
