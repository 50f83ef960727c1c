/*
 * Maps a task type to display resources: two sets of drawable resource ids and a short Chinese
 * label, plus a longer label for integer filter codes. Each method is a stateless switch with no
 * shared data.
 */
package com.calnenix.lijipao.util;

import com.calnenix.lijipao.R;
import com.calnenix.lijipao.model.Task;

public class TaskTypeUtil {

    /**
     * Picks the "click" drawable set. A type not listed in the switch leaves the result at 0,
     * which is not a valid resource id. A null type throws NullPointerException at the switch.
     */
    public static int typeToImage(Task.TaskType type) {
        int resId = 0;
        switch (type) {
            case Buy:
                resId = R.drawable.buy_click;
                break;
            case Queue:
                resId = R.drawable.que_click;
                break;
            case Deliver:
                resId = R.drawable.post_click;
                break;
            case Other:
                resId = R.drawable.other_click;
                break;
        }

        return resId;
    }

    /**
     * Same mapping as typeToImage but to a second icon set; the same rules for 0 and null apply.
     */
    public static int typeToImageWaitOrder(Task.TaskType type) {
        int resId = 0;
        switch (type) {
            case Buy:
                resId = R.drawable.shopcar;
                break;
            case Queue:
                resId = R.drawable.ic_que;
                break;
            case Deliver:
                resId = R.drawable.ic_send;
                break;
            case Other:
                resId = R.drawable.ic_other;
                break;
        }

        return resId;
    }

    /**
     * Returns null for any type outside the four cases, so callers that display the result
     * directly must expect null.
     */
    public static String typeToString(Task.TaskType type) {
        String title = null;
        switch (type) {
            case Buy:
                title = "代买";
                break;
            case Queue:
                title = "排队";
                break;
            case Deliver:
                title = "取送";
                break;
            case Other:
                title = "其他";
                break;
        }
        return title;
    }

    /**
     * Codes 1 to 4 follow the same order as the four enum cases above, and 0 gives the all-tasks
     * label; for example, 3 yields the label that begins with the Deliver text. Any other code,
     * including a negative one, returns null.
     */
    public static String typeIntToString(int type) {
        String title = null;
        switch (type) {
            case 0:
                title = "全部任务";
                break;
            case 1:
                title = "代买任务";
                break;
            case 2:
                title = "排队任务";
                break;
            case 3:
                title = "取送任务";
                break;
            case 4:
                title = "其他任务";
                break;
        }
        return title;
    }
}
