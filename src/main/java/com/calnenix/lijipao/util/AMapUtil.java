/*
 * Static helpers that connect AMap route-search results to map types, plus a null-safe list check
 * and time formatting; none of them holds state.
 */
package com.calnenix.lijipao.util;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusStep;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 公共方法
 *
 */
public final class AMapUtil {
    /**
     * The private constructor stops instances from being made.
     */
    private AMapUtil() {}

    /**
     * 获取第一个可以乘坐的公交路线
     *
     * @param busSteps
     * @return 第一个可以乘坐的公交路线
     */
    public static BusStep getFirstBusStep(final List<BusStep> busSteps) {
        // Steps without a bus line, such as walking-only steps, are skipped; null comes back when
        // no step has one. A null list throws.
        for (BusStep busStep : busSteps) {
            if (busStep.getBusLine() != null) {
                return busStep;
            }
        }

        return null;
    }

    /**
     * 判断一个列表是否为空
     *
     * @param list
     * @return <ul>
     * <li>true 为空</li>
     * <li>false 不为空</li>
     * </ul>
     */
    public static boolean isEmptyList(final List<?> list) {
        // Treats null the same as an empty list.
        return list == null || list.isEmpty();
    }

    /**
     * @param latonpoint
     * @return 经纬度
     */
    public static LatLng convertToLatLng(final LatLonPoint latonpoint) {
        return new LatLng(latonpoint.getLatitude(), latonpoint.getLongitude());
    }

    /**
     * @param exTime
     * @return 格式化后的时间
     */
    public static String convertToTime(final long exTime) {
        // The input is in milliseconds and is formatted in the default time zone, so 0 gives
        // "1970-01-01-00:00:00" only in UTC. A new formatter per call avoids sharing
        // SimpleDateFormat, which is not thread-safe.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss");
        Date date = new Date(exTime);
        return df.format(date);
    }

}
