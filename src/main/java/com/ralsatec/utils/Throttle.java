package com.ralsatec.utils;

import java.util.HashMap;

/**
 * 节流（防抖/限流）工具类<br>
 * 提供基于标签的请求限流功能，防止重复操作。通过记录每个标签的最后操作时间，
 * 判断在指定间隔内是否已经执行过相同操作，从而实现请求节流。
 * <p>
 * 使用场景：<br>
 * - 防止用户快速重复点击按钮触发多次请求<br>
 * - 限制某个操作的执行频率<br>
 * - 在特定时间窗口内只允许执行一次操作<br>
 * - 自定义限流规则，支持多种标签和间隔时间
 *
 * @see ThrottleRule
 * @see DefaultThrottleRule
 */
public class Throttle {

    /**
     * 最后一次操作时间的存储容器。<br>
     * Key: 操作标签，Value: 最后一次执行的时间戳（毫秒）
     */
    private final static HashMap<String, Long> lastTimes = new HashMap<>();

    /**
     * 默认限流规则实现。<br>
     * 提供固定的检查登录限流规则，间隔 2 秒。
     * 可以作为示例或直接使用的默认规则。
     * <p>
     * 使用示例：<br>
     * <code>
     * boolean blocked = Throttle.isRuleThrottled(Throttle.DefaultThrottleRule.CHECK_LOGIN);
     * </code>
     *
     * @see ThrottleRule
     */
    public static class DefaultThrottleRule implements ThrottleRule {

        /**
         * 预定义的登录检查限流规则。<br>
         * 标签为 "checkLogin"，间隔为 2000 毫秒（2 秒）。
         */
        public static final DefaultThrottleRule CHECK_LOGIN = new DefaultThrottleRule("checkLogin", 2000);

        /**
         * 限流间隔（毫秒）。<br>
         * 在此时间内，相同标签的操作将被限制执行。
         */
        private final long interval;

        /**
         * 操作标签。<br>
         * 用于唯一标识需要限流的操作。
         */
        private final String tag;

        /**
         * 构造函数，创建限流规则。
         *
         * @param tag      操作标签，用于唯一标识需要限流的操作
         * @param interval 限流间隔（毫秒），在此时间内相同标签的操作将被限制执行
         */
        public DefaultThrottleRule(String tag, long interval) {
            // Values are not validated. An interval of 0 or less never blocks unless the wall
            // clock goes backwards.
            this.tag = tag;
            this.interval = interval;
        }

        @Override
        public long getInterval() {
            return interval;
        }

        @Override
        public String getTag() {
            return tag;
        }
    }

    /**
     * 用于同步代码块的同步锁。<br>
     * 确保多线程环境下对 lastTimes 的操作是线程安全的。
     */
    private final static Object LOCK = new Object();

    /**
     * 限流规则接口。<br>
     * 定义了限流规则的基本属性，包括标签和限流间隔。
     * 实现此接口可以自定义限流规则。
     * <p>
     * 使用示例：<br>
     * <code>
     * public class CustomThrottleRule implements ThrottleRule {
     *     &#64;Override
     *     public String getTag() {
     *         return "customOperation";
     *     }
     *     &#64;Override
     *     public long getInterval() {
     *         return 3000; // 3秒内限制
     *     }
     * }
     * ThrottleRule rule = new CustomThrottleRule();
     * boolean blocked = Throttle.isRuleThrottled(rule);
     * </code>
     */
    public interface ThrottleRule {
        /**
         * 获取限流间隔时间。
         *
         * @return 限流间隔时间（毫秒），在此时间内相同标签的操作将被限制执行
         */
        long getInterval();

        /**
         * 获取操作标签。
         *
         * @return 操作标签，用于唯一标识需要限流的操作
         */
        String getTag();
    }

    /**
     * 创建一个默认的限流规则。<br>
     * 用于快速创建限流规则的工厂方法。
     * <p>
     * 使用示例：<br>
     * <code>
     * ThrottleRule rule = Throttle.createRule("submitOrder", 5000);
     * if (!Throttle.isRuleThrottled(rule)) {
     *     // 执行操作
     * }
     * </code>
     *
     * @param tag      操作标签，用于唯一标识需要限流的操作
     * @param interval 限流间隔（毫秒），在此时间内相同标签的操作将被限制执行
     * @return 创建的限流规则实例
     */
    public static ThrottleRule createRule(String tag, long interval) {
        return new DefaultThrottleRule(tag, interval);
    }

