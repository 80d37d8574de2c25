/*
 * Central table of string constants: endpoint addresses for login, resident management, housing
 * services, payments, shopping and the forum, plus log level tags and a few other values. Some
 * entries are absolute URLs, most are paths joined to BASEURL, and a few are bare relative paths.
 * Every field is a static final String with a constant initializer, so the compiler inlines each
 * value into the classes that read it. Editing a value therefore requires rebuilding those
 * classes, and no entry follows the runtime base that ConsBaseURL builds.
 */
package build.social.com.social.cons;

public class Cons {

	/**
	 * These are the only two log level tags defined here, so code that compares against them has
	 * no third level to expect.
	 */
	public static final String LOGERRORLEVEL = "error";
	public static final String LOGNORMALLEVEL = "normal";


	/**
	 * Prefix for most relative paths below. ConsBaseURL.BASEURL is a separate, mutable field, and
	 * assigning it leaves every value here unchanged.
	 */
	public static final String BASEURL = "";

	/**
	 * Absolute entries such as this one fix the host and port at build time and ignore BASEURL.
	 * Like the other absolute .asmx entries, its path runs through an /API/ segment before the
	 * service file.
	 */
	public static final String LOGIN = "http://203.0.113.10:9500/API/LoginAPI.asmx/UserLogin";
	public static final String GETVERSION = "http://203.0.113.10:9500/API/tool.asmx/GetVision";

	public static final String BASEICONURL = "";

	/**
	 * Sending the code uses an absolute entry, but checking it (CHECK_CODE) is BASEURL-relative,
	 * so a caller that pairs the two has to supply a base for the check only.
	 */
	public static final String SEND_CODE = "http://203.0.113.10:9500/API/Tool.asmx/SendValidateCode";//发送验证码

	/**
	 * Relative paths start at the service file, the same shape that follows /API/ in the absolute
	 * entries. This matches the form of the base that ConsBaseURL.getUrlAPI returns.
	 */
	public static final String CHECK_CODE = BASEURL + "Tool.asmx/CheckValidateCode";//校验验证码

	public static final String ADD_RESIDENT = BASEURL + "ICManagerAPI.asmx/AddResident";

	public static final String GET_HOUSE_USER = BASEURL + "HouseServiceAPI.asmx/GetHouseUserInfo";

	public static final String CHANGE_POSITION = BASEURL + "ICManagerAPI.asmx/ChangeSequence";

	public static final String DEL_PERSONS = BASEURL + "ICManagerAPI.asmx/DeleteResident";
	public static final String UPDATE_PERSONS = BASEURL + "ICManagerAPI.asmx/UpdateResident";
	/**
	 * BIND_DEV and NEW_BIND_DEV name the same service methods as the absolute BIND_DEV1 and
	 * NEW_BIND_DEV1 further down. The relative pair depends on a base, and the absolute pair does
	 * not.
	 */
	public static final String BIND_DEV = BASEURL + "LoginAPI.asmx/LogPhoneDeviceToken";
	public static final String NEW_BIND_DEV = BASEURL + "LoginAPI.asmx/NewLogPhoneDeviceToken";

	public static final String BIND_PHONE = BASEURL + "LoginAPI.asmx/UpdateTel";

	public static final String BIND_EMAIL = BASEURL + "LoginAPI.asmx/UpdateEmail";

	public static final String BIND_INDENTITY = BASEURL + "LoginAPI.asmx/UpdateIdentity";

	public static final String GET_PERSONS = BASEURL + "ICManagerAPI.asmx/GetResidentsByRid";

	public static final String CHANGE_PWD_URL = BASEURL + "LoginAPI.asmx/UpdatePWD";

	public static final String CHECK_SECRET_URL = BASEURL + "ICManagerAPI.asmx/VerificationKey";

	public static final String GENERATE_SECRET_URL = BASEURL + "ICManagerAPI.asmx/GenericKey";

	public static final String GET_FINGURE = BASEURL + "ICManagerAPI.asmx/GetFingure";
	public static final String GENERIC_FINGURE = BASEURL + "ICManagerAPI.asmx/GenericFingure";

	public static final String SERVER_TYPES = BASEURL + "HouseServiceAPI.asmx/GetHouseServiceTypeList";

