/*
 * Response holder for car data: an int code plus a list of CarTransferBean2 records, each
 * describing one car with its device and controller identifiers and a nested list of
 * CarTransferKetList key entries. The classes have only private fields, getters and toString, with
 * no setters or constructors, so values can only come in through reflection, such as a parser
 * filling fields by name. The field names therefore have to match the incoming keys exactly,
 * root_uid included. A field stays null, or 0 for code, when nothing sets it.
 */
package com.lanmerel.jiaxin_v2.module.controlCar.bean;

import java.util.List;

/**
 * @blename: 蓝牙名称
 * @bleaddress: 蓝牙地址，全大写，不含":"
 * @carbrand: 车型
 * @cartitle: 车型名称
 * @chassis: 车架号
 * @cid: 车子id
 * @ctrhw: 主控硬件版本号,十进制格式
 * @ctrid: 主控ID
 * @ctrsw: 主控软件版本号,十进制格式
 * @did: 设备ID
 * @iccid: 设备20位ICCID
 * @keylist: 钥匙信息
 * @id: M端钥匙id
 * @uid: 用户ID
 * @username: 手机号
 */
public class CarTransferBean {
    private int code;
    /**
     * May be null if never filled; getData hands out the list itself, so callers that change it
     * change this object.
     */
    private List<CarTransferBean2> data;

    @Override
    public String toString() {
        return "CarTransferBean{" + "code=" + code + ", data=" + data + '}';
    }

    public int getCode() {
        return code;
    }

    public List<CarTransferBean2> getData() {
        return data;
    }

    public static class CarTransferBean2 {
        /**
         * Upper case with no colons, per the header, so an address in the usual colon-separated
         * form must be normalised before comparing.
         */
        private String bleaddress;
        private String blename;
        private String carbrand;
        private String cartitle;
        private String chassis;
        private String cid;
        /**
         * Kept as a String although the header calls it a decimal number, so callers have to parse
         * it themselves; the same holds for ctrsw.
         */
        private String ctrhw;
        private String ctrid;
        private String ctrsw;
        private String did;
        private String iccid;
        private List<CarTransferKetList> keylist;
        private String sim;
        private String tranhw;
        private String transw;
        private String uid;
        private String username;

        @Override
        public String toString() {
            return "CarTransferBean2{" + "bleaddress='" + bleaddress + '\'' + ", blename='" + blename + '\'' + ", carbrand='"
                    + carbrand + '\'' + ", cartitle='" + cartitle + '\'' + ", chassis='" + chassis + '\'' + ", cid='" + cid + '\''
                    + ", ctrhw='" + ctrhw + '\'' + ", ctrid='" + ctrid + '\'' + ", ctrsw='" + ctrsw + '\'' + ", did='" + did + '\''
                    + ", iccid='" + iccid + '\'' + ", keylist=" + keylist + ", sim='" + sim + '\'' + ", tranhw='" + tranhw + '\''
                    + ", transw='" + transw + '\'' + ", uid='" + uid + '\'' + ", username='" + username + '\'' + '}';
        }

        public String getBleaddress() {
            return bleaddress;
        }

        public String getBlename() {
            return blename;
        }

        public String getCarbrand() {
            return carbrand;
        }

        public String getCartitle() {
            return cartitle;
        }

        public String getChassis() {
            return chassis;
        }

        public String getCid() {
            return cid;
        }

        public String getCtrhw() {
            return ctrhw;
        }

        public String getCtrid() {
            return ctrid;
        }

        public String getCtrsw() {
            return ctrsw;
        }

        public String getDid() {
            return did;
        }

        public String getIccid() {
            return iccid;
        }

        /**
         * Returns a raw List, so callers must cast elements to CarTransferKetList.
         */
        public List getKeylist() {
            return keylist;
        }

        public String getSim() {
            return sim;
        }

        public String getTranhw() {
            return tranhw;
        }

        public String getTransw() {
            return transw;
        }

        public String getUid() {
            return uid;
        }

        public String getUsername() {
            return username;
        }

        public static class CarTransferKetList {
            private String cid;
            private String id;
            private String keyuuid;
            /**
             * The underscored name is kept as is; renaming it would stop a parser that matches
             * field names from filling it.
             */
            private String root_uid;
            private String uid;

            public String getCid() {
                return cid;
            }

            public String getId() {
                return id;
            }

            public String getKeyuuid() {
                return keyuuid;
            }

            public String getRoot_uid() {
                return root_uid;
            }

            public String getUid() {
                return uid;
            }

            @Override
            public String toString() {
                return "CarTransferKetList{" + "cid='" + cid + '\'' + ", id='" + id + '\'' + ", keyuuid='" + keyuuid + '\''
                        + ", root_uid='" + root_uid + '\'' + ", uid='" + uid + '\'' + '}';
            }
        }
    }
}
