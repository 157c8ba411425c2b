/*
 * Holds channel and platform settings as mutable static fields, plus a helper that pulls one value
 * out of a query string.
 */
package com.solbelor.util;

public abstract class ChannelConfig
{
    public static int     platformType        = 0;

    public static boolean amazonEnabled = false;
    public static boolean sponsorPayEnabled = false;
    public static boolean tapjoyEnabled = false;
    public static boolean featureFlag = false;
    public static boolean extraFeatureFlag = false;
    public static boolean analyticsEnabled = true;
    
    public static boolean adFeatureFlag = false;
    
    public static String  defaultChannel = "DEFAULT";
    public static String  amazonChannel  = "AMAZON";
    public static String  currentChannel = defaultChannel;

    public static String  paymentPackage = "com.solbelor.payment.global2";
    
    public static boolean isDefaultPlatform()
    {
        // Any platformType other than 1 or 2 counts as the default platform, including the initial
        // 0.
        return platformType != 2 && platformType != 1;
    }

    public static boolean isTapjoyPlatform()
    {
        return platformType == 2;
    }

    public static boolean isSponsorPayEnabled()
    {
        return sponsorPayEnabled;
    }

    public static boolean isTapjoyEnabled()
    {
        return tapjoyEnabled;
    }

    public static boolean isAnalyticsEnabled()
    {
        return analyticsEnabled;
    }
    
    /**
     * if the query is pid=2&cid=00659&pos=GooglePlay
     * value is 2
     */
    public static String extractParamValue(String str)
    {
        // Only the first pair is read. For "pid=2&cid=00659", andPos is 5 and valuePos is 3, which
        // gives "2". For "abc&x=1", the first '=' comes after the '&', so the text before the '&',
        // "abc", is returned.
        int andPos = str.indexOf('&');
        String value = "";

        if (andPos != -1)
        {
            int valuePos = str.indexOf('=');
            // abnormal case
            if (valuePos == -1 || valuePos > andPos)
            {
                value = str.substring(0, andPos);
            }
            else
            {
                value = str.substring(valuePos + 1, andPos);
            }
        }
        else
        {
            // With no '&', "pos=GooglePlay" gives "GooglePlay". With no '=' either, valuePos is -1
            // and the whole string is returned.
            int valuePos = str.indexOf('=');
            value = str.substring(valuePos + 1);
        }

        return value;

    }
}
