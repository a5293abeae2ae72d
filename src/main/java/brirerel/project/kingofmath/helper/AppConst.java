/*
 * Holds shared static game state: preference keys, scores, and the current question's operands,
 * operator, shown result and whether that result is correct.
 */
package brirerel.project.kingofmath.helper;

public class AppConst {
    public static final String MyPREFERENCES = "MyPrefs";

    public static String KEY_BEST_SCORE = "best_score";
    public static String KEY_TOTAL_PLAY = "total_plays";
    public static int INT_BEST_SCORE;
    public static int INT_CURRENT_SCORE;

    public static int NUMBER_ONE;
    public static int NUMBER_TWO;
    public static String currentOperation;
    public static int NUMBER_RESULT;
    public static boolean TRUE_OR_FALSE;
}
