/*
 * Holds a pushed position update: int flags for newest position, ownership and sharing plus a
 * nested NewGPS, all read through getters only, with toString giving a one-line summary that
 * includes the nested fix.
 */
package com.lanmerel.jiaxin_v2.net.message.rpc.response;

public class CarGPSPushResp {


    private int isNewGPS;
    private int isOwner;
    private int isSharePos;
    private NewGPS newGPS;

    public int getIsNewGPS() {
        return isNewGPS;
    }

    public int getIsOwner() {
        return isOwner;
    }

    public int getIsSharePos() {
        return isSharePos;
    }

    public NewGPS getNewGPS() {
        return newGPS;
    }

    /**
     * Unlike the NewGPS in CarGPSInfoResp, every field here, device id included, is a String, and
     * there is no status field.
     */
    public static class NewGPS {

        private String deviceid;
        private String the_geom;
        private String the_positiointime;

        public String getDeviceid() {
            return deviceid;
        }

        public String getThe_geom() {
            return the_geom;
        }

        public String getThe_positiointime() {
            return the_positiointime;
        }

        @Override
        public String toString() {
            return "NewGPS{" +
                    "deviceid='" + deviceid + '\'' +
                    ", the_geom='" + the_geom + '\'' +
                    ", the_positiointime='" + the_positiointime + '\'' +
                    '}';
        }

    }

    @Override
    public String toString() {
        return "CarGPSPushResp{" +
                "isNewGPS=" + isNewGPS +
                ", isOwner=" + isOwner +
                ", isSharePos=" + isSharePos +
                ", newGPS=" + newGPS +
                '}';
    }
}
