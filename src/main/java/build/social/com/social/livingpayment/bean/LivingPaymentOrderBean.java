package build.social.com.social.livingpayment.bean;

import build.social.com.social.pay.bean.WxOrderBean;

/** The WeChat prepay order of a property fee (life.asmx/addWeixin): the shop's prepay shape. */
public class LivingPaymentOrderBean extends WxOrderBean {
}
