/*
 * Holds a car position reply: a list of DateResp entries, int flags about history, newest
 * position, ownership and position sharing, a nested NewGPS with the latest fix, a status code and
 * error text. Fields are exposed only through getters, and toString builds a one-line summary for
 * logs.
 */
package com.lanmerel.jiaxin_v2.net.message.rpc.response;

import java.util.List;

public class CarGPSInfoResp {

    /**
     * Can be null; toString checks for that, but getDates hands it back as is, so callers must
     * check as well.
     */
    private List<DateResp> dates;
    private int isHistoryGPS;
    private int isNewGPS;
    private int isOwner;
    private int isSharePos;
    private NewGPS newGPS;
    private int status;
    private String error;

    public List<DateResp> getDates() {
        return dates;
    }

    public int getIsHistoryGPS() {
        return isHistoryGPS;
    }

    public int getIsNewGPS() {
        return isNewGPS;
    }

    public int getIsOwner() {
        return isOwner;
    }

    public int getIsSharePos() {
        return isSharePos;
    }

    public int getStatus() {
        return status;
    }

    public String getError() {
        return error;
    }

    public NewGPS getNewGPS() {
        return newGPS;
    }

    /**
     * Latest fix with device id and status as ints, while geometry and position time stay raw
     * strings that nothing here parses.
     */
    public static class NewGPS {

        private int deviceid;
        private int status;
        private String the_geom;
        private String the_positiointime;

        public int getDeviceid() {
            return deviceid;
        }

        public int getStatus() {
            return status;
        }

        public String getThe_geom() {
            return the_geom;
        }

        public String getThe_positiointime() {
            return the_positiointime;
        }

        @Override
        public String toString() {
            // The outer toString concatenates this text, and prints null in its place when newGPS
            // is missing.
            return "newGPS{" +
                    "deviceid=" + deviceid +
                    ", status=" + status +
                    ", the_geom='" + the_geom + '\'' +
                    ", the_positiointime='" + the_positiointime + '\'' +
                    '}';
        }

    }

    /**
     * Reports dates as null when it was not filled in, otherwise as its size.
     */
    @Override
    public String toString() {
        return "CarGPSInfoResp{" +
                "dates=" + (dates == null ? null : dates.size()) +
                ", isHistoryGPS=" + isHistoryGPS +
                ", isNewGPS=" + isNewGPS +
                ", isOwner=" + isOwner +
                ", isSharePos=" + isSharePos +
                ", newGPS=" + newGPS +
                ", status=" + status +
                ", error='" + error + '\'' +
                '}';
    }
}