	public static final String CREATE_SERVICE = BASEURL + "HouseServiceAPI.asmx/CreateNewHouseService";
	public static final String CREATE_ALTER = BASEURL + "HouseServiceAPI.asmx/CreateNewHouseMaintain";

	public static final String GET_SERVER_LIST = BASEURL + "HouseServiceAPI.asmx/GetHouseServiceList";

	public static final String GET_ALTER_TYPES = BASEURL + "HouseServiceAPI.asmx/GetHouseMaintainTypeList";

	public static final String GET_ALTER_LISTS = BASEURL + "HouseServiceAPI.asmx/GetHouseMaintainList";

	public static final String ADVERT_TYPES = BASEURL + "PushAPI.asmx/GetPushTypeList";

	public static final String YAOURL = BASEURL + "ICManagerAPI.asmx/CheckPointIsOpenDoor";

	public static final String GET_FLOOR = BASEURL + "ICManagerAPI.asmx/GetDeviceList";

	public static final String GET_DOOR = BASEURL + "ICManagerAPI.asmx/GetDeviceNoByRid";

	/**
	 * This entry is on a host other than the app's own server and is absolute, so BASEURL does not
	 * apply.
	 */
	public static final String WEATHER_URL = "http://www.renjk.com/api/phone/get_weather";

	public static final String ADVERT_LISTS = BASEURL + "PushAPI.asmx/GetPushNoticeList";

	public static final String POST_ORDER = BASEURL + "HouseServiceAPI.asmx/EvaluateOrder";

	public static final String POST_WARNING = BASEURL + "HouseServiceAPI.asmx/CreateComplain";

	public static final String GET_ORDER = BASEURL + "HouseServiceAPI.asmx/GetOrderEvaluate";

	public static final String GET_ORDER_DETAIL = BASEURL + "HouseServiceAPI.asmx/GetSingleOrderDetail";

	/**
	 * A code value kept among the URLs rather than a path; it is not joined to any base.
	 */
	public static final String CITYID = "110000";
	/**
	 * Cancellation paths for the three order kinds (service, maintenance and complaint) all live
	 * under HouseServiceAPI, so a caller picks the constant by order type.
	 */
	public static final String DEL_SERVICE_ORDER = BASEURL + "HouseServiceAPI.asmx/CancelHouseServiceOrder";
	public static final String DEL_MAINTAIN_ORDER = BASEURL + "HouseServiceAPI.asmx/CancelHouseMaintainOrder";
	public static final String CANCELCOMPLANINT = BASEURL + "HouseServiceAPI.asmx/CancelHouseComplainOrder";
	//人脸接口
	public static final String sendFaceSetToken = BASEURL + "LoginAPI.asmx/checkToken";//发送人脸集合中用户基本信息（虹软）
	/**
	 * A page path ending in .aspx rather than an .asmx service method. Like RECEVER, LOGDEV and
	 * sendPublishPostData, it carries no BASEURL prefix, so the caller supplies the whole base.
	 */
	public static final String ArcUpLoadFaceAddress = "uploadFace.aspx";//虹软上传人脸
	/**
	 * Its shape matches CALLER, whose absolute form puts Lock/ directly under the server root
	 * without /API/. The root-ending base from ConsBaseURL.getUrl fits it, rather than getUrlAPI.
	 */
	public static final String RECEVER = "Lock/receiver.aspx";
	public static final String CALLER = "http://203.0.113.10:9500/Lock/caller.aspx";
	public static final String GETDEVICETOKEN = BASEURL + "loginapi.asmx/GetDeviceToken";
	public static final String DOWN_NEW_EDITION = "";
	/**
	 * Like WEATHER_URL, this entry is absolute and on an outside host.
	 */
	public static final String SPECAIL_URL = "http://www.loopon.cn/api/v1/trafficlimit/number/getCityLimit";

	public static final String LOGDEV = "LogAPI.asmx/LogDeviceRunState";
	/**
	 * A name string, not a path; it sits among the URLs but is not joined to any base.
	 */
	public static final String USER_INFO = "appConf";

	public static final String SPID = "YOUR_SPID";

	public static final String SPKEY = "YOUR_SPKEY";

