/*
 * Builds a device identifier by trying the IMEI, then the ro.serialno system property, then
 * InstallationId. The result is hashed with MD5 when SponsorPay or Tapjoy is enabled. Telephony
 * lookups return "" instead of throwing.
 */
package com.solbelor.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.solbelor.core.log.Logger;

import java.lang.reflect.Method;

public class DeviceId
{

    /**
     * Any exception yields "", including the SecurityException thrown when the app lacks
     * phone-state permission.
     */
    public final static String getSubscriberId2(Context context)
    {
        String subscriberId = "";
        try
        {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);

            subscriberId = tm.getSubscriberId();
            if (subscriberId == null)
            {
                subscriberId = "";
            }
        }
        catch (Exception e)
        {
            subscriberId = "";
        }
        return subscriberId;
    }

    public final static String getDeviceId2(Context context)
    {
        String deviceId = getImei(context);
        if (StringUtil.isEmpty(deviceId))
        {
            try
            {
                // SystemProperties is not public API, so it is reached by reflection. Invoke on a
                // static method ignores its first argument, and a reflection failure leaves
                // deviceId empty.
                Class clzz = Class.forName("android.os.SystemProperties");
                Method get = clzz.getMethod("get", String.class, String.class);
                deviceId = (String) (get.invoke(clzz, "ro.serialno", ""));

                if (deviceId == null)
                {
                    deviceId = "";
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        // Also covers an empty serial returned by the property lookup.
        if (StringUtil.isEmpty(deviceId))
        {
            deviceId = InstallationId.get(context);
        }

	    // The hash is applied only when either offer-wall flag is set, so the same device gives
	    // different IDs under different settings.
	    return (ChannelConfig.isSponsorPayEnabled() || ChannelConfig.isTapjoyEnabled()) ? MD5.getMD5(deviceId) : deviceId;
    }

    protected static String getImei(Context context)
    {
        // To get Device IMEI
        String deviceId = "";
        try
        {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = tm.getDeviceId();
            if (deviceId == null)
            {
                deviceId = "";
            }
        }
        catch (Exception e)
        {
            Logger.log(DeviceId.class, "getIMEI error", e.getMessage());
        }
        return deviceId;
    }
}
