/*
 * Plain holder for the six fields of a payment response, filled through its setters. Each setter
 * stores its argument as given, null included, and the class has no getters.
 */
package unnamed;

public class RespFields
{

    public RespFields()
    {
    }

    public void setRespCode(String respCode)
    {
        this.respCode = respCode;
    }

    public void setRespDesc(String respDesc)
    {
        this.respDesc = respDesc;
    }

    public void setTransId(String transId)
    {
        this.transId = transId;
    }

    public void setMerchantId(String merchantId)
    {
        this.merchantId = merchantId;
    }

    public void setOrderId(String orderId)
    {
        this.orderId = orderId;
    }

    public void setOrderAmount(String orderAmount)
    {
        this.orderAmount = orderAmount;
    }

    /**
     * Every field stays null until its setter runs.
     */
    private String transId;
    private String merchantId;
    private String orderId;
    private String orderAmount;
    private String respCode;
    private String respDesc;
}
