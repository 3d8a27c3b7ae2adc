/*
 * Holds small static lookups for UI text: a title resource chosen by an integer mode, a readable
 * message for a numeric error code, a store launcher for a fixed package name, and a relative
 * "time ago" label from a millisecond timestamp. The class keeps no state of its own and works
 * only from its arguments, the clock and the context's string resources.
 */
package app.support;

import android.content.Context;

import com.tormeza.aichat.R;

import app.util.AppUtils;

public class MessageHelper {

    /**
     * Modes 1 and 2 each have their own title, and any other value, including 0 or a negative one,
     * falls back to the all-broadcast title.
     */
    public static int getTitleResId(int from) {
        if (from == 1) {
            return R.string.voice_questions_broadcast;
        }
        if (from == 2) {
            return R.string.do_not_broadcast;
        }
        return R.string.all_broadcast;
    }

    /**
     * The from argument only matters for code 240005, where "init" selects the message about
     * initialization parameters instead of the generic invalid-parameter text.
     */
    public static String getErrorMessage(int errorCode, String from) {
        String message=null;
        switch (errorCode) {
            case 999999:
                message="库加载失败, 可能是库不支持当前activity, 或库加载时崩溃, 可详细查看日志判断.";
                break;
            case 240005:
                if ("init".equals(from)) {
                    message="请检查appkey、akId、akSecret等初始化参数是否无效或空.";
                } else {
                    message="传入参数无效, 请检查参数正确性.";
                }
                break;
            case 240070:
                message="鉴权失败, 请查看日志确定具体问题, 特别是关注日志 E/iDST::ErrMgr: errcode=.";
                break;
            case 170806:
                message="请设置SecurityToken.";
                break;
            case 170807:
                message="SecurityToken过期或无效, 请检查SecurityToken是否有效.";
                break;
            case 170008:
                message="鉴权成功, 但是存储鉴权信息的文件路径不存在或无权限.";
                break;
            case 140008:
                message="鉴权失败, 请关注日志中详细失败原因.";
                break;
            case 144006:
                message="云端返回未分类错误, 请看详细的错误信息.";
                break;
            case 144003:
                message="token过期或无效, 请检查token是否有效.";
                break;
            case 140001:
                message="引擎未创建, 请检查是否成功初始化, 详情可查看运行日志.";
                break;
            case 140013:
                message="当前方法调用不符合当前状态, 比如在未初始化情况下调用pause接口.";
                break;
            case 140011:
                message="当前方法调用不符合当前状态, 比如在未初始化情况下调用pause接口.";
                break;
            case 140900:
                message="tts引擎创建失败, 请检查资源路径和资源文件是否正确.";
                break;
            case 140901:
                message="tts引擎初始化失败, 请检查使用的SDK是否支持离线语音合成功能.";
                break;
            case 140903:
                message="tts引擎创建失败, 请检查资源路径和资源文件是否正确.";
                break;
            case 140908:
                message="发音人资源无法获得正确采样率, 请检查发音人资源是否正确.";
                break;
            case 140910:
                message="发音人资源路径无效, 请检查发音人资源文件路径是否正确.";
                break;
            case 240011:
                message="SDK未成功初始化.";
                break;
            default:
                // Unknown codes return here with a generic text that still includes the number, so
                // the shared format below is used only when a case has set message.
                return "错误码:" + errorCode + " 未知错误信息, 请查看官网错误码和运行日志确认问题.";
        }
        return "错误码:" + errorCode + " 错误信息: " + message;
    }


    public static void openMarket(Context context) {
        String packageName = "com.example.app";
        AppUtils.openMarket(context, packageName);
    }

    public static String getTimeAgo(Context context, long timestamp) {
        long currentTimeMillis = System.currentTimeMillis();
        // The difference is in whole seconds, truncated. A future timestamp gives a negative
        // difference, every unit stays at or below zero, and the label falls through to the "just"
        // string.
        long timeDifference = (currentTimeMillis - timestamp) / 1000;

        long minutes = timeDifference / 60;
        long hours = minutes / 60;
        long days = hours / 24;
        long weeks = days / 7;
        // Months and years use fixed 30-day and 365-day lengths. So 45 days gives months 1 and
        // shows one month ago, while 29 days gives weeks 4.
        long months = days / 30;
        long years = days / 365;

        // Units are checked from the largest down, and the first one above zero wins. For 90
        // minutes, hours is 1, so the one-hour string with 1 is returned.
        if (years > 0) {
            return context.getString(R.string.year_ago, years);
        } else if (months > 0) {
            return context.getString(R.string.month_ago, months);
        } else if (weeks > 0) {
            return context.getString(R.string.week_ago, weeks);
        } else if (days > 0) {
            return context.getString(R.string.day_ago, days);
        } else if (hours > 0) {
            return context.getString(R.string.hour_ago, hours);
        } else if (minutes > 0) {
            return context.getString(R.string.minutes_ago, minutes);
        } else {
            return context.getString(R.string.just);
        }
    }

}
