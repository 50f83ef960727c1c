/*
 * Checks ProcessTimeUtil.humanisticTime on counts of seconds: 86399 and 65 come out as
 * hours:minutes:seconds, and zero comes out as a fixed text.
 */
package com.calnenix.lijipao.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The countdown that the waiting screen and the task list show.
 */
@RunWith(RobolectricTestRunner.class)
public class ProcessTimeUtilTest {

	@Test
	public void countdownShowsDaysThenClockThenTimeUp() {
		// Two days and five seconds give a day-count text, with the five seconds dropped.
		assertEquals("2天后", ProcessTimeUtil.humanisticTime(2 * 86400 + 5));
		assertEquals("23:59:59", ProcessTimeUtil.humanisticTime(86399));
		assertEquals("00:01:05", ProcessTimeUtil.humanisticTime(65));
		assertEquals("时间到", ProcessTimeUtil.humanisticTime(0));
	}
}
