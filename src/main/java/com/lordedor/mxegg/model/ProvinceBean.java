/*
 * Three-level region tree: a ProvinceBean holds a list of CityBean, and each CityBean holds a list
 * of AreaBean. All three levels share Status, kindNo, SuperiorKId, KindId, IsShow, OrderNo,
 * KindName and KindTitle; provinces add kval1, kval2 and memo, and cities add memo. Nesting, not
 * ids, links a level to its parent here, and nothing in these classes sorts, filters or validates
 * the data. Unlike ProductBean, none of the three classes implements Serializable.
 */
package com.lordedor.mxegg.model;

import java.util.List;

public class ProvinceBean {
    /**
     * Status and IsShow are Strings, not booleans, so readers compare their values as text.
     */
    private String Status;
    private String kval1;
    private String kindNo;
    private String kval2;
    private int SuperiorKId;
    private int KindId;
    private String memo;
    private String IsShow;
    /**
     * OrderNo is only stored; the city list keeps whatever order it was given in.
     */
    private int OrderNo;
    private String KindName;
    private String KindTitle;
    /**
     * Null until setCity is called, so an empty list and a missing one are different states here.
     */
    private List<CityBean> city;

    public String getStatus() {
        return Status;
    }

    /**
     * The parameter is lowercase status, so the bare Status on the left is the field; Java names
     * are case-sensitive, so no this. is needed.
     */
    public void setStatus(String status) {
        Status = status;
    }

    public String getKval1() {
        return kval1;
    }

    public void setKval1(String kval1) {
        this.kval1 = kval1;
    }

    public String getKindNo() {
        return kindNo;
    }

    public void setKindNo(String kindNo) {
        this.kindNo = kindNo;
    }

    public String getKval2() {
        return kval2;
    }

    public void setKval2(String kval2) {
        this.kval2 = kval2;
    }

    public int getSuperiorKId() {
        return SuperiorKId;
    }

    /**
     * Here the parameter has the field's exact name and shadows it, so this. is required; without
     * it the parameter would be assigned to itself and the field would stay 0.
     */
    public void setSuperiorKId(int SuperiorKId) {
        this.SuperiorKId = SuperiorKId;
    }

    public int getKindId() {
        return KindId;
    }

    public void setKindId(int KindId) {
        this.KindId = KindId;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getIsShow() {
        return IsShow;
    }

    public void setIsShow(String IsShow) {
        this.IsShow = IsShow;
    }

    public int getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(int OrderNo) {
        this.OrderNo = OrderNo;
    }

    public String getKindName() {
        return KindName;
    }

    public void setKindName(String KindName) {
        this.KindName = KindName;
    }

    public String getKindTitle() {
        return KindTitle;
    }

    public void setKindTitle(String KindTitle) {
        this.KindTitle = KindTitle;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it show up in this
     * province.
     */
    public List<CityBean> getCity() {
        return city;
    }

    public void setCity(List<CityBean> city) {
        this.city = city;
    }

    /**
     * Static, so a CityBean holds no reference to its ProvinceBean and can be created on its own.
     */
    public static class CityBean {
        private String Status;
        private String kindNo;
        private int SuperiorKId;
        private int KindId;
        private String memo;
        private String IsShow;
        private int OrderNo;
        private String KindName;
        private String KindTitle;
        private List<AreaBean> area;

        public String getStatus() {
            return Status;
        }

        /**
         * Same pattern as ProvinceBean.setStatus: a lowercase parameter and a capitalized field.
         */
        public void setStatus(String status) {
            Status = status;
        }

        public String getKindNo() {
            return kindNo;
        }

        public void setKindNo(String kindNo) {
            this.kindNo = kindNo;
        }

        public int getSuperiorKId() {
            return SuperiorKId;
        }

        public void setSuperiorKId(int SuperiorKId) {
            this.SuperiorKId = SuperiorKId;
        }

        public int getKindId() {
            return KindId;
        }

        public void setKindId(int KindId) {
            this.KindId = KindId;
        }

        public String getMemo() {
            return memo;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        public String getIsShow() {
            return IsShow;
        }

        public void setIsShow(String IsShow) {
            this.IsShow = IsShow;
        }

        public int getOrderNo() {
            return OrderNo;
        }

        public void setOrderNo(int OrderNo) {
            this.OrderNo = OrderNo;
        }

        public String getKindName() {
            return KindName;
        }

        public void setKindName(String KindName) {
            this.KindName = KindName;
        }

        public String getKindTitle() {
            return KindTitle;
        }

        public void setKindTitle(String KindTitle) {
            this.KindTitle = KindTitle;
        }

        /**
         * Returns the stored area list as is; it is null until setArea is called.
         */
        public List<AreaBean> getArea() {
            return area;
        }

        public void setArea(List<AreaBean> area) {
            this.area = area;
        }

        /**
         * Innermost level, with no child list and no memo; also static, so it holds no link to its
         * CityBean.
         */
        public static class AreaBean {
            private String Status;
            private String kindNo;
            private int SuperiorKId;
            private int KindId;
            private String IsShow;
            private int OrderNo;
            private String KindName;
            private String KindTitle;

            public String getStatus() {
                return Status;
            }

            /**
             * The lowercase parameter again lets Status be assigned without this.
             */
            public void setStatus(String status) {
                Status = status;
            }

            public String getKindNo() {
                return kindNo;
            }

            public void setKindNo(String kindNo) {
                this.kindNo = kindNo;
            }

            public int getSuperiorKId() {
                return SuperiorKId;
            }

            /**
             * this. is needed for the same shadowing reason as in ProvinceBean.setSuperiorKId.
             */
            public void setSuperiorKId(int SuperiorKId) {
                this.SuperiorKId = SuperiorKId;
            }

            public int getKindId() {
                return KindId;
            }

            public void setKindId(int KindId) {
                this.KindId = KindId;
            }

            public String getIsShow() {
                return IsShow;
            }

            public void setIsShow(String IsShow) {
                this.IsShow = IsShow;
            }

            public int getOrderNo() {
                return OrderNo;
            }

            public void setOrderNo(int OrderNo) {
                this.OrderNo = OrderNo;
            }

            public String getKindName() {
                return KindName;
            }

            public void setKindName(String KindName) {
                this.KindName = KindName;
            }

            public String getKindTitle() {
                return KindTitle;
            }

            public void setKindTitle(String KindTitle) {
                this.KindTitle = KindTitle;
            }
        }
    }
}
