/*
 * Carries one flat record of device readings as public fields: ids, hardware and software numbers,
 * timer values, SIM and user texts, and a status. The sample in the comment below lists most of
 * them, but not iccid, sim or username. toString prints every field in declaration order, which
 * makes it suitable for a debug log line.
 */
package com.lanmerel.jiaxin_v2.net.http.bean.response;

public class CarReadDateForDebugTools {

    /**
     * ble："V1.00"
     * chassis：""
     * cid：0
     * ctrhw：5
     * ctrid：3573349
     * ctrsw：6
     * did：15
     * enginetime：9018516
     * status：0
     * title："3573349"
     * tranhw：5
     * transw：6
     * uid：9
     * windowntime：251782
     * winuptime：251959
     */

    public String ble;
    public String chassis;
    public long cid;
    /**
     * ctrhw is an int while its neighbour ctrsw is a long, so values sent for the two fields may
     * differ in range.
     */
    public int ctrhw;
    public int ctrid;
    public long ctrsw;
    public long did;
    public long enginetime;
    public String iccid;
    public String sim;
    public int status;
    public String title;
    public int tranhw;
    public int transw;
    public long uid;
    public String username;
    public long windowntime;
    public long winuptime;

    @Override
    public String toString() {
        // String fields are printed in quotes and numbers are not, so a string that was never set
        // prints as ble='null', and a number that was never set prints as 0.
        return "CarReadDateForDebugTools{" +
                "ble='" + ble + '\'' +
                ", chassis='" + chassis + '\'' +
                ", cid=" + cid +
                ", ctrhw=" + ctrhw +
                ", ctrid=" + ctrid +
                ", ctrsw=" + ctrsw +
                ", did=" + did +
                ", enginetime=" + enginetime +
                ", iccid='" + iccid + '\'' +
                ", sim='" + sim + '\'' +
                ", status=" + status +
                ", title='" + title + '\'' +
                ", tranhw=" + tranhw +
                ", transw=" + transw +
                ", uid=" + uid +
                ", username='" + username + '\'' +
                ", windowntime=" + windowntime +
                ", winuptime=" + winuptime +
                '}';
    }
}