	/**
	 * UPLOADDATA targets LogAPI like LOGDEV but is BASEURL-prefixed, while LOGDEV is bare, so the
	 * two log paths need different joining.
	 */
	public static final String UPLOADDATA = BASEURL + "LogAPI.asmx/RecordRunLog";
	public static final String GETUPLOADDATA = BASEURL + "LoginAPI.asmx/uploadHead";
	public static final String UPDataNICKNAME = BASEURL + "LoginAPI.asmx/updateName";




	//-------------------------------------------------------------------------------------------------
	//-----------------------------------------------虹软开门----------------------------------------------
	//-------------------------------------------------------------------------------------------------
	public static final String getCheckPhone = "http://203.0.113.10:9500/API/LoginAPI.asmx/CheckTelIsExists";//验证手机号码是否以注册

	/**
	 * The code-login and device-binding entries in this group are absolute, so they do not depend
	 * on any stored base.
	 */
	public static final String CODE_LOGIN = "http://203.0.113.10:9500/API/LoginAPI.asmx/UserLoginByCode";
	public static final String BIND_DEV1 = "http://203.0.113.10:9500/API/LoginAPI.asmx/LogPhoneDeviceToken";
	public static final String NEW_BIND_DEV1 = "http://203.0.113.10:9500/API/LoginAPI.asmx/NewLogPhoneDeviceToken";

	public static final String getIsCheckAccountLogin = "http://203.0.113.10:9500/API/LoginAPI.asmx/CheckOne";//检验登录账号

	public static final String getComparison = "http://203.0.113.10:9500/API/AdvertisementAPI.asmx/comparison";//比对人脸图片


	public static final String getForgetPasswordData = "http://203.0.113.10:9500/API/LoginAPI.asmx/UpdateAllPwd";//忘记密码


	//-------------------------------------------------------------------------------------------------
	//-----------------------------------------------账单缴费----------------------------------------------
	//-------------------------------------------------------------------------------------------------
	public static final String getPropertyFeeData = BASEURL + "life.asmx/getWyOrder";//物业
	/**
	 * Payment creation and state confirmation appear in two services: life.asmx here for property
	 * fees, and Shoping.asmx for shop orders (PaymentOrderData and PaymentOrderDataSuccessful).
	 */
	public static final String getPropertyFeeOrderData = BASEURL + "life.asmx/addWeixin";//物业缴费
	public static final String getIsPaymentPropertyFeeData = BASEURL + "life.asmx/updateWeixinState";//物业缴费是否成功

	//-------------------------------------------------------------------------------------------------
	//-----------------------------------------------普通商户----------------------------------------------
	//-------------------------------------------------------------------------------------------------
	public static final String getShoppingClassifiCation = BASEURL + "Shoping.asmx/getBigClass";
	/**
	 * Image directory bases end with a slash, so appending a file name gives a path below them.
	 * They contain no .asmx and name folders, not service methods.
	 */
	public static final String getShoppingORDERTOPIMAGE = BASEURL + "shopping/product/";
	/**
	 * Begins with a slash and carries no BASEURL prefix, so it is used exactly as written.
	 */
	public static final String getShoppingBusiness = "/Shoping.asmx/getBusiness";
	public static final String getShoppingBusinessImage = BASEURL + "shopping/business/";
	public static final String GETSHOPPINGIMAGEBASE = BASEURL + "shopping/icon/";
	public static final String GETSHOPPINGORDERTOP = BASEURL + "Shoping.asmx/getProduct";
	public static final String GETSHOPPINGORDERS = BASEURL + "Shoping.asmx/getBusinessDetailProduct";
	//商品详情
	public static final String shoppingFoodDetailData = BASEURL + "Shoping.asmx/getProductDetail";
	//商品详情图片
	public static final String shoppingFoodDetailImage = BASEURL + "shopping/product/org/";


	/**
	 * The lower-case shoping.asmx here and Shoping.asmx elsewhere are different literal strings,
	 * so a text search for a service should ignore case.
	 */
	public static final String submitOrder = BASEURL + "shoping.asmx/addOrder";//生成订单
	public static final String PaymentOrderData = BASEURL + "shoping.asmx/addWeixin"; //确认支付微信获取信息
	public static final String PaymentOrderDataSuccessful = BASEURL + "Shoping.asmx/updateWeixinState";//订单是否成功
	public static final String GETSHOPPINGORDERCLASSICICATION = BASEURL + "Shoping.asmx/getTwoClass";//左导航二级分类


