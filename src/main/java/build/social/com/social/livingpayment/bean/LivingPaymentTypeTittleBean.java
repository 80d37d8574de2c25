package build.social.com.social.livingpayment.bean;

/** A section heading of the payment home list. */
public class LivingPaymentTypeTittleBean {
    private String tittle;

    public String getTittle() {
        return this.tittle;
    }

    public void setTittle(String tittle) {
        this.tittle = tittle;
    }
}