    /**
     * 检查给定的限流规则是否已被限流。<br>
     * 使用规则自身的标签和间隔时间进行判断。
     * <p>
     * 使用示例：<br>
     * <code>
     * ThrottleRule rule = Throttle.createRule("submitOrder", 5000);
     * if (!Throttle.isRuleThrottled(rule)) {
     *     // 执行操作
     *     Throttle.resetRule(rule);
     * }
     * </code>
     *
     * @param rule 限流规则，包含标签和间隔时间
     * @return true 如果在间隔时间内已经执行过相同的操作，false 如果未执行过或已超过间隔时间
     */
    public static boolean isRuleThrottled(ThrottleRule rule) {
        return isTagThrottled(rule.getTag(), rule.getInterval());
    }

    /**
     * 检查给定的限流规则在指定间隔内是否已被限流。<br>
     * 允许覆盖规则自身的间隔时间，使用自定义的间隔时间进行判断。
     * <p>
     * 使用示例：<br>
     * <code>
     * ThrottleRule rule = Throttle.createRule("refreshData", 10000);
     * if (!Throttle.isRuleThrottledWithin(rule, 5000)) {
     *     // 使用自定义间隔时间
     *     // 执行操作
     * }
     * </code>
     *
     * @param rule   限流规则，包含标签
     * @param period 自定义的限流间隔时间（毫秒），覆盖规则自身的间隔时间
     * @return true 如果在指定间隔时间内已经执行过相同的操作，false 如果未执行过或已超过指定间隔时间
     */
    public static boolean isRuleThrottledWithin(ThrottleRule rule, long period) {
        // Records are kept per tag only, so calls with different periods on the same tag share one
        // last time.
        return isTagThrottled(rule.getTag(), period);
    }

    /**
     * 检查给定的标签在指定间隔内是否已执行过操作。<br>
     * 核心的限流判断逻辑，比较当前时间与最后一次执行时间的差值。
     * <p>
     * 判断逻辑：<br>
     * - 如果标签不存在（首次执行），记录当前时间并返回 false<br>
     * - 如果当前时间 - 最后执行时间 < 间隔时间，返回 true（被限流）<br>
     * - 如果当前时间 - 最后执行时间 >= 间隔时间，更新最后执行时间并返回 false
     * <p>
     * 使用示例：<br>
     * <code>
     * if (!Throttle.isTagThrottled("search", 1000)) {
     *     // 执行搜索操作
     *     performSearch();
     * } else {
     *     // 提示用户操作太频繁
     *     showToast("操作太频繁，请稍后再试");
     * }
     * </code>
     *
     * @param tag      操作标签，用于唯一标识需要限流的操作
     * @param interval 限流间隔（毫秒），在此时间内相同标签的操作将被限制执行
     * @return true 如果在间隔时间内已经执行过相同的操作，false 如果未执行过或已超过间隔时间
     */
    public static boolean isTagThrottled(String tag, long interval) {
        // The time is read before taking the lock. The check and the update happen together under
        // the lock, so only one of several concurrent callers with the same tag gets false.
        long now = System.currentTimeMillis();
        synchronized (LOCK) {
            Long lastTime = lastTimes.get(tag);
            if (lastTime != null) {
                // This is a strict comparison. For example, with last = 1000 and interval = 2000,
                // a call at now = 3000 is allowed and records 3000, while a call at 2999 is
                // blocked. Blocked calls do not move the recorded time, so the window does not
                // keep extending.
                if ((lastTime + interval) > now) {
                    return true;
                } else {
                    // The time is recorded only when the call is allowed, so a false result also
                    // starts the next window.
                    lastTimes.put(tag, now);
                    return false;
                }
            } else {
                lastTimes.put(tag, now);
                return false;
            }
        }
    }

    /**
     * 重置指定规则的最后执行时间。<br>
     * 将指定规则对应的最后执行时间设置为一个很早的时间（0），
     * 这样在下次检查时会被视为从未执行过，从而允许立即执行相同的操作。
     * <p>
     * 使用场景：<br>
     * - 手动解除某个操作的限流状态<br>
     * - 在特定条件下允许立即执行被限流的操作<br>
     * - 测试限流功能时重置状态<br>
     * <p>
     * 使用示例：<br>
     * <code>
     * ThrottleRule rule = Throttle.createRule("userAction", 5000);
     * // 某些条件下需要立即执行，重置限流状态
     * Throttle.resetRule(rule);
     * // 现在可以立即执行
     * if (!Throttle.isRuleThrottled(rule)) {
     *     performAction();
     * }
     * </code>
     *
     * @param rule 需要重置限流状态的规则
     */
    public static void resetRule(ThrottleRule rule) {
        synchronized (LOCK) {
            // Storing 0 rather than removing the entry makes the next check allowed for any
            // interval smaller than the current time. Entries are never removed, so the map grows
            // with each new tag.
            lastTimes.put(rule.getTag(), 0L);
        }
    }
}
