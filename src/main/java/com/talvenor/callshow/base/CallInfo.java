/*
 * Serializable record of one call log entry: number, name, date text, type code, duration in
 * seconds and a missed flag. It also has a helper that turns a duration in seconds into Chinese
 * text in hours, minutes and seconds.
 */
package com.talvenor.callshow.base;

import java.io.Serializable;

public class CallInfo implements Serializable {

    private static final long serialVersionUID = 3078383521995149826L;

    private String number;
    private String name;
    private String date; // 通话记录的时间
    private int type; // 通话类型
    private int duration; // 通话时长，单位：秒
    private boolean missed;// 未接
    public static final int TYPE_CALL_IN = 1;
    public static final int TYPE_CALL_ON = 2;
    public static final int TYPE_CALL_OFF = 3;
    public static final int TYPE_CALL_REJECTED = 5;

    /**
     * Keeps only the largest nonzero unit and those below it: 3725 gives hours 1, minutes 2,
     * seconds 5, so "1小时2分5秒"; 125 gives "2分5秒"; 45 gives "45秒"; 0 gives "0秒"; and -5 gives "-5秒".
     */
    public static String formatCallDuration(int callTimes) {
        long hours = (callTimes%86400)/3600;//剩余小时
        long minutes = (callTimes%3600)/60;//剩余分钟
        long seconds = callTimes % 60;//剩余秒数

        // Checked first, so any duration of a full day (86400 seconds) or more returns the fixed
        // text "很长" whatever the other parts are.
        long days = callTimes/86400;//天
        if(days>0){
            return "很长";
        }else if(hours>0){
            return hours+"小时"+minutes+"分"+seconds+"秒";
        }else if(minutes>0){
            return minutes+"分"+seconds+"秒";
        }else {
            return seconds+"秒";
        }
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public boolean isMissed() {
        return missed;
    }

    public void setMissed(boolean missed) {
        this.missed = missed;
    }

    @Override
    public String toString() {
        return "CallInfo{" +
                "missed=" + missed +
                ", number='" + number + '\'' +
                ", name='" + name + '\'' +
                ", date='" + date + '\'' +
                ", type=" + type +
                ", duration=" + duration +
                '}';
    }
}
