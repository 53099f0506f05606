/*
 * Holds app-wide constants: string keys, the 401 status, EventBus flag values, permission codes,
 * Intent keys and download settings. It also holds small event classes. CommonCallBack posts a
 * MessageEvent flagged MESSAGESTATUS401 when a response has status 401. MyLocationService posts
 * MESSAGESTATUS1 with an address, or MESSAGESTATUS2 when reverse geocoding fails. A few fields
 * near the end are non-final statics, so they act as process-wide state that any class can read or
 * overwrite. That state is lost when the process ends.
 */
package com.ralsarel.mall.base;

import android.os.Environment;

import java.io.File;

public class Constants {
    /**
     * Every string key from here to version has a value exactly equal to its field name, so
     * renaming a field does not change what is sent or stored.
     */
    public final static String acceptOrder="acceptOrder";
    public final static String amountForApp="amountForApp";
    public final static String amountSum="amountSum";
    public final static String applyCancelOrder="applyCancelOrder";
    public final static String cash="cash";
    public final static String cashAppyEbankInfo="cashAppyEbankInfo";
    public final static String computeOrderPrice="computeOrderPrice";
    public final static String createOrder="createOrder";
    public final static String delAddress="delAddress";
    public final static String deleteGoodsFavorite="deleteGoodsFavorite";
    public final static String detailOrder="detailOrder";
    public final static String getCompanyInfo="getCompanyInfo";
    public final static String getShopGoodsInfo="getShopGoodsInfo";
    public final static String homePageData="homePageData";
    public final static String insertGoodsFavorite="insertGoodsFavorite";
    public static final String  listAddress="listAddress";//收货地址
    public final static String listCompanyByType="listCompanyByType";
    public final static String listGoodsByColliery="listGoodsByColliery";//货盘列表
    public final static String listGoodsSearchLabel="listGoodsSearchLabel";//列出商品搜索标签
    public final static String listHomeGoods="listHomeGoods";//首页人气精品,推荐精品,人气商家,推荐商家
    public final static String listOrder="listOrder";
    public final static String listShopGoods="listShopGoods";
    public final static String listUsingColliery="listUsingColliery";
    public final static String listWaybill="listWaybill";
    public final static String logout="logout";//退出登录
    public final static String msgSend="msgSend";
    public final static String operationOrderGoodsPrice="operationOrderGoodsPrice";
    public final static String passwordUpdate="passwordUpdate";//修改密码
    public final static String payOrder="payOrder";
    public final static String paypasswordSetting="paypasswordSetting";//设置/修改交易密码
    public static final String  saveAddress="saveAddress";//保存收货地址
    public final static String supplierCoalQualityQueryByBuyer="supplierCoalQualityQueryByBuyer";
    public final static String tradeFlowing="tradeFlowing";
    public final static String tryComputeFreight="tryComputeFreight";
    public final static String updateAddress="updateAddress";
    public final static String updateGoodsStatus="updateGoodsStatus";//更新货盘状态
    public final static String updateOrder="updateOrder";
    public final static String validCode="validCode";//验证短信
    public final static String validMobile="validMobile";//验证手机号是否存在
    public final static String version="version";//升级


    /**
     * Equal to CommonCallBack.TOKEN_MISS and MESSAGESTATUS401, but CommonCallBack compares against
     * its own copy, so changing only this one does not change that check.
     */
    public final static int TOKEN_MISS = 401;
    public final static long CONNEC_TTIMEOUT = 5;
    public final static String Code="Code";//验证码


    /**
     * 以下为EventBus传递时候用的flag
     * */
    public final static int MESSAGESTATUS3 =3;
    public final static int MESSAGESTATUS2 =2;//定位失败
    public final static int MESSAGESTATUS1 =1;//定位成功
    public final static int MESSAGESTATUS0 =0;//定位Intent
    public final static int  MESSAGESTATUS4=4;//选择地址
    public final static int MESSAGESTATUS5=5;
    public final static int MESSAGESTATUS6=6;
    /**
     * Posted by CommonCallBack after it clears user info, for a response whose status equals 401.
     */
    public final static int MESSAGESTATUS401=401;//token过期
    public final static String  COLIRYPOSITION="COLIRYPOSITION";//选中煤厂的position
    public final static String  COLIRYNAME="COLIRYNAME";//选中煤厂的名称
    public final static String  ADRESSPOSITION="ADRESSPOSITION";//地址的
    public final static String  LISTADDRESS="LISTADDRESS";//地址的json
    public final static String  LISTCOAL="LISTCOAL";//煤矿的json
    /**
     * 权限信息
     * */
    public static class Permission {
        /**
         * KEY is a plain name rather than a permission code. The other constants here all follow a
         * colon-separated three-part form such as sale:goods:add.
         */
        public static final String KEY = "user_permission";
        public final static String NOTICE_SYSTEM_VIEW = "notice:system:view";      // 获取系统消息
        public final static String SETTING_LAYOUT_VIEW = "setting:layout:view";      // 获取退出消息
        public final static String SETTING_MYCENTER_VIEW = "setting:mycenter:view"; // 获取用户信息
        public final static String SETTING_PAYSAFE_VIEW = "setting:paysafe:view";//登录密码及支付宝相关
        public final static String ATTENTION_MERCHANT_VIEW = "attention:merchant:view";//收藏中的商家
        public final static String ATTENTION_GOODS_VIEW = "attention:goods:view";//收藏中的商品
        public final static String  COMPANY_USER_VIEW="company:user:view";//子账号看管理
        public final static String  COMPANY_USER_ADD="company:user:add";//子账号新增
        public final static String  COMPANY_USER_EDIT="company:user:edit";//子账号编辑
        public final static String  COMPANY_USER_SETLOGIN="company:user:setlogin";
        public final static String  COMPANY_USER_DEL="company:user:del";
        public final static String  MALL_GOODS_BUY="mall:goods:buy";//订购