	public static final String GETSHOPPINGADDRESSMANAGER = BASEURL + "Shoping.asmx/UserAddress";
	public static final String updateAddressOrder = BASEURL + "Shoping.asmx/updateAddressOrder";// 设置默认地址
	//生活缴费
	public static final String LivingPaymentOrderData = BASEURL + "life.asmx/addJf";// 生成生活缴费订单
	public static final String getLivingPaymentRecordData = BASEURL + "life.asmx/getUserJf";//缴费记录

	//-----------------------------------------------订单详情----------------------------------------------
	public static final String AllOrderData = BASEURL + "Shoping.asmx/getUserOrder";//所有订单
	public static final String OrderDetailData = BASEURL + "Shoping.asmx/getUserOrderDetail";//订单详情

	//-------------------------------------------------------------------------------------------------
	//-----------------------------------------------贴吧----------------------------------------------
	//-------------------------------------------------------------------------------------------------
	public static final String getTieBaListAllData = BASEURL + "bbs.asmx/getAllBbs";//所有的帖子
	/**
	 * This is the only forum entry without BASEURL. Posting goes to an .aspx page, while every
	 * other forum entry uses a bbs.asmx or Bbs.asmx method.
	 */
	public static final String sendPublishPostData = "addBbsCon.aspx";//发表帖子
	public static final String deletePostData = BASEURL + "bbs.asmx/deleteBbsCon";//删除帖子
	public static final String getTaDetailData = BASEURL + "Bbs.asmx/getUserDetail";//他的详情
	public static final String getTieBaDetailData = BASEURL + "Bbs.asmx/getBbsDetail";//贴吧详情
	public static final String getJinbaData = BASEURL + "bbs.asmx/getAllThreeClass";//精吧
	public static final String upDataNumberData = BASEURL + "bbs.asmx/updateNewState";//更新贴吧消息数

	//-------------------------------------------------------------------------------------------------
	//-----------------------------------------------贴吧详情----------------------------------------------
	//-------------------------------------------------------------------------------------------------
	public static final String tieBaDetailPraiseData = BASEURL + "bbs.asmx/updateBbsConDz";//贴吧点赞
	public static final String tieBaAllCommentData = BASEURL + "bbs.asmx/getBbsReplay";//所有评论
	public static final String commentTieBaDetailData = BASEURL + "bbs.asmx/addReplay";//评论贴吧
	public static final String tieBaDetailPraiseToCommentData = BASEURL + "bbs.asmx/updateReplay";//评论点赞

	//-------------------------------------------------------------------------------------------------
	//-----------------------------------------------我的贴吧----------------------------------------------
	//-------------------------------------------------------------------------------------------------
	public static final String getMInePublishPostData = BASEURL + "bbs.asmx/getUserBbs";//我的发帖
	//-------------------------------------------------------------------------------------------------
	//-----------------------------------------------我的关注----------------------------------------------
	//-------------------------------------------------------------------------------------------------
	public static final String getMineAttentionBBaData = BASEURL + "Bbs.asmx/getGuanzhu_Three";//我关注的帖吧
	public static final String getMineAttentionPersonData = BASEURL + "Bbs.asmx/getGuanzhu_User";//关注

	//-------------------------------------------------------------------------------------------------
	//-----------------------------------------------消息----------------------------------------------
	//-------------------------------------------------------------------------------------------------
	public static final String getMessageData = BASEURL + "bbs.asmx/getNews";//获取消息
	public static final String sendMessageData = BASEURL + "bbs.asmx/addNews";//发聊天消息
	public static final String getMessageListData = BASEURL + "bbs.asmx/getUserNews";//聊天记录

	//关注取消关注
	public static final String addAttention = BASEURL + "bbs.asmx/addBbsFollow";
	/**
	 * Follow and unfollow are separate paths, so a toggle has to choose between addAttention and
	 * this one.
	 */
	public static final String deleteAttention = BASEURL + "bbs.asmx/deleteBbsFollow";
}
