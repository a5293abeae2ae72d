/*
 * Builds a random addition or subtraction question into AppConst's static fields. randomQuestion
 * chooses the operator from one random value's parity. randomNumber then fills the operands, and
 * caculatorResult fills the shown answer and its truth flag. The same flag is passed to both, so
 * the operator, operands and result agree. maxNum must be positive, since Random.nextInt rejects
 * zero or negative bounds.
 */
package brirerel.project.kingofmath.helper;

import java.util.Random;

public class MathHelper {
    public static void randomQuestion(int maxNum) {
        int flag = new Random().nextInt(1000);

        if (flag % 2 == 0)
            AppConst.currentOperation = "+";
        else
            AppConst.currentOperation = "-";

        randomNumber(flag, maxNum);

        caculatorResult(flag, maxNum);
    }

    private static void caculatorResult(int flag, int max) {
        Random rnd = new Random();

        int ft = rnd.nextInt(1000);

        if (flag % 2 == 0) {// The case is Add
            int tmpResult = AppConst.NUMBER_ONE + AppConst.NUMBER_TWO;
            // An even ft, about half the time, shows the true result.
            if (ft % 2 == 0) {// true result
                AppConst.NUMBER_RESULT = tmpResult;
                AppConst.TRUE_OR_FALSE = true;
            } else {// false result
                AppConst.TRUE_OR_FALSE = false;
                do {
                    // A wrong answer is redrawn in 0 to max-1 until it differs from the true
                    // result; for example, with a true sum of 7, a draw of 7 is rejected.
                    AppConst.NUMBER_RESULT = rnd.nextInt(max);
                } while (AppConst.NUMBER_RESULT == tmpResult);
            }
        } else { // The case is Subtract
            int tmpResult = AppConst.NUMBER_ONE - AppConst.NUMBER_TWO;
            if (ft % 2 == 0) {// true result
                AppConst.NUMBER_RESULT = tmpResult;
                AppConst.TRUE_OR_FALSE = true;
            } else {//false result
                AppConst.TRUE_OR_FALSE = false;
                do {
                    AppConst.NUMBER_RESULT = rnd.nextInt(max);
                } while (AppConst.NUMBER_RESULT == tmpResult);
            }
        }
    }

    private static void randomNumber(int flag, int max) {
        Random rnd = new Random();
        AppConst.NUMBER_ONE = rnd.nextInt(max);
        AppConst.NUMBER_TWO = rnd.nextInt(max);
        if (flag % 2 != 0) {//The case is Subtract
            if (flag % 2 != 0) {//Keep NUMBER_ONE >= NUMBER_TWO so the result is not negative
                // Both operands are redrawn until NUMBER_ONE is at least NUMBER_TWO; with max 10,
                // the pair 3, 8 is rejected, while 8, 3 gives 5.
                do {
                    AppConst.NUMBER_ONE = rnd.nextInt(max);
                    AppConst.NUMBER_TWO = rnd.nextInt(max);
                } while (AppConst.NUMBER_ONE < AppConst.NUMBER_TWO);
            }
        }
    }
}
