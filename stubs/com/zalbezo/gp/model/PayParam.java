package com.zalbezo.gp.model;

/**
 * Stand-in for the Eyou SDK's order (the publisher's SDK is not served by any registry).
 */
public class PayParam {
    public String serverId;
    public String roleid;
    public String sdkuid;
    public String product;
    public String amount;
    public String cpOrderId;
    public String googleSku;
    public String ctext;
    public String cpNotifyUrl;
}