        public final static String  SALE_SUPPLIER_VIEW="sale:supplier:view";



        public final static String  SALE_GOODS_VIEW="sale:goods:view";//货盘管理
        public final static String  SALE_GOODS_OPER="sale:goods:oper";//货盘管理－操作权限
        public final static String  SALE_GOODS_ADD="sale:goods:add";//货盘-新增
        public final static String  SALE_GOODS_EDIT="sale:goods:edit";//货盘-编辑
        public final static String  SALE_GOODS_DEL="sale:goods:del";//货盘-删除

        public final static String  PURCHASE_PROTOCOL_VIEW="purchase:protocol:view";//采购订单
        public final static String  PURCHASE_PROTOCOL_ALLOPER="purchase:protocol:alloper";//采购订单及流水操作权限
        public final static String  SALE_PROTOCOL_VIEW="sale:protocol:view";//销售订单
        public final static String  SALE_PROTOCOL_ALLOPER="sale:protocol:alloper";//销售订单及流水操作权限
        public final static String  PURCHASE_PROTOCOLHIS_VIEW="purchase:protocolhis:view";//采购流水
        public final static String  SALE_PROTOCOLHIS_VIEW="sale:protocolhis:view";//销售流水

        public final static String  ACCOUNT_BILLNO_VIEW="account:billno:view";//已结算
        public final static String  ACCOUNT_BILLREADY_VIEW="account:billready:view";//待结算
        public final static String  ACCOUNT_BILLNO_ADD="account:billno:add";//结算单生成


        public final static String  FIN_ACCOUNT_VIEW="fin:account:view";//收入明细查看
        public final static String  FIN_ACCOUNT_REPORTVIEW="fin:account:reportview";//收入统计查看
        public final static String  FIN_ACCOUNT_EXPORT="fin:account:export";//收入明细导出
        public final static String  FIN_ACCOUNT_PUT="fin:account:put";//提现
    }
    public static final int WINDOW_DURATION =1;//遍历窗口回调时间

    public final static String OUT_OF_TIME = "outoftime8006";

    public final static int RESULTCODE10001=10001;
    public final static int RESULTCODE10002=10002;

    public final static String INTENTTAG="INTENTTAG";
    public final static String INTENTVALUE="INTENTVALUE";


    /**
     * Empty until some code assigns it. As a non-final static it is shared by the whole process.
     */
    public static String DOWNLOADAPPURL="";//下载地址
    /**
     * Starts at 0 until assigned and keeps only the most recent value written.
     */
    public static long downloadId;
    /**
     * Computed once when the class is initialized and ends with a separator, so a file name can be
     * appended directly; with APKNAME that gives the root path plus mall.apk.
     */
    public static String STORAGEPATH = Environment
            .getExternalStorageDirectory()
            .getAbsolutePath() + File.separator;//保存路径
    /**
     * Starts at 0 and is non-final, so every reader sees whatever value was last written.
     */
    public static int NOTIFY_ID;//通知id

    /**
     * Non-final, so an assignment changes the name for every later reader.
     */
    public static String APKNAME="mall.apk";//apk名称

    /**
     * One event class for several signals: flag selects the meaning and message carries text, such
     * as the address from MyLocationService. flag starts at 1, which equals MESSAGESTATUS1, so an
     * event posted without setFlag reads as a location success.
     */
    public static class MessageEvent {
        public int getFlag() {
            return flag;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        int flag=1;
        String message;

    }
    /**
     * Marker events with no fields. EventBus delivers by class, so the type itself is the whole
     * message.
     */
    public static class FinishEvent {
    }
    public static class ApplyChildAccountFinishEvent {
    }
}
