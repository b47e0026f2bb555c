/*
 * Turns an alert reply into phone notifications through static SGPhoneService helpers, one for
 * each item PushMessageParser extracts, then stamps the run date on the same service. Nothing
 * happens unless the reply parses.
 */
package unnamed;

import com.xj.SGPhone.AYActivicy.SGPhoneService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Handles the result of an alert request: each parsed item becomes a notification, then the
 * current day is stored through setLastRunDate.
 */
public class AlertNotificationCallback implements AlertCallback
{
    final SGPhoneService service;

    public AlertNotificationCallback(SGPhoneService service)
    {
        this.service = service;
    }

    @Override
    public void onAlertResult(String result)
    {
        PushMessageParser parser = new PushMessageParser();
        // A reply that fails to parse leaves the stored run date unchanged.
        if (parser.parse(result))
        {
            ArrayList<String> lst = parser.getItems();
            if (lst != null && lst.size() > 0)
            {
                for (int i=0; i<lst.size(); i++)
                {
                    SGPhoneService.showNotification(service, lst.get(i));
                }
            }

            // The date is stored even when the item list is empty or null, as eight digits: year,
            // month, day.
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
            Calendar time = Calendar.getInstance();
            SGPhoneService.setLastRunDate(service, format.format(time.getTime()));
        }
    }
}
