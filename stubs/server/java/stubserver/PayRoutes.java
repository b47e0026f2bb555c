package stubserver;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * Purchase requests of the backend stand-in: the web purchase page of a consumer (what
 * ZFSelectTypeMainActivity.getUrlFormat names), and the merchant order that the card payment
 * (AsyncAddCard) fetches before it starts the payment SDK. Nothing is paid here: the page shows the
 * consumer's purchase as unpaid. Data: the login area's consumer table user_cons_rela, org, and
 * pay_merchant (the merchant and the number of its next order).
 */
final class PayRoutes {

    private PayRoutes() {
    }

    static void install(StubServer s) {
        s.route("/app/goudian.jsp", r -> {
            Map<String, String> cons = null;
            for (Map<String, String> row : s.find("user_cons_rela", "cons_no", r.param("consNo"))) {
                if (row.get("user_no").equals(r.param("userNo"))) {
                    cons = row;
                }
            }
            StringBuilder html = new StringBuilder("<html><head><meta charset=\"UTF-8\"><title>网上购电</title></head><body>");
            if (cons == null) {
                html.append("<p>户号").append(r.param("consNo")).append("不属于该用户</p>");
            } else {
                Map<String, String> org = s.first("org", "org_no", r.param("orgNo"));
                html.append("<p>用电户号:").append(cons.get("cons_no")).append("</p><p>用户名称:").append(cons.get("cons_name"))
                        .append("</p><p>供电单位:").append(org == null ? r.param("orgNo") : org.get("org_name"))
                        .append("</p><p>支付状态:未支付</p>");
            }
            return new StubServer.Reply(html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8),
                    "text/html; charset=UTF-8");
        });
        // Reply: result|merchant id|TransId|order time, the TransId the SDK is started with.
        s.route("/umspaysh/infControlor!testOrderProd.ac", r -> {
            Map<String, String> merchant = s.table("pay_merchant").get(0);
            String transId = merchant.get("next_trans_id");
            merchant.put("next_trans_id", String.valueOf(Long.parseLong(transId) + 1));
            String orderTime = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
            return new StubServer.Reply(("0|" + merchant.get("merchant_id") + "|" + transId + "|" + orderTime)
                    .getBytes(StandardCharsets.UTF_8), "text/plain; charset=UTF-8");
        });
    }
}
