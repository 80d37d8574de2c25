/*
 * Holds one record with ResidentName, PhoneNumber, IdentityNumber, Email, gender, birthday,
 * address and further text fields, plus two int fields for id and SequenceNumber. It implements
 * Serializable, and since every field is a String or an int, Java serialization writes the whole
 * record as is.
 */
package build.social.com.social.bean;

import java.io.Serializable;

public class LinkMan implements Serializable {
    /**
     * EntranceID
     */
    private String EntranceID;
    /**
     * Rid is a String while id below is an int; they are separate fields, and setting one does not
     * touch the other.
     */
    private String Rid;

    public String getRid()
    {
        return this.Rid;
    }
    public void setRid(String value)
    {
        this.Rid = value;
    }

    public String getEntranceID()
    {
        return this.EntranceID;
    }
    public void setEntranceID(String value)
    {
        this.EntranceID = value;
    }

    private String ResidentName;
    public String getResidentName()
    {
        return this.ResidentName;
    }
    public void setResidentName(String value)
    {
        this.ResidentName = value;
    }

    private String PhoneNumber;
    public String getPhoneNumber()
    {
        return this.PhoneNumber;
    }
    public void setPhoneNumber(String value)
    {
        this.PhoneNumber = value;
    }

    private String IdentityNumber;
    public String getIdentityNumber()
    {
        return this.IdentityNumber;
    }
    public void setIdentityNumber(String value)
    {
        this.IdentityNumber = value;
    }

    private String ResidentType;
    public String getResidentType()
    {
        return this.ResidentType;
    }
    public void setResidentType(String value)
    {
        this.ResidentType = value;
    }

    private String Email;
    public String getEmail()
    {
        return this.Email;
    }
    public void setEmail(String value)
    {
        this.Email = value;
    }

    private String gender;

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * The field and its accessors use the spelling birdthday, so any code or name-based mapping
     * that refers to this property must use that spelling.
     */
    private String birdthday;

    public String getBirdthday() {
        return birdthday;
    }

    public void setBirdthday(String birdthday) {
        this.birdthday = birdthday;
    }

    private String indety;

    public String getIndety() {
        return indety;
    }

    public void setIndety(String indety) {
        this.indety = indety;
    }

    private String desc1;

    public String getDesc1() {
        return desc1;
    }

    public void setDesc1(String desc1) {
        this.desc1 = desc1;
    }

    private String address;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
    /**
     * id and SequenceNumber are ints and default to 0 when never set, so a 0 can mean either a
     * real value or no value.
     */
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
    private int SequenceNumber;
    public int getSequenceNumber()
    {
        return this.SequenceNumber;
    }
    public void setSequenceNumber(int value)
    {
        this.SequenceNumber = value;
    }

}
