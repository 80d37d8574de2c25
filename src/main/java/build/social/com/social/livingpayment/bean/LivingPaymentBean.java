/*
 * Holds one parsed server reply about living payments as a tree of plain serializable objects: a
 * message, a state string and a Result list whose entries each carry a JfList of payment records
 * and a userAddress list of address records. LivingPaymentModel fills it with Gson from the
 * getUserJf reply, treats State "1" as success and reads only the first Result entry's JfList.
 * Every field is a String or a List, so prices and ids arrive as text and are not converted here.
 */
package build.social.com.social.livingpayment.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 功能：生活缴费实体类.<br>
 */
public class LivingPaymentBean implements Serializable{

    /**
     * The capitalised names are kept because Gson, with no naming policy or annotations, matches
     * JSON keys to field names exactly; renaming a field to Java style would leave it null after
     * parsing while the getters still compile.
     */
    private String Msg;
    /**
     * Compared by getLivingPaymentRecordData with the literal "1"; any other value leaves that
     * method's result list as it was.
     */
    private String State;
    /**
     * Only element 0 is read by getLivingPaymentRecordData, so further elements are parsed but
     * ignored there; Gson builds this list as an ArrayList, which keeps the object graph
     * serializable.
     */
    private List<ResultBean> Result;

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public String getState() {
        return State;
    }

    public void setState(String State) {
        this.State = State;
    }

    public List<ResultBean> getResult() {
        return Result;
    }

    public void setResult(List<ResultBean> Result) {
        this.Result = Result;
    }

    /**
     * Implements Serializable like the outer class, because Java serialization of a
     * LivingPaymentBean walks into every nested element and throws NotSerializableException on any
     * element class that does not.
     */
    public static class ResultBean implements Serializable{
        /**
         * Its elements are added in order to the model's result list ahead of a title entry, so
         * the order here is the order the listener receives.
         */
        private List<JfListBean> JfList;
        private List<UserAddressBean> userAddress;

        public List<JfListBean> getJfList() {
            return JfList;
        }

        public void setJfList(List<JfListBean> JfList) {
            this.JfList = JfList;
        }

        public List<UserAddressBean> getUserAddress() {
            return userAddress;
        }

        public void setUserAddress(List<UserAddressBean> userAddress) {
            this.userAddress = userAddress;
        }

        /**
         * One payment record; its rId, jfDw, khbh, hm, lx, ProvinceID and CityID fields carry the
         * same names as query parameters that getTieBaListData sends to the same getUserJf
         * endpoint.
         */
        public static class JfListBean implements Serializable{

            private String CityID;
            /**
             * Kept as text exactly as received; any arithmetic needs parsing by the caller, which
             * must cope with empty or non-numeric strings.
             */
            private String Price;
            private String ProvinceID;
            private String hm;
            private String jfDw;
            private String khbh;
            private String lx;
            private String rId;
            private String yddz;

            public String getCityID() {
                return CityID;
            }

            public void setCityID(String CityID) {
                this.CityID = CityID;
            }

            public String getPrice() {
                return Price;
            }

            public void setPrice(String Price) {
                this.Price = Price;
            }

            public String getProvinceID() {
                return ProvinceID;
            }

            public void setProvinceID(String ProvinceID) {
                this.ProvinceID = ProvinceID;
            }

            public String getHm() {
                return hm;
            }

            public void setHm(String hm) {
                this.hm = hm;
            }

            public String getJfDw() {
                return jfDw;
            }

            public void setJfDw(String jfDw) {
                this.jfDw = jfDw;
            }

            public String getKhbh() {
                return khbh;
            }

            public void setKhbh(String khbh) {
                this.khbh = khbh;
            }

            public String getLx() {
                return lx;
            }

            public void setLx(String lx) {
                this.lx = lx;
            }

            public String getRId() {
                return rId;
            }

            public void setRId(String rId) {
                this.rId = rId;
            }

            public String getYddz() {
                return yddz;
            }

            public void setYddz(String yddz) {
                this.yddz = yddz;
            }
        }

        /**
         * One address record; it repeats jfDw, lx and rId from JfListBean and gives province and
         * city both as ids and as names, all independent strings with no link checked between
         * them.
         */
        public static class UserAddressBean implements Serializable{

            private String BuildingName;
            private String CityID;
            private String CityName;
            private String CommunityName;
            private String DistrictName;
            private String ProvinceID;
            private String ProvinceName;
            private String RoomNumber;
            private String UnitName;
            private String jfDw;
            private String lx;
            private String rId;

            public String getBuildingName() {
                return BuildingName;
            }

            public void setBuildingName(String BuildingName) {
                this.BuildingName = BuildingName;
            }

            public String getCityID() {
                return CityID;
            }

            public void setCityID(String CityID) {
                this.CityID = CityID;
            }

            public String getCityName() {
                return CityName;
            }

            public void setCityName(String CityName) {
                this.CityName = CityName;
            }

            public String getCommunityName() {
                return CommunityName;
            }

            public void setCommunityName(String CommunityName) {
                this.CommunityName = CommunityName;
            }

            public String getDistrictName() {
                return DistrictName;
            }

            public void setDistrictName(String DistrictName) {
                this.DistrictName = DistrictName;
            }

            public String getProvinceID() {
                return ProvinceID;
            }

            public void setProvinceID(String ProvinceID) {
                this.ProvinceID = ProvinceID;
            }

            public String getProvinceName() {
                return ProvinceName;
            }

            public void setProvinceName(String ProvinceName) {
                this.ProvinceName = ProvinceName;
            }

            public String getRoomNumber() {
                return RoomNumber;
            }

            public void setRoomNumber(String RoomNumber) {
                this.RoomNumber = RoomNumber;
            }

            public String getUnitName() {
                return UnitName;
            }

            public void setUnitName(String UnitName) {
                this.UnitName = UnitName;
            }

            public String getJfDw() {
                return jfDw;
            }

            public void setJfDw(String jfDw) {
                this.jfDw = jfDw;
            }

            public String getLx() {
                return lx;
            }

            public void setLx(String lx) {
                this.lx = lx;
            }

            public String getRId() {
                return rId;
            }

            public void setRId(String rId) {
                this.rId = rId;
            }
        }
    }
}
