/*
 * Holds one data-flow reply: a status code, an error text, a total amount and a used amount. The
 * public fields and the getter and setter pairs read and write the same four values, and toString
 * prints all of them.
 */
package com.lanmerel.jiaxin_v2.net.http.bean.response;

public class CarDataFlowBeen {
    // "code": "0",
    // "error": "成功",
    // "flowtotal": "5120",
    // "usedflow": "0"
    public String code;
    public String error;
    /**
     * The sample above shows the two amounts as quoted text, but here they are kept as doubles.
     */
    public double flowtotal;
    public double usedflow;

    @Override
    public String toString() {
        // The double amounts are wrapped in quotes like the strings, so a total of 5120 prints as
        // flowtotal='5120.0'.
        return "CarDataFlowBeen{" +
                "code='" + code + '\'' +
                ", error='" + error + '\'' +
                ", flowtotal='" + flowtotal + '\'' +
                ", usedflow='" + usedflow + '\'' +
                '}';
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public double getFlowtotal() {
        return flowtotal;
    }

    public void setFlowtotal(double flowtotal) {
        this.flowtotal = flowtotal;
    }

    public double getUsedflow() {
        return usedflow;
    }

    public void setUsedflow(double usedflow) {
        this.usedflow = usedflow;
    }
}
