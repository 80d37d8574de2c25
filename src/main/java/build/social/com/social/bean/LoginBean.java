/*
 * Mirrors a reply made of a State string, a Msg string and a Result list of ResultBean entries,
 * each entry a flat set of String fields for location, device, resident and account data. Nothing
 * here parses, validates or converts. Every setter stores its argument and every getter returns
 * that same reference, so the list passed to setResult is the list later read back, and changes to
 * it show through the bean. Unlike BaseBean, whose Result is one String, Result here is a list,
 * and this class does not extend BaseBean.
 */
package build.social.com.social.bean;

import java.util.List;

public class LoginBean {
    /**
     * Msg
     */
    private String Msg;

    public String getMsg() {
        return this.Msg;
    }

    public void setMsg(String value) {
        this.Msg = value;
    }

    private String State;

    public String getState() {
        return this.State;
    }

    public void setState(String value) {
        this.State = value;
    }

    /**
     * Result is null until setResult is called, so a caller iterating it must handle null as well
     * as an empty list.
     */
    private List<ResultBean> Result;

    public List<ResultBean> getResult() {
        return this.Result;
    }

    public void setResult(List<ResultBean> value) {
        this.Result = value;
    }

    /**
     * ResultBean is a static nested class, so it can be created on its own without any LoginBean
     * instance.
     */
    public static class ResultBean {
        /**
         * CommunityName
         */
        private String CommunityName;

        public String getCommunityName() {
            return this.CommunityName;
        }

        public void setCommunityName(String value) {
            this.CommunityName = value;
        }

        private String BuildingName;

        public String getBuildingName() {
            return this.BuildingName;
        }

        public void setBuildingName(String value) {
            this.BuildingName = value;
        }

        private String UnitName;

        public String getUnitName() {
            return this.UnitName;
        }

        public void setUnitName(String value) {
            this.UnitName = value;
        }

        /**
         * DeviceID and DeviceNO are two separate fields; setting one leaves the other as it was.
         */
        private String DeviceID;

        public String getDeviceID() {
            return this.DeviceID;
        }

        public void setDeviceID(String value) {
            this.DeviceID = value;
        }

        private String EntranceName;

        public String getEntranceName() {
            return this.EntranceName;
        }

        public void setEntranceName(String value) {
            this.EntranceName = value;
        }

        /**
         * machine_type and online are text rather than an enum or boolean, so any check on them
         * compares strings the caller chose.
         */
        private String machine_type;

        public String getMachine_type() {
            return this.machine_type;
        }

        public void setMachine_type(String value) {
            this.machine_type = value;
        }

        private String online;

        public String getOnline() {
            return this.online;
        }

        public void setOnline(String value) {
            this.online = value;
        }

        private String DeviceNO;

        public String getDeviceNO() {
            return this.DeviceNO;
        }

        public void setDeviceNO(String value) {
            this.DeviceNO = value;
        }

        /**
         * District, province and city names are stored one per field, like the community, building
         * and unit names above, with no ids alongside; the only id-like fields are RID and RoomID
         * further down.
         */
        private String DistrictName;

        public String getDistrictName() {
            return this.DistrictName;
        }

        public void setDistrictName(String value) {
            this.DistrictName = value;
        }

        private String ProvinceName;

        public String getProvinceName() {
            return this.ProvinceName;
        }

        public void setProvinceName(String value) {
            this.ProvinceName = value;
        }

        private String CityName;

        public String getCityName() {
            return this.CityName;
        }

        public void setCityName(String value) {
            this.CityName = value;
        }

        private String ResidentType;

        public String getResidentType() {
            return this.ResidentType;
        }

        public void setResidentType(String value) {
            this.ResidentType = value;
        }

        private String ResidentName;

        public String getResidentName() {
            return this.ResidentName;
        }

        public void setResidentName(String value) {
            this.ResidentName = value;
        }

        private String IdentityNumber;

        public String getIdentityNumber() {
            return this.IdentityNumber;
        }

        public void setIdentityNumber(String value) {
            this.IdentityNumber = value;
        }

        /**
         * Extension3 and Extension4 are opaque text; the class gives them no format or meaning.
         */
        private String Extension3;

        public String getExtension3() {
            return this.Extension3;
        }

        public void setExtension3(String value) {
            this.Extension3 = value;
        }

        private String Extension4;

        public String getExtension4() {
            return this.Extension4;
        }

        public void setExtension4(String value) {
            this.Extension4 = value;
        }

        private String Email;

        public String getEmail() {
            return this.Email;
        }

        public void setEmail(String value) {
            this.Email = value;
        }

        private String PhoneNumber;

        public String getPhoneNumber() {
            return this.PhoneNumber;
        }

        public void setPhoneNumber(String value) {
            this.PhoneNumber = value;
        }

        /**
         * RID, RoomNumber and RoomID are three distinct fields, each stored exactly as set, and
         * none is derived from another.
         */
        private String RID;

        public String getRID() {
            return this.RID;
        }

        public void setRID(String value) {
            this.RID = value;
        }

        private String RoomNumber;

        public String getRoomNumber() {
            return this.RoomNumber;
        }

        public void setRoomNumber(String value) {
            this.RoomNumber = value;
        }

        private String RoomID;

        public String getRoomID() {
            return this.RoomID;
        }

        public void setRoomID(String value) {
            this.RoomID = value;
        }

        /**
         * PassWord, account_token_pwd and secretKey are plain String fields like the rest, held as
         * set with no encoding or masking in this class.
         */
        private String PassWord;

        public String getPassWord() {
            return this.PassWord;
        }

        public void setPassWord(String value) {
            this.PassWord = value;
        }


        private String account_token_pwd;

        public String getAccount_token_pwd() {
            return account_token_pwd;
        }

        public void setAccount_token_pwd(String account_token_pwd) {
            this.account_token_pwd = account_token_pwd;
        }

        /**
         * lyName, lyXh, lyMac and lyKey are four independent String fields; none is derived from
         * another.
         */
        private String lyName;

        public String getLyName() {
            return lyName;
        }

        public void setLyName(String lyName) {
            this.lyName = lyName;
        }

        private String lyXh;

        public String getLyXh() {
            return lyXh;
        }

        public void setLyXh(String lyXh) {
            this.lyXh = lyXh;
        }

        private String lyMac;

        public String getLyMac() {
            return lyMac;
        }

        public void setLyMac(String lyMac) {
            this.lyMac = lyMac;
        }

        private String lyKey;

        public String getLyKey() {
            return lyKey;
        }

        public void setLyKey(String lyKey) {
            this.lyKey = lyKey;
        }

        private String secretKey;

        public String getSecretKey() {
            return secretKey;
        }

        public void setSecretKey(String secretKey) {
            this.secretKey = secretKey;
        }

        /**
         * cardNum is text, so leading zeros are kept exactly as set, which an int field would
         * drop.
         */
        private String cardNum;

        public String getCardNum() {
            return cardNum;
        }

        public void setCardNum(String cardNum) {
            this.cardNum = cardNum;
        }

    }


}
